/*
 * Binds the sound-test screen's layout, whose root is a CoordinatorLayout, to typed fields for a
 * toolbar, a RelativeLayout wrapper, ten TextViews and ten LinearLayouts paired by name. inflate
 * builds the tree and passes it to bind, which looks up every required child in a fixed order and
 * builds the binding only when all are found. An absent view aborts with a NullPointerException
 * naming that view's id. Callers reach the views through the public final fields and attach the
 * tree through getRoot.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TestSoundsBinding implements ViewBinding {
  /**
   * Holds the root passed in as rootView; getRoot returns it typed as CoordinatorLayout, so
   * callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootLayout;

  /**
   * Each buttonPlay field has a wrapperPlay field with the same suffix; the code pairs them only
   * by name, and bind does not check that one sits inside the other.
   */
  @NonNull
  public final TextView buttonPlayAlertFree;

  @NonNull
  public final TextView buttonPlayAlertFreeExtra;

  @NonNull
  public final TextView buttonPlayBridge;

  @NonNull
  public final TextView buttonPlayBridgeNewOrders;

  @NonNull
  public final TextView buttonPlayBridgeNewOrdersLoop;

  @NonNull
  public final TextView buttonPlayBridgePreOrders;

  @NonNull
  public final TextView buttonPlayCurrentOrder;

  @NonNull
  public final TextView buttonPlayNewOrders;

  @NonNull
  public final TextView buttonPlayNewOrdersLoop;

  @NonNull
  public final TextView buttonPlayTaximeterCost;

  /**
   * Same object as the root, not a separate child; bind fills it by casting rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The androidx Toolbar class is expected under R.id.toolbar; a layout using the framework
   * Toolbar would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperPlayAlertFree;

  @NonNull
  public final LinearLayout wrapperPlayAlertFreeExtra;

  @NonNull
  public final LinearLayout wrapperPlayBridge;

  @NonNull
  public final LinearLayout wrapperPlayBridgeNewOrders;

  @NonNull
  public final LinearLayout wrapperPlayBridgeNewOrdersLoop;

  @NonNull
  public final LinearLayout wrapperPlayBridgePreOrders;

  @NonNull
  public final LinearLayout wrapperPlayCurrentOrder;

  @NonNull
  public final LinearLayout wrapperPlayNewOrders;

  @NonNull
  public final LinearLayout wrapperPlayNewOrdersLoop;

  @NonNull
  public final LinearLayout wrapperPlayTaximeterCost;

  /**
   * Private, so instances come only from bind or inflate, which pass every view only after a
   * non-null check.
   */
  private TestSoundsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonPlayAlertFree, @NonNull TextView buttonPlayAlertFreeExtra,
      @NonNull TextView buttonPlayBridge, @NonNull TextView buttonPlayBridgeNewOrders,
      @NonNull TextView buttonPlayBridgeNewOrdersLoop, @NonNull TextView buttonPlayBridgePreOrders,
      @NonNull TextView buttonPlayCurrentOrder, @NonNull TextView buttonPlayNewOrders,
      @NonNull TextView buttonPlayNewOrdersLoop, @NonNull TextView buttonPlayTaximeterCost,
      @NonNull CoordinatorLayout coordinator, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperPlayAlertFree,
      @NonNull LinearLayout wrapperPlayAlertFreeExtra, @NonNull LinearLayout wrapperPlayBridge,
      @NonNull LinearLayout wrapperPlayBridgeNewOrders,
      @NonNull LinearLayout wrapperPlayBridgeNewOrdersLoop,
      @NonNull LinearLayout wrapperPlayBridgePreOrders,
      @NonNull LinearLayout wrapperPlayCurrentOrder, @NonNull LinearLayout wrapperPlayNewOrders,
      @NonNull LinearLayout wrapperPlayNewOrdersLoop,
      @NonNull LinearLayout wrapperPlayTaximeterCost) {
    this.rootLayout = rootView;
    this.buttonPlayAlertFree = buttonPlayAlertFree;
    this.buttonPlayAlertFreeExtra = buttonPlayAlertFreeExtra;
    this.buttonPlayBridge = buttonPlayBridge;
    this.buttonPlayBridgeNewOrders = buttonPlayBridgeNewOrders;
    this.buttonPlayBridgeNewOrdersLoop = buttonPlayBridgeNewOrdersLoop;
    this.buttonPlayBridgePreOrders = buttonPlayBridgePreOrders;
    this.buttonPlayCurrentOrder = buttonPlayCurrentOrder;
    this.buttonPlayNewOrders = buttonPlayNewOrders;
    this.buttonPlayNewOrdersLoop = buttonPlayNewOrdersLoop;
    this.buttonPlayTaximeterCost = buttonPlayTaximeterCost;
    this.coordinator = coordinator;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperPlayAlertFree = wrapperPlayAlertFree;
    this.wrapperPlayAlertFreeExtra = wrapperPlayAlertFreeExtra;
    this.wrapperPlayBridge = wrapperPlayBridge;
    this.wrapperPlayBridgeNewOrders = wrapperPlayBridgeNewOrders;
    this.wrapperPlayBridgeNewOrdersLoop = wrapperPlayBridgeNewOrdersLoop;
    this.wrapperPlayBridgePreOrders = wrapperPlayBridgePreOrders;
    this.wrapperPlayCurrentOrder = wrapperPlayCurrentOrder;
    this.wrapperPlayNewOrders = wrapperPlayNewOrders;
    this.wrapperPlayNewOrdersLoop = wrapperPlayNewOrdersLoop;
    this.wrapperPlayTaximeterCost = wrapperPlayTaximeterCost;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent and no attach, so the caller must add getRoot to a container, and
   * layout_ attributes on the XML root are not turned into layout params.
   */
  @NonNull
  public static TestSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and is done by hand below, because an inflate with attach true
    // returns the parent, not the inflated root that bind needs.
    View root = inflater.inflate(R.layout.activity_test_sounds, parent, false);
    if (attachToParent) {
      // With attachToParent true a null parent throws here, since it is used without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestSoundsBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so its last value survives the break and can be
    // turned into a resource name below.
    int id;
    missingId: {
      // Lookups run in a fixed order: ten TextViews, then the toolbar and wrapper, then ten
      // LinearLayouts; the first one missing stops the rest, so a layout lacking several views
      // reports only the earliest.
      id = R.id.buttonPlayAlertFree;
      TextView buttonPlayAlertFree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayAlertFree == null) {
        break missingId;
      }

      id = R.id.buttonPlayAlertFreeExtra;
      TextView buttonPlayAlertFreeExtra = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayAlertFreeExtra == null) {
        break missingId;
      }

      id = R.id.buttonPlayBridge;
      TextView buttonPlayBridge = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayBridge == null) {
        break missingId;
      }

      id = R.id.buttonPlayBridgeNewOrders;
      TextView buttonPlayBridgeNewOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayBridgeNewOrders == null) {
        break missingId;
      }

      id = R.id.buttonPlayBridgeNewOrdersLoop;
      TextView buttonPlayBridgeNewOrdersLoop =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayBridgeNewOrdersLoop == null) {
        break missingId;
      }

      id = R.id.buttonPlayBridgePreOrders;
      TextView buttonPlayBridgePreOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayBridgePreOrders == null) {
        break missingId;
      }

      id = R.id.buttonPlayCurrentOrder;
      TextView buttonPlayCurrentOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayCurrentOrder == null) {
        break missingId;
      }

      id = R.id.buttonPlayNewOrders;
      TextView buttonPlayNewOrders = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayNewOrders == null) {
        break missingId;
      }

      id = R.id.buttonPlayNewOrdersLoop;
      TextView buttonPlayNewOrdersLoop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayNewOrdersLoop == null) {
        break missingId;
      }

      id = R.id.buttonPlayTaximeterCost;
      TextView buttonPlayTaximeterCost = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayTaximeterCost == null) {
        break missingId;
      }

      // Taken by cast rather than by id lookup, so there is no failure branch; a root that is not
      // a CoordinatorLayout throws ClassCastException here instead of the missing-view message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      // Each cast assumes the view found under that id has the stated class; a view of another
      // type with the right id fails with ClassCastException, not with the NullPointerException
      // below.
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperPlayAlertFree;
      LinearLayout wrapperPlayAlertFree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayAlertFree == null) {
        break missingId;
      }

      id = R.id.wrapperPlayAlertFreeExtra;
      LinearLayout wrapperPlayAlertFreeExtra =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayAlertFreeExtra == null) {
        break missingId;
      }

      id = R.id.wrapperPlayBridge;
      LinearLayout wrapperPlayBridge = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayBridge == null) {
        break missingId;
      }

      id = R.id.wrapperPlayBridgeNewOrders;
      LinearLayout wrapperPlayBridgeNewOrders =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayBridgeNewOrders == null) {
        break missingId;
      }

      id = R.id.wrapperPlayBridgeNewOrdersLoop;
      LinearLayout wrapperPlayBridgeNewOrdersLoop =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayBridgeNewOrdersLoop == null) {
        break missingId;
      }

      id = R.id.wrapperPlayBridgePreOrders;
      LinearLayout wrapperPlayBridgePreOrders =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayBridgePreOrders == null) {
        break missingId;
      }

      id = R.id.wrapperPlayCurrentOrder;
      LinearLayout wrapperPlayCurrentOrder =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayCurrentOrder == null) {
        break missingId;
      }

      id = R.id.wrapperPlayNewOrders;
      LinearLayout wrapperPlayNewOrders = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayNewOrders == null) {
        break missingId;
      }

      id = R.id.wrapperPlayNewOrdersLoop;
      LinearLayout wrapperPlayNewOrdersLoop =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayNewOrdersLoop == null) {
        break missingId;
      }

      id = R.id.wrapperPlayTaximeterCost;
      LinearLayout wrapperPlayTaximeterCost =
          (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperPlayTaximeterCost == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; rootView is cast again for the root
      // parameter and also passed as coordinator, so rootLayout and coordinator refer to one view.
      return new TestSoundsBinding((CoordinatorLayout) rootView, buttonPlayAlertFree,
          buttonPlayAlertFreeExtra, buttonPlayBridge, buttonPlayBridgeNewOrders,
          buttonPlayBridgeNewOrdersLoop, buttonPlayBridgePreOrders, buttonPlayCurrentOrder,
          buttonPlayNewOrders, buttonPlayNewOrdersLoop, buttonPlayTaximeterCost, coordinator,
          toolbar, wrapper, wrapperPlayAlertFree, wrapperPlayAlertFreeExtra, wrapperPlayBridge,
          wrapperPlayBridgeNewOrders, wrapperPlayBridgeNewOrdersLoop, wrapperPlayBridgePreOrders,
          wrapperPlayCurrentOrder, wrapperPlayNewOrders, wrapperPlayNewOrdersLoop,
          wrapperPlayTaximeterCost);
    }
    // Worked case: if every TextView and the toolbar are found but the wrapper is not, the break
    // leaves id equal to R.id.wrapper, and the message becomes the prefix followed by that id's
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
