/*
 * Gives typed access to the views of the dialog_custom_simple layout, so callers reach the
 * buttons, checkbox and texts without looking up ids themselves. inflate builds the view tree and
 * passes its root to bind. bind resolves each required child by id, and only when all of them are
 * found does the private constructor store them beside the RelativeLayout root. A missing child
 * stops binding with a NullPointerException that names the id, so a partly filled binding is never
 * returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class CustomDialogBinding implements ViewBinding {
  /**
   * Holds the same object that bind received; getRoot hands it back unchanged.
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
  public final CustomTextView textMsg;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Only bind calls this, and only after every lookup succeeded, so each field stays non-null for
   * the life of the binding.
   */
  private CustomDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNeutral, @NonNull Button btnNo, @NonNull Button btnOk,
      @NonNull LinearLayout btnWrapper, @NonNull AppCompatCheckBox checkbox,
      @NonNull CustomTextView textMsg, @NonNull CustomTextView textTitle,
      @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.btnNeutral = btnNeutral;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.checkbox = checkbox;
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
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a given parent only shapes the root's layout
    // params and attaching happens by hand below. A true attachToParent needs a non-null parent,
    // because parent.addView is called on it.
    View root = inflater.inflate(R.layout.dialog_custom_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception comes with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static CustomDialogBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    // The checks run in a fixed order. If btn_neutral is found but btn_no is not, id still holds
    // R.id.btn_no at the break, and the message names btn_no even when later views are also
    // missing.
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
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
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

      // The cast is reached only after all eight lookups pass. A root that is not a RelativeLayout
      // then fails with ClassCastException instead of the missing-view message.
      return new CustomDialogBinding((RelativeLayout) rootView, btnNeutral, btnNo, btnOk,
          btnWrapper, checkbox, textMsg, textTitle, wrapper);
    }
    // getResourceName returns the package:type/entry form, so the message reads "Missing required
    // view with ID: <package>:id/btn_no".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
