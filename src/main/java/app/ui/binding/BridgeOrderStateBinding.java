/*
 * Holds typed references to the views of one inflated screen layout whose root is a
 * CoordinatorLayout. A caller can use inflate, which creates the view tree from the layout
 * resource and hands it to bind, or pass an existing tree straight to bind. bind finds each child
 * view by id, casts it to its declared type, and passes them all to the private constructor, which
 * stores them in final fields that never change afterwards. Three click views are optional and may
 * be null; if any other lookup fails, bind throws before an instance is created.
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
 * ViewBinding for R.layout.activity_bridge_order_state
 */
public final class BridgeOrderStateBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores the same CoordinatorLayout instance here and in
     * coordinator, so the two fields always refer to one object.
     */
    @NonNull
    private final CoordinatorLayout root;

    /**
     * The root view itself, obtained by casting rootView in bind rather than by an id lookup among
     * its children.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    /**
     * Typed as plain View and found without a cast, so any view class under this id is accepted.
     */
    @NonNull
    public final View wrapperClose;

    /**
     * Optional: bind stores whatever the lookup returns, including null, so callers must check for
     * null before attaching listeners or reading properties.
     */
    @Nullable
    public final View btnCloseClick;

    @NonNull
    public final TextView buttonClose;

    @NonNull
    public final View wrapperMsg;

    /**
     * Optional like btnCloseClick; null whenever the inflated tree has no view with this id.
     */
    @Nullable
    public final View btnMsgClick;

    @NonNull
    public final TextView messages;

    @NonNull
    public final View wrapperMap;

    /**
     * Optional like the other click views; bind never reports it as missing.
     */
    @Nullable
    public final View btnMapClick;

    @NonNull
    public final TextView onMap;

    /**
     * Required; its absence, or a view of another class under the same id, makes bind fail.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView textViewProgress;

    @NonNull
    public final TextView taximeter;

    @NonNull
    public final LinearLayout wrapperTaximeter;

    @NonNull
    public final ScrollView taxWrapper;

    @NonNull
    public final TextView taxTimeHint;

    @NonNull
    public final TextView taxTimeValue;

    @NonNull
    public final TextView taxLengthHint;

    @NonNull
    public final TextView taxLengthValue;

    @NonNull
    public final TextView taxCostHint;

    @NonNull
    public final TextView taxCostValue;

    @NonNull
    public final TextView taxPointsHint;

    @NonNull
    public final TextView taxPointsData;

    @NonNull
    public final LinearLayout pointsWrapper;

    @NonNull
    public final ScrollView classicWrapper;

    @NonNull
    public final LinearLayout data;

    @NonNull
    public final TextView whereHint;

    @NonNull
    public final TextView whereData;

    @NonNull
    public final TextView fromHint;

    @NonNull
    public final TextView fromData;

    /**
     * Cast to OrderInfoRow in bind, so a view of a different class under this id raises
     * ClassCastException there rather than the missing-view error.
     */
    @NonNull
    public final OrderInfoRow customerRow;

    @NonNull
    public final OrderInfoRow costRow;

    @NonNull
    public final OrderInfoRow timeRow;

    @NonNull
    public final OrderInfoRow distanceRow;

    /**
     * Unlike the surrounding fields, which are OrderInfoRow instances, this one is a plain
     * TextView.
     */
    @NonNull
    public final TextView currencyName;

    @NonNull
    public final OrderInfoRow paymentRow;

    @NonNull
    public final OrderInfoRow commentRow;

    @NonNull
    public final OrderInfoRow addressRow;

    @NonNull
    public final OrderInfoRow toRow;

    @NonNull
    public final OrderInfoRow thereRow;

    @NonNull
    public final LinearLayout mainActionBtnBar;

    /**
     * Required and cast to RecyclerView; bind attaches no adapter or layout manager, so that setup
     * is left to the caller.
     */
    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final LinearLayout addActionBtnBar;

    @NonNull
    public final LinearLayout wrapperNotComing;

    @NonNull
    public final TextView notComing;

    @NonNull
    public final LinearLayout wrapperPreOrders;

    @NonNull
    public final TextView preOrders;

    @NonNull
    public final OrderInfoRow pointsRow;

    @NonNull
    public final TextView alarmInfo;

    /**
     * Private, so instances come only from bind, directly or through inflate; parameters follow
     * the field declaration order, not the lookup order used in bind.
     */
    private BridgeOrderStateBinding(@NonNull CoordinatorLayout rootView,
            @NonNull CoordinatorLayout coordinator, @NonNull AppBarLayout appBar,
            @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper, @NonNull View wrapperClose,
            @Nullable View btnCloseClick, @NonNull TextView buttonClose, @NonNull View wrapperMsg,
            @Nullable View btnMsgClick, @NonNull TextView messages, @NonNull View wrapperMap,
            @Nullable View btnMapClick, @NonNull TextView onMap, @NonNull ProgressBar progressBar,
            @NonNull TextView textViewProgress, @NonNull TextView taximeter,
            @NonNull LinearLayout wrapperTaximeter, @NonNull ScrollView taxWrapper,
            @NonNull TextView taxTimeHint, @NonNull TextView taxTimeValue,
            @NonNull TextView taxLengthHint, @NonNull TextView taxLengthValue,
            @NonNull TextView taxCostHint, @NonNull TextView taxCostValue,
            @NonNull TextView taxPointsHint, @NonNull TextView taxPointsData,
            @NonNull LinearLayout pointsWrapper, @NonNull ScrollView classicWrapper,
            @NonNull LinearLayout data, @NonNull TextView whereHint, @NonNull TextView whereData,
            @NonNull TextView fromHint, @NonNull TextView fromData,
            @NonNull OrderInfoRow customerRow, @NonNull OrderInfoRow costRow,
            @NonNull OrderInfoRow timeRow, @NonNull OrderInfoRow distanceRow,
            @NonNull TextView currencyName, @NonNull OrderInfoRow paymentRow,
            @NonNull OrderInfoRow commentRow, @NonNull OrderInfoRow addressRow,
            @NonNull OrderInfoRow toRow, @NonNull OrderInfoRow thereRow,
            @NonNull LinearLayout mainActionBtnBar, @NonNull RecyclerView messageAlert,
            @NonNull LinearLayout addActionBtnBar, @NonNull LinearLayout wrapperNotComing,
            @NonNull TextView notComing, @NonNull LinearLayout wrapperPreOrders,
            @NonNull TextView preOrders, @NonNull OrderInfoRow pointsRow,
            @NonNull TextView alarmInfo) {
        // bind passes the same object for rootView and coordinator, so this line and the next
        // store one reference twice.
        this.root = rootView;
        this.coordinator = coordinator;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperClose = wrapperClose;
        // The first of three assignments that may store null; all other parameters arrive already
        // checked for null by bind.
        this.btnCloseClick = btnCloseClick;
        this.buttonClose = buttonClose;
        this.wrapperMsg = wrapperMsg;
        this.btnMsgClick = btnMsgClick;
        this.messages = messages;
        this.wrapperMap = wrapperMap;
        this.btnMapClick = btnMapClick;
        this.onMap = onMap;
        this.progressBar = progressBar;
        this.textViewProgress = textViewProgress;
        this.taximeter = taximeter;
        this.wrapperTaximeter = wrapperTaximeter;
        this.taxWrapper = taxWrapper;
        this.taxTimeHint = taxTimeHint;
        this.taxTimeValue = taxTimeValue;
        this.taxLengthHint = taxLengthHint;
        this.taxLengthValue = taxLengthValue;
        this.taxCostHint = taxCostHint;
        this.taxCostValue = taxCostValue;
        this.taxPointsHint = taxPointsHint;
        this.taxPointsData = taxPointsData;
        this.pointsWrapper = pointsWrapper;
        this.classicWrapper = classicWrapper;
        this.data = data;
        this.whereHint = whereHint;
        this.whereData = whereData;
        this.fromHint = fromHint;
        this.fromData = fromData;
        this.customerRow = customerRow;
        this.costRow = costRow;
        this.timeRow = timeRow;
        this.distanceRow = distanceRow;
        this.currencyName = currencyName;
        this.paymentRow = paymentRow;
        this.commentRow = commentRow;
        this.addressRow = addressRow;
        this.toRow = toRow;
        this.thereRow = thereRow;
        this.mainActionBtnBar = mainActionBtnBar;
        this.messageAlert = messageAlert;
        this.addActionBtnBar = addActionBtnBar;
        this.wrapperNotComing = wrapperNotComing;
        this.notComing = notComing;
        this.wrapperPreOrders = wrapperPreOrders;
        this.preOrders = preOrders;
        this.pointsRow = pointsRow;
        this.alarmInfo = alarmInfo;
    }

    /**
     * Returns the stored root without any lookup; the result is the same object as the coordinator
     * field.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Delegates with no parent and no attachment, so the inflated root gets no LayoutParams from a
     * parent until the caller adds it somewhere.
     */
    @NonNull
    public static BridgeOrderStateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because parent.addView is called on it
     * directly.
     */
    @NonNull
    public static BridgeOrderStateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here and attaching separately below lets a non-null parent supply
        // LayoutParams for the root even when the root is not attached.
        View root = inflater.inflate(R.layout.activity_bridge_order_state, parent, false);
        if (attachToParent) {
            // Attachment happens before bind, so a missing required view throws only after the
            // root is already inside parent.
            parent.addView(root);
        }
        // Views created here go through the same checks as a tree a caller passes to bind
        // directly.
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout, or the cast further down throws ClassCastException;
     * this can happen only after the lookups ahead of it have succeeded.
     */
    @NonNull
    public static BridgeOrderStateBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by id.
        int id;
        // The label shares its name with the String local declared after the block; Java keeps
        // labels and variables in separate namespaces, so the two do not clash. Any break leaves
        // the block with id still holding the failing lookup's id.
        missingId: {
            // id is assigned before every required lookup so that, on failure, it names exactly
            // that view. For example, if add_action_btn_bar and address_row are found but
            // alarm_info is not, the break leaves id equal to R.id.alarm_info, and the message
            // ends with id/alarm_info.
            id = R.id.add_action_btn_bar;
            // A view found under this id but of another class fails at this cast with
            // ClassCastException, not with the missing-view message.
            LinearLayout addActionBtnBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (addActionBtnBar == null) {
                break missingId;
            }

            id = R.id.address_row;
            OrderInfoRow addressRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (addressRow == null) {
                break missingId;
            }

            id = R.id.alarm_info;
            TextView alarmInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (alarmInfo == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            // The three optional lookups pass their ids directly and leave id untouched, so a null
            // result here is kept as is and can never be the reported id.
            View btnCloseClick = ViewBindings.findChildViewById(rootView, R.id.btnCloseClick);

            View btnMapClick = ViewBindings.findChildViewById(rootView, R.id.btnMapClick);

            View btnMsgClick = ViewBindings.findChildViewById(rootView, R.id.btnMsgClick);

            // Lookups run in alphabetical order of id names, so if several required views are
            // missing, only the one earliest in that order is named.
            id = R.id.buttonClose;
            TextView buttonClose = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.classic_wrapper;
            ScrollView classicWrapper = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (classicWrapper == null) {
                break missingId;
            }

            id = R.id.comment_row;
            OrderInfoRow commentRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (commentRow == null) {
                break missingId;
            }

            // The coordinator is the root itself; placing the cast here, mid-sequence, means a
            // wrong root type is detected only after the lookups before it have succeeded.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // Required lookups resume after the cast, still following alphabetical order.
            id = R.id.cost_row;
            OrderInfoRow costRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (costRow == null) {
                break missingId;
            }

            id = R.id.currency_name;
            TextView currencyName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currencyName == null) {
                break missingId;
            }

            id = R.id.customer_row;
            OrderInfoRow customerRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (customerRow == null) {
                break missingId;
            }

            id = R.id.data;
            LinearLayout data = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            id = R.id.distance_row;
            OrderInfoRow distanceRow = (OrderInfoRow) ViewBindings.findChildViewById(rootView, id);
            if (distanceRow == null) {
                break missingId;
            }

            id = R.id.from_data;
            TextView fromData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fromData == null) {
                break missingId;
            }

            id = R.id.from_hint;
            TextView fromHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fromHint == null) {
                break missingId;
            }

            id = R.id.main_action_btn_bar;
            LinearLayout mainActionBtnBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (mainActionBtnBar == null) {
                break missingId;
            }

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            // Each required lookup is checked right after it runs, so later ids are not searched
            // once one has failed.
            id = R.id.messages;
            TextView messages = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messages == null) {
                break missingId;
            }

            id = R.id.notComing;
            TextView notComing = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (notComing == null) {
                break missingId;
            }

            id = R.id.onMap;
            TextView onMap = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (onMap == null) {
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

            id = R.id.points_wrapper;
            LinearLayout pointsWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pointsWrapper == null) {
                break missingId;
            }

            id = R.id.preOrders;
            TextView preOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (preOrders == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tax_cost_hint;
            TextView taxCostHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxCostHint == null) {
                break missingId;
            }

            id = R.id.tax_cost_value;
            TextView taxCostValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxCostValue == null) {
                break missingId;
            }

            id = R.id.tax_length_hint;
            TextView taxLengthHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxLengthHint == null) {
                break missingId;
            }

            id = R.id.tax_length_value;
            TextView taxLengthValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxLengthValue == null) {
                break missingId;
            }

            id = R.id.tax_points_data;
            TextView taxPointsData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxPointsData == null) {
                break missingId;
            }

            id = R.id.tax_points_hint;
            TextView taxPointsHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxPointsHint == null) {
                break missingId;
            }

            id = R.id.tax_time_hint;
            TextView taxTimeHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxTimeHint == null) {
                break missingId;
            }

            id = R.id.tax_time_value;
            TextView taxTimeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taxTimeValue == null) {
                break missingId;
            }

            id = R.id.tax_wrapper;
            ScrollView taxWrapper = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (taxWrapper == null) {
                break missingId;
            }

            id = R.id.taximeter;
            TextView taximeter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (taximeter == null) {
                break missingId;
            }

            id = R.id.textViewProgress;
            TextView textViewProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewProgress == null) {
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

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.where_data;
            TextView whereData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (whereData == null) {
                break missingId;
            }

            id = R.id.where_hint;
            TextView whereHint = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (whereHint == null) {
                break missingId;
            }

            id = R.id.wrapper;
            RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // Looked up without a cast, so only absence can fail this step; the same holds for
            // wrapperMap and wrapperMsg.
            id = R.id.wrapperClose;
            View wrapperClose = ViewBindings.findChildViewById(rootView, id);
            if (wrapperClose == null) {
                break missingId;
            }

            // Like wrapperClose, accepted as any View subclass.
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
            LinearLayout wrapperNotComing = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperNotComing == null) {
                break missingId;
            }

            id = R.id.wrapperPreOrders;
            LinearLayout wrapperPreOrders = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperPreOrders == null) {
                break missingId;
            }

            // The last required lookup; once it succeeds, every non-optional reference is
            // non-null.
            id = R.id.wrapperTaximeter;
            LinearLayout wrapperTaximeter = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperTaximeter == null) {
                break missingId;
            }

            // rootView, already cast to coordinator, fills both the root and coordinator
            // parameters; the argument order follows the constructor, not the lookup order above.
            return new BridgeOrderStateBinding(coordinator, coordinator, appBar,
                    toolbar, wrapper, wrapperClose, btnCloseClick, buttonClose, wrapperMsg,
                    btnMsgClick, messages, wrapperMap, btnMapClick, onMap, progressBar,
                    textViewProgress, taximeter, wrapperTaximeter, taxWrapper, taxTimeHint,
                    taxTimeValue, taxLengthHint, taxLengthValue, taxCostHint, taxCostValue,
                    taxPointsHint, taxPointsData, pointsWrapper, classicWrapper, data, whereHint,
                    whereData, fromHint, fromData, customerRow, costRow, timeRow, distanceRow,
                    currencyName, paymentRow, commentRow, addressRow, toRow, thereRow,
                    mainActionBtnBar, messageAlert, addActionBtnBar, wrapperNotComing, notComing,
                    wrapperPreOrders, preOrders, pointsRow, alarmInfo);
        }
        // Reached only through a break, since a successful pass returns inside the block.
        // getResourceName turns the numeric id into a readable package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so that a missing required view fails at bind time, not
        // later at the first use of a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
