/*
 * Gives typed access to a list-row layout holding a radio button and a text label. inflate creates
 * the row and passes the root to bind, which checks for the two required children and constructs
 * the binding. The root LinearLayout is also exposed as child, so callers can reach the row
 * container through either getRoot or that field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ListItemRadiobuttonDayBinding implements ViewBinding {
    @androidx.annotation.NonNull private final LinearLayout rootView;

    /**
     * Set from the root view itself in bind, not from an id lookup, so it is always the same
     * object that getRoot returns.
     */
    @androidx.annotation.NonNull public final LinearLayout child;

    @androidx.annotation.NonNull public final AppCompatRadioButton radioButton;

    @androidx.annotation.NonNull public final TextView textView;

    /**
     * Reached only from bind, after both child lookups have succeeded.
     */
    private ListItemRadiobuttonDayBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull LinearLayout child,
            @androidx.annotation.NonNull AppCompatRadioButton radioButton,
            @androidx.annotation.NonNull TextView textView) {
        this.rootView = rootView;
        this.child = child;
        this.radioButton = radioButton;
        this.textView = textView;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ListItemRadiobuttonDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListItemRadiobuttonDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the row root is returned and passed to bind. Attaching, if
        // requested, happens afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_radiobutton_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListItemRadiobuttonDayBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The root doubles as child. If the root is not a LinearLayout, this cast throws
        // ClassCastException before any id is checked.
        LinearLayout child = (LinearLayout) rootView;
        id = R.id.radioButton;
        // If radioButton is found but textView is not, id ends as R.id.textView and the exception
        // below names it.
        AppCompatRadioButton radioButton = ViewBindings.findChildViewById(rootView, R.id.radioButton);
        if (radioButton != null) {
            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
            if (textView != null) {
                return new ListItemRadiobuttonDayBinding((LinearLayout) rootView, child, radioButton, textView);
            }
        }
        // Only reached after a failed lookup. The message carries the full resource name of the id
        // that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
