/*
 * Gives typed access to the views of the activity_central_kass_start layout, so callers use fields
 * instead of repeated id lookups. Both inflate overloads build the view tree and pass it to bind.
 * A caller that already has an inflated tree can call bind directly. bind finds each required
 * child by id and builds the instance only when every child is present. Otherwise it throws an
 * exception naming the first missing id. The root must be a CoordinatorLayout and is exposed both
 * through getRoot and the coordinator field.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ActivityCentralKassStartBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView buttonContinue;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final TextView textView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    @NonNull
    public final LinearLayout wrapperNext;

    /**
     * Private, so instances come only from bind, which has already checked that every argument was
     * found.
     */
    private ActivityCentralKassStartBinding(@NonNull CoordinatorLayout rootView,
                                            @NonNull TextView buttonContinue,
                                            @NonNull CoordinatorLayout coordinator,
                                            @NonNull RecyclerView messageAlert,
                                            @NonNull TextView textView, @NonNull Toolbar toolbar,
                                            @NonNull RelativeLayout wrapper,
                                            @NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
        this.textView = textView;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCentralKassStartBinding inflate(@NonNull LayoutInflater inflater) {
        // For callers with no parent: the tree gets no layout params from a parent and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCentralKassStartBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, even when attachToParent is true, so it returns
        // the layout's own root rather than the parent. Passing parent still lets it supply layout
        // params. With attachToParent true and a null parent, the addView call throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_central_kass_start, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCentralKassStartBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId:
        {
            // Lookups run in this fixed order, so when several views are absent the message names
            // the earliest one, for example buttonContinue rather than toolbar.
            id = R.id.buttonContinue;
            TextView buttonContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            // The root is cast rather than looked up by id. A root of another type throws
            // ClassCastException here, after buttonContinue was found.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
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

            id = R.id.wrapperNext;
            LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperNext == null) {
                break missingId;
            }

            return new ActivityCentralKassStartBinding((CoordinatorLayout) rootView, buttonContinue,
                    coordinator, messageAlert, textView, toolbar, wrapper, wrapperNext);
        }
        // Reached only through a break. id still holds the resource whose lookup returned null,
        // and it is turned into a full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
