/*
 * Turns the order screen layout into one object holding typed references to its root and forty
 * public view fields, so callers reach the views as fields instead of repeated ID lookups.
 * Construction runs one way: inflate builds the view tree from the layout resource, optionally
 * adds it to a parent, and hands the root to bind. bind looks up every required view, and only
 * when all are found calls the private constructor, which just stores them. The root must be a
 * CoordinatorLayout and every listed ID must exist below it, otherwise bind throws and no binding
 * object is made. After that the fields never change and point at the views of the inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.OrderItemContainer;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * Instances exist only through bind, since the constructor is private; implementing ViewBinding
 * lets code that only knows that interface still reach the root through getRoot.
 */
public final class OrderNewDayBinding implements ViewBinding {
  /**
   * Root of the inflated tree, the same object as coordinator because bind casts the root instead
   * of looking it up; it is private, so outside code reaches it through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout addActionBtnBar;

  @NonNull
  public final LinearLayout addFirstLine;

  @NonNull
  public final LinearLayout addSecondLine;

  @NonNull
  public final LinearLayout addThirdLine;

  /**
   * Each OrderInfoRow field such as this one is found by its own ID in bind; none is optional, so
   * a layout without it makes bind throw.
   */
  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow addressRow;

  @NonNull
  public final FrameLayout bDropBtn;

  @NonNull
  public final FrameLayout bTakeBtn;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow bonusRow;

  /**
   * The six TextView fields buttonOne to buttonSix and the six LinearLayout fields wrapperOne to
   * wrapperSix are separate lookups; the code here links no button to any wrapper.
   */
  @NonNull
  public final TextView buttonFive;

  @NonNull
  public final TextView buttonFour;

  @NonNull
  public final TextView buttonOne;

  @NonNull
  public final TextView buttonSix;

  @NonNull
  public final TextView buttonThree;

  @NonNull
  public final TextView buttonTwo;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow commentRow;

  /**
   * Not found by ID: bind fills it with the root itself, so coordinator and getRoot() return the
   * same CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow createdRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow customerDistanceRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow customerRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow distanceRow;

  @NonNull
  public final RecyclerView messageAlert;

  /**
   * Like every field, its declared type must match the view class in the layout, or bind fails
   * with a ClassCastException at its assignment.
   */
  @NonNull
  public final OrderItemContainer orderContainer;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow paymentRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow pointsRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow priceRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow rushRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow sourceRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow tariffRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow thereRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow timeRow;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow toRow;

  /**
   * Declared as the androidx appcompat Toolbar, so the layout must use that class rather than the
   * platform android.widget.Toolbar, or the cast in bind fails.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final com.jaldario.taxi.ui.OrderInfoRow typeRow;

  /**
   * A RelativeLayout separate from the six numbered LinearLayout wrappers, with its own ID and
   * lookup.
   */
  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperFive;

  @NonNull
  public final LinearLayout wrapperFour;

  @NonNull
  public final LinearLayout wrapperOne;

  @NonNull
  public final LinearLayout wrapperSix;

  @NonNull
  public final LinearLayout wrapperThree;

  @NonNull
  public final LinearLayout wrapperTwo;

