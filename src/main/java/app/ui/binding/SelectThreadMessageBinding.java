/*
 * Gives typed access to the views of the select-thread-message activity layout, whose root is a
 * CoordinatorLayout. The inflate overloads create the view tree and pass it to bind. bind resolves
 * each required child by id in declaration order and builds the binding once every lookup
 * succeeds. A missing child stops the sequence at once and produces an exception naming it. Later
 * lookups do not run in that case.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectThreadMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppCompatTextView chatClient;

  @NonNull
  public final View chatDivider;

  @NonNull
  public final View chatDivider2;

  @NonNull
  public final AppCompatTextView chatLegacy;

  /**
   * Same object as root: the root view carries this id, so bind obtains it by casting rootView
   * instead of searching children.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView messagesCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  private SelectThreadMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView chatClient, @NonNull View chatDivider,
      @NonNull View chatDivider2, @NonNull AppCompatTextView chatLegacy,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView messagesCount,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.root = rootView;
    this.chatClient = chatClient;
    this.chatDivider = chatDivider;
    this.chatDivider2 = chatDivider2;
    this.chatLegacy = chatLegacy;
    this.coordinator = coordinator;
    this.messagesCount = messagesCount;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectThreadMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectThreadMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root and lets parent contribute only layout
    // params; the optional addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_thread_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectThreadMessageBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.chat_client;
      AppCompatTextView chatClient = ViewBindings.findChildViewById(rootView, id);
      if (chatClient == null) {
        break missingId;
      }

      id = R.id.chat_divider;
      // Typed as plain View, so any view class with this id satisfies the lookup; only presence is
      // checked.
      View chatDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatDivider == null) {
        break missingId;
      }

      id = R.id.chat_divider2;
      View chatDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (chatDivider2 == null) {
        break missingId;
      }

      id = R.id.chat_legacy;
      AppCompatTextView chatLegacy = ViewBindings.findChildViewById(rootView, id);
      if (chatLegacy == null) {
        break missingId;
      }

      // The cast runs between lookups, so a root that is not a CoordinatorLayout fails here with
      // ClassCastException before messagesCount, toolbar and wrapper are searched.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.messagesCount;
      TextView messagesCount = ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new SelectThreadMessageBinding((CoordinatorLayout) rootView, chatClient, chatDivider,
          chatDivider2, chatLegacy, coordinator, messagesCount, toolbar, wrapper);
    }
    // Only the first absent view is reported: if chat_client and toolbar are both missing, the
    // message names chat_client, because its lookup runs first and ends the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
