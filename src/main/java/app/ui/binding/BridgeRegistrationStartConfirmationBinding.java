/*
 * Binds the views of the activity_bridge_registration_start_confirmation layout to typed final
 * fields, so callers reach them without repeated lookups. Either inflate overload builds the view
 * tree and passes its root to bind. bind looks up seven required children by id in a fixed, nested
 * order and builds the binding only when all of them are found. The root itself must be a
 * CoordinatorLayout and is stored twice: as rootView for getRoot and as the public coordinator
 * field. The first child not found ends the lookups and throws a NullPointerException naming that
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class BridgeRegistrationStartConfirmationBinding implements ViewBinding {
    /**
     * Backs getRoot and holds the same object as coordinator, because bind passes the cast root
     * for both.
     */
    @androidx.annotation.NonNull
    private final CoordinatorLayout rootView;

    @androidx.annotation.NonNull
    public final AppCompatCheckBox checkBoxConfirmation;

    /**
     * This is the root view cast to CoordinatorLayout, not a child found by id.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final CustomTextView textButton;

    @androidx.annotation.NonNull
    public final CustomTextView textViewAgree;

    @androidx.annotation.NonNull
    public final CustomTextView textViewConfirmation;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNext;

    /**
     * Private, so instances come only from bind, which has already checked that each child
     * argument is non-null.
     */
    private BridgeRegistrationStartConfirmationBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
                                                       @androidx.annotation.NonNull AppCompatCheckBox checkBoxConfirmation, @androidx.annotation.NonNull CoordinatorLayout coordinator,
                                                       @androidx.annotation.NonNull CustomTextView textButton,
                                                       @androidx.annotation.NonNull CustomTextView textViewAgree, @androidx.annotation.NonNull CustomTextView textViewConfirmation,
                                                       @androidx.annotation.NonNull Toolbar toolbar, @androidx.annotation.NonNull RelativeLayout wrapper,
                                                       @androidx.annotation.NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.checkBoxConfirmation = checkBoxConfirmation;
        this.coordinator = coordinator;
        this.textButton = textButton;
        this.textViewAgree = textViewAgree;
        this.textViewConfirmation = textViewConfirmation;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @androidx.annotation.NonNull
    public static BridgeRegistrationStartConfirmationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                                                     @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build the root's layout params
        // from parent, while attaching is left to the step below.
        View root = inflater.inflate(R.layout.activity_bridge_registration_start_confirmation, parent, false);
        // With attachToParent true, parent must be non-null, because addView is called on it
        // directly; a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static BridgeRegistrationStartConfirmationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and stays detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static BridgeRegistrationStartConfirmationBinding bind(@androidx.annotation.NonNull View rootView) {
        // id always holds the id last looked up, so when a lookup fails it still names the view
        // that was missing, for the message at the end.
        int id;
        id = R.id.check_box_confirmation;
        // findChildViewById returns null when no view under rootView has this id; each later
        // lookup runs only if the one before it succeeded.
        AppCompatCheckBox checkBoxConfirmation = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
        if (checkBoxConfirmation != null) {
            // The root is cast only after the check box is found; a root of any other type throws
            // ClassCastException here.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = R.id.text_button;
            CustomTextView textButton = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textButton != null) {
                id = R.id.text_view_agree;
                CustomTextView textViewAgree = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                if (textViewAgree != null) {
                    id = R.id.text_view_confirmation;
                    CustomTextView textViewConfirmation = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
                    if (textViewConfirmation != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = R.id.wrapper;
                            RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (wrapper != null) {
                                id = R.id.wrapper_next;
                                LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (wrapperNext != null) {
                                    // coordinator is passed twice, once as rootView and once as
                                    // the public field.
                                    return new BridgeRegistrationStartConfirmationBinding(coordinator,
                                            checkBoxConfirmation, coordinator, textButton, textViewAgree, textViewConfirmation, toolbar, wrapper,
                                            wrapperNext);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the toolbar lookup returns null, id still equals R.id.toolbar, so the
        // message gives the toolbar's full resource name, and wrapper and wrapperNext are never
        // looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
