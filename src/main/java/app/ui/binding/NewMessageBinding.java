/*
 * Gives typed, non-null access to the views of the activity_new_message layout. Views come from
 * one of two paths: inflate creates the tree from the layout and forwards it to bind, or a caller
 * passes an existing tree straight to bind. bind resolves each id in a fixed order, stops at the
 * first one it cannot find and throws with that id's name. A binding therefore either exists with
 * every public view field set or is not created at all. The root view, which must be a
 * CoordinatorLayout, doubles as the coordinator field.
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

/**
 * A view binding class for the layout R.layout.activity_new_message.
 */
public final class NewMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView additionalAction;

  @NonNull
  public final TextView close;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView messageText;

  /**
   * Looked up under the id msg_time; the field name is that id in camel case.
   */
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

  /**
   * Reachable only through bind, which rejects a null for any argument before calling it.
   */
  private NewMessageBinding(@NonNull CoordinatorLayout rootView,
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

  /**
   * The inflater is always told not to attach. When attachToParent is true, the view is added with
   * addView instead, so bind still receives the layout root rather than parent.
   */
  @NonNull
  public static NewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_message, parent, false);
    // parent must not be null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shortcut for a detached view with no parent, so the inflater applies no parent layout params
   * to the root.
   */
  @NonNull
  public static NewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * rootView must be the CoordinatorLayout at the top of this layout; each lookup searches below
   * it.
   */
  @NonNull
  public static NewMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every null result jumps past the return to the throw that follows this block, with id still
    // naming the failed lookup.
    missingId: {
      id = R.id.additionalAction;
      TextView additionalAction = ViewBindings.findChildViewById(rootView, id);
      if (additionalAction == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // Cast rather than looked up, and only after additionalAction and close were found. If
      // either is missing, that id is reported before a wrong root type could raise
      // ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.msg_time;
      TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = R.id.nextUnread;
      TextView nextUnread = ViewBindings.findChildViewById(rootView, id);
      if (nextUnread == null) {
        break missingId;
      }

      id = R.id.sendAnswer;
      TextView sendAnswer = ViewBindings.findChildViewById(rootView, id);
      if (sendAnswer == null) {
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

      id = R.id.wrapperAdditional;
      LinearLayout wrapperAdditional = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAdditional == null) {
        break missingId;
      }

      id = R.id.wrapperAnswer;
      LinearLayout wrapperAnswer = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAnswer == null) {
        break missingId;
      }

      id = R.id.wrapperClose;
      LinearLayout wrapperClose = ViewBindings.findChildViewById(rootView, id);
      if (wrapperClose == null) {
        break missingId;
      }

      id = R.id.wrapperUnread;
      LinearLayout wrapperUnread = ViewBindings.findChildViewById(rootView, id);
      if (wrapperUnread == null) {
        break missingId;
      }

      return new NewMessageBinding((CoordinatorLayout) rootView, additionalAction, close,
          coordinator, messageText, msgTime, nextUnread, sendAnswer, toolbar, wrapper,
          wrapperAdditional, wrapperAnswer, wrapperClose, wrapperUnread);
    }
    // Resolves the stored id to its resource name; for example, a missing nextUnread yields the
    // name of R.id.nextUnread. Because the block stops at the first failure, views later in the
    // order are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
