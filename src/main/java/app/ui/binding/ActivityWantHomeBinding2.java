/*
 * Binds the views of the activity_want_home_day layout: an alert list, a fragment container with
 * the nav_host_fragment id, and a toolbar. inflate produces the tree and passes it to bind. bind
 * casts the root, looks up each child by id, and either returns a new binding or throws, naming
 * the first missing view. The CoordinatorLayout root is reachable both from getRoot and from
 * coordinator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ActivityWantHomeBinding2 implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final FragmentContainerView navHostFragment;

    @NonNull
    public final Toolbar toolbar;

    private ActivityWantHomeBinding2(@NonNull CoordinatorLayout rootView,
                                     @NonNull CoordinatorLayout coordinator,
                                     @NonNull RecyclerView messageAlert,
                                     @NonNull FragmentContainerView navHostFragment,
                                     @NonNull Toolbar toolbar) {
        // rootView and coordinator receive the same object from bind.
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
        this.navHostFragment = navHostFragment;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWantHomeBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a null parent with no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWantHomeBinding2 inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the layout root comes back. addView then attaches it on request,
        // which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_want_home_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWantHomeBinding2 bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId:
        {
            // Cast before any lookup: a root that is not a CoordinatorLayout fails with
            // ClassCastException before child ids are checked.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            // The container is looked up like any other view. This binding only holds the
            // reference and does not touch the fragment it hosts.
            id = R.id.nav_host_fragment;
            FragmentContainerView navHostFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navHostFragment == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            return new ActivityWantHomeBinding2((CoordinatorLayout) rootView, coordinator,
                    messageAlert, navHostFragment, toolbar);
        }
        // Reached only by a break; the resource name of id identifies the missing view in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
