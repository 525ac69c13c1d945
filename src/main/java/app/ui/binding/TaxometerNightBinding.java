/*
 * Wraps an inflated activity_taxometer_night view tree and exposes its named child views as typed,
 * non-null final fields. The inflate methods build the tree from the layout, optionally add it to
 * a parent, and then hand it to bind. bind looks up each required child by id, in a fixed order,
 * and stops at the first one that is absent. If every lookup succeeds, it passes the views to the
 * private constructor; otherwise it throws naming the id that was not found. A binding holds the
 * views it was given at bind time and is never updated afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

/**
 * The type Taxometer night binding.
 */
public final class TaxometerNightBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind fills it with the same object as the public
   * coordinator field, so both references point at one CoordinatorLayout.
   */
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  /**
   * The Alarm.
   */
  @androidx.annotation.NonNull
  public final TextView alarm;

  /**
   * The Button messages.
   */
  @androidx.annotation.NonNull
  public final TextView buttonMessages;

  /**
   * The Button navigation.
   */
  @androidx.annotation.NonNull
  public final TextView buttonNavigation;

  /**
   * The Button orders.
   */
  @androidx.annotation.NonNull
  public final TextView buttonOrders;

  /**
   * The Button orders count.
   */
  @androidx.annotation.NonNull
  public final TextView buttonOrdersCount;

  /**
   * The Call image.
   */
  @androidx.annotation.NonNull
  public final ImageView callImage;

  /**
   * The Center.
   */
  @androidx.annotation.NonNull
  public final View center;

  /**
   * The Client label.
   */
  @androidx.annotation.NonNull
  public final TextView clientLabel;

  /**
   * The Client label 2.
   */
  @androidx.annotation.NonNull
  public final TextView clientLabel2;

  /**
   * The Coordinator.
   */
  @androidx.annotation.NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The Cost value label.
   */
  @androidx.annotation.NonNull
  public final TextView costValueLabel;

  /**
   * The Currency name.
   */
  @androidx.annotation.NonNull
  public final TextView currencyName;

  /**
   * The Full time label.
   */
  @androidx.annotation.NonNull
  public final TextView fullTimeLabel;

  /**
   * The Guide.
   */
  @androidx.annotation.NonNull
  public final View guide;

  /**
   * The Guide 2.
   */
  @androidx.annotation.NonNull
  public final View guide2;

  /**
   * The Info tariff.
   */
  @androidx.annotation.NonNull
  public final ImageView infoTariff;

  /**
   * The Left.
   */
  @androidx.annotation.NonNull
  public final TextView left;

  /**
   * The Left click.
   */
  @androidx.annotation.NonNull
  public final View leftClick;

  /**
   * The Length label.
   */
  @androidx.annotation.NonNull
  public final TextView lengthLabel;

  /**
   * The Logo image.
   */
  @androidx.annotation.NonNull
  public final ImageView logoImage;

  /**
   * The Message alert.
   */
  @androidx.annotation.NonNull
  public final RecyclerView messageAlert;

  /**
   * The Message label.
   */
  @androidx.annotation.NonNull
  public final TextView messageLabel;

  /**
   * The Message label counter.
   */
  @androidx.annotation.NonNull
  public final TextView messageLabelCounter;

  /**
   * The Message layout.
   */
  @androidx.annotation.NonNull
  public final ScrollView messageLayout;

  /**
   * The Messages count.
   */
  @androidx.annotation.NonNull
  public final TextView messagesCount;

  /**
   * The Min cost label.
   */
  @androidx.annotation.NonNull
  public final TextView minCostLabel;

  /**
   * The Pause label.
   */
  @androidx.annotation.NonNull
  public final LinearLayout pauseLabel;

  /**
   * The Pause text.
   */
  @androidx.annotation.NonNull
  public final TextView pauseText;

  /**
   * The Ride info bar.
   */
  @androidx.annotation.NonNull
  public final LinearLayout rideInfoBar;

  /**
   * The Ride length title.
   */
  @androidx.annotation.NonNull
  public final TextView rideLengthTitle;

  /**
   * The Ride mincost title.
   */
  @androidx.annotation.NonNull
  public final TextView rideMincostTitle;

  /**
   * The Ride time title.
   */
  @androidx.annotation.NonNull
  public final TextView rideTimeTitle;

  /**
   * The Right.
   */
  @androidx.annotation.NonNull
  public final TextView right;

  /**
   * The Right click.
   */
  @androidx.annotation.NonNull
  public final View rightClick;

  /**
   * The Spec btn bar.
   */
  @androidx.annotation.NonNull
  public final LinearLayout specBtnBar;

  /**
   * The Tariff info field.
   */
  @androidx.annotation.NonNull
  public final RecyclerView tariffInfoField;

  /**
   * The Title.
   */
  @androidx.annotation.NonNull
  public final TextView title;

  /**
   * The Title bg.
   */
  @androidx.annotation.NonNull
  public final LinearLayout titleBg;

  /**
   * The Wrapper alarm.
   */
  @androidx.annotation.NonNull
  public final LinearLayout wrapperAlarm;

  /**
   * The Wrapper left.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout wrapperLeft;

  /**
   * The Wrapper messages.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout wrapperMessages;

  /**
   * The Wrapper navigation.
   */
  @androidx.annotation.NonNull
  public final LinearLayout wrapperNavigation;

  /**
   * The Wrapper orders.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout wrapperOrders;

  /**
   * The Wrapper right.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout wrapperRight;

  /**
   * Only bind calls this, so every argument has already been checked against null there. The
   * parameters are not in field order: fullTimeLabel, lengthLabel and logoImage come right after
   * rootView, ahead of alarm. Any change to the list must keep this order and the argument order
   * in bind's call exactly in step, because several neighbouring parameters share a type and a
   * swap would still compile.
   */
  private TaxometerNightBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull TextView fullTimeLabel,
      @androidx.annotation.NonNull TextView lengthLabel,
      @androidx.annotation.NonNull ImageView logoImage,
      @androidx.annotation.NonNull TextView alarm,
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
    // Each field is assigned once, here, and cannot change afterwards. A later re-inflation or
    // re-bind needs a new binding, since this one keeps referring to the old views.
    this.rootView = rootView;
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
    this.fullTimeLabel = fullTimeLabel;
    this.guide = guide;
    this.guide2 = guide2;
    this.infoTariff = infoTariff;
    this.left = left;
    this.leftClick = leftClick;
    this.lengthLabel = lengthLabel;
    this.logoImage = logoImage;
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

  /**
   * Satisfies ViewBinding by returning the root stored at construction. The return type is
   * narrowed to CoordinatorLayout, which callers can use without a cast.
   */
  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate taxometer night binding.
   *
   * @param inflater the inflater
   * @return the taxometer night binding
   */
  @androidx.annotation.NonNull
  public static TaxometerNightBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. The root therefore gets no layout params from a
    // container, and the caller must add getRoot() to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate taxometer night binding.
   *
   * @param inflater the inflater
   * @param parent   the parent
   * @param attachToParent  the attach to parent
   * @return the taxometer night binding
   */
  @androidx.annotation.NonNull
  public static TaxometerNightBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when a parent is given. A non-null parent is
    // used only to build fitting layout params for the root. Attaching is done separately below,
    // so the returned view is always the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_taxometer_night, parent, false);
    // When the flag is set, the root is appended as the parent's last child, after inflation has
    // fully finished.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups see the complete tree. A layout that
    // lacks a required view makes bind throw, whichever inflate path was used.
    return bind(root);
  }

  /**
   * Bind taxometer night binding.
   *
   * @param rootView the root view
   * @return the taxometer night binding
   */
  @androidx.annotation.NonNull
  public static TaxometerNightBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id of the lookup in progress. When the labeled block is exited early, it still
    // holds the failing id, and the error message after the block reads it from here.
    int id;
    // The labeled block acts as a single failure exit. Each missing view leads to break missingId,
    // which skips the constructor call and falls through to the throw. Views found before the
    // missing one are simply dropped.
    missingId: {
      // Lookups run in this fixed order, and the first null ends the search. If both LengthLabel
      // and title were missing, the error would name only LengthLabel, because it is checked
      // first.
      id = R.id.FullTimeLabel;
      // findChildViewById searches the children of rootView and skips rootView itself. A root that
      // is not a ViewGroup therefore yields null for every id, and bind fails on this first
      // lookup.
      TextView fullTimeLabel = ViewBindings.findChildViewById(rootView, id);
      // The requested type is taken from the assignment target. A view that exists under this id
      // but has another class causes a ClassCastException rather than this null branch.
      if (fullTimeLabel == null) {
        break missingId;
      }

      id = R.id.LengthLabel;
      TextView lengthLabel = ViewBindings.findChildViewById(rootView, id);
      if (lengthLabel == null) {
        break missingId;
      }

      id = R.id.LogoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.alarm;
      TextView alarm = ViewBindings.findChildViewById(rootView, id);
      if (alarm == null) {
        break missingId;
      }

      id = R.id.buttonMessages;
      TextView buttonMessages = ViewBindings.findChildViewById(rootView, id);
      if (buttonMessages == null) {
        break missingId;
      }

      id = R.id.buttonNavigation;
      TextView buttonNavigation = ViewBindings.findChildViewById(rootView, id);
      if (buttonNavigation == null) {
        break missingId;
      }

      id = R.id.buttonOrders;
      TextView buttonOrders = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrders == null) {
        break missingId;
      }

      id = R.id.buttonOrdersCount;
      TextView buttonOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrdersCount == null) {
        break missingId;
      }

      id = R.id.callImage;
      ImageView callImage = ViewBindings.findChildViewById(rootView, id);
      if (callImage == null) {
        break missingId;
      }

      id = R.id.center;
      View center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.clientLabel;
      TextView clientLabel = ViewBindings.findChildViewById(rootView, id);
      if (clientLabel == null) {
        break missingId;
      }

      id = R.id.clientLabel2;
      TextView clientLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (clientLabel2 == null) {
        break missingId;
      }

      // The root is not looked up by id; it is cast directly, because findChildViewById never
      // returns the view it searches from. If the root is not a CoordinatorLayout, the cast throws
      // ClassCastException before the remaining ids are checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // The remaining lookups follow the same pattern, each writing its id into id before the
      // search. A missing view is thus always reported by its own resource id.
      id = R.id.costValueLabel;
      TextView costValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (costValueLabel == null) {
        break missingId;
      }

      id = R.id.currencyName;
      TextView currencyName = ViewBindings.findChildViewById(rootView, id);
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
      ImageView infoTariff = ViewBindings.findChildViewById(rootView, id);
      if (infoTariff == null) {
        break missingId;
      }

      id = R.id.left;
      TextView left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }

      // Some resource ids use underscores where the matching field is camel case, for example
      // left_click for leftClick. A renamed id in the layout must be renamed here too, or the
      // lookup fails.
      id = R.id.left_click;
      View leftClick = ViewBindings.findChildViewById(rootView, id);
      if (leftClick == null) {
        break missingId;
      }

      // The RecyclerView is only located here; no adapter or layout manager is set on it. Whatever
      // it lists must be configured by the code holding the binding.
      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.messageLabel;
      TextView messageLabel = ViewBindings.findChildViewById(rootView, id);
      if (messageLabel == null) {
        break missingId;
      }

      id = R.id.messageLabelCounter;
      TextView messageLabelCounter = ViewBindings.findChildViewById(rootView, id);
      if (messageLabelCounter == null) {
        break missingId;
      }

      id = R.id.messageLayout;
      ScrollView messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.messagesCount;
      TextView messagesCount = ViewBindings.findChildViewById(rootView, id);
      if (messagesCount == null) {
        break missingId;
      }

      id = R.id.minCostLabel;
      TextView minCostLabel = ViewBindings.findChildViewById(rootView, id);
      if (minCostLabel == null) {
        break missingId;
      }

      id = R.id.pauseLabel;
      LinearLayout pauseLabel = ViewBindings.findChildViewById(rootView, id);
      if (pauseLabel == null) {
        break missingId;
      }

      id = R.id.pauseText;
      TextView pauseText = ViewBindings.findChildViewById(rootView, id);
      if (pauseText == null) {
        break missingId;
      }

      // ride_info_bar is fetched as a LinearLayout. Its child labels, such as ride_length_title
      // below, are looked up separately from the root rather than through this bar. This works
      // because the search covers all descendants, not only direct children.
      id = R.id.ride_info_bar;
      LinearLayout rideInfoBar = ViewBindings.findChildViewById(rootView, id);
      if (rideInfoBar == null) {
        break missingId;
      }

      id = R.id.ride_length_title;
      TextView rideLengthTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideLengthTitle == null) {
        break missingId;
      }

      id = R.id.ride_mincost_title;
      TextView rideMincostTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideMincostTitle == null) {
        break missingId;
      }

      id = R.id.ride_time_title;
      TextView rideTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rideTimeTitle == null) {
        break missingId;
      }

      id = R.id.right;
      TextView right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }

      id = R.id.right_click;
      View rightClick = ViewBindings.findChildViewById(rootView, id);
      if (rightClick == null) {
        break missingId;
      }

      id = R.id.spec_btn_bar;
      LinearLayout specBtnBar = ViewBindings.findChildViewById(rootView, id);
      if (specBtnBar == null) {
        break missingId;
      }

      id = R.id.tariffInfoField;
      RecyclerView tariffInfoField = ViewBindings.findChildViewById(rootView, id);
      if (tariffInfoField == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bg;
      LinearLayout titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.wrapperAlarm;
      LinearLayout wrapperAlarm = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAlarm == null) {
        break missingId;
      }

      id = R.id.wrapperLeft;
      RelativeLayout wrapperLeft = ViewBindings.findChildViewById(rootView, id);
      if (wrapperLeft == null) {
        break missingId;
      }

      id = R.id.wrapperMessages;
      RelativeLayout wrapperMessages = ViewBindings.findChildViewById(rootView, id);
      if (wrapperMessages == null) {
        break missingId;
      }

      id = R.id.wrapperNavigation;
      LinearLayout wrapperNavigation = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNavigation == null) {
        break missingId;
      }

      id = R.id.wrapperOrders;
      RelativeLayout wrapperOrders = ViewBindings.findChildViewById(rootView, id);
      if (wrapperOrders == null) {
        break missingId;
      }

      // Last required lookup. Reaching the return below means all views checked here were found
      // with non-null values.
      id = R.id.wrapperRight;
      RelativeLayout wrapperRight = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRight == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and the same object also goes in as
      // coordinator. Arguments follow the constructor's parameter order, not the order of the
      // lookups or fields.
      return new TaxometerNightBinding((CoordinatorLayout) rootView, fullTimeLabel, lengthLabel,
          logoImage, alarm, buttonMessages, buttonNavigation, buttonOrders, buttonOrdersCount,
          callImage, center, clientLabel, clientLabel2, coordinator, costValueLabel, currencyName,
          guide, guide2, infoTariff, left, leftClick, messageAlert, messageLabel,
          messageLabelCounter, messageLayout, messagesCount, minCostLabel, pauseLabel, pauseText,
          rideInfoBar, rideLengthTitle, rideMincostTitle, rideTimeTitle, right, rightClick,
          specBtnBar, tariffInfoField, title, titleBg, wrapperAlarm, wrapperLeft, wrapperMessages,
          wrapperNavigation, wrapperOrders, wrapperRight);
    }
    // Runs only after a break, with id still holding the failing lookup's id. getResourceName
    // returns the full name in package:type/entry form. For example, a missing messageLabel gives
    // a name ending in id/messageLabel. For an id that is not a resource, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a checked exception, signals the missing view. Callers get no
    // partial binding; the exception propagates out of bind and out of either inflate method.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
