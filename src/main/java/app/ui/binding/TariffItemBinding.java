/*
 * Wraps a layout with a LinearLayout root, a nested LinearLayout and four text views, exposing
 * each as a final field. inflate builds the tree and always forwards its root to bind; bind can
 * also be called directly on an existing tree. bind resolves all five children in a fixed order
 * and throws on the first one that is missing, so a returned binding never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class TariffItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final LinearLayout bgWrapper;

    @androidx.annotation.NonNull
    public final TextView name;

    @androidx.annotation.NonNull
    public final TextView pickup;

    @androidx.annotation.NonNull
    public final TextView ride;

    @androidx.annotation.NonNull
    public final TextView stay;

    /**
     * Only bind calls this, and only after every lookup has returned a non-null view.
     */
    private TariffItemBinding(
        @androidx.annotation.NonNull
        final LinearLayout rootView,
        @androidx.annotation.NonNull
        final LinearLayout bgWrapper, @androidx.annotation.NonNull
        final TextView name, @androidx.annotation.NonNull
        final TextView pickup, @androidx.annotation.NonNull
        final TextView ride, @androidx.annotation.NonNull
        final TextView stay) {
        this.root = rootView;
        this.bgWrapper = bgWrapper;
        this.name = name;
        this.pickup = pickup;
        this.ride = ride;
        this.stay = stay;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static TariffItemBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater) {
        // Without a parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static TariffItemBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater, @androidx.annotation.Nullable
    final ViewGroup parent, final boolean attachToParent) {
        // false keeps the inflater from attaching the view itself, so the returned view is the
        // item root that bind expects; parent only shapes the layout parameters.
        final View root = inflater.inflate(R.layout.tariff_item, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static TariffItemBinding bind(@androidx.annotation.NonNull
    final View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        missingId: {
            // The order matters only for the error message. If both bg_wrapper and stay are
            // missing, id is still R.id.bg_wrapper when the block is left, so that name is
            // reported.
            id = R.id.bg_wrapper;
            final LinearLayout bgWrapper = ViewBindings.findChildViewById(rootView, id);
            if (bgWrapper == null) {
                break missingId;
            }

            id = R.id.name;
            final TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.pickup;
            final TextView pickup = ViewBindings.findChildViewById(rootView, id);
            if (pickup == null) {
                break missingId;
            }

            id = R.id.ride;
            final TextView ride = ViewBindings.findChildViewById(rootView, id);
            if (ride == null) {
                break missingId;
            }

            id = R.id.stay;
            final TextView stay = ViewBindings.findChildViewById(rootView, id);
            if (stay == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another root type throws ClassCastException here
            // after all five lookups succeed.
            return new TariffItemBinding((LinearLayout) rootView, bgWrapper, name, pickup, ride, stay);
        }
        // Reached only by a break; id holds the first lookup that failed.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
