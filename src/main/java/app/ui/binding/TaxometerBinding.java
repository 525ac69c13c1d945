/*
 * Holds typed references to the views of the activity_taxometer layout so callers can reach them
 * without repeated id lookups. A caller either inflates the layout through one of the two inflate
 * methods or hands an already inflated tree to bind. Both inflate methods end in bind, which finds
 * every required child by id, casts it to its expected widget type and passes them all to the
 * private constructor. If any id is absent, bind throws a NullPointerException naming that
 * resource, so an instance exists only when every field holds a view. The root CoordinatorLayout
 * is both getRoot's result and the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * Implementing ViewBinding lets code that takes any binding reach this layout's top view through
 * getRoot without knowing the concrete fields.
 */
public final class TaxometerBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot; bind stores the same CoordinatorLayout here
     * and in coordinator, so both names reach one object.
     */
    @androidx.annotation.NonNull
    private final CoordinatorLayout root;

    /**
     * Every public field is final and set once by the constructor, and bind refuses to build an
     * instance while any lookup returns null, so a caller never needs a null check on these
     * fields.
     */
    @androidx.annotation.NonNull
    public final TextView alarm;

    @androidx.annotation.NonNull
    public final TextView buttonMessages;

    @androidx.annotation.NonNull
    public final TextView buttonNavigation;

    @androidx.annotation.NonNull
    public final TextView buttonOrders;

    @androidx.annotation.NonNull
    public final TextView buttonOrdersCount;

    @androidx.annotation.NonNull
    public final ImageView callImage;

    /**
     * Typed as plain View, so bind does no cast for it and the layout may use any widget type
     * under this id; the same holds for guide, guide2, leftClick and rightClick.
     */
    @androidx.annotation.NonNull
    public final View center;

    @androidx.annotation.NonNull
    public final TextView clientLabel;

    @androidx.annotation.NonNull
    public final TextView clientLabel2;

    /**
     * Not looked up by id: bind sets it to the root view itself, so it is the same object getRoot
     * returns.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final TextView costValueLabel;

    @androidx.annotation.NonNull
    public final TextView currencyName;

    @androidx.annotation.NonNull
    public final TextView fullTimeLabel;

    @androidx.annotation.NonNull
    public final View guide;

    @androidx.annotation.NonNull
    public final View guide2;

    @androidx.annotation.NonNull
    public final ImageView infoTariff;

    @androidx.annotation.NonNull
    public final TextView left;

    @androidx.annotation.NonNull
    public final View leftClick;

    @androidx.annotation.NonNull
    public final TextView lengthLabel;

    @androidx.annotation.NonNull
    public final ImageView logoImage;

    /**
     * Only the RecyclerView is held here; it shows nothing until the caller gives it an adapter
     * and a layout manager, and the same applies to tariffInfoField.
     */
    @androidx.annotation.NonNull
    public final RecyclerView messageAlert;

    @androidx.annotation.NonNull
    public final TextView messageLabel;

    @androidx.annotation.NonNull
    public final TextView messageLabelCounter;

    @androidx.annotation.NonNull
    public final ScrollView messageLayout;

    @androidx.annotation.NonNull
    public final TextView messagesCount;

    @androidx.annotation.NonNull
    public final TextView minCostLabel;

    /**
     * Typed as a LinearLayout container, not a TextView, so text cannot be set on it directly;
     * pauseText is a separate TextView field.
     */
    @androidx.annotation.NonNull
    public final LinearLayout pauseLabel;

    @androidx.annotation.NonNull
    public final TextView pauseText;

    @androidx.annotation.NonNull
    public final LinearLayout rideInfoBar;

    @androidx.annotation.NonNull
    public final TextView rideLengthTitle;

    @androidx.annotation.NonNull
    public final TextView rideMincostTitle;

    @androidx.annotation.NonNull
    public final TextView rideTimeTitle;

    @androidx.annotation.NonNull
    public final TextView right;

    @androidx.annotation.NonNull
    public final View rightClick;

    @androidx.annotation.NonNull
    public final LinearLayout specBtnBar;

    @androidx.annotation.NonNull
    public final RecyclerView tariffInfoField;

    @androidx.annotation.NonNull
    public final TextView title;

    @androidx.annotation.NonNull
    public final LinearLayout titleBg;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperAlarm;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapperLeft;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapperMessages;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNavigation;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapperOrders;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapperRight;

    /**
     * Parameters are ordered by the spelling of their ids, capitalised ids first, which is why
     * FullTimeLabel, LengthLabel and LogoImage lead even though the fields list them elsewhere.
     * Because most parameters share the TextView type, a swapped argument in bind still compiles
     * and silently binds the wrong view, so a new view must go at the same position here and in
     * the call in bind.
     */
    private TaxometerBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
            @androidx.annotation.NonNull TextView FullTimeLabel,
            @androidx.annotation.NonNull TextView LengthLabel,
            @androidx.annotation.NonNull ImageView LogoImage, @androidx.annotation.NonNull TextView alarm,
            @androidx.annotation.NonNull TextView buttonMessages,
            @androidx.annotation.NonNull TextView buttonNavigation,
            @androidx.annotation.NonNull TextView buttonOrders,
            @androidx.annotation.NonNull TextView buttonOrdersCount,
            @androidx.annotation.NonNull ImageView callImage, @androidx.annotation.NonNull View center,
            @androidx.annotation.NonNull TextView clientLabel,
            @androidx.annotation.NonNull TextView clientLabel2,
            @androidx.annotation.NonNull CoordinatorLayout coordinator,
            @androidx.annotation.NonNull TextView costValueLabel,
            @androidx.annotation.NonNull TextView currencyName, @androidx.annotation.NonNull View guide,
            @androidx.annotation.NonNull View guide2, @androidx.annotation.NonNull ImageView infoTariff,
            @androidx.annotation.NonNull TextView left, @androidx.annotation.NonNull View leftClick,
            @androidx.annotation.NonNull RecyclerView messageAlert,
            @androidx.annotation.NonNull TextView messageLabel,
            @androidx.annotation.NonNull TextView messageLabelCounter,
            @androidx.annotation.NonNull ScrollView messageLayout,
            @androidx.annotation.NonNull TextView messagesCount,
            @androidx.annotation.NonNull TextView minCostLabel,
            @androidx.annotation.NonNull LinearLayout pauseLabel,
            @androidx.annotation.NonNull TextView pauseText,
            @androidx.annotation.NonNull LinearLayout rideInfoBar,
            @androidx.annotation.NonNull TextView rideLengthTitle,
            @androidx.annotation.NonNull TextView rideMincostTitle,
            @androidx.annotation.NonNull TextView rideTimeTitle, @androidx.annotation.NonNull TextView right,
            @androidx.annotation.NonNull View rightClick,
            @androidx.annotation.NonNull LinearLayout specBtnBar,
            @androidx.annotation.NonNull RecyclerView tariffInfoField,
            @androidx.annotation.NonNull TextView title, @androidx.annotation.NonNull LinearLayout titleBg,
            @androidx.annotation.NonNull LinearLayout wrapperAlarm,
            @androidx.annotation.NonNull RelativeLayout wrapperLeft,
            @androidx.annotation.NonNull RelativeLayout wrapperMessages,
            @androidx.annotation.NonNull LinearLayout wrapperNavigation,
            @androidx.annotation.NonNull RelativeLayout wrapperOrders,
            @androidx.annotation.NonNull RelativeLayout wrapperRight) {
        // Each argument is stored unchanged; this constructor does no checks of its own and relies
        // on bind having rejected every null before calling it.
        this.root = rootView;
        this.alarm = alarm;
        this.buttonMessages = buttonMessages;
        this.buttonNavigation = buttonNavigation;
        this.buttonOrders = buttonOrders;
        this.buttonOrdersCount = buttonOrdersCount;
        this.callImage = callImage;
        this.center = center;
        this.clientLabel = clientLabel;
        this.clientLabel2 = clientLabel2;
        this.coordinator = coordinator;
        this.costValueLabel = costValueLabel;
        this.currencyName = currencyName;
        // The three capitalised parameters are mapped to lower camel-case fields here; swapping
        // FullTimeLabel and LengthLabel, both TextViews, would still compile but show values in
        // the wrong place.
        this.fullTimeLabel = FullTimeLabel;
        this.guide = guide;
        this.guide2 = guide2;
        this.infoTariff = infoTariff;
        this.left = left;
        this.leftClick = leftClick;
        this.lengthLabel = LengthLabel;
        this.logoImage = LogoImage;
        this.messageAlert = messageAlert;
        this.messageLabel = messageLabel;
        this.messageLabelCounter = messageLabelCounter;
        this.messageLayout = messageLayout;
        this.messagesCount = messagesCount;
        this.minCostLabel = minCostLabel;
        this.pauseLabel = pauseLabel;
        this.pauseText = pauseText;
        this.rideInfoBar = rideInfoBar;
        this.rideLengthTitle = rideLengthTitle;
        this.rideMincostTitle = rideMincostTitle;
        this.rideTimeTitle = rideTimeTitle;
        this.right = right;
        this.rightClick = rightClick;
        this.specBtnBar = specBtnBar;
        this.tariffInfoField = tariffInfoField;
        this.title = title;
        this.titleBg = titleBg;
        this.wrapperAlarm = wrapperAlarm;
        this.wrapperLeft = wrapperLeft;
        this.wrapperMessages = wrapperMessages;
        this.wrapperNavigation = wrapperNavigation;
        this.wrapperOrders = wrapperOrders;
        this.wrapperRight = wrapperRight;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        // Returns the same object as the public coordinator field.
        return root;
    }

    @androidx.annotation.NonNull
    public static TaxometerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root element's layout attributes have no container to
        // build LayoutParams from and the view is not attached anywhere; the caller must place
        // getRoot into a view tree itself.
        return inflate(inflater, null, false);
    }

    /**
     * Both inflate overloads funnel into this one, and it always finishes in bind, so a layout
     * missing any required id fails here as well.
     */
    @androidx.annotation.NonNull
    public static TaxometerBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so the inflater can build LayoutParams
        // suited to that parent from the root's layout attributes, while adding the view stays
        // under this method's control.
        View root = inflater.inflate(R.layout.activity_taxometer, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, because addView
        // is then called on it; with a null parent and attachToParent false the inflated view
        // simply stays detached.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so when a required view is missing the exception comes after
        // the root was already added to parent.
        return bind(root);
    }

    /**
     * Works on any inflated tree whose root is a CoordinatorLayout holding every required id and
     * does no inflating itself, so it also serves views inflated elsewhere. Lookups run in a fixed
     * order and stop at the first missing id, so only one missing view is reported per call even
     * when several are absent.
     */
    @androidx.annotation.NonNull
    public static TaxometerBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup that finds nothing leaves the block with the id of the missing view.
        int id;
        // The labelled block lets each failed lookup jump straight to the error path; reaching the
        // return at the block's end means every lookup succeeded, so the statements after the
        // block run only on failure.
        missingId: {
            // id is assigned before each lookup so that on break it still names the view that was
            // not found; for example, if FullTimeLabel is found but LengthLabel is not, id holds
            // R.id.LengthLabel and the message names that resource.
            id = R.id.FullTimeLabel;
            // The cast throws ClassCastException, not the NullPointerException below, when a view
            // does exist under this id but is not a TextView; every typed lookup that follows
            // behaves the same way.
            TextView FullTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (FullTimeLabel == null) {
                break missingId;
            }

            id = R.id.LengthLabel;
            TextView LengthLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (LengthLabel == null) {
                break missingId;
            }

            id = R.id.LogoImage;
            ImageView LogoImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (LogoImage == null) {
                break missingId;
            }

            id = R.id.alarm;
            TextView alarm = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (alarm == null) {
                break missingId;
            }

            id = R.id.buttonMessages;
            TextView buttonMessages = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonMessages == null) {
                break missingId;
            }

            id = R.id.buttonNavigation;
            TextView buttonNavigation = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonNavigation == null) {
                break missingId;
            }

            id = R.id.buttonOrders;
            TextView buttonOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonOrders == null) {
                break missingId;
            }

            id = R.id.buttonOrdersCount;
            TextView buttonOrdersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (buttonOrdersCount == null) {
                break missingId;
            }

            id = R.id.callImage;
            ImageView callImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (callImage == null) {
                break missingId;
            }

            id = R.id.center;
            // Plain View lookups like this one can fail only when the id is absent, never because
            // of the widget type.
            View center = ViewBindings.findChildViewById(rootView, id);
            if (center == null) {
                break missingId;
            }

            id = R.id.clientLabel;
            TextView clientLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (clientLabel == null) {
                break missingId;
            }

            id = R.id.clientLabel2;
            TextView clientLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (clientLabel2 == null) {
                break missingId;
            }

            // The root itself, taken with no lookup and no null check; if rootView is not a
            // CoordinatorLayout this cast throws ClassCastException before any later id is tried.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.costValueLabel;
            TextView costValueLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (costValueLabel == null) {
                break missingId;
            }

            id = R.id.currencyName;
            TextView currencyName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currencyName == null) {
                break missingId;
            }

            id = R.id.guide;
            View guide = ViewBindings.findChildViewById(rootView, id);
            if (guide == null) {
                break missingId;
            }

            id = R.id.guide2;
            View guide2 = ViewBindings.findChildViewById(rootView, id);
            if (guide2 == null) {
                break missingId;
            }

            id = R.id.infoTariff;
            ImageView infoTariff = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (infoTariff == null) {
                break missingId;
            }

            id = R.id.left;
            TextView left = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (left == null) {
                break missingId;
            }

            // Snake_case ids such as left_click map to camel-case locals, while the error message
            // below uses the id's own spelling, so a failure here names left_click rather than
            // leftClick.
            id = R.id.left_click;
            View leftClick = ViewBindings.findChildViewById(rootView, id);
            if (leftClick == null) {
                break missingId;
            }

            id = R.id.message_alert;
            // A RecyclerView is needed here; a plain list or other view under message_alert passes
            // the null check but fails this cast.
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.messageLabel;
            TextView messageLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageLabel == null) {
                break missingId;
            }

            id = R.id.messageLabelCounter;
            TextView messageLabelCounter = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageLabelCounter == null) {
                break missingId;
            }

            id = R.id.messageLayout;
            ScrollView messageLayout = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (messageLayout == null) {
                break missingId;
            }

            id = R.id.messagesCount;
            TextView messagesCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messagesCount == null) {
                break missingId;
            }

            id = R.id.minCostLabel;
            TextView minCostLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (minCostLabel == null) {
                break missingId;
            }

            id = R.id.pauseLabel;
            // pauseLabel must be a LinearLayout in the layout even though its name suggests a
            // label; any other type fails this cast.
            LinearLayout pauseLabel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (pauseLabel == null) {
                break missingId;
            }

            id = R.id.pauseText;
            TextView pauseText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pauseText == null) {
                break missingId;
            }

            id = R.id.ride_info_bar;
            LinearLayout rideInfoBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (rideInfoBar == null) {
                break missingId;
            }

            id = R.id.ride_length_title;
            TextView rideLengthTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rideLengthTitle == null) {
                break missingId;
            }

            id = R.id.ride_mincost_title;
            TextView rideMincostTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rideMincostTitle == null) {
                break missingId;
            }

            id = R.id.ride_time_title;
            TextView rideTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (rideTimeTitle == null) {
                break missingId;
            }

            id = R.id.right;
            TextView right = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (right == null) {
                break missingId;
            }

            id = R.id.right_click;
            View rightClick = ViewBindings.findChildViewById(rootView, id);
            if (rightClick == null) {
                break missingId;
            }

            id = R.id.spec_btn_bar;
            LinearLayout specBtnBar = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (specBtnBar == null) {
                break missingId;
            }

            id = R.id.tariffInfoField;
            RecyclerView tariffInfoField = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (tariffInfoField == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bg;
            LinearLayout titleBg = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleBg == null) {
                break missingId;
            }

            id = R.id.wrapperAlarm;
            LinearLayout wrapperAlarm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperAlarm == null) {
                break missingId;
            }

            id = R.id.wrapperLeft;
            RelativeLayout wrapperLeft = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperLeft == null) {
                break missingId;
            }

            id = R.id.wrapperMessages;
            RelativeLayout wrapperMessages = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperMessages == null) {
                break missingId;
            }

            id = R.id.wrapperNavigation;
            LinearLayout wrapperNavigation = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperNavigation == null) {
                break missingId;
            }

            id = R.id.wrapperOrders;
            RelativeLayout wrapperOrders = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperOrders == null) {
                break missingId;
            }

            id = R.id.wrapperRight;
            RelativeLayout wrapperRight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperRight == null) {
                break missingId;
            }

            // coordinator is passed twice, once as the root and once for the coordinator field,
            // which is why getRoot and coordinator return the same object. Arguments follow the
            // constructor's order, so any change to one list must be mirrored in the other.
            return new TaxometerBinding(coordinator, FullTimeLabel, LengthLabel, LogoImage,
                    alarm, buttonMessages, buttonNavigation, buttonOrders, buttonOrdersCount, callImage, center,
                    clientLabel, clientLabel2, coordinator, costValueLabel, currencyName, guide, guide2, infoTariff,
                    left, leftClick, messageAlert, messageLabel, messageLabelCounter,
                    messageLayout, messagesCount, minCostLabel, pauseLabel, pauseText, rideInfoBar, rideLengthTitle,
                    rideMincostTitle, rideTimeTitle, right, rightClick, specBtnBar, tariffInfoField, title, titleBg,
                    wrapperAlarm, wrapperLeft, wrapperMessages, wrapperNavigation, wrapperOrders, wrapperRight);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // of the form package:id/entry, and throws Resources.NotFoundException instead if id is
        // not known to rootView's Resources.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so a caller that wants to recover
        // from it must catch that type; the message is the fixed prefix followed by the resource
        // name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
