/*
 * Gives typed access to the views of the sign-in fragment layout: three text inputs, three
 * tappable text views and three linear containers. The inflate methods build the tree and pass its
 * root to bind, which looks up each of the nine children by ID in order and builds the object only
 * when all are present. The first child that is not found ends the lookup with an exception that
 * carries its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the layout file {@code /res/layout/fragment_auth_day.xml}
 */
public final class FragmentAuthDayBinding implements ViewBinding {
    @NonNull
    public final TextView forgot;

    @NonNull
    public final TextView okButton;

    @NonNull
    public final AppCompatEditText ownPhoneEdit;

    @NonNull
    public final AppCompatEditText passwdEdit;

    @NonNull
    public final TextView regButton;

    @NonNull
    public final AppCompatEditText server;

    @NonNull
    public final LinearLayout top;

    @NonNull
    public final LinearLayout wrapperNext;

    @NonNull
    public final LinearLayout wrapperReg;

    /**
     * The LinearLayout passed to bind, returned by getRoot; bind casts it, so a root of another
     * type fails with ClassCastException once all nine children are found.
     */
    @NonNull
    private final LinearLayout rootView;

    private FragmentAuthDayBinding(@NonNull LinearLayout rootView, @NonNull TextView forgot,
            @NonNull TextView okButton, @NonNull AppCompatEditText ownPhoneEdit,
            @NonNull AppCompatEditText passwdEdit, @NonNull TextView regButton,
            @NonNull AppCompatEditText server, @NonNull LinearLayout top,
            @NonNull LinearLayout wrapperNext, @NonNull LinearLayout wrapperReg) {
        this.rootView = rootView;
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

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets the root get layout params for that container, while the false
        // flag keeps it detached until the explicit addView below.
        @NonNull View root = inflater.inflate(R.layout.fragment_auth_day, parent, false);
        // A true attachToParent with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuthDayBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order; each null result breaks to the throw below with id still set
        // to the missing view's ID, so later views are never searched.
        missingId: {
            id = R.id.forgot;
            TextView forgot = ViewBindings.findChildViewById(rootView, id);
            if (forgot == null) {
                break missingId;
            }

            id = R.id.okButton;
            TextView okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.ownPhoneEdit;
            AppCompatEditText ownPhoneEdit = ViewBindings.findChildViewById(rootView, id);
            if (ownPhoneEdit == null) {
                break missingId;
            }

            id = R.id.passwdEdit;
            AppCompatEditText passwdEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwdEdit == null) {
                break missingId;
            }

            id = R.id.regButton;
            TextView regButton = ViewBindings.findChildViewById(rootView, id);
            if (regButton == null) {
                break missingId;
            }

            id = R.id.server;
            AppCompatEditText server = ViewBindings.findChildViewById(rootView, id);
            if (server == null) {
                break missingId;
            }

            id = R.id.top;
            LinearLayout top = ViewBindings.findChildViewById(rootView, id);
            if (top == null) {
                break missingId;
            }

            id = R.id.wrapperNext;
            LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
            if (wrapperNext == null) {
                break missingId;
            }

            id = R.id.wrapperReg;
            LinearLayout wrapperReg = ViewBindings.findChildViewById(rootView, id);
            if (wrapperReg == null) {
                break missingId;
            }

            // Only reached when all nine lookups returned non-null, which is what lets every field
            // be marked non-null.
            return new FragmentAuthDayBinding((LinearLayout) rootView, forgot, okButton,
                    ownPhoneEdit, passwdEdit, regButton, server, top, wrapperNext, wrapperReg);
        }
        // Example: if forgot and okButton are found but ownPhoneEdit is not, id is
        // R.id.ownPhoneEdit and the exception message ends with that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
