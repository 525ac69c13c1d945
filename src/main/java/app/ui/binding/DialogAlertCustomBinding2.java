/*
 * Gives typed, direct access to the views of the dialog_alert_custom_f layout, such as its
 * buttons, checkbox, password field and list. inflate creates the tree unattached, optionally adds
 * it to a parent, and hands it to bind, which finds each child id in turn. Every lookup is
 * required. The first absent id stops bind with a NullPointerException naming it, so a returned
 * binding never holds a null field. The layout root must be a RelativeLayout, which getRoot
 * returns.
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
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * All fields are final and assigned only by the private constructor, which bind calls after every
 * lookup succeeds.
 */
public final class DialogAlertCustomBinding2 implements ViewBinding {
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

  /**
   * Assigns the views found by bind unchanged, with no checks here.
   */
  private DialogAlertCustomBinding2(@NonNull RelativeLayout rootView, @NonNull Button btnNeutral,
      @NonNull Button btnNo, @NonNull Button btnOk, @NonNull LinearLayout btnWrapper,
      @NonNull AppCompatCheckBox checkbox, @NonNull AppCompatEditText editTextPassword,
      @NonNull ListView list, @NonNull LinearLayout listWrapper, @NonNull CustomTextView textMsg,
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
  public static DialogAlertCustomBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertCustomBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates dialog_alert_custom_f without attaching, so the returned view is the layout root
    // itself, not parent.
    View root = inflater.inflate(R.layout.dialog_alert_custom_f, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertCustomBinding2 bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it names the view that was absent.
    int id;
    // Any failed lookup breaks to the throw below; reaching the return means all eleven children
    // were found.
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

      // The wrapper id is also used by ActivityBridgeOrdersBinding for a RelativeLayout; in this
      // tree it must resolve to a LinearLayout or the assignment throws ClassCastException.
      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after every lookup, so a missing child is reported
      // before a wrong root type could raise ClassCastException.
      return new DialogAlertCustomBinding2((RelativeLayout) rootView, btnNeutral, btnNo, btnOk,
          btnWrapper, checkbox, editTextPassword, list, listWrapper, textMsg, textTitle, wrapper);
    }
    // Resolves the id to its package:id/entry name, for example entry btn_ok if the OK button is
    // absent, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
