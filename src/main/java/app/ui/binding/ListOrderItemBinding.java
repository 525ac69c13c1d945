/*
 * Holds typed references to the views of the list_order_item layout, so callers need no repeated
 * id lookups. Either inflate overload builds the view tree and hands it to bind. bind resolves
 * each child by id and fails with a NullPointerException naming the first required child it cannot
 * find; otherwise it constructs the immutable holder. The barrier and the first line may be absent
 * and then stay null, while every other reference is non-null once construction succeeds. getRoot
 * returns the same root view that bind received.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ListOrderItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Null when the bound tree has no barrier child, because bind does not require it, so callers
   * must check before use.
   */
  @Nullable
  public final Barrier barrier;

  @NonNull
  public final View bgAnimWrapper;

  @NonNull
  public final View bgWrapper;

  /**
   * Optional like barrier: bind stores null here rather than failing if no first_line child
   * exists.
   */
  @Nullable
  public final LinearLayout firstLine;

  @NonNull
  public final TextView textAddress;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textPlace;

  @NonNull
  public final TextView textPrice;

  @NonNull
  public final TextView textTime;

  @NonNull
  public final LinearLayout wrapperIcons;

  private ListOrderItemBinding(@NonNull RelativeLayout rootView,
      @Nullable Barrier barrier, @NonNull View bgAnimWrapper,
      @NonNull View bgWrapper, @Nullable LinearLayout firstLine,
      @NonNull TextView textAddress, @NonNull TextView textDistance,
      @NonNull TextView textPlace, @NonNull TextView textPrice,
      @NonNull TextView textTime, @NonNull LinearLayout wrapperIcons) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.bgAnimWrapper = bgAnimWrapper;
    this.bgWrapper = bgWrapper;
    this.firstLine = firstLine;
    this.textAddress = textAddress;
    this.textDistance = textDistance;
    this.textPlace = textPlace;
    this.textPrice = textPrice;
    this.textTime = textTime;
    this.wrapperIcons = wrapperIcons;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done below with addView; parent
    // is passed only so the root's layout params are built for it. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_order_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListOrderItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    // The barrier and the first line are optional and may be null.
    int id;
    missingId: {
      // This optional lookup leaves id untouched, so a missing barrier can never be the one
      // reported.
      Barrier barrier = ViewBindings.findChildViewById(rootView, R.id.barrier);

      id = R.id.bg_anim_wrapper;
      View bgAnimWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimWrapper == null) {
        break missingId;
      }

      id = R.id.bg_wrapper;
      View bgWrapper = ViewBindings.findChildViewById(rootView, id);
      if (bgWrapper == null) {
        break missingId;
      }

      LinearLayout firstLine = ViewBindings.findChildViewById(rootView, R.id.first_line);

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

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ListOrderItemBinding((RelativeLayout) rootView, barrier, bgAnimWrapper, bgWrapper,
          firstLine, textAddress, textDistance, textPlace, textPrice, textTime, wrapperIcons);
    }
    // Reached only through a break, when id still holds the id that was just looked up and came
    // back null; for a missing text_price the message ends with its resource name in
    // package:id/text_price form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
