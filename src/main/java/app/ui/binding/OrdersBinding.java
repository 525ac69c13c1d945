/*
 * Binds the activity_orders layout to typed fields: a toolbar, an orders list with loading
 * progress and text, a second RecyclerView under message_alert, and a free-orders button inside
 * its own wrapper. inflate creates the views and delegates to bind. bind looks up eight children
 * by id in a fixed order and builds the instance only when all are present; otherwise it throws a
 * NullPointerException naming the first absent id. The root CoordinatorLayout is kept twice:
 * privately for getRoot and publicly as coordinator.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class OrdersBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Found under the id buttonFreeOrders, and ordersList is found under listView. Field names here
   * do not match their ids.
   */
  @NonNull
  public final TextView freeOrdersButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView ordersList;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  /**
   * A second RecyclerView, separate from ordersList, bound to the id message_alert.
   */
  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperFreeOrders;

  /**
   * Only bind calls this, after every argument has passed its null check. Arguments arrive in the
   * same order bind resolves them.
   */
  private OrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonFreeOrders, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView listView, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperFreeOrders) {
    this.root = rootView;
    this.freeOrdersButton = buttonFreeOrders;
    this.coordinator = coordinator;
    this.ordersList = listView;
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
    return root;
  }

  @NonNull
  public static OrdersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrdersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater does not attach the view; addView below does. That call needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrdersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The button is looked up before the root is cast. If the button is missing, it is reported
      // by name even when the root has the wrong type. If the button is present, a wrong root type
      // throws ClassCastException at the cast.
      id = R.id.buttonFreeOrders;
      TextView buttonFreeOrders = ViewBindings.findChildViewById(rootView, id);
      if (buttonFreeOrders == null) {
        break missingId;
      }

      // The root itself is the coordinator, since findChildViewById searches only below it.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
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

      id = R.id.wrapperFreeOrders;
      LinearLayout wrapperFreeOrders = ViewBindings.findChildViewById(rootView, id);
      if (wrapperFreeOrders == null) {
        break missingId;
      }

      // The root field and coordinator both receive the same cast root view.
      return new OrdersBinding((CoordinatorLayout) rootView, buttonFreeOrders, coordinator,
          listView, loadingProgress, loadingText, messageAlert, toolbar, wrapper,
          wrapperFreeOrders);
    }
    // Only a break reaches this line, and id then names the lookup that failed. For example, it
    // holds R.id.toolbar if every view before it was found and the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
