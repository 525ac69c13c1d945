/*
 * Holds typed references to the views of the current-order screen layout so callers reach them
 * without repeated lookups. Either inflate method builds the view tree from the layout resource
 * and passes its root to bind. bind looks up each child by its ID under that root, stops at the
 * first required view that is absent and throws, and otherwise hands every found view to the
 * private constructor. Three click views are looked up without a null check and may be null; every
 * other field is guaranteed non-null once construction succeeds.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.OrderItemContainer;
import com.taptaxi.terminal.R;

public final class CurrentOrderBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the passed view to
   * CoordinatorLayout, so it is the same object as coordinator.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout addActionBtnBar;

  @NonNull
  public final OrderInfoRow addressRow;

  @NonNull
  public final OrderInfoRow bonusRow;

  /**
   * Optional: bind stores whatever the lookup returns, including null, so callers must check
   * before attaching listeners.
   */
  @Nullable
  public final View callClick;

  @NonNull
  public final TextView callTheClient;

  @NonNull
  public final OrderInfoRow commentRow;

  /**
   * Not a child lookup: bind fills it by casting the root view itself, so it is identical to the
   * object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final OrderInfoRow customerRow;

  @NonNull
  public final OrderInfoRow distanceRow;

  @NonNull
  public final View guide;

  @NonNull
  public final LinearLayout mainActionBtnBar;

  /**
   * Optional like callClick; null whenever the map_click ID is not found under the root.
   */
  @Nullable
  public final View mapClick;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView messages;

  /**
   * Optional like callClick; null whenever the messages_click ID is not found under the root.
   */
  @Nullable
  public final View messagesClick;

  @NonNull
  public final TextView messagesCount;

  @NonNull
  public final TextView notComing;

  @NonNull
  public final TextView onMap;

  @NonNull
  public final TextView onPlace;

  @NonNull
  public final OrderItemContainer orderContainer;

  @NonNull
  public final OrderInfoRow paymentRow;

  @NonNull
  public final OrderInfoRow priceRow;

  @NonNull
  public final OrderInfoRow rushRow;

  @NonNull
  public final OrderInfoRow sourceRow;

  @NonNull
  public final OrderInfoRow tariffRow;

  @NonNull
  public final TextView taximeter;

  @NonNull
  public final LinearLayout timeBar;

  @NonNull
  public final OrderInfoRow timeRow;

  @NonNull
  public final OrderInfoRow toRow;

  @NonNull
  public final OrderInfoRow typeRow;

  @NonNull
  public final TextView waitingTime;

  @NonNull
  public final TextView waitingTimeHint;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final View wrapperCall;

  @NonNull
  public final View wrapperMap;

  @NonNull
  public final RelativeLayout wrapperMsg;

  @NonNull
  public final LinearLayout wrapperNotComing;

  @NonNull
  public final LinearLayout wrapperOnPlace;

  @NonNull
  public final LinearLayout wrapperTaximeter;

  /**
   * Private so instances come only from bind, which has already checked that each non-null
   * argument exists in the view tree.
   */
  private CurrentOrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addActionBtnBar, @NonNull OrderInfoRow addressRow,
      @NonNull OrderInfoRow bonusRow, @Nullable View callClick,
      @NonNull TextView callTheClient, @NonNull OrderInfoRow commentRow,
      @NonNull CoordinatorLayout coordinator, @NonNull OrderInfoRow customerRow,
      @NonNull OrderInfoRow distanceRow, @NonNull View guide,
      @NonNull LinearLayout mainActionBtnBar, @Nullable View mapClick,
      @NonNull RecyclerView messageAlert, @NonNull TextView messages,
      @Nullable View messagesClick, @NonNull TextView messagesCount,
      @NonNull TextView notComing, @NonNull TextView onMap, @NonNull TextView onPlace,
      @NonNull OrderItemContainer orderContainer, @NonNull OrderInfoRow paymentRow,
      @NonNull OrderInfoRow priceRow, @NonNull OrderInfoRow rushRow,
      @NonNull OrderInfoRow sourceRow, @NonNull OrderInfoRow tariffRow,
      @NonNull TextView taximeter, @NonNull LinearLayout timeBar,
      @NonNull OrderInfoRow timeRow, @NonNull OrderInfoRow toRow,
      @NonNull OrderInfoRow typeRow, @NonNull TextView waitingTime,
      @NonNull TextView waitingTimeHint, @NonNull RelativeLayout wrapper,
      @NonNull View wrapperCall, @NonNull View wrapperMap, @NonNull RelativeLayout wrapperMsg,
      @NonNull LinearLayout wrapperNotComing, @NonNull LinearLayout wrapperOnPlace,
      @NonNull LinearLayout wrapperTaximeter) {
    // Stored privately and exposed only through getRoot, which satisfies the ViewBinding contract.
    this.root = rootView;
    this.addActionBtnBar = addActionBtnBar;
    this.addressRow = addressRow;
    this.bonusRow = bonusRow;
    this.callClick = callClick;
    this.callTheClient = callTheClient;
    this.commentRow = commentRow;
    this.coordinator = coordinator;
    this.customerRow = customerRow;
    this.distanceRow = distanceRow;
    this.guide = guide;
    this.mainActionBtnBar = mainActionBtnBar;
    this.mapClick = mapClick;
    this.messageAlert = messageAlert;
    this.messages = messages;
    this.messagesClick = messagesClick;
    this.messagesCount = messagesCount;
    this.notComing = notComing;
    this.onMap = onMap;
    this.onPlace = onPlace;
    this.orderContainer = orderContainer;
    this.paymentRow = paymentRow;
    this.priceRow = priceRow;
    this.rushRow = rushRow;
    this.sourceRow = sourceRow;
    this.tariffRow = tariffRow;
    this.taximeter = taximeter;
    this.timeBar = timeBar;
    this.timeRow = timeRow;
    this.toRow = toRow;
    this.typeRow = typeRow;
    this.waitingTime = waitingTime;
    this.waitingTimeHint = waitingTimeHint;
    this.wrapper = wrapper;
    this.wrapperCall = wrapperCall;
    this.wrapperMap = wrapperMap;
    this.wrapperMsg = wrapperMsg;
    this.wrapperNotComing = wrapperNotComing;
    this.wrapperOnPlace = wrapperOnPlace;
    this.wrapperTaximeter = wrapperTaximeter;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Callers pass this to setContentView or add it to a parent; the returned view owns all the
    // child views held in the public fields.
    return root;
  }

  @NonNull
  public static CurrentOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout params come only from the layout file
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can build layout params suited to it;
    // attachToParent is false here so the root is returned rather than the parent, and attaching
    // is done separately below. With attachToParent true the parent is dereferenced, so it must be
    // non-null in that case.
    View root = inflater.inflate(R.layout.activity_current_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the lookups run on the same tree whether or not it was
    // added to a parent.
    return bind(root);
  }

  @NonNull
  public static CurrentOrderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and the error message can name it.
    int id;
    // Each required lookup that returns null breaks out of this block to the throw below; reaching
    // the end of the block means every required view was found. Lookups run in the written order,
    // so only the first missing ID is reported: if both bonus_row and to_row were absent, the
    // message would name bonus_row.
    missingId: {
      id = R.id.add_action_btn_bar;
      // findChildViewById searches the descendants of rootView for the ID and returns it typed to
      // the declared variable; a view of the wrong class would fail with a ClassCastException
      // rather than reach the missing-ID path.
      LinearLayout addActionBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (addActionBtnBar == null) {
        break missingId;
      }

      id = R.id.address_row;
      OrderInfoRow addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.bonus_row;
      OrderInfoRow bonusRow = ViewBindings.findChildViewById(rootView, id);
      if (bonusRow == null) {
        break missingId;
      }

      id = R.id.call_click;
      // No null check follows, so a missing call_click does not abort binding and the field is
      // left null.
      View callClick = ViewBindings.findChildViewById(rootView, id);

      id = R.id.callTheClient;
      TextView callTheClient = ViewBindings.findChildViewById(rootView, id);
      if (callTheClient == null) {
        break missingId;
      }

      id = R.id.comment_row;
      OrderInfoRow commentRow = ViewBindings.findChildViewById(rootView, id);
      if (commentRow == null) {
        break missingId;
      }

      // If the root view is not a CoordinatorLayout, this cast throws a ClassCastException before
      // any further lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.customer_row;
      OrderInfoRow customerRow = ViewBindings.findChildViewById(rootView, id);
      if (customerRow == null) {
        break missingId;
      }

      id = R.id.distance_row;
      OrderInfoRow distanceRow = ViewBindings.findChildViewById(rootView, id);
      if (distanceRow == null) {
        break missingId;
      }

      id = R.id.guide;
      View guide = ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.main_action_btn_bar;
      LinearLayout mainActionBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (mainActionBtnBar == null) {
        break missingId;
      }

      id = R.id.map_click;
      // Like callClick, a missing map_click leaves mapClick null instead of breaking out.
      View mapClick = ViewBindings.findChildViewById(rootView, id);

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.messages;
      TextView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.messages_click;
      // Like callClick, a missing messages_click leaves messagesClick null instead of breaking
      // out.
      View messagesClick = ViewBindings.findChildViewById(rootView, id);

      id = R.id.messagesCount;
      TextView messagesCount = ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
        break missingId;
      }

      id = R.id.notComing;
      TextView notComing = ViewBindings.findChildViewById(rootView, id);
      if (notComing == null) {
        break missingId;
      }

      id = R.id.onMap;
      TextView onMap = ViewBindings.findChildViewById(rootView, id);
      if (onMap == null) {
        break missingId;
      }

      id = R.id.onPlace;
      TextView onPlace = ViewBindings.findChildViewById(rootView, id);
      if (onPlace == null) {
        break missingId;
      }

      id = R.id.order_container;
      OrderItemContainer orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.payment_row;
      OrderInfoRow paymentRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.price_row;
      OrderInfoRow priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.rush_row;
      OrderInfoRow rushRow = ViewBindings.findChildViewById(rootView, id);
      if (rushRow == null) {
        break missingId;
      }

      id = R.id.source_row;
      OrderInfoRow sourceRow = ViewBindings.findChildViewById(rootView, id);
      if (sourceRow == null) {
        break missingId;
      }

      id = R.id.tariff_row;
      OrderInfoRow tariffRow = ViewBindings.findChildViewById(rootView, id);
      if (tariffRow == null) {
        break missingId;
      }

      id = R.id.taximeter;
      TextView taximeter = ViewBindings.findChildViewById(rootView, id);
      if (taximeter == null) {
        break missingId;
      }

      id = R.id.time_bar;
      LinearLayout timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      id = R.id.time_row;
      OrderInfoRow timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.to_row;
      OrderInfoRow toRow = ViewBindings.findChildViewById(rootView, id);
      if (toRow == null) {
        break missingId;
      }

      id = R.id.type_row;
      OrderInfoRow typeRow = ViewBindings.findChildViewById(rootView, id);
      if (typeRow == null) {
        break missingId;
      }

      id = R.id.waiting_time;
      TextView waitingTime = ViewBindings.findChildViewById(rootView, id);
      if (waitingTime == null) {
        break missingId;
      }

      id = R.id.waiting_time_hint;
      TextView waitingTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (waitingTimeHint == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperCall;
      View wrapperCall = ViewBindings.findChildViewById(rootView, id);
      if (wrapperCall == null) {
        break missingId;
      }

      id = R.id.wrapperMap;
      View wrapperMap = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMap == null) {
        break missingId;
      }

      id = R.id.wrapperMsg;
      RelativeLayout wrapperMsg = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMsg == null) {
        break missingId;
      }

      id = R.id.wrapperNotComing;
      LinearLayout wrapperNotComing = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNotComing == null) {
        break missingId;
      }

      id = R.id.wrapperOnPlace;
      LinearLayout wrapperOnPlace = ViewBindings.findChildViewById(rootView, id);
      if (wrapperOnPlace == null) {
        break missingId;
      }

      id = R.id.wrapperTaximeter;
      LinearLayout wrapperTaximeter = ViewBindings.findChildViewById(rootView, id);
      if (wrapperTaximeter == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded. The root is cast again for the private
      // root field, so root and coordinator end up as the same object.
      return new CurrentOrderBinding((CoordinatorLayout) rootView, addActionBtnBar, addressRow,
          bonusRow, callClick, callTheClient, commentRow, coordinator, customerRow, distanceRow,
          guide, mainActionBtnBar, mapClick, messageAlert, messages, messagesClick, messagesCount,
          notComing, onMap, onPlace, orderContainer, paymentRow, priceRow, rushRow, sourceRow,
          tariffRow, taximeter, timeBar, timeRow, toRow, typeRow, waitingTime, waitingTimeHint,
          wrapper, wrapperCall, wrapperMap, wrapperMsg, wrapperNotComing, wrapperOnPlace,
          wrapperTaximeter);
    }
    // Only reached through a break, with id holding the failed lookup. getResourceName turns the
    // integer ID into its full resource name, for example the entry for R.id.wrapper if that
    // lookup was the one that failed, so the message names the view instead of showing a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException naming the first required view that was not found; no
    // partially filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
