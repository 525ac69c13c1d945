/*
 * Holds typed references to the views of the activity_current_order_day layout, so callers can
 * reach them without doing their own lookups. The inflate methods build the view tree from that
 * layout and hand its root to bind; bind can also be called directly on a tree inflated elsewhere.
 * bind fetches each child by ID under the root and throws at the first required view it cannot
 * find. Otherwise it passes every reference to the private constructor, which stores them in final
 * fields. The three click views are the only lookups allowed to fail, so callClick, mapClick and
 * messagesClick are the only fields that may be null after binding.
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

/**
 * Implements ViewBinding so getRoot exposes the bound tree. Because the constructor is private, an
 * instance can only be obtained through inflate or bind.
 */
public final class CurrentOrderDayBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind stores this same object in coordinator, so the two fields
   * always refer to one CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addActionBtnBar;

  @NonNull
  public final OrderInfoRow addressRow;

  @NonNull
  public final OrderInfoRow bonusRow;

  /**
   * Nullable because bind stores whatever the lookup for R.id.call_click returned, without a
   * check. Code using it must test for null before attaching listeners.
   */
  @Nullable
  public final View callClick;

  @NonNull
  public final TextView callTheClient;

  @NonNull
  public final OrderInfoRow commentRow;

  /**
   * Not looked up by ID: bind casts the root view itself, so this is the same object that getRoot
   * returns.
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
   * Null when R.id.map_click is absent from the bound tree, for the same reason as callClick.
   */
  @Nullable
  public final View mapClick;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView messages;

  /**
   * Likewise null when R.id.messages_click is absent from the bound tree.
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
   * Only bind calls this, after it has checked every required view. The parameter order matches
   * the call in bind one for one, so adding or removing a view means changing both places
   * together.
   */
  private CurrentOrderDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addActionBtnBar, @NonNull OrderInfoRow addressRow,
      @NonNull OrderInfoRow bonusRow, @Nullable View callClick, @NonNull TextView callTheClient,
      @NonNull OrderInfoRow commentRow, @NonNull CoordinatorLayout coordinator,
      @NonNull OrderInfoRow customerRow, @NonNull OrderInfoRow distanceRow, @NonNull View guide,
      @NonNull LinearLayout mainActionBtnBar, @Nullable View mapClick,
      @NonNull RecyclerView messageAlert, @NonNull TextView messages,
      @Nullable View messagesClick, @NonNull TextView messagesCount, @NonNull TextView notComing,
      @NonNull TextView onMap, @NonNull TextView onPlace, @NonNull OrderItemContainer orderContainer,
      @NonNull OrderInfoRow paymentRow, @NonNull OrderInfoRow priceRow,
      @NonNull OrderInfoRow rushRow, @NonNull OrderInfoRow sourceRow,
      @NonNull OrderInfoRow tariffRow, @NonNull TextView taximeter, @NonNull LinearLayout timeBar,
      @NonNull OrderInfoRow timeRow, @NonNull OrderInfoRow toRow, @NonNull OrderInfoRow typeRow,
      @NonNull TextView waitingTime, @NonNull TextView waitingTimeHint,
      @NonNull RelativeLayout wrapper, @NonNull View wrapperCall, @NonNull View wrapperMap,
      @NonNull RelativeLayout wrapperMsg, @NonNull LinearLayout wrapperNotComing,
      @NonNull LinearLayout wrapperOnPlace, @NonNull LinearLayout wrapperTaximeter) {
    // Plain assignments with no checks of their own. A null for a required view has to be stopped
    // in bind before this point, or it would be stored silently.
    this.rootView = rootView;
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
    // The same CoordinatorLayout that the coordinator field holds.
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing attaches the result. The caller must add getRoot to a
   * container itself.
   */
  @NonNull
  public static CurrentOrderDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the addView call below
   * dereferences it.
   */
  @NonNull
  public static CurrentOrderDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, so attaching, when asked for, happens only through the explicit
    // addView below. parent is still given so that the inflater can build the root's layout params
    // from it.
    View root = inflater.inflate(R.layout.activity_current_order_day, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this throws a NullPointerException before any
      // binding is attempted.
      parent.addView(root);
    }
    // A missing required view makes bind throw here. When attachToParent is true, the view has
    // already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a CoordinatorLayout. A root of another type raises
   * ClassCastException at the cast, unless one of the required views looked up before it is
   * missing; in that case the NullPointerException comes first.
   */
  @NonNull
  public static CurrentOrderDayBinding bind(@NonNull View rootView) {
    // Holds the ID being searched for. Each step assigns it before searching, so when a lookup
    // fails and control leaves the labeled block, it still names the missing view.
    int id;
    // A labeled block used as the single exit for all missing-view cases. Each failed required
    // lookup breaks out to the error code after the block, and only a full pass reaches the return
    // inside it.
    missingId: {
      id = R.id.add_action_btn_bar;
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

      // Optional view: may be absent in some layout variants
      id = R.id.call_click;
      // No null check follows, so a tree without this ID yields a binding whose callClick is null
      // instead of an exception.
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

      // The root itself is cast rather than searched for. The constructor receives it twice, once
      // as rootView and once as coordinator.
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

      // Optional view: may be absent in some layout variants
      id = R.id.map_click;
      // As with callClick, there is no check, so mapClick may be null in the finished binding.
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

      // Optional view: may be absent in some layout variants
      id = R.id.messages_click;
      // Unchecked as well, so messagesClick may be null in the finished binding.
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

      // This is the last required lookup. Getting past it means every required view was found, so
      // the constructor receives no null except possibly the three click views.
      id = R.id.wrapperTaximeter;
      LinearLayout wrapperTaximeter = ViewBindings.findChildViewById(rootView, id);
      if (wrapperTaximeter == null) {
        break missingId;
      }

      // This cast repeats the one made for coordinator and cannot fail here, because that earlier
      // cast already succeeded.
      return new CurrentOrderDayBinding((CoordinatorLayout) rootView, addActionBtnBar, addressRow,
          bonusRow, callClick, callTheClient, commentRow, coordinator, customerRow, distanceRow,
          guide, mainActionBtnBar, mapClick, messageAlert, messages, messagesClick, messagesCount,
          notComing, onMap, onPlace, orderContainer, paymentRow, priceRow, rushRow, sourceRow,
          tariffRow, taximeter, timeBar, timeRow, toRow, typeRow, waitingTime, waitingTimeHint,
          wrapper, wrapperCall, wrapperMap, wrapperMsg, wrapperNotComing, wrapperOnPlace,
          wrapperTaximeter);
    }
    // Example: if the tree has no R.id.guide, the lookups from add_action_btn_bar through
    // distance_row succeed, then the guide lookup breaks out with id still set to R.id.guide.
    // getResourceName then turns that ID into a full name of the form package:id/guide for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name is appended to the message, so the failure points at the exact missing
    // view instead of at a later null dereference somewhere in the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
