/*
 * Binds the custom alert dialog layout to typed view references. inflate builds the view tree and
 * passes its root to bind. bind finds three buttons and their container, a checkbox, a password
 * field, a list with its container, title and message labels, and an inner wrapper. All eleven
 * children are required: the first one not found aborts bind with a NullPointerException naming
 * its ID. Otherwise, the private constructor stores them together with the RelativeLayout root.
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

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogAlertCustomNightBinding implements ViewBinding {
  /**
   * Root of the dialog layout; unlike the other fields it is private and reached only through
   * getRoot.
   */
  @NonNull
  private final RelativeLayout root;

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

  private DialogAlertCustomNightBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnNeutral, @NonNull Button btnNo, @NonNull Button btnOk,
      @NonNull LinearLayout btnWrapper, @NonNull AppCompatCheckBox checkbox,
      @NonNull AppCompatEditText editTextPassword, @NonNull ListView list,
      @NonNull LinearLayout listWrapper, @NonNull CustomTextView textMsg,
      @NonNull CustomTextView textTitle, @NonNull LinearLayout wrapper) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static DialogAlertCustomNightBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout_ attributes are dropped and the view
    // is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCustomNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so the returned binding always wraps the
    // inflated root; passing attachToParent as true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert_custom_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCustomNightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id, so after a break id names the first missing view;
    // the checks run from btn_neutral to wrapper in the order written.
    missingId: {
      id = R.id.btn_neutral;
      Button btnNeutral = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btn_no;
      Button btnNo = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.checkbox;
      // Lookups search the views under rootView; a view found under an ID but of another class
      // raises ClassCastException from the cast rather than the missing-ID error.
      AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      AppCompatEditText editTextPassword =
          (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.list_wrapper;
      LinearLayout listWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (listWrapper == null) {
        break missingId;
      }

      id = R.id.text_msg;
      CustomTextView textMsg = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // This wrapper is a LinearLayout child, distinct from the RelativeLayout root.
      id = R.id.wrapper;
      LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast only here, after all eleven lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new DialogAlertCustomNightBinding((RelativeLayout) rootView, btnNeutral, btnNo, btnOk,
          btnWrapper, checkbox, editTextPassword, list, listWrapper, textMsg, textTitle, wrapper);
    }
    // getResourceName yields the readable resource name for the failing ID, which goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
