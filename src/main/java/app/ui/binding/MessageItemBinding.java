/*
 * Gives typed access to the five child views of the list_item_message layout, whose root is a
 * LinearLayout. inflate builds the tree, optionally adds it to a parent, and passes it to bind,
 * which finds each child by id and throws NullPointerException naming the first one absent.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * Fields are final and set only through bind, so a returned binding has all five views non-null.
 */
public final class MessageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView msgAuthor;

  @NonNull
  public final TextView msgBody;

  @NonNull
  public final LinearLayout msgContainer;

  @NonNull
  public final ImageView msgCorner;

  @NonNull
  public final TextView msgTime;

  private MessageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView msgAuthor,
      @NonNull TextView msgBody, @NonNull LinearLayout msgContainer, @NonNull ImageView msgCorner,
      @NonNull TextView msgTime) {
    this.root = rootView;
    this.msgAuthor = msgAuthor;
    this.msgBody = msgBody;
    this.msgContainer = msgContainer;
    this.msgCorner = msgCorner;
    this.msgTime = msgTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates list_item_message detached; a given parent only supplies layout params for the
    // root.
    View root = inflater.inflate(R.layout.list_item_message, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup breaks here to the throw, and id then holds the failed one.
    missingId: {
      id = R.id.msg_author;
      TextView msgAuthor = ViewBindings.findChildViewById(rootView, id);
      if (msgAuthor == null) {
        break missingId;
      }

      id = R.id.msg_body;
      TextView msgBody = ViewBindings.findChildViewById(rootView, id);
      if (msgBody == null) {
        break missingId;
      }

      id = R.id.msg_container;
      LinearLayout msgContainer = ViewBindings.findChildViewById(rootView, id);
      if (msgContainer == null) {
        break missingId;
      }

      id = R.id.msg_corner;
      ImageView msgCorner = ViewBindings.findChildViewById(rootView, id);
      if (msgCorner == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast runs only after all five lookups succeed.
      return new MessageItemBinding((LinearLayout) rootView, msgAuthor, msgBody, msgContainer,
          msgCorner, msgTime);
    }
    // Only the first missing id in lookup order is named in the message, for example msg_author
    // before msg_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
