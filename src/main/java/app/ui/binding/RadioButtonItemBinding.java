/*
 * Gives typed access to the views of the list_item_radiobutton layout: a LinearLayout root holding
 * an AppCompatRadioButton and a TextView. Inflation goes through bind, which looks up both
 * children by id. It returns a binding only when both are present, and otherwise throws with the
 * missing id's name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.taptaxi.terminal.R;

public final class RadioButtonItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root view itself, because bind casts rootView rather than searching for a child.
   * container and getRoot therefore return the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatRadioButton radioButton;

  @NonNull
  public final TextView textView;

  private RadioButtonItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull AppCompatRadioButton radioButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.container = container;
    this.radioButton = radioButton;
    this.textView = textView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added to parent here only on request. attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.list_item_radiobutton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButtonItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // No lookup happens, so id is left unset. A root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.radioButton;
      // radioButton is checked before textView, so when both are absent the error names
      // radioButton.
      AppCompatRadioButton radioButton = (AppCompatRadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new RadioButtonItemBinding((LinearLayout) rootView, container, radioButton, textView);
    }
    // id is always assigned before reaching here, because the only break points follow an
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
