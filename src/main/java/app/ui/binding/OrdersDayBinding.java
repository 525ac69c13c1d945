/*
 * Gives typed, non-null access to the views of the activity_orders_day layout, including two
 * RecyclerViews and a ProgressBar with its text. The inflate overloads produce the view tree and
 * pass its root to bind. bind resolves eight child views by id, casts each to its widget type and
 * builds the binding through the private constructor. A missing view stops binding with an
 * exception naming that view, so callers never get a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OrdersDayBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind also stores this same object as coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonFreeOrders;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  /**
   * Bound from the message_alert id; the field name is the camel-case form of that id.
   */
  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperFreeOrders;

  private OrdersDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonFreeOrders, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView listView, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull RecyclerView messageAlert,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperFreeOrders) {
    this.rootView = rootView;
    this.buttonFreeOrders = buttonFreeOrders;
    this.coordinator = coordinator;
    this.listView = listView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.messageAlert = messageAlert;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperFreeOrders = wrapperFreeOrders;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrdersDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false because the inflater would otherwise return parent rather
    // than the layout root that bind needs; attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_orders_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // This lookup runs before the root is cast. A root that is not a CoordinatorLayout and also
      // lacks buttonFreeOrders therefore fails with the missing-view exception, not
      // ClassCastException.
      id = R.id.buttonFreeOrders;
      TextView buttonFreeOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonFreeOrders == null) {
        break missingId;
      }

      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.listView;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The id is message_alert while the field is messageAlert; if this view is absent, the error
      // message reports the id, not the field name.
      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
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

      id = R.id.wrapperFreeOrders;
      LinearLayout wrapperFreeOrders = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperFreeOrders == null) {
        break missingId;
      }

      return new OrdersDayBinding((CoordinatorLayout) rootView, buttonFreeOrders, coordinator,
          listView, loadingProgress, loadingText, messageAlert, toolbar, wrapper, wrapperFreeOrders);
    }
    // Only reached by breaking out of the block; id still holds the last id tried, which is the
    // missing one, and getResourceName renders it as package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
