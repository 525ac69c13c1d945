/*
 * Binds the custom-message dialog layout to typed fields: a back image, the message editor, a send
 * text, two labels and an inner container. inflate builds the tree from the dialog layout and
 * passes it to bind. bind can also be called on a tree inflated elsewhere. It requires all six
 * children, looks them up in field order, and throws naming the first one that is absent. None of
 * the six is the root, which is kept separately for getRoot.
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

public final class SendCustomMessageDialogDayBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView backBtn;

    @NonNull
    public final AppCompatEditText messageText;

    @NonNull
    public final TextView send;

    @NonNull
    public final TextView textLength;

    @NonNull
    public final TextView textTitle;

    @NonNull
    public final LinearLayout wrapperNext;

    private SendCustomMessageDialogDayBinding(@NonNull LinearLayout rootView, @NonNull ImageView backBtn,
            @NonNull AppCompatEditText messageText, @NonNull TextView send,
            @NonNull TextView textLength, @NonNull TextView textTitle,
            @NonNull LinearLayout wrapperNext) {
      this.root = rootView;
      this.backBtn = backBtn;
      this.messageText = messageText;
      this.send = send;
      this.textLength = textLength;
      this.textTitle = textTitle;
      this.wrapperNext = wrapperNext;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static SendCustomMessageDialogDayBinding inflate(@NonNull LayoutInflater inflater) {
      // Shorthand for inflating with no parent and no attachment.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static SendCustomMessageDialogDayBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The inflater uses the parent only for layout params. The tree is attached by addView
      // below, which throws NullPointerException if attachToParent is true but the parent is null.
      View root = inflater.inflate(R.layout.dialog_fragment_send_custom_message_day, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static SendCustomMessageDialogDayBinding bind(@NonNull View rootView) {
      // Leaving the block early means the view with this id is missing.
      int id;
      // id is assigned before each lookup, so after a break it holds the id that failed. For
      // example, with messageText absent, backBtn is found, id becomes the messageText id, the
      // lookup returns null, and the exception message names messageText.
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

        // The root is cast to LinearLayout only here, after all six lookups, so a wrong root type
        // shows up as ClassCastException, not as the missing-view exception.
        return new SendCustomMessageDialogDayBinding((LinearLayout) rootView, backBtn, messageText, send,
            textLength, textTitle, wrapperNext);
      }
      // The id left by the failed lookup is turned into its full resource name for the message.
      // getResourceName throws Resources.NotFoundException if that id has no name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
