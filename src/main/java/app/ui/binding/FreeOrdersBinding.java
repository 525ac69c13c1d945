/*
 * Gives typed, non-null access to the views of the activity_free_orders layout. Both inflate
 * overloads create the layout from R.layout.activity_free_orders and pass its root to bind, which
 * can also wrap a tree inflated elsewhere. Bind finds each required child by ID in a fixed order
 * and only then calls the private constructor. The root must be a CoordinatorLayout and is kept
 * both as the private root and as the public coordinator field. All fields are final, so one
 * binding always describes the single tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class FreeOrdersBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final CoordinatorLayout rootView;

    /**
     * Not a child lookup: bind stores the root itself here, so coordinator and getRoot() return
     * the same object.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final ListView listView;

    @androidx.annotation.NonNull
    public final ProgressBar loadingProgress;

    @androidx.annotation.NonNull
    public final TextView loadingText;

    @androidx.annotation.NonNull
    public final RecyclerView messageAlert;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    private FreeOrdersBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
            @androidx.annotation.NonNull CoordinatorLayout coordinator,
            @androidx.annotation.NonNull ListView listView,
            @androidx.annotation.NonNull ProgressBar loadingProgress,
            @androidx.annotation.NonNull TextView loadingText,
            @androidx.annotation.NonNull RecyclerView messageAlert,
            @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull RelativeLayout wrapper) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.listView = listView;
        this.loadingProgress = loadingProgress;
        this.loadingText = loadingText;
        this.messageAlert = messageAlert;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
    }

    @androidx.annotation.NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FreeOrdersBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FreeOrdersBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the call returns the layout's own root, which bind needs, while
        // parent still supplies layout params; when attachToParent is true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_free_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FreeOrdersBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        missingId: {
            // Casting before any lookup makes a root that is not a CoordinatorLayout fail with
            // ClassCastException, not with the missing-view message below.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.listView;
            // The generic result is cast on assignment, so a view with this ID but another class
            // throws ClassCastException here rather than being reported as missing.
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.loadingText;
            TextView loadingText = ViewBindings.findChildViewById(rootView, id);
            if (loadingText == null) {
                break missingId;
            }

            id = R.id.message_alert;
            RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wrapper;
            RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; any null leaves the labeled block
            // early and skips this return.
            return new FreeOrdersBinding((CoordinatorLayout) rootView, coordinator, listView, loadingProgress,
                    loadingText, messageAlert, toolbar, wrapper);
        }
        // id still holds the failed lookup: a missing loadingText leaves R.id.loadingText, whose
        // full resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
