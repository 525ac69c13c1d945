/*
 * Turns the inflated layout into an object that holds typed references to its views, so callers
 * read fields instead of looking views up. Control enters through either inflate overload, which
 * inflates the layout resource and hands its root to bind. It can also enter through bind directly
 * when a view tree already exists. bind looks up each child by id and stops at the first required
 * view that is absent; otherwise it passes every reference to the private constructor, which only
 * stores them. The object keeps no other state: its fields stay fixed to the views found at bind
 * time, and getRoot returns the tree's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.jaldario.taxi.ui.OrderInfoRow;
import com.taptaxi.terminal.R;

/**
 * Instances come only from bind, because the constructor is private. Every field marked NonNull
 * was checked non-null there, except root and coordinator, which are the root view itself rather
 * than results of a lookup.
 */
public final class BridgeOrderStateDayBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as coordinator, since bind casts the root view
   * for both.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout addActionBtnBar;

  @NonNull
  public final OrderInfoRow addressRow;

  @NonNull
  public final TextView alarmInfo;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * May be null: bind looks this view up but never checks the result, so a layout without this id
   * still binds and leaves the field null. The same holds for btnMapClick and btnMsgClick, so
   * callers must null-check all three before use.
   */
  @Nullable
  public final View btnCloseClick;

  @Nullable
  public final View btnMapClick;

  @Nullable
  public final View btnMsgClick;

  @NonNull
  public final TextView buttonClose;

  @NonNull
  public final ScrollView classicWrapper;

  @NonNull
  public final OrderInfoRow commentRow;

  /**
   * Not found by id lookup; bind fills it by casting the root view, so it is the same
   * CoordinatorLayout that getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final OrderInfoRow costRow;

  @NonNull
  public final TextView currencyName;

  @NonNull
  public final OrderInfoRow customerRow;

  @NonNull
  public final LinearLayout data;

  @NonNull
  public final OrderInfoRow distanceRow;

  @NonNull
  public final TextView fromData;

  @NonNull
  public final TextView fromHint;

  @NonNull
  public final LinearLayout mainActionBtnBar;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView messages;

  @NonNull
  public final TextView notComing;

  @NonNull
  public final TextView onMap;

  @NonNull
  public final OrderInfoRow paymentRow;

  @NonNull
  public final OrderInfoRow pointsRow;

  @NonNull
  public final LinearLayout pointsWrapper;

  @NonNull
  public final TextView preOrders;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView taxCostHint;

  @NonNull
  public final TextView taxCostValue;

  @NonNull
  public final TextView taxLengthHint;

  @NonNull
  public final TextView taxLengthValue;

  @NonNull
  public final TextView taxPointsData;

  @NonNull
  public final TextView taxPointsHint;

  @NonNull
  public final TextView taxTimeHint;

  @NonNull
  public final TextView taxTimeValue;

  @NonNull
  public final ScrollView taxWrapper;

  @NonNull
  public final TextView taximeter;

  @NonNull
  public final TextView textViewProgress;

  @NonNull
  public final OrderInfoRow thereRow;

  @NonNull
  public final OrderInfoRow timeRow;

  @NonNull
  public final OrderInfoRow toRow;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView whereData;

  @NonNull
  public final TextView whereHint;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Typed only as View, so bind accepts any view class under this id; unlike btnCloseClick it is
   * required, and its absence makes bind throw.
   */
  @NonNull
  public final View wrapperClose;

  @NonNull
  public final View wrapperMap;

  @NonNull
  public final View wrapperMsg;

  @NonNull
  public final LinearLayout wrapperNotComing;

  @NonNull
  public final LinearLayout wrapperPreOrders;

  @NonNull
  public final LinearLayout wrapperTaximeter;

  /**
   * Only stores its arguments in the matching fields; it does no checks of its own and relies on
   * bind having already rejected any missing required view.
   */
  private BridgeOrderStateDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addActionBtnBar, @NonNull OrderInfoRow addressRow,
      @NonNull TextView alarmInfo, @NonNull AppBarLayout appBar, @Nullable View btnCloseClick,
      @Nullable View btnMapClick, @Nullable View btnMsgClick, @NonNull TextView buttonClose,
      @NonNull ScrollView classicWrapper, @NonNull OrderInfoRow commentRow,
      @NonNull CoordinatorLayout coordinator, @NonNull OrderInfoRow costRow,
      @NonNull TextView currencyName, @NonNull OrderInfoRow customerRow, @NonNull LinearLayout data,
      @NonNull OrderInfoRow distanceRow, @NonNull TextView fromData, @NonNull TextView fromHint,
      @NonNull LinearLayout mainActionBtnBar, @NonNull RecyclerView messageAlert,
      @NonNull TextView messages, @NonNull TextView notComing, @NonNull TextView onMap,
      @NonNull OrderInfoRow paymentRow, @NonNull OrderInfoRow pointsRow,
      @NonNull LinearLayout pointsWrapper, @NonNull TextView preOrders,
      @NonNull ProgressBar progressBar, @NonNull TextView taxCostHint,
      @NonNull TextView taxCostValue, @NonNull TextView taxLengthHint,
      @NonNull TextView taxLengthValue, @NonNull TextView taxPointsData,
      @NonNull TextView taxPointsHint, @NonNull TextView taxTimeHint,
      @NonNull TextView taxTimeValue, @NonNull ScrollView taxWrapper, @NonNull TextView taximeter,
      @NonNull TextView textViewProgress, @NonNull OrderInfoRow thereRow,
      @NonNull OrderInfoRow timeRow, @NonNull OrderInfoRow toRow, @NonNull Toolbar toolbar,
      @NonNull TextView whereData, @NonNull TextView whereHint, @NonNull RelativeLayout wrapper,
      @NonNull View wrapperClose, @NonNull View wrapperMap, @NonNull View wrapperMsg,
      @NonNull LinearLayout wrapperNotComing, @NonNull LinearLayout wrapperPreOrders,
      @NonNull LinearLayout wrapperTaximeter) {
    this.root = rootView;
    this.addActionBtnBar = addActionBtnBar;
    this.addressRow = addressRow;
    this.alarmInfo = alarmInfo;
    this.appBar = appBar;
    this.btnCloseClick = btnCloseClick;
    this.btnMapClick = btnMapClick;
    this.btnMsgClick = btnMsgClick;
    this.buttonClose = buttonClose;
    this.classicWrapper = classicWrapper;
    this.commentRow = commentRow;
    this.coordinator = coordinator;
    this.costRow = costRow;
    this.currencyName = currencyName;
    this.customerRow = customerRow;
    this.data = data;
    this.distanceRow = distanceRow;
    this.fromData = fromData;
    this.fromHint = fromHint;
    this.mainActionBtnBar = mainActionBtnBar;
    this.messageAlert = messageAlert;
    this.messages = messages;
    this.notComing = notComing;
    this.onMap = onMap;
    this.paymentRow = paymentRow;
    this.pointsRow = pointsRow;
    this.pointsWrapper = pointsWrapper;
    this.preOrders = preOrders;
    this.progressBar = progressBar;
    this.taxCostHint = taxCostHint;
    this.taxCostValue = taxCostValue;
    this.taxLengthHint = taxLengthHint;
    this.taxLengthValue = taxLengthValue;
    this.taxPointsData = taxPointsData;
    this.taxPointsHint = taxPointsHint;
    this.taxTimeHint = taxTimeHint;
    this.taxTimeValue = taxTimeValue;
    this.taxWrapper = taxWrapper;
    this.taximeter = taximeter;
    this.textViewProgress = textViewProgress;
    this.thereRow = thereRow;
    this.timeRow = timeRow;
    this.toRow = toRow;
    this.toolbar = toolbar;
    this.whereData = whereData;
    this.whereHint = whereHint;
    this.wrapper = wrapper;
    this.wrapperClose = wrapperClose;
    this.wrapperMap = wrapperMap;
    this.wrapperMsg = wrapperMsg;
    this.wrapperNotComing = wrapperNotComing;
    this.wrapperPreOrders = wrapperPreOrders;
    this.wrapperTaximeter = wrapperTaximeter;
  }

  /**
   * Satisfies ViewBinding by returning the root CoordinatorLayout of the bound tree, which is also
   * the view that inflate may have added to a parent.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Convenience form for a tree with no parent: it passes a null parent and no attaching, so the
   * inflated root gets no layout parameters from a container.
   */
  @NonNull
  public static BridgeOrderStateDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because it is dereferenced to add the root.
   */
  @NonNull
  public static BridgeOrderStateDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching even when attachToParent is true, so inflate returns the layout's
    // own root rather than the parent. A non-null parent still supplies layout parameters to that
    // root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_bridge_order_state_day, parent, false);
    // Attaching after inflation keeps root pointing at the inflated layout, which bind must be
    // able to cast to CoordinatorLayout.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attaching, so when a required view is missing the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Binds an existing tree whose root must be a CoordinatorLayout; any other root type fails the
   * casts with a ClassCastException. Each id is searched with ViewBindings.findChildViewById,
   * which looks among the root's descendants and not at the root itself. On success every required
   * field is non-null. On failure a NullPointerException names only the first missing id in lookup
   * order, and later views are never looked up.
   */
  @NonNull
  public static BridgeOrderStateDayBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still names the view that was not
      // found; assigning it after the lookup would report the previous id. For example, if
      // address_row is absent, id holds R.id.address_row when the block exits, and the message
      // uses that name.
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

      id = R.id.alarm_info;
      TextView alarmInfo = ViewBindings.findChildViewById(rootView, id);
      if (alarmInfo == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // These three lookups are optional. Their results go to the constructor as they are, null
      // included, and id is overwritten without a break, so an absence here never reaches the
      // error path.
      id = R.id.btnCloseClick;
      View btnCloseClick = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnMapClick;
      View btnMapClick = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btnMsgClick;
      View btnMsgClick = ViewBindings.findChildViewById(rootView, id);

      // Required lookups resume here: a null result breaks out with id naming buttonClose, not one
      // of the optional views just before it.
      id = R.id.buttonClose;
      TextView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.classic_wrapper;
      ScrollView classicWrapper = ViewBindings.findChildViewById(rootView, id);
      if (classicWrapper == null) {
        break missingId;
      }

      id = R.id.comment_row;
      OrderInfoRow commentRow = ViewBindings.findChildViewById(rootView, id);
      if (commentRow == null) {
        break missingId;
      }

      // The root serves as coordinator directly, because the child lookup would never return the
      // root view itself. No id is assigned, so a later failure still reports the id of the
      // failing lookup.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.cost_row;
      OrderInfoRow costRow = ViewBindings.findChildViewById(rootView, id);
      if (costRow == null) {
        break missingId;
      }

      id = R.id.currency_name;
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
      if (currencyName == null) {
        break missingId;
      }

      id = R.id.customer_row;
      OrderInfoRow customerRow = ViewBindings.findChildViewById(rootView, id);
      if (customerRow == null) {
        break missingId;
      }

      id = R.id.data;
      LinearLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.distance_row;
      OrderInfoRow distanceRow = ViewBindings.findChildViewById(rootView, id);
      if (distanceRow == null) {
        break missingId;
      }

      id = R.id.from_data;
      TextView fromData = ViewBindings.findChildViewById(rootView, id);
      if (fromData == null) {
        break missingId;
      }

      id = R.id.from_hint;
      TextView fromHint = ViewBindings.findChildViewById(rootView, id);
      if (fromHint == null) {
        break missingId;
      }

      id = R.id.main_action_btn_bar;
      LinearLayout mainActionBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (mainActionBtnBar == null) {
        break missingId;
      }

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

      id = R.id.payment_row;
      OrderInfoRow paymentRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.points_row;
      OrderInfoRow pointsRow = ViewBindings.findChildViewById(rootView, id);
      if (pointsRow == null) {
        break missingId;
      }

      id = R.id.points_wrapper;
      LinearLayout pointsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (pointsWrapper == null) {
        break missingId;
      }

      id = R.id.preOrders;
      TextView preOrders = ViewBindings.findChildViewById(rootView, id);
      if (preOrders == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tax_cost_hint;
      TextView taxCostHint = ViewBindings.findChildViewById(rootView, id);
      if (taxCostHint == null) {
        break missingId;
      }

      id = R.id.tax_cost_value;
      TextView taxCostValue = ViewBindings.findChildViewById(rootView, id);
      if (taxCostValue == null) {
        break missingId;
      }

      id = R.id.tax_length_hint;
      TextView taxLengthHint = ViewBindings.findChildViewById(rootView, id);
      if (taxLengthHint == null) {
        break missingId;
      }

      id = R.id.tax_length_value;
      TextView taxLengthValue = ViewBindings.findChildViewById(rootView, id);
      if (taxLengthValue == null) {
        break missingId;
      }

      id = R.id.tax_points_data;
      TextView taxPointsData = ViewBindings.findChildViewById(rootView, id);
      if (taxPointsData == null) {
        break missingId;
      }

      id = R.id.tax_points_hint;
      TextView taxPointsHint = ViewBindings.findChildViewById(rootView, id);
      if (taxPointsHint == null) {
        break missingId;
      }

      id = R.id.tax_time_hint;
      TextView taxTimeHint = ViewBindings.findChildViewById(rootView, id);
      if (taxTimeHint == null) {
        break missingId;
      }

      id = R.id.tax_time_value;
      TextView taxTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (taxTimeValue == null) {
        break missingId;
      }

      id = R.id.tax_wrapper;
      ScrollView taxWrapper = ViewBindings.findChildViewById(rootView, id);
      if (taxWrapper == null) {
        break missingId;
      }

      id = R.id.taximeter;
      TextView taximeter = ViewBindings.findChildViewById(rootView, id);
      if (taximeter == null) {
        break missingId;
      }

      id = R.id.textViewProgress;
      TextView textViewProgress = ViewBindings.findChildViewById(rootView, id);
      if (textViewProgress == null) {
        break missingId;
      }

      id = R.id.there_row;
      OrderInfoRow thereRow = ViewBindings.findChildViewById(rootView, id);
      if (thereRow == null) {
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

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.where_data;
      TextView whereData = ViewBindings.findChildViewById(rootView, id);
      if (whereData == null) {
        break missingId;
      }

      id = R.id.where_hint;
      TextView whereHint = ViewBindings.findChildViewById(rootView, id);
      if (whereHint == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperClose;
      View wrapperClose = ViewBindings.findChildViewById(rootView, id);
      if (wrapperClose == null) {
        break missingId;
      }

      id = R.id.wrapperMap;
      View wrapperMap = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMap == null) {
        break missingId;
      }

      id = R.id.wrapperMsg;
      View wrapperMsg = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMsg == null) {
        break missingId;
      }

      id = R.id.wrapperNotComing;
      LinearLayout wrapperNotComing = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNotComing == null) {
        break missingId;
      }

      id = R.id.wrapperPreOrders;
      LinearLayout wrapperPreOrders = ViewBindings.findChildViewById(rootView, id);
      if (wrapperPreOrders == null) {
        break missingId;
      }

      // Last required lookup; once it passes, construction can no longer fail for a missing view.
      id = R.id.wrapperTaximeter;
      LinearLayout wrapperTaximeter = ViewBindings.findChildViewById(rootView, id);
      if (wrapperTaximeter == null) {
        break missingId;
      }

      // Reached only when no break fired, so every required local here is non-null. The argument
      // order must match the constructor's parameter order: many adjacent parameters share a type,
      // so a swap would still compile but bind the wrong view to a field.
      return new BridgeOrderStateDayBinding((CoordinatorLayout) rootView, addActionBtnBar,
          addressRow, alarmInfo, appBar, btnCloseClick, btnMapClick, btnMsgClick, buttonClose,
          classicWrapper, commentRow, coordinator, costRow, currencyName, customerRow, data,
          distanceRow, fromData, fromHint, mainActionBtnBar, messageAlert, messages, notComing,
          onMap, paymentRow, pointsRow, pointsWrapper, preOrders, progressBar, taxCostHint,
          taxCostValue, taxLengthHint, taxLengthValue, taxPointsData, taxPointsHint, taxTimeHint,
          taxTimeValue, taxWrapper, taximeter, textViewProgress, thereRow, timeRow, toRow, toolbar,
          whereData, whereHint, wrapper, wrapperClose, wrapperMap, wrapperMsg, wrapperNotComing,
          wrapperPreOrders, wrapperTaximeter);
    }
    // Reachable only by a break out of the labeled block, so id holds the first required id whose
    // lookup returned null; getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException even though nothing was dereferenced, so a layout lacking a
    // required view fails at bind time rather than through a later null field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
