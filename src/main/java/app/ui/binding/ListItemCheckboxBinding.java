/*
 * Binds a list row made of a checkbox and a text view inside a LinearLayout root. The inflate
 * methods build the row and pass its root to bind, which finds the two children by ID and fails
 * with an exception naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the layout file {@code /res/layout/list_item_checkbox.xml}
 */
public final class ListItemCheckboxBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatCheckBox checkBox;

    @NonNull
    public final LinearLayout childLayout;

    @NonNull
    public final TextView textView;

    private ListItemCheckboxBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatCheckBox checkBox, @NonNull LinearLayout childLayout,
            @NonNull TextView textView) {
        this.rootView = rootView;
        this.checkBox = checkBox;
        this.childLayout = childLayout;
        this.textView = textView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        @NonNull View root = inflater.inflate(R.layout.list_item_checkbox, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemCheckboxBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.checkBox;
            AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }

            // No lookup here: the row's root is cast and stored as childLayout, so childLayout and
            // getRoot() are the same object; a root that is not a LinearLayout throws
            // ClassCastException after the checkbox is found.
            LinearLayout childLayout = (LinearLayout) rootView;

            id = R.id.textView;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            return new ListItemCheckboxBinding((LinearLayout) rootView, checkBox, childLayout,
                    textView);
        }
        // id still holds the ID of the failed lookup, either checkBox or textView, so the message
        // names exactly the view that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
