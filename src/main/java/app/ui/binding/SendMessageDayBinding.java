/*
 * Binds the activity_send_message_day layout: two TextViews, a GridView, the toolbar, a
 * RelativeLayout and two LinearLayouts under a CoordinatorLayout root. inflate creates the tree
 * and passes it to bind. bind looks up the seven child views in a fixed order and throws a
 * NullPointerException naming the first one absent. A returned instance therefore has every final
 * field set, and it exposes its root through getRoot.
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

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SendMessageDayBinding implements ViewBinding {
  /**
   * This is the same object as coordinator; both come from the single cast of the root view in
   * bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * historyButton and writeButton are typed as TextView, so only TextView methods are available
   * through these fields.
   */
  @NonNull
  public final TextView historyButton;

  @NonNull
  public final GridView messagesLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperHistory;

  @NonNull
  public final LinearLayout wrapperWrite;

  @NonNull
  public final TextView writeButton;

  /**
   * The constructor is private; bind calls it only after every lookup has succeeded.
   */
  private SendMessageDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView historyButton,
      @NonNull GridView messagesLayout, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperHistory, @NonNull LinearLayout wrapperWrite,
      @NonNull TextView writeButton) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.historyButton = historyButton;
    this.messagesLayout = messagesLayout;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperHistory = wrapperHistory;
    this.wrapperWrite = wrapperWrite;
    this.writeButton = writeButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendMessageDayBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendMessageDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so that it supplies layout params without the inflater
    // attaching the view. Attaching is done below only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_send_message_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendMessageDayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException here, before the child
      // lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      // Recording the id before each lookup means a break leaves id on the missing view. For
      // example, if the GridView is absent, id is R.id.messagesLayout and the toolbar is never
      // looked up.
      id = R.id.historyButton;
      TextView historyButton = ViewBindings.findChildViewById(rootView, R.id.historyButton);
      if (historyButton == null) {
        break missingId;
      }
      id = R.id.messagesLayout;
      GridView messagesLayout = ViewBindings.findChildViewById(rootView, R.id.messagesLayout);
      if (messagesLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }
      id = R.id.wrapperHistory;
      LinearLayout wrapperHistory = ViewBindings.findChildViewById(rootView, R.id.wrapperHistory);
      if (wrapperHistory == null) {
        break missingId;
      }
      id = R.id.wrapperWrite;
      LinearLayout wrapperWrite = ViewBindings.findChildViewById(rootView, R.id.wrapperWrite);
      if (wrapperWrite == null) {
        break missingId;
      }
      id = R.id.writeButton;
      TextView writeButton = ViewBindings.findChildViewById(rootView, R.id.writeButton);
      if (writeButton == null) {
        break missingId;
      }
      // This line is reached only when all seven child lookups returned non-null views.
      return new SendMessageDayBinding((CoordinatorLayout) rootView, coordinator, historyButton,
          messagesLayout, toolbar, wrapper, wrapperHistory, wrapperWrite, writeButton);
    }
    // getResourceName converts the recorded id into a readable package:id/entry name for the error
    // message, such as one ending ":id/writeButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
