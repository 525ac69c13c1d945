/*
 * Wraps the list_order_space_item layout, whose root is the only view it exposes: bind performs no
 * child lookups and stores whatever view it receives, and each inflate overload feeds it a fresh
 * tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.taptaxi.terminal.R;

public final class ListOrderSpaceItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ListOrderSpaceItemBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListOrderSpaceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListOrderSpaceItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // parent lends only layout params; with attachToParent true it must be non-null for
        // addView.
        View root = inflater.inflate(R.layout.list_order_space_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListOrderSpaceItemBinding bind(@NonNull View rootView) {
        // Despite the @NonNull annotation a null still gets through at runtime, so it is rejected
        // here instead of producing a binding whose getRoot returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ListOrderSpaceItemBinding(rootView);
    }
}
