/*
 * Binds the dialog_alert_alarm layout, a RelativeLayout holding a title, a message, a button
 * wrapper and two buttons, to final typed fields. Both inflate overloads inflate the layout and
 * pass its root to bind. bind resolves the five children in a fixed order and either returns a
 * filled holder or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class DialogAlertAlarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnNo;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final TextView textMsg;

  @NonNull
  public final TextView textTitle;

  private DialogAlertAlarmBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNo,
      @NonNull Button btnOk, @NonNull LinearLayout btnWrapper, @NonNull TextView textMsg,
      @NonNull TextView textTitle) {
    this.root = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.textMsg = textMsg;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogAlertAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added to it below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert_alarm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertAlarmBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing ends the block and is reported.
    int id;
    missingId: {
      // Because btn_no is looked up first, a layout missing both btn_no and text_title reports
      // btn_no.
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

      id = R.id.text_msg;
      TextView textMsg = ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the inflated root is not a RelativeLayout, even when all
      // five children were found.
      return new DialogAlertAlarmBinding((RelativeLayout) rootView, btnNo, btnOk, btnWrapper,
          textMsg, textTitle);
    }
    // id keeps the value of the failed lookup, and getResourceName turns it into a readable name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
