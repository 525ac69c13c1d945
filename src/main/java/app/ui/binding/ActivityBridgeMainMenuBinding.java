/*
 * Wraps the inflated activity_bridge_main_menu layout so callers reach its views through typed
 * fields instead of repeated lookups. Both inflate overloads build the view tree and pass it to
 * bind, which resolves each required child once and throws if one is absent. The fields are final
 * and fixed at bind time, so a replaced view tree needs a new binding. getRoot returns the same
 * CoordinatorLayout object that also fills the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ActivityBridgeMainMenuBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout background;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView messageAlert;

    private ActivityBridgeMainMenuBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout background,
            @NonNull LinearLayout buttonsLayout,
            @NonNull CoordinatorLayout coordinator,
            @NonNull RecyclerView messageAlert
    ) {
        this.rootView = rootView;
        this.background = background;
        this.buttonsLayout = buttonsLayout;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
    }

    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBridgeMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root view gets no layout params from a container until the caller
        // adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBridgeMainMenuBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The inflater is always told not to attach, so parent only supplies layout params and
        // attaching happens below through addView; passing true with a null parent fails there
        // with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_bridge_main_menu, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBridgeMainMenuBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup assigns id before it searches, so when a break leaves this labeled block, id
        // still holds the view that was not found and the code after the block can report it.
        missingId:
        {
            id = R.id.background;
            LinearLayout background = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            // The root view itself serves as the coordinator
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            // rootView and coordinator are the same object, so a root that is not a
            // CoordinatorLayout fails with ClassCastException at the earlier cast rather than with
            // the missing-id message.
            return new ActivityBridgeMainMenuBinding(
                    (CoordinatorLayout) rootView,
                    background,
                    buttonsLayout,
                    coordinator,
                    messageAlert
            );
        }
        // getResourceName turns the numeric id back into its package:type/name form for the
        // message; a local variable may reuse the label's name because Java keeps labels and
        // variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
