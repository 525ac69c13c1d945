/*
 * Binds one address row of the layout_item_address_night layout: a LinearLayout root holding a
 * divider, a label and a value. Inflate builds the row, and bind resolves the three children in
 * that order. Bind throws a NullPointerException that names the first id not found. The holder
 * keeps the root and the children in final fields for the caller to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemAddressNightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final View itemDivider;
    @NonNull
    public final TextView itemLabel;
    @NonNull
    public final TextView itemValue;
    private ItemAddressNightBinding(@NonNull LinearLayout root, @NonNull View itemDivider,
            @NonNull TextView itemLabel, @NonNull TextView itemValue) {
        this.root = root;
        this.itemDivider = itemDivider;
        this.itemLabel = itemLabel;
        this.itemValue = itemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemAddressNightBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddressNightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is never attached by the inflater; with attachToParent true it is added through
        // addView, so a null parent is allowed only when attachToParent is false.
        View root = inflater.inflate(R.layout.layout_item_address_night, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddressNightBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.item_divider;
            View itemDivider = ViewBindings.findChildViewById(rootView, id);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.item_label;
            TextView itemLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemLabel == null) {
                break missingId;
            }

            id = R.id.item_value;
            TextView itemValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (itemValue == null) {
                break missingId;
            }

            // The root cast is the last step, so a root that is not a LinearLayout throws
            // ClassCastException only after all three children were found.
            return new ItemAddressNightBinding((LinearLayout) rootView, itemDivider, itemLabel,
                    itemValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
