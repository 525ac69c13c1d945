/*
 * Wraps a layout whose RelativeLayout root contains one required checkbox. inflate builds the view
 * tree and hands its root to bind; bind can also be called on an existing tree. bind looks up the
 * checkbox by id and throws if it is absent, so a returned binding never holds a null checkbox.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ParkingLightItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout root;

    @androidx.annotation.NonNull
    public final AppCompatCheckBox itemCheck;

    private ParkingLightItemBinding(
        @androidx.annotation.NonNull
        final RelativeLayout rootView,
        @androidx.annotation.NonNull
        final AppCompatCheckBox itemCheck) {
        this.root = rootView;
        this.itemCheck = itemCheck;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static ParkingLightItemBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ParkingLightItemBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater, @androidx.annotation.Nullable
    final ViewGroup parent, final boolean attachToParent) {
        // Attaching is left to addView below, so the inflater returns the item's own root rather
        // than the parent, and parent only provides layout parameters.
        final View root = inflater.inflate(R.layout.layout_item_parking_light, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ParkingLightItemBinding bind(@androidx.annotation.NonNull
    final View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        missingId: {
            id = R.id.item_check;
            final AppCompatCheckBox itemCheck = ViewBindings.findChildViewById(rootView, id);
            if (itemCheck == null) {
                break missingId;
            }

            // rootView must be a RelativeLayout; otherwise this cast throws ClassCastException
            // even though the checkbox was found.
            return new ParkingLightItemBinding((RelativeLayout) rootView, itemCheck);
        }
        // Only reached when the checkbox lookup failed, so the message always names
        // R.id.item_check.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
