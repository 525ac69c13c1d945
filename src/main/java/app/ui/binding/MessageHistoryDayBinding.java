/*
 * Gives typed access to the message history screen: a coordinator root holding a toolbar, a
 * wrapper and a list of messages. bind casts the root first, then looks up the three child views
 * in order, returning a holder only when all are found. The coordinator field and the root are the
 * same object, so getRoot and coordinator refer to one view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class MessageHistoryDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView messagesLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  private MessageHistoryDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ListView messagesLayout,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.messagesLayout = messagesLayout;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageHistoryDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageHistoryDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used only for layout params; addView attaches it
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_message_history_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageHistoryDayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported below.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    // The cast above runs before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException rather than with the missing-view error.
    int id;
    missingId: {
      id = R.id.messagesLayout;
      ListView messagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (messagesLayout == null) {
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

      return new MessageHistoryDayBinding((CoordinatorLayout) rootView, coordinator, messagesLayout,
          toolbar, wrapper);
    }
    // Reached only by a break; id then names the first absent view, e.g. toolbar when both toolbar
    // and wrapper are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
