/*
 * Gives typed access to the seven child views of activity_select_thread_message_day and to its
 * CoordinatorLayout root. inflate builds the view tree, and bind resolves every child by ID. It
 * casts the text views to AppCompatTextView or TextView and keeps the two dividers as plain View.
 * If a child is missing, bind stops with an error naming that ID; otherwise the private
 * constructor stores all the references in final fields.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class SelectThreadMessageDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView chatClient;

  /**
   * Held as a plain View, so a widget of any type under this ID is accepted without a cast.
   */
  @NonNull
  public final View chatDivider;

  @NonNull
  public final View chatDivider2;

  @NonNull
  public final AppCompatTextView chatLegacy;

  /**
   * Set from the root view itself in bind, so it is identical to rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView messagesCount;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Invoked only by bind, after every lookup has been checked for null.
   */
  private SelectThreadMessageDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView chatClient, @NonNull View chatDivider,
      @NonNull View chatDivider2, @NonNull AppCompatTextView chatLegacy,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView messagesCount,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static SelectThreadMessageDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, a null parent fails at addView; the inflater call itself never
   * attaches the view.
   */
  @NonNull
  public static SelectThreadMessageDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_thread_message_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to CoordinatorLayout only after the four chat lookups. So a root of another
   * type can first fail with a missing-view error for one of those IDs, and otherwise fails with
   * ClassCastException at the cast.
   */
  @NonNull
  public static SelectThreadMessageDayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.chat_client;
      AppCompatTextView chatClient = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (chatClient == null) {
        break missingId;
      }

      id = R.id.chat_divider;
      // No cast is needed, since findChildViewById already returns View.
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
      AppCompatTextView chatLegacy = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (chatLegacy == null) {
        break missingId;
      }

      // A cast of the root rather than a lookup, so it has no null check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.messagesCount;
      TextView messagesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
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

      // Reached only when all seven lookups returned non-null; rootView is cast again to fill the
      // root field.
      return new SelectThreadMessageDayBinding((CoordinatorLayout) rootView, chatClient, chatDivider,
          chatDivider2, chatLegacy, coordinator, messagesCount, toolbar, wrapper);
    }
    // id holds the ID of the lookup that broke out, and it is turned into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
