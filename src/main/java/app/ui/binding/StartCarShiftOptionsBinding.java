/*
 * Binds the start-car-shift options layout: inflate creates the view tree, and bind resolves its
 * children by ID into public fields. The root must be a CoordinatorLayout and also appears as
 * coordinator. One child, buttonContinueClick, is optional and may be null. Every other child must
 * exist, or bind fails and names the first absent ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class StartCarShiftOptionsBinding implements ViewBinding {
  /**
   * Same object as coordinator; returned by getRoot.
   */
  @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView buttonContinue;

    /**
     * The only field that may be null; callers must check it before use, since bind does not throw
     * when it is absent.
     */
    @Nullable
    public final View buttonContinueClick;

    /**
     * Holds the root itself, not a separately found child.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final ListView listViewOptions;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final TextView selectOptionsCondition;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    /**
     * Typed as plain View, so any widget class with this ID passes bind; only its absence is
     * rejected.
     */
    @NonNull
    public final View wrapperNext;

    private StartCarShiftOptionsBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView buttonContinue, @Nullable View buttonContinueClick,
            @NonNull CoordinatorLayout coordinator, @NonNull ListView listViewOptions,
            @NonNull RecyclerView messageAlert, @NonNull TextView selectOptionsCondition,
            @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
            @NonNull View wrapperNext) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.buttonContinueClick = buttonContinueClick;
        this.coordinator = coordinator;
        this.listViewOptions = listViewOptions;
        this.messageAlert = messageAlert;
        this.selectOptionsCondition = selectOptionsCondition;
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
    public static StartCarShiftOptionsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root's XML layout parameters are dropped and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartCarShiftOptionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams, and addView does the attaching, so bind receives the
        // inflated root rather than the parent.
        View root = inflater.inflate(R.layout.activity_start_car_shift_options, parent, false);
        // A true flag with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartCarShiftOptionsBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its resource name.
        int id;
        missingId: {
            id = R.id.buttonContinue;
            TextView buttonContinue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonContinue == null) {
                break missingId;
            }

            // Optional view, may be absent from the layout
            id = R.id.buttonContinueClick;
            // No null check and no cast, so an absent view becomes a null field and any view type
            // is accepted.
            View buttonContinueClick = ViewBindings.findChildViewById(rootView, id);

            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.listViewOptions;
            ListView listViewOptions = (ListView) ViewBindings.findChildViewById(rootView, id);
            if (listViewOptions == null) {
                break missingId;
            }

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.select_options_condition;
            TextView selectOptionsCondition = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (selectOptionsCondition == null) {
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
            // Again no cast: only a null result fails this step.
            View wrapperNext = ViewBindings.findChildViewById(rootView, id);
            if (wrapperNext == null) {
                break missingId;
            }

            // Required views are checked in declaration order, so the first absent one among them
            // is the ID reported below.
            return new StartCarShiftOptionsBinding((CoordinatorLayout) rootView, buttonContinue,
                buttonContinueClick, coordinator, listViewOptions, messageAlert,
                selectOptionsCondition, toolbar, wrapper, wrapperNext);
        }
        // id holds the last ID tried before the break, which is never buttonContinueClick because
        // that lookup cannot break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
