/*
 * Binds one item of the layout_item_feature_day layout: a radio button and a title text over a
 * ConstraintLayout root. inflate builds the item and passes it to bind. bind finds both children
 * by id and constructs the binding, or throws with the missing id's name. The root is held twice,
 * as rootView for getRoot and as the public root field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class FeatureDayItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatRadioButton radioButton;

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView title;

    private FeatureDayItemBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull AppCompatRadioButton radioButton,
                                  @NonNull ConstraintLayout root,
                                  @NonNull TextView title) {
        // rootView and root are the same ConstraintLayout instance.
        this.rootView = rootView;
        this.radioButton = radioButton;
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeatureDayItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeatureDayItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The item is always inflated detached so the item root is returned. attachToParent then
        // adds it by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_item_feature_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeatureDayItemBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId:
        {
            // radioButton is looked up before the root cast, so a missing radioButton is reported
            // even when the root has the wrong type.
            id = R.id.radioButton;
            AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
            if (radioButton == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;

            // The field is named title but the id is tvTitle, so a missing title is reported as
            // tvTitle.
            id = R.id.tvTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new FeatureDayItemBinding((ConstraintLayout) rootView, radioButton, root,
                    title);
        }
        // id holds whichever lookup returned null last; its resource name goes into the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
