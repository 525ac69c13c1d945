/*
 * Wraps the simple_list_item layout, whose root view is itself the text view, so bind does no
 * child lookups and cannot report a missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;

public final class SimpleListItemBinding implements ViewBinding {
    @NonNull
    private final TextView root;
    @NonNull
    public final TextView text;
    private SimpleListItemBinding(@NonNull TextView root, @NonNull TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return root;
    }

    @NonNull
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent is valid only while attachToParent is false, since addView is called on it
        // otherwise.
        View root = inflater.inflate(R.layout.simple_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleListItemBinding bind(@NonNull View rootView) {
        // Null is rejected here because, with no child lookup, the cast below would otherwise pass
        // null into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView text = (TextView) rootView;
        // root and text are the same object: getRoot and the text field return one TextView.
        return new SimpleListItemBinding(text, text);
    }
}
