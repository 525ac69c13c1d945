/*
 * Gives typed, non-null access to seven child views of the activity_chat_message layout and to its
 * CoordinatorLayout root. The inflate overloads create the tree and pass it to bind. bind resolves
 * each child by ID in a fixed order and either builds the binding through the private constructor
 * or throws an error naming the first missing ID. The resulting fields are final and are set only
 * once, in that constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ChatMessageBinding implements ViewBinding {
  /**
   * Same instance as coordinator, since bind fills both from the root view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView listHistory;

  @NonNull
  public final AppCompatEditText messageText;

  @NonNull
  public final RelativeLayout msgBlock;

  @NonNull
  public final ImageView send;

  @NonNull
  public final TextView textLength;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Called only from bind, once all seven lookups have succeeded.
   */
  private ChatMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView listHistory,
      @NonNull AppCompatEditText messageText, @NonNull RelativeLayout msgBlock,
      @NonNull ImageView send, @NonNull TextView textLength, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.listHistory = listHistory;
    this.messageText = messageText;
    this.msgBlock = msgBlock;
    this.send = send;
    this.textLength = textLength;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the inflated root takes no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static ChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater only reads layout params from parent;
    // adding the view to it is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a CoordinatorLayout root. The cast runs before any lookup, so a root of the wrong
   * type throws ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ChatMessageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Taken from the root itself, not searched for by ID, so it needs no null check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The lookup order decides which ID the error names: if both send and wrapper are absent,
      // send is reported because its break fires first.
      id = R.id.list_history;
      RecyclerView listHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listHistory == null) {
        break missingId;
      }

      id = R.id.messageText;
      AppCompatEditText messageText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.msg_block;
      RelativeLayout msgBlock = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (msgBlock == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.textLength;
      TextView textLength = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLength == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ChatMessageBinding((CoordinatorLayout) rootView, coordinator, listHistory,
          messageText, msgBlock, send, textLength, toolbar, wrapper);
    }
    // id still holds the last ID assigned before the break, and getResourceName converts it to its
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
