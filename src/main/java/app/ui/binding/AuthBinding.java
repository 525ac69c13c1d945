/*
 * Holds typed references to the views of the R.layout.fragment_auth layout: three edit fields,
 * three text views used as buttons or links, and three nested LinearLayouts. Callers either use
 * inflate, which builds the view tree and always finishes by passing its root to bind, or call
 * bind on a tree that already exists. bind resolves every child by id once, so later code reads
 * final fields instead of searching the tree. If any child is missing, bind throws at once instead
 * of returning a binding with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class AuthBinding implements ViewBinding {
    /**
     * The layout's top-level view, returned by getRoot; it is the same object that was passed to
     * bind, cast to LinearLayout.
     */
    @androidx.annotation.NonNull
    private final LinearLayout root;

    @androidx.annotation.NonNull
    public final TextView forgot;

    @androidx.annotation.NonNull
    public final TextView okButton;

    @androidx.annotation.NonNull
    public final AppCompatEditText ownPhoneEdit;

    @androidx.annotation.NonNull
    public final AppCompatEditText passwdEdit;

    @androidx.annotation.NonNull
    public final TextView regButton;

    @androidx.annotation.NonNull
    public final AppCompatEditText server;

    @androidx.annotation.NonNull
    public final LinearLayout top;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNext;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperReg;

    /**
     * Private so that instances come only from bind, which has already checked every view argument
     * for null.
     */
    private AuthBinding(
        @androidx.annotation.NonNull
        final LinearLayout rootView,
        @androidx.annotation.NonNull
        final TextView forgot, @androidx.annotation.NonNull
        final TextView okButton, @androidx.annotation.NonNull
        final AppCompatEditText ownPhoneEdit, @androidx.annotation.NonNull
        final AppCompatEditText passwdEdit, @androidx.annotation.NonNull
        final TextView regButton, @androidx.annotation.NonNull
        final AppCompatEditText server, @androidx.annotation.NonNull
        final LinearLayout top, @androidx.annotation.NonNull
        final LinearLayout wrapperNext, @androidx.annotation.NonNull
        final LinearLayout wrapperReg) {
        this.root = rootView;
        this.forgot = forgot;
        this.okButton = okButton;
        this.ownPhoneEdit = ownPhoneEdit;
        this.passwdEdit = passwdEdit;
        this.regButton = regButton;
        this.server = server;
        this.top = top;
        this.wrapperNext = wrapperNext;
        this.wrapperReg = wrapperReg;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static AuthBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // root keeps none; use the three-argument form when the future parent is known.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static AuthBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater, @androidx.annotation.Nullable
    final ViewGroup parent, final boolean attachToParent) {
        // false is passed here on purpose, so that parent only supplies layout parameters; if the
        // inflater attached the view itself it would return the parent, and bind would then
        // receive the wrong root.
        final View root = inflater.inflate(R.layout.fragment_auth, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static AuthBinding bind(@androidx.annotation.NonNull
    final View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        // The lookups run in field order. For example, if okButton and server are both absent, the
        // block is left while id still equals R.id.okButton, so only the first missing view is
        // reported.
        missingId: {
            id = R.id.forgot;
            final TextView forgot = ViewBindings.findChildViewById(rootView, id);
            if (forgot == null) {
                break missingId;
            }

            id = R.id.okButton;
            final TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.ownPhoneEdit;
            final AppCompatEditText ownPhoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (ownPhoneEdit == null) {
                break missingId;
            }

            id = R.id.passwdEdit;
            final AppCompatEditText passwdEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwdEdit == null) {
                break missingId;
            }

            id = R.id.regButton;
            final TextView regButton = ViewBindings.findChildViewById(rootView, id);
            if (regButton == null) {
                break missingId;
            }

            id = R.id.server;
            final AppCompatEditText server = ViewBindings.findChildViewById(rootView, id);
            if (server == null) {
                break missingId;
            }

            id = R.id.top;
            final LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.wrapperNext;
            final LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
            if (wrapperNext == null) {
                break missingId;
            }

            id = R.id.wrapperReg;
            final LinearLayout wrapperReg = ViewBindings.findChildViewById(rootView, id);
            if (wrapperReg == null) {
                break missingId;
            }

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here, even though every child was found.
            return new AuthBinding((LinearLayout) rootView, forgot, okButton, ownPhoneEdit, passwdEdit, regButton, server, top, wrapperNext, wrapperReg);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
