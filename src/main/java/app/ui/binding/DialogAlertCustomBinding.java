/*
 * Binds the views of the dialog_alert_custom layout, whose root must be a RelativeLayout, into
 * final fields for the dialog's buttons, text, list and input controls. inflate creates the layout
 * and delegates to bind, and bind can also be called on an existing root. bind looks up eleven
 * children by id in a fixed order and throws a NullPointerException naming the first one that is
 * absent. Otherwise it casts the root and returns a fully populated binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class DialogAlertCustomBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, which lets getRoot return that type without callers casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNeutral;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final ListView list;

  @NonNull
  public final LinearLayout listWrapper;

  @NonNull
  public final CustomTextView textMsg;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final LinearLayout wrapper;

  private DialogAlertCustomBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNeutral,
      @NonNull Button btnNo, @NonNull Button btnOk, @NonNull LinearLayout btnWrapper,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatEditText editTextPassword,
      @NonNull ListView list, @NonNull LinearLayout listWrapper, @NonNull CustomTextView textMsg,
      @NonNull CustomTextView textTitle, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.btnNeutral = btnNeutral;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.checkbox = checkbox;
    this.editTextPassword = editTextPassword;
    this.list = list;
    this.listWrapper = listWrapper;
    this.textMsg = textMsg;
    this.textTitle = textTitle;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the dialog root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root while attachToRoot stays
    // false; the separate addView call needs parent to be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_alert_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_neutral;
      Button btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // The declared type decides the unchecked cast of the generic lookup, so a view with this id
      // that is not an AppCompatCheckBox throws ClassCastException here.
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      AppCompatEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_wrapper;
      LinearLayout listWrapper = ViewBindings.findChildViewById(rootView, id);
      if (listWrapper == null) {
        break missingId;
      }

      id = R.id.text_msg;
      CustomTextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The cast happens only after all eleven children are found; a root that is not a
      // RelativeLayout fails here with ClassCastException rather than the missing-view error.
      return new DialogAlertCustomBinding((RelativeLayout) rootView, btnNeutral, btnNo, btnOk,
          btnWrapper, checkbox, editTextPassword, list, listWrapper, textMsg, textTitle, wrapper);
    }
    // id is the lookup that returned null, e.g. a layout lacking list_wrapper is reported by that
    // resource's full name even if text_msg and later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
