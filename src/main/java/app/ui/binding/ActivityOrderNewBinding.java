/*
 * Inflates the activity_order_new layout and holds typed references to its views so callers can
 * reach them without repeated id lookups. Both inflate overloads end in bind, which looks up each
 * required child by resource id and then passes all of them to the private constructor. Every
 * field is final and set once there, so a binding never changes after it is built. If any required
 * view is absent, bind throws a NullPointerException naming the first missing id instead of
 * returning a partial binding.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.OrderInfoRow;
import com.jaldario.taxi.ui.OrderItemContainer;
import com.taptaxi.terminal.R;

/**
 * Immutable holder for one inflated instance of the layout; callers create it through inflate or
 * bind, never the constructor.
 */
public final class ActivityOrderNewBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which satisfies the ViewBinding contract; it is
     * the same object bind received.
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

    @NonNull
    public final OrderInfoRow addressRow;

    @NonNull
    public final FrameLayout bDropBtn;

    @NonNull
    public final FrameLayout bTakeBtn;

    @NonNull
    public final OrderInfoRow bonusRow;

    @NonNull
    public final TextView buttonOne;

    @NonNull
    public final TextView buttonTwo;

    @NonNull
    public final OrderInfoRow commentRow;

    /**
     * Not looked up by id: bind casts the root view itself, so this field and rootView refer to
     * the same CoordinatorLayout.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final OrderInfoRow createdRow;

    @NonNull
    public final OrderInfoRow customerDistanceRow;

    @NonNull
    public final OrderInfoRow customerRow;

    @NonNull
    public final OrderInfoRow distanceRow;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final OrderItemContainer orderContainer;

    @NonNull
    public final OrderInfoRow paymentRow;

    @NonNull
    public final OrderInfoRow pointsRow;

    @NonNull
    public final OrderInfoRow priceRow;

    @NonNull
    public final OrderInfoRow rushRow;

    @NonNull
    public final OrderInfoRow sourceRow;

    @NonNull
    public final OrderInfoRow tariffRow;

    @NonNull
    public final OrderInfoRow thereRow;

    @NonNull
    public final OrderInfoRow timeRow;

    @NonNull
    public final OrderInfoRow toRow;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final OrderInfoRow typeRow;

    @NonNull
    public final RelativeLayout wrapper;

    @NonNull
    public final LinearLayout wrapperOne;

    @NonNull
    public final LinearLayout wrapperTwo;


    /**
     * The six buttons and six wrappers come in numbered pairs, and all twelve are required; bind
     * fails if any one of them is absent from the layout.
     */
    @NonNull
    public final TextView buttonThree;

    @NonNull
    public final LinearLayout wrapperThree;

    @NonNull
    public final TextView buttonFour;

    @NonNull
    public final LinearLayout wrapperFour;


    @NonNull
    public final TextView buttonFive;

    @NonNull
    public final LinearLayout wrapperFive;


    @NonNull
    public final TextView buttonSix;

    @NonNull
    public final LinearLayout wrapperSix;


    /**
     * Arguments are taken by position, and many share a type (over twenty are OrderInfoRow,
     * several LinearLayout or TextView), so the compiler will not catch two same-typed arguments
     * swapped in the call from bind; the order there must match this parameter list exactly.
     */
    private ActivityOrderNewBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout addActionBtnBar, @NonNull LinearLayout addFirstLine, @NonNull LinearLayout addSecondLine, @NonNull LinearLayout addThirdLine, @NonNull OrderInfoRow addressRow, @NonNull FrameLayout bDropBtn, @NonNull FrameLayout bTakeBtn, @NonNull OrderInfoRow bonusRow, @NonNull TextView buttonOne, @NonNull TextView buttonTwo, @NonNull OrderInfoRow commentRow, @NonNull CoordinatorLayout coordinator, @NonNull OrderInfoRow createdRow, @NonNull OrderInfoRow customerDistanceRow, @NonNull OrderInfoRow customerRow, @NonNull OrderInfoRow distanceRow, @NonNull RecyclerView messageAlert, @NonNull OrderItemContainer orderContainer, @NonNull OrderInfoRow paymentRow, @NonNull OrderInfoRow pointsRow, @NonNull OrderInfoRow priceRow, @NonNull OrderInfoRow rushRow, @NonNull OrderInfoRow sourceRow, @NonNull OrderInfoRow tariffRow, @NonNull OrderInfoRow thereRow, @NonNull OrderInfoRow timeRow, @NonNull OrderInfoRow toRow, @NonNull Toolbar toolbar, @NonNull OrderInfoRow typeRow, @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperOne, @NonNull LinearLayout wrapperTwo, @NonNull TextView buttonThree, @NonNull LinearLayout wrapperThree, @NonNull TextView buttonFour, @NonNull LinearLayout wrapperFour, @NonNull TextView buttonFive, @NonNull LinearLayout wrapperFive, @NonNull TextView buttonSix, @NonNull LinearLayout wrapperSix) {
        this.rootView = rootView;
        this.addActionBtnBar = addActionBtnBar;
        this.addFirstLine = addFirstLine;
        this.addSecondLine = addSecondLine;
        this.addThirdLine = addThirdLine;
        this.addressRow = addressRow;
        this.bDropBtn = bDropBtn;
        this.bTakeBtn = bTakeBtn;
        this.bonusRow = bonusRow;
        this.buttonOne = buttonOne;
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
        this.wrapperOne = wrapperOne;
        this.wrapperTwo = wrapperTwo;
        this.buttonThree = buttonThree;
        this.wrapperThree = wrapperThree;
        this.buttonFour = buttonFour;
        this.wrapperFour = wrapperFour;
        this.buttonFive = buttonFive;
        this.wrapperFive = wrapperFive;
        this.buttonSix = buttonSix;
        this.wrapperSix = wrapperSix;
    }

    /**
     * Returns the view tree's root, which a host typically passes to setContentView; it is
     * non-null because bind rejects a root that is missing or not a CoordinatorLayout.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating without a parent, so no layout params come from a container and
     * nothing is attached; the caller must add the root to a window or view itself.
     */
    @NonNull
    public static ActivityOrderNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Funnels every inflation through bind, so an inflated layout that lacks a required view fails
     * here rather than later at first use.
     */
    @NonNull
    public static ActivityOrderNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets LayoutInflater build layout params from the
        // parent while still returning the inflated root itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_order_new, parent, false);
        // Attaching is done by hand after inflation; with attachToParent true, parent must be
        // non-null or addView cannot be reached on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // Lookups run against the freshly inflated root, so views are found in this layout
        // instance only, not elsewhere in the parent.
        return bind(root);
    }

    /**
     * Works on a view inflated elsewhere too, such as one already in an activity; rootView must be
     * a CoordinatorLayout, otherwise the cast before the constructor call fails with
     * ClassCastException.
     */
    @NonNull
    public static ActivityOrderNewBinding bind(@NonNull View rootView) {
        // Updated just before each lookup so that, when the block is left early, it still holds
        // the id that failed; the error message after the block depends on that.
        int id;
        // A labeled block stands in for a chain of nested ifs: any failed lookup breaks out to the
        // throw below, and the only normal exit is the return at the block's end.
        missingId:
        {
            // Each step repeats the same pattern: record the id, search the descendants of
            // rootView for it, and break out on null. Checks run in this fixed order, so when
            // several views are missing only the first in this sequence is reported.
            id = R.id.add_action_btn_bar;
            // The cast is unchecked against the layout; a view that exists under this id but has
            // another class raises ClassCastException here, not the missing-view error.
            LinearLayout addActionBtnBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addActionBtnBar == null) {
                break missingId;
            }

            id = R.id.add_first_line;
            LinearLayout addFirstLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addFirstLine == null) {
                break missingId;
            }

            id = R.id.add_second_line;
            LinearLayout addSecondLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addSecondLine == null) {
                break missingId;
            }

            id = R.id.add_third_line;
            LinearLayout addThirdLine = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addThirdLine == null) {
                break missingId;
            }

            id = R.id.address_row;
            OrderInfoRow addressRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (addressRow == null) {
                break missingId;
            }

            id = R.id.b_drop_btn;
            FrameLayout bDropBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bDropBtn == null) {
                break missingId;
            }

            id = R.id.b_take_btn;
            FrameLayout bTakeBtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (bTakeBtn == null) {
                break missingId;
            }

            id = R.id.bonus_row;
            OrderInfoRow bonusRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (bonusRow == null) {
                break missingId;
            }

            // Lookup order follows the id names in sorted order, buttonFive before buttonFour and
            // buttonOne, not the field order or the constructor's parameter order.
            id = R.id.buttonFive;
            TextView buttonFive = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonFive == null) {
                break missingId;
            }

            id = R.id.buttonFour;
            TextView buttonFour = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonFour == null) {
                break missingId;
            }

            id = R.id.buttonOne;
            TextView buttonOne = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonOne == null) {
                break missingId;
            }

            id = R.id.buttonSix;
            TextView buttonSix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonSix == null) {
                break missingId;
            }

            id = R.id.buttonThree;
            TextView buttonThree = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonThree == null) {
                break missingId;
            }

            id = R.id.buttonTwo;
            TextView buttonTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonTwo == null) {
                break missingId;
            }

            id = R.id.comment_row;
            OrderInfoRow commentRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (commentRow == null) {
                break missingId;
            }

            // No lookup is needed since the root is the coordinator, and this cast cannot yield
            // null; a non-CoordinatorLayout root fails here only after the earlier lookups have
            // all succeeded.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.created_row;
            OrderInfoRow createdRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (createdRow == null) {
                break missingId;
            }

            id = R.id.customer_distance_row;
            OrderInfoRow customerDistanceRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (customerDistanceRow == null) {
                break missingId;
            }

            id = R.id.customer_row;
            OrderInfoRow customerRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (customerRow == null) {
                break missingId;
            }

            id = R.id.distance_row;
            OrderInfoRow distanceRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (distanceRow == null) {
                break missingId;
            }

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.order_container;
            OrderItemContainer orderContainer = (OrderItemContainer) ViewBindings.findChildViewById(rootView, id);
            if (orderContainer == null) {
                break missingId;
            }

            id = R.id.payment_row;
            OrderInfoRow paymentRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (paymentRow == null) {
                break missingId;
            }

            id = R.id.points_row;
            OrderInfoRow pointsRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (pointsRow == null) {
                break missingId;
            }

            id = R.id.price_row;
            OrderInfoRow priceRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (priceRow == null) {
                break missingId;
            }

            id = R.id.rush_row;
            OrderInfoRow rushRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (rushRow == null) {
                break missingId;
            }

            id = R.id.source_row;
            OrderInfoRow sourceRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (sourceRow == null) {
                break missingId;
            }

            id = R.id.tariff_row;
            OrderInfoRow tariffRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (tariffRow == null) {
                break missingId;
            }

            id = R.id.there_row;
            OrderInfoRow thereRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (thereRow == null) {
                break missingId;
            }

            id = R.id.time_row;
            OrderInfoRow timeRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (timeRow == null) {
                break missingId;
            }

            id = R.id.to_row;
            OrderInfoRow toRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (toRow == null) {
                break missingId;
            }

            // Typed as the AppCompat Toolbar, so a platform Toolbar under this id fails the cast
            // even though the id is found.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.type_row;
            OrderInfoRow typeRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (typeRow == null) {
                break missingId;
            }

            id = R.id.wrapper;
            RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            id = R.id.wrapperFive;
            LinearLayout wrapperFive = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperFive == null) {
                break missingId;
            }

            id = R.id.wrapperFour;
            LinearLayout wrapperFour = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperFour == null) {
                break missingId;
            }

            id = R.id.wrapperOne;
            LinearLayout wrapperOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperOne == null) {
                break missingId;
            }

            id = R.id.wrapperSix;
            LinearLayout wrapperSix = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperSix == null) {
                break missingId;
            }

            id = R.id.wrapperThree;
            LinearLayout wrapperThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperThree == null) {
                break missingId;
            }

            id = R.id.wrapperTwo;
            LinearLayout wrapperTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperTwo == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null, which is what lets every
            // field carry @NonNull.
            return new ActivityOrderNewBinding((CoordinatorLayout) rootView, addActionBtnBar, addFirstLine, addSecondLine, addThirdLine, addressRow, bDropBtn, bTakeBtn, bonusRow, buttonOne, buttonTwo, commentRow, coordinator, createdRow, customerDistanceRow, customerRow, distanceRow, messageAlert, orderContainer, paymentRow, pointsRow, priceRow, rushRow, sourceRow, tariffRow, thereRow, timeRow, toRow, toolbar, typeRow, wrapper, wrapperOne, wrapperTwo, buttonThree, wrapperThree, buttonFour, wrapperFour, buttonFive, wrapperFive, buttonSix, wrapperSix);
        }
        // Turns the numeric id saved in id into its full resource name, so the message points at
        // the missing layout entry rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException matches the null that findChildViewById returned; callers get one
        // exception type for any missing view, whichever it was.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
