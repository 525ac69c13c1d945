/*
 * Wires the views of the activity_message layout into one holder, so callers read typed fields
 * instead of looking views up by id. Either inflate overload builds the view tree and hands its
 * root to bind. Bind resolves each required child and fails with an exception naming the first id
 * it cannot find. The coordinator field and getRoot return the same CoordinatorLayout, the
 * layout's root view, while the other five fields are views found under it. All fields are final,
 * so a binding reflects one inflated tree and never changes afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMessageBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;
    @NonNull
    public final TextView close;
    @NonNull
    public final CoordinatorLayout coordinator;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final RelativeLayout wrapper;
    @NonNull
    public final LinearLayout wrapperClose;
    private ActivityMessageBinding(@NonNull CoordinatorLayout root, @NonNull TextView close,
            @NonNull CoordinatorLayout coordinator, @NonNull TextView messageText,
            @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
            @NonNull LinearLayout wrapperClose) {
        this.root = root;
        this.close = close;
        this.coordinator = coordinator;
        this.messageText = messageText;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperClose = wrapperClose;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the view unattached, so the root gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is always passed here; a non-null parent still supplies layout params for the
        // root, and the explicit addView below does the attaching. With attachToParent true,
        // parent must therefore be non-null.
        View root = inflater.inflate(R.layout.activity_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMessageBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.close;
            TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            // Because of this cast, a root that is not a CoordinatorLayout fails with
            // ClassCastException rather than the missing-view exception, and only once close has
            // been found.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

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

            id = R.id.wrapperClose;
            LinearLayout wrapperClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperClose == null) {
                break missingId;
            }

            return new ActivityMessageBinding((CoordinatorLayout) rootView, close, coordinator,
                    messageText, toolbar, wrapper, wrapperClose);
        }
        // Reached only through a break, when id still holds the lookup that returned null; for
        // example, it holds R.id.toolbar if close and messageText were found but toolbar was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
