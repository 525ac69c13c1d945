/*
 * Holds typed references to the views of the activity_registration_start layout: six TextViews, a
 * toolbar, two wrapper layouts and the CoordinatorLayout root. inflate creates the view tree,
 * optionally adds it to a parent, and delegates to bind. bind casts the root first and then
 * resolves the nine required children in a fixed, nested order. The binding is created only when
 * every lookup succeeds. Otherwise the id of the first missing child goes into a
 * NullPointerException message.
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

import com.taptaxi.terminal.R;

public final class RegistrationStartBinding implements ViewBinding {
    /**
     * Backs getRoot; bind passes the same object here and to coordinator.
     */
    @androidx.annotation.NonNull
    private final CoordinatorLayout rootView;

    /**
     * This is the root itself rather than a child found by id.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final TextView textButton;

    @androidx.annotation.NonNull
    public final TextView textLicense;

    @androidx.annotation.NonNull
    public final TextView textPassport;

    @androidx.annotation.NonNull
    public final TextView textTaxi;

    @androidx.annotation.NonNull
    public final TextView textVehicle;

    @androidx.annotation.NonNull
    public final TextView textView;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNext;

    /**
     * Private, so only bind calls it, after all nine children have been found non-null.
     */
    private RegistrationStartBinding(@androidx.annotation.NonNull CoordinatorLayout rootView, @androidx.annotation.NonNull CoordinatorLayout coordinator,
                                      @androidx.annotation.NonNull TextView textButton, @androidx.annotation.NonNull TextView textLicense,
                                      @androidx.annotation.NonNull TextView textPassport, @androidx.annotation.NonNull TextView textTaxi,
                                      @androidx.annotation.NonNull TextView textVehicle, @androidx.annotation.NonNull TextView textView,
                                      @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull RelativeLayout wrapper,
                                      @androidx.annotation.NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.textButton = textButton;
        this.textLicense = textLicense;
        this.textPassport = textPassport;
        this.textTaxi = textTaxi;
        this.textVehicle = textVehicle;
        this.textView = textView;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @androidx.annotation.NonNull
    public static RegistrationStartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attach is false, so parent only shapes the root's layout params; attaching happens in
        // the optional step below.
        View root = inflater.inflate(R.layout.activity_registration_start, parent, false);
        // When attachToParent is true, parent must not be null, since addView is called on it
        // directly and would throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RegistrationStartBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the root is returned detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RegistrationStartBinding bind(@androidx.annotation.NonNull View rootView) {
        // Reassigned before each lookup, so after a failed lookup it holds the id of the view that
        // was missing.
        int id;
        // Unlike in the other bindings, this cast runs before any lookup, so a root of another
        // type throws ClassCastException even when every child exists.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
        id = R.id.textButton;
        // findChildViewById returns null when no view under rootView carries this id; each
        // following lookup is nested inside the previous success.
        TextView textButton = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (textButton != null) {
            id = R.id.textLicense;
            TextView textLicense = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textLicense != null) {
                id = R.id.textPassport;
                TextView textPassport = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textPassport != null) {
                    id = R.id.textTaxi;
                    TextView textTaxi = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (textTaxi != null) {
                        id = R.id.textVehicle;
                        TextView textVehicle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textVehicle != null) {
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
                                            // coordinator is passed twice, once as rootView and
                                            // once as the public field.
                                            return new RegistrationStartBinding(coordinator, coordinator, textButton, textLicense, textPassport, textTaxi, textVehicle, textView, toolbar, wrapper, wrapperNext);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with textTaxi missing, the chain stops after textPassport is found, id equals
        // R.id.textTaxi, and the exception names that resource; textVehicle and the views after it
        // are not looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    @Override
    public CoordinatorLayout getRoot() {
        // Returns the cast root from bind, the same object exposed as coordinator.
        return rootView;
    }
}