  /**
   * Only stores the references; all checking has already happened in bind, which passes rootView
   * and coordinator as the same object.
   */
  private OrderNewDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout addActionBtnBar, @NonNull LinearLayout addFirstLine,
      @NonNull LinearLayout addSecondLine, @NonNull LinearLayout addThirdLine,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow addressRow, @NonNull FrameLayout bDropBtn,
      @NonNull FrameLayout bTakeBtn, @NonNull com.jaldario.taxi.ui.OrderInfoRow bonusRow,
      @NonNull TextView buttonFive, @NonNull TextView buttonFour, @NonNull TextView buttonOne,
      @NonNull TextView buttonSix, @NonNull TextView buttonThree, @NonNull TextView buttonTwo,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow commentRow, @NonNull CoordinatorLayout coordinator,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow createdRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow customerDistanceRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow customerRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow distanceRow, @NonNull RecyclerView messageAlert,
      @NonNull OrderItemContainer orderContainer, @NonNull com.jaldario.taxi.ui.OrderInfoRow paymentRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow pointsRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow priceRow, @NonNull com.jaldario.taxi.ui.OrderInfoRow rushRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow sourceRow, @NonNull com.jaldario.taxi.ui.OrderInfoRow tariffRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow thereRow, @NonNull com.jaldario.taxi.ui.OrderInfoRow timeRow,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow toRow, @NonNull Toolbar toolbar,
      @NonNull com.jaldario.taxi.ui.OrderInfoRow typeRow, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperFive, @NonNull LinearLayout wrapperFour,
      @NonNull LinearLayout wrapperOne, @NonNull LinearLayout wrapperSix,
      @NonNull LinearLayout wrapperThree, @NonNull LinearLayout wrapperTwo) {
    this.rootView = rootView;
    this.addActionBtnBar = addActionBtnBar;
    this.addFirstLine = addFirstLine;
    this.addSecondLine = addSecondLine;
    this.addThirdLine = addThirdLine;
    this.addressRow = addressRow;
    this.bDropBtn = bDropBtn;
    this.bTakeBtn = bTakeBtn;
    this.bonusRow = bonusRow;
    this.buttonFive = buttonFive;
    this.buttonFour = buttonFour;
    this.buttonOne = buttonOne;
    this.buttonSix = buttonSix;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.commentRow = commentRow;
    this.coordinator = coordinator;
    this.createdRow = createdRow;
    this.customerDistanceRow = customerDistanceRow;
    this.customerRow = customerRow;
    this.distanceRow = distanceRow;
    this.messageAlert = messageAlert;
    this.orderContainer = orderContainer;
    this.paymentRow = paymentRow;
    this.pointsRow = pointsRow;
    this.priceRow = priceRow;
    this.rushRow = rushRow;
    this.sourceRow = sourceRow;
    this.tariffRow = tariffRow;
    this.thereRow = thereRow;
    this.timeRow = timeRow;
    this.toRow = toRow;
    this.toolbar = toolbar;
    this.typeRow = typeRow;
    this.wrapper = wrapper;
    this.wrapperFive = wrapperFive;
    this.wrapperFour = wrapperFour;
    this.wrapperOne = wrapperOne;
    this.wrapperSix = wrapperSix;
    this.wrapperThree = wrapperThree;
    this.wrapperTwo = wrapperTwo;
  }

  /**
   * Narrows the interface's View return type to CoordinatorLayout, so callers get the concrete
   * root without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater has no container to build layout params from and
   * the root element's layout_ attributes are not applied until the root is added somewhere.
   */
  @NonNull
  public static OrderNewDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderNewDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Passing parent
    // still lets it build layout params that fit that parent. Attaching is then done by hand, so
    // the call returns the layout's own root rather than the parent, and that root is what bind
    // needs.
    View root = inflater.inflate(R.layout.activity_order_new_day, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a lookup fails, bind throws while the inflated view is
    // already added to parent.
    return bind(root);
  }

  /**
   * Looks up each required view below rootView in a fixed order and throws on the first one
   * missing; this order decides which ID the error names when several are absent.
   */
  @NonNull
  public static OrderNewDayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A labeled block: any break skips the return and jumps to the error code below, with id still
    // holding the ID whose lookup just failed. The label and the later String local share the name
    // missingId, which Java allows because labels and variables live in separate namespaces.
    missingId: {
      id = R.id.add_action_btn_bar;
      // findChildViewById searches the views under rootView and returns null when none has the ID.
      // The result is cast to the declared type of the local, so a view of the wrong class fails
      // here with a ClassCastException instead of yielding null.
      LinearLayout addActionBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (addActionBtnBar == null) {
        break missingId;
      }

      id = R.id.add_first_line;
      LinearLayout addFirstLine = ViewBindings.findChildViewById(rootView, id);
      if (addFirstLine == null) {
        break missingId;
      }

      id = R.id.add_second_line;
      LinearLayout addSecondLine = ViewBindings.findChildViewById(rootView, id);
      if (addSecondLine == null) {
        break missingId;
      }

      id = R.id.add_third_line;
      LinearLayout addThirdLine = ViewBindings.findChildViewById(rootView, id);
      if (addThirdLine == null) {
        break missingId;
      }

      id = R.id.address_row;
      com.jaldario.taxi.ui.OrderInfoRow addressRow = ViewBindings.findChildViewById(rootView, id);
      if (addressRow == null) {
        break missingId;
      }

      id = R.id.b_drop_btn;
      FrameLayout bDropBtn = ViewBindings.findChildViewById(rootView, id);
      if (bDropBtn == null) {
        break missingId;
      }

      id = R.id.b_take_btn;
      FrameLayout bTakeBtn = ViewBindings.findChildViewById(rootView, id);
      if (bTakeBtn == null) {
        break missingId;
      }

      id = R.id.bonus_row;
      com.jaldario.taxi.ui.OrderInfoRow bonusRow = ViewBindings.findChildViewById(rootView, id);
      if (bonusRow == null) {
        break missingId;
      }

      id = R.id.buttonFive;
      TextView buttonFive = ViewBindings.findChildViewById(rootView, id);
      if (buttonFive == null) {
        break missingId;
      }

      id = R.id.buttonFour;
      TextView buttonFour = ViewBindings.findChildViewById(rootView, id);
      if (buttonFour == null) {
        break missingId;
      }

      id = R.id.buttonOne;
      TextView buttonOne = ViewBindings.findChildViewById(rootView, id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.buttonSix;
      TextView buttonSix = ViewBindings.findChildViewById(rootView, id);
      if (buttonSix == null) {
        break missingId;
      }

      id = R.id.buttonThree;
      TextView buttonThree = ViewBindings.findChildViewById(rootView, id);
      if (buttonThree == null) {
        break missingId;
      }

      id = R.id.buttonTwo;
      TextView buttonTwo = ViewBindings.findChildViewById(rootView, id);
      if (buttonTwo == null) {
        break missingId;
      }

      id = R.id.comment_row;
      com.jaldario.taxi.ui.OrderInfoRow commentRow = ViewBindings.findChildViewById(rootView, id);
      if (commentRow == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since the lookup only searches below rootView. A
      // root that is not a CoordinatorLayout throws a ClassCastException here, after the lookups
      // up to comment_row have passed and before the remaining rows are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.created_row;
      com.jaldario.taxi.ui.OrderInfoRow createdRow = ViewBindings.findChildViewById(rootView, id);
      if (createdRow == null) {
        break missingId;
      }

      id = R.id.customer_distance_row;
      com.jaldario.taxi.ui.OrderInfoRow customerDistanceRow = ViewBindings.findChildViewById(rootView, id);
      if (customerDistanceRow == null) {
        break missingId;
      }

      id = R.id.customer_row;
      com.jaldario.taxi.ui.OrderInfoRow customerRow = ViewBindings.findChildViewById(rootView, id);
      if (customerRow == null) {
        break missingId;
      }

      id = R.id.distance_row;
      com.jaldario.taxi.ui.OrderInfoRow distanceRow = ViewBindings.findChildViewById(rootView, id);
      if (distanceRow == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.order_container;
      OrderItemContainer orderContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderContainer == null) {
        break missingId;
      }

      id = R.id.payment_row;
      com.jaldario.taxi.ui.OrderInfoRow paymentRow = ViewBindings.findChildViewById(rootView, id);
      if (paymentRow == null) {
        break missingId;
      }

      id = R.id.points_row;
      com.jaldario.taxi.ui.OrderInfoRow pointsRow = ViewBindings.findChildViewById(rootView, id);
      if (pointsRow == null) {
        break missingId;
      }

      id = R.id.price_row;
      com.jaldario.taxi.ui.OrderInfoRow priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.rush_row;
      com.jaldario.taxi.ui.OrderInfoRow rushRow = ViewBindings.findChildViewById(rootView, id);
      if (rushRow == null) {
        break missingId;
      }

      id = R.id.source_row;
      com.jaldario.taxi.ui.OrderInfoRow sourceRow = ViewBindings.findChildViewById(rootView, id);
      if (sourceRow == null) {
        break missingId;
      }

      id = R.id.tariff_row;
      com.jaldario.taxi.ui.OrderInfoRow tariffRow = ViewBindings.findChildViewById(rootView, id);
      if (tariffRow == null) {
        break missingId;
      }

      id = R.id.there_row;
      com.jaldario.taxi.ui.OrderInfoRow thereRow = ViewBindings.findChildViewById(rootView, id);
      if (thereRow == null) {
        break missingId;
      }

      id = R.id.time_row;
      com.jaldario.taxi.ui.OrderInfoRow timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.to_row;
      com.jaldario.taxi.ui.OrderInfoRow toRow = ViewBindings.findChildViewById(rootView, id);
      if (toRow == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.type_row;
      com.jaldario.taxi.ui.OrderInfoRow typeRow = ViewBindings.findChildViewById(rootView, id);
      if (typeRow == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperFive;
      LinearLayout wrapperFive = ViewBindings.findChildViewById(rootView, id);
      if (wrapperFive == null) {
        break missingId;
      }

      id = R.id.wrapperFour;
      LinearLayout wrapperFour = ViewBindings.findChildViewById(rootView, id);
      if (wrapperFour == null) {
        break missingId;
      }

      id = R.id.wrapperOne;
      LinearLayout wrapperOne = ViewBindings.findChildViewById(rootView, id);
      if (wrapperOne == null) {
        break missingId;
      }

      id = R.id.wrapperSix;
      LinearLayout wrapperSix = ViewBindings.findChildViewById(rootView, id);
      if (wrapperSix == null) {
        break missingId;
      }

      id = R.id.wrapperThree;
      LinearLayout wrapperThree = ViewBindings.findChildViewById(rootView, id);
      if (wrapperThree == null) {
        break missingId;
      }

      id = R.id.wrapperTwo;
      LinearLayout wrapperTwo = ViewBindings.findChildViewById(rootView, id);
      if (wrapperTwo == null) {
        break missingId;
      }

      // Reached only when all 39 ID lookups succeeded. rootView is cast again for the root field
      // and also passed as coordinator, so both fields hold the same object.
      return new OrderNewDayBinding((CoordinatorLayout) rootView, addActionBtnBar, addFirstLine,
          addSecondLine, addThirdLine, addressRow, bDropBtn, bTakeBtn, bonusRow, buttonFive,
          buttonFour, buttonOne, buttonSix, buttonThree, buttonTwo, commentRow, coordinator,
          createdRow, customerDistanceRow, customerRow, distanceRow, messageAlert, orderContainer,
          paymentRow, pointsRow, priceRow, rushRow, sourceRow, tariffRow, thereRow, timeRow, toRow,
          toolbar, typeRow, wrapper, wrapperFive, wrapperFour, wrapperOne, wrapperSix, wrapperThree,
          wrapperTwo);
    }
    // Runs only after a break. getResourceName turns the failed integer ID into its full resource
    // name with package, type and entry, so the message names the view rather than a bare number.
    // For an ID that is not among the resources it would throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with an unset
    // field. For example, if to_row is missing, every lookup before it succeeds, the break leaves
    // id at to_row's value, and the message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
