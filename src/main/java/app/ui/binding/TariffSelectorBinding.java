/*
 * Binds the tariff selector layout. inflate builds the tree and passes its root to bind, which
 * stores children found by ID in public fields. The message alert list, toolbar and wrapper are
 * required. The GridView and ListView slots are each optional and are set to null when absent. The
 * root must be a CoordinatorLayout and is exposed both via getRoot and as coordinator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class TariffSelectorBinding implements ViewBinding {
  /**
   * Same object as coordinator; returned by getRoot.
   */
  @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView messageAlert;

    /**
     * Null when the layout has no view with this ID; callers must check before use.
     */
    @Nullable
    public final GridView tariffSelector;

    /**
     * Despite the name, typed as ListView; also null when absent.
     */
    @Nullable
    public final ListView tariffSelectorGrid;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    private TariffSelectorBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView messageAlert,
            @Nullable GridView tariffSelector, @Nullable ListView tariffSelectorGrid,
            @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
        this.tariffSelector = tariffSelector;
        this.tariffSelectorGrid = tariffSelectorGrid;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TariffSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TariffSelectorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams; attaching happens below, and needs a
        // non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_tariff_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TariffSelectorBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            // The cast runs before any lookup, so a non-CoordinatorLayout root throws
            // ClassCastException rather than a missing-view error.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            // Optional views, only one of them may be present in the layout
            id = R.id.tariffSelector;
            // Neither optional lookup is checked, so bind also succeeds when both are present or
            // both are absent; each field must be null-checked on its own.
            GridView tariffSelector = (GridView) ViewBindings.findChildViewById(rootView, id);

            id = R.id.tariffSelectorGrid;
            ListView tariffSelectorGrid = (ListView) ViewBindings.findChildViewById(rootView, id);

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wrapper;
            RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // Only message_alert, toolbar and wrapper can trigger the missing-view exception, and
            // they are checked in that order.
            return new TariffSelectorBinding((CoordinatorLayout) rootView, coordinator,
                messageAlert, tariffSelector, tariffSelectorGrid, toolbar, wrapper);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
