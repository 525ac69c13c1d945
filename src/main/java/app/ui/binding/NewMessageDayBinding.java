/*
 * Gives typed access to the views of the new-message layout. inflate creates the layout and passes
 * its root to bind, which resolves twelve required children by id and wraps them with the root in
 * one object of final fields. The CoordinatorLayout root is exposed both by getRoot and as
 * coordinator. The first child id that is not found stops binding with a NullPointerException
 * naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class NewMessageDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView additionalAction;

  @NonNull
  public final TextView close;

  /**
   * Same object as root: bind passes the cast rootView for both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView msgTime;

  @NonNull
  public final TextView nextUnread;

  @NonNull
  public final TextView sendAnswer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperAdditional;

  @NonNull
  public final LinearLayout wrapperAnswer;

  @NonNull
  public final LinearLayout wrapperClose;

  @NonNull
  public final LinearLayout wrapperUnread;

  private NewMessageDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView additionalAction, @NonNull TextView close,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView messageText,
      @NonNull TextView msgTime, @NonNull TextView nextUnread, @NonNull TextView sendAnswer,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperAdditional, @NonNull LinearLayout wrapperAnswer,
      @NonNull LinearLayout wrapperClose, @NonNull LinearLayout wrapperUnread) {
    this.root = rootView;
    this.additionalAction = additionalAction;
    this.close = close;
    this.coordinator = coordinator;
    this.messageText = messageText;
    this.msgTime = msgTime;
    this.nextUnread = nextUnread;
    this.sendAnswer = sendAnswer;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperAdditional = wrapperAdditional;
    this.wrapperAnswer = wrapperAnswer;
    this.wrapperClose = wrapperClose;
    this.wrapperUnread = wrapperUnread;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewMessageDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMessageDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to addView below, so attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_new_message_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMessageDayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so the code after the labeled block can
    // report exactly which lookup came back null.
    int id;
    missingId: {
      id = R.id.additionalAction;
      TextView additionalAction = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (additionalAction == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The root itself serves as coordinator, with no lookup or null check. A root of any other
      // type fails here with ClassCastException rather than with the missing-id message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.messageText;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The lookup id here is msg_time while the field is msgTime. Code that refers to the view
      // goes through the field, not the id.
      id = R.id.msg_time;
      TextView msgTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.nextUnread;
      TextView nextUnread = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nextUnread == null) {
        break missingId;
      }

      id = R.id.sendAnswer;
      TextView sendAnswer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sendAnswer == null) {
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

      id = R.id.wrapperAdditional;
      LinearLayout wrapperAdditional = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperAdditional == null) {
        break missingId;
      }

      id = R.id.wrapperAnswer;
      LinearLayout wrapperAnswer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperAnswer == null) {
        break missingId;
      }

      id = R.id.wrapperClose;
      LinearLayout wrapperClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperClose == null) {
        break missingId;
      }

      id = R.id.wrapperUnread;
      LinearLayout wrapperUnread = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperUnread == null) {
        break missingId;
      }

      // Reached only after all twelve lookups return non-null views.
      return new NewMessageDayBinding((CoordinatorLayout) rootView, additionalAction, close,
          coordinator, messageText, msgTime, nextUnread, sendAnswer, toolbar, wrapper,
          wrapperAdditional, wrapperAnswer, wrapperClose, wrapperUnread);
    }
    // Reached only through a break. For example, if msg_time is absent, the first three lookups
    // succeed, id holds R.id.msg_time, and the message ends with its full resource name. When
    // several views are missing, only the earliest in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
