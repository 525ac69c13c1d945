/*
 * Binds the simple_list_item_with_radio_button layout: a radio button and a text view under a
 * RelativeLayout root. inflate builds the tree and passes it to bind. bind looks up both children
 * by id, then casts the root while constructing the binding. The root is exposed only through
 * getRoot, because this binding has no separate public field for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class SimpleListItemWithRadioButtonBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final TextView textView;

    /**
     * Reached only from bind, after both children were found.
     */
    private SimpleListItemWithRadioButtonBinding(@NonNull RelativeLayout rootView,
                                                 @NonNull AppCompatRadioButton radioButton,
                                                 @NonNull TextView textView) {
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.textView = textView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SimpleListItemWithRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the returned row detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleListItemWithRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Inflation never attaches, so the row's own root is returned. With attachToParent true,
        // parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.simple_list_item_with_radio_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleListItemWithRadioButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId:
        {
            // radioButton is checked before textView; if both are absent the message names
            // radioButton.
            id = R.id.radioButton;
            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            id = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            // The root is cast only here, after both lookups succeed, so a wrong root type throws
            // ClassCastException only when the children exist.
            return new SimpleListItemWithRadioButtonBinding((RelativeLayout) rootView, radioButton,
                    textView);
        }
        // id still names the failed lookup; its full resource name is put into the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
