/*
 * Gives typed access to the views of the activity_central_kass_start_day layout, including the
 * RecyclerView held in messageAlert. inflate builds the view tree and hands its root to bind. bind
 * resolves six required children by id, one after another, before it constructs the binding. The
 * root must be a CoordinatorLayout and serves as both rootView and coordinator. The first child
 * not found ends the search and raises a NullPointerException carrying that id's resource name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class CentralKassStartDayBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same instance as coordinator.
     */
    @androidx.annotation.NonNull
    private final CoordinatorLayout rootView;

    @androidx.annotation.NonNull
    public final TextView buttonContinue;

    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Only the RecyclerView reference is held here; this class sets no adapter or layout manager
     * on it.
     */
    @androidx.annotation.NonNull
    public final RecyclerView messageAlert;

    @androidx.annotation.NonNull
    public final TextView textView;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNext;

    private CentralKassStartDayBinding(@androidx.annotation.NonNull CoordinatorLayout rootView, @androidx.annotation.NonNull TextView buttonContinue, @androidx.annotation.NonNull CoordinatorLayout coordinator, @androidx.annotation.NonNull RecyclerView messageAlert,
                                      @androidx.annotation.NonNull TextView textView, @androidx.annotation.NonNull Toolbar toolbar,
                                      @androidx.annotation.NonNull RelativeLayout wrapper, @androidx.annotation.NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
        this.textView = textView;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @androidx.annotation.NonNull
    public static CentralKassStartDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflates with attach set to false; the optional addView below does the attaching, so
        // parent only supplies layout params to the root.
        View root = inflater.inflate(R.layout.activity_central_kass_start_day, parent, false);
        // A true flag with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static CentralKassStartDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is left detached and gets no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static CentralKassStartDayBinding bind(@androidx.annotation.NonNull View rootView) {
        // Set before each lookup, so a failure leaves it on the id that was not found.
        int id;
        id = R.id.buttonContinue;
        TextView buttonContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (buttonContinue != null) {
            // The root is cast only after buttonContinue is found; a root that is not a
            // CoordinatorLayout throws ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert != null) {
                id = R.id.textView;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView != null) {
                    id = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                    if (toolbar != null) {
                        id = R.id.wrapper;
                        RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (wrapper != null) {
                            id = R.id.wrapperNext;
                            LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (wrapperNext != null) {
                                // The cast root fills both the rootView and the coordinator slots.
                                return new CentralKassStartDayBinding(coordinator, buttonContinue, coordinator, messageAlert, textView,
                                        toolbar, wrapper, wrapperNext);
                            }
                        }
                    }
                }
            }
        }
        // Example: with message_alert absent, the chain stops at the second step with id equal to
        // R.id.message_alert, and textView, toolbar and both wrappers are never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
