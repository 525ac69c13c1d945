/*
 * Inflates or wraps the send-message screen layout and exposes its views as typed fields. The
 * one-argument inflate delegates to the three-argument one, which calls bind. bind casts the root
 * to CoordinatorLayout, then finds seven required children in a fixed order and throws on the
 * first one that is absent. The coordinator field and the private root field hold the same object,
 * because the root is cast rather than looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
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

public final class SendMessageBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView historyButton;

  @NonNull
  public final GridView messagesGrid;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout historyWrapper;

  @NonNull
  public final LinearLayout writeWrapper;

  @NonNull
  public final TextView writeButton;

  /**
   * Private, so instances come from bind after all lookups succeeded. Field names differ from the
   * layout ids: historyButton holds historyButton, messagesGrid holds messagesLayout,
   * historyWrapper holds wrapperHistory and writeWrapper holds wrapperWrite.
   */
  private SendMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView history,
      @NonNull GridView messagesLayout, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperHistory, @NonNull LinearLayout wrapperWrite,
      @NonNull TextView write) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.historyButton = history;
    this.messagesGrid = messagesLayout;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.historyWrapper = wrapperHistory;
    this.writeWrapper = wrapperWrite;
    this.writeButton = write;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than parent. The
    // parent still supplies layout params, and a true attachToParent requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.activity_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // The cast runs first inside the block, so a root that is not a CoordinatorLayout fails with
    // ClassCastException before any child lookup and never reaches the missing-view message.
    missingId: {
      // ViewBindings.findChildViewById searches below rootView, not rootView itself, so the
      // coordinator is obtained by casting the root.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Each lookup assigns id before searching, so when a break happens id names the view that
      // was not found.
      id = R.id.historyButton;
      TextView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.messagesLayout;
      GridView messagesLayout = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.wrapperHistory;
      LinearLayout wrapperHistory = ViewBindings.findChildViewById(rootView, id);
      if (wrapperHistory == null) {
        break missingId;
      }

      id = R.id.wrapperWrite;
      LinearLayout wrapperWrite = ViewBindings.findChildViewById(rootView, id);
      if (wrapperWrite == null) {
        break missingId;
      }

      id = R.id.writeButton;
      TextView writeButton = ViewBindings.findChildViewById(rootView, id);
      if (writeButton == null) {
        break missingId;
      }

      return new SendMessageBinding((CoordinatorLayout) rootView, coordinator, historyButton,
          messagesLayout, toolbar, wrapper, wrapperHistory, wrapperWrite, writeButton);
    }
    // getResourceName turns the int id into a name of the form package:type/entry, for example one
    // ending in id/toolbar when the toolbar lookup failed. It throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
