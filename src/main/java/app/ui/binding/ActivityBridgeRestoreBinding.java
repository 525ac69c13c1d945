/*
 * Gives typed access to the views of the activity_bridge_restore_day layout, so callers need no
 * repeated lookups. Both inflate overloads build the view tree and pass its root to bind. bind
 * resolves each required child by id and calls the private constructor; it can also be called
 * directly on a tree that is already inflated. The references are fixed once built, and the root
 * also serves as the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomEditText;
import com.taptaxi.terminal.R;

public final class ActivityBridgeRestoreBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind passes the same object for coordinator, so the two fields always
     * refer to one view.
     */
    @androidx.annotation.NonNull private final CoordinatorLayout rootView;

    @androidx.annotation.NonNull public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull public final CustomEditText etPhone;

    @androidx.annotation.NonNull public final TextView textButton;

    @androidx.annotation.NonNull public final Toolbar toolbar;

    @androidx.annotation.NonNull public final LinearLayout top;

    @androidx.annotation.NonNull public final RelativeLayout wrapper;

    @androidx.annotation.NonNull public final LinearLayout wrapperNext;

    /**
     * Only bind calls this constructor, and only after every lookup has returned non-null, so an
     * instance never holds a missing view.
     */
    private ActivityBridgeRestoreBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
            @androidx.annotation.NonNull CoordinatorLayout coordinator,
            @androidx.annotation.NonNull CustomEditText etPhone,
            @androidx.annotation.NonNull TextView textButton, @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull LinearLayout top,
            @androidx.annotation.NonNull RelativeLayout wrapper,
            @androidx.annotation.NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.etPhone = etPhone;
        this.textButton = textButton;
        this.toolbar = toolbar;
        this.top = top;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ActivityBridgeRestoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes from the XML have no container to be
        // resolved against.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ActivityBridgeRestoreBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the new root rather than the
        // parent. The parent only supplies layout params, and attaching is done by hand below.
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_bridge_restore_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ActivityBridgeRestoreBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id currently being looked up, so that after a failed lookup the exception can
        // name the first missing view.
        int id;
        // The root itself is the coordinator rather than a child found by id; a root of any other
        // type makes this cast throw ClassCastException.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
        id = R.id.etPhone;
        // Each lookup runs only if every earlier one succeeded, so the nesting stops at the first
        // null and leaves id pointing at it.
        CustomEditText etPhone = ViewBindings.findChildViewById(rootView, R.id.etPhone);
        if (etPhone != null) {
            id = R.id.textButton;
            TextView textButton = ViewBindings.findChildViewById(rootView, R.id.textButton);
            if (textButton != null) {
                id = R.id.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                if (toolbar != null) {
                    // This id comes from the Appboy UI library's resources
                    id = R.id.top;
                    LinearLayout top = ViewBindings.findChildViewById(rootView, R.id.top);
                    if (top != null) {
                        id = R.id.wrapper;
                        RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
                        if (wrapper != null) {
                            id = R.id.wrapperNext;
                            LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, R.id.wrapperNext);
                            if (wrapperNext != null) {
                                return new ActivityBridgeRestoreBinding((CoordinatorLayout) rootView, coordinator, etPhone, textButton, toolbar, top, wrapper, wrapperNext);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if etPhone and textButton exist
        // but toolbar does not, id is still R.id.toolbar and the message ends with that id's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
