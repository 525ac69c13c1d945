/*
 * Binds the chat history screen's layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind casts the root to CoordinatorLayout, then looks up the history
 * RecyclerView, the message input, its container, the send image, the length label, the toolbar
 * and the wrapper, and passes them to the private constructor. Any missing child stops bind with a
 * NullPointerException naming its ID.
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

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityChatMessageDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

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

  private ActivityChatMessageDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView listHistory,
      @NonNull AppCompatEditText messageText, @NonNull RelativeLayout msgBlock,
      @NonNull ImageView send, @NonNull TextView textLength, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper) {
    this.root = rootView;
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
    return root;
  }

  @NonNull
  public static ActivityChatMessageDayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached, and its layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessageDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView rather than by the inflater, so
    // bind always receives the inflated root itself; passing true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_message_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessageDayBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of the wrong type fails with
    // ClassCastException even when every child exists.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
    int id;
    // id is overwritten before each search, so on break it names the first missing view in this
    // order: list_history, messageText, msg_block, send, textLength, toolbar, wrapper.
    missingId: {
      id = R.id.list_history;
      RecyclerView listHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listHistory == null) {
        break missingId;
      }

      id = R.id.messageText;
      // A view found under an ID but of another class fails the cast with ClassCastException
      // instead of the missing-view error.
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

      // The root is passed as both root and coordinator, so the two fields refer to one view.
      return new ActivityChatMessageDayBinding(coordinator, coordinator,
          listHistory, messageText, msgBlock, send, textLength, toolbar, wrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
