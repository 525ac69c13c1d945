/*
 * Inflates or wraps the send-custom-message dialog layout and exposes its views as typed fields.
 * Both inflate overloads end in bind, which finds six required children by id and builds the
 * object only when all are present. Otherwise it throws, naming the first missing id. The root
 * itself is not searched for but cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class SendCustomMessageDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final AppCompatEditText messageText;

  @NonNull
  public final TextView sendButton;

  @NonNull
  public final TextView textLength;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Private, so instances come from bind, which has already checked every argument for null. Field
   * names differ from the layout ids: backButton holds back_btn and sendButton holds send.
   */
  private SendCustomMessageDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backBtn, @NonNull AppCompatEditText messageText,
      @NonNull TextView send, @NonNull TextView textLength, @NonNull TextView textTitle,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.backButton = backBtn;
    this.messageText = messageText;
    this.sendButton = send;
    this.textLength = textLength;
    this.textTitle = textTitle;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendCustomMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendCustomMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while still returning the inflated root itself, which bind needs. Attaching is then done by
    // hand, so when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_fragment_send_custom_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendCustomMessageDialogBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // A failed lookup breaks out of this block with id still holding the id just tried, so the
    // code after the block reports that view. For example, if back_btn is found but messageText is
    // not, the message names messageText.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatEditText messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.textLength;
      TextView textLength = ViewBindings.findChildViewById(rootView, id);
      if (textLength == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SendCustomMessageDialogBinding((LinearLayout) rootView, backBtn, messageText,
          send, textLength, textTitle, wrapperNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
