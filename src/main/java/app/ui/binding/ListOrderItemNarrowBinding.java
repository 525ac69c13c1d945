/*
 * Holds typed references to the views of the narrow order list row, built either by inflating that
 * layout or by binding an existing root. Both inflate overloads route through bind, which looks up
 * each view in a fixed order and throws on the first required one it cannot find. textPriceMarkUp2
 * is the exception: it is looked up without updating id, so its absence never triggers the error
 * and the field can stay null, while every other field of a returned holder is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class ListOrderItemNarrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bgAnimWrapper;

  @NonNull
  public final ConstraintLayout bgWrapper;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textPriceMarkUp;

  /**
   * May be null; bind stores whatever the optional lookup returns without checking it, so readers
   * must null-check this field.
   */
  @Nullable
  public final TextView textPriceMarkUp2;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final LinearLayout wrapperIcons;

  private ListOrderItemNarrowBinding(@NonNull RelativeLayout rootView,
      @NonNull View bgAnimWrapper, @NonNull ConstraintLayout bgWrapper,
      @NonNull TextView textAddress, @NonNull TextView textDistance, @NonNull TextView textPlace,
      @NonNull TextView textPrice, @NonNull TextView textPriceMarkUp,
      @Nullable TextView textPriceMarkUp2, @NonNull TextView textTime,
      @NonNull LinearLayout wrapperIcons) {
    this.rootView = rootView;
    this.bgAnimWrapper = bgAnimWrapper;
    this.bgWrapper = bgWrapper;
    this.textAddress = textAddress;
    this.textDistance = textDistance;
    this.textPlace = textPlace;
    this.textPrice = textPrice;
    this.textPriceMarkUp = textPriceMarkUp;
    this.textPriceMarkUp2 = textPriceMarkUp2;
    this.textTime = textTime;
    this.wrapperIcons = wrapperIcons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOrderItemNarrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOrderItemNarrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with the parent used only for layout params; addView attaches it
    // afterwards, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.list_order_item_narrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOrderItemNarrowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.bg_anim_wrapper;
      View bgAnimWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimWrapper == null) {
        break missingId;
      }

      id = R.id.bg_wrapper;
      ConstraintLayout bgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bgWrapper == null) {
        break missingId;
      }

      id = R.id.text_address;
      TextView textAddress = ViewBindings.findChildViewById(rootView, id);
      if (textAddress == null) {
        break missingId;
      }

      id = R.id.text_distance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.text_place;
      TextView textPlace = ViewBindings.findChildViewById(rootView, id);
      if (textPlace == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.text_price_mark_up;
      TextView textPriceMarkUp = ViewBindings.findChildViewById(rootView, id);
      if (textPriceMarkUp == null) {
        break missingId;
      }

      // Optional view: may be absent from this layout variant.
      TextView textPriceMarkUp2 = ViewBindings.findChildViewById(rootView, R.id.text_price_mark_up_2);

      // id still holds text_price_mark_up at this point, which does no harm because the optional
      // lookup above never breaks; this step sets it for the next required check.
      id = R.id.text_time;
      TextView textTime = ViewBindings.findChildViewById(rootView, id);
      if (textTime == null) {
        break missingId;
      }

      id = R.id.wrapper_icons;
      LinearLayout wrapperIcons = ViewBindings.findChildViewById(rootView, id);
      if (wrapperIcons == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the row's root is not a RelativeLayout; this
      // happens only after every required lookup has passed.
      return new ListOrderItemNarrowBinding((RelativeLayout) rootView, bgAnimWrapper, bgWrapper,
          textAddress, textDistance, textPlace, textPrice, textPriceMarkUp, textPriceMarkUp2,
          textTime, wrapperIcons);
    }
    // Only a break reaches here, so id names the first missing required view in lookup order; with
    // text_distance and text_time both absent, the message names text_distance.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
