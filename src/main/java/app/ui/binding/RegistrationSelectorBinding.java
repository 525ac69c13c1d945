/*
 * Binds the activity_registration_selector layout, which offers two parallel choices, bridge and
 * taxi, under one toolbar and wrapper. Each choice has a title, a description, a button and a
 * wrapping LinearLayout. inflate builds the view tree and passes it to bind, which casts the root
 * to CoordinatorLayout and then resolves ten children by id in a fixed order. Construction
 * succeeds only when all ten are found. The first absent id ends the lookups and is reported in a
 * NullPointerException. Root and coordinator end up as the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class RegistrationSelectorBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * bridgeRegButton and taxiRegButton come from the ids reg_bridge and reg_taxi. The other fields
   * map the same way from text_title_, text_desc_ and wrapper_reg_ ids, with the words reordered.
   */
  @NonNull
  public final CustomTextView bridgeRegButton;

  @NonNull
  public final CustomTextView taxiRegButton;

  @NonNull
  public final CustomTextView bridgeDescription;

  @NonNull
  public final CustomTextView taxiDescription;

  @NonNull
  public final CustomTextView bridgeTitle;

  @NonNull
  public final CustomTextView taxiTitle;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout bridgeRegWrapper;

  @NonNull
  public final LinearLayout taxiRegWrapper;

  /**
   * Private, so instances come only from bind, with every argument already checked. Ten found
   * views follow the root and coordinator.
   */
  private RegistrationSelectorBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull CustomTextView regBridge,
      @NonNull CustomTextView regTaxi, @NonNull CustomTextView textDescBridge,
      @NonNull CustomTextView textDescTaxi, @NonNull CustomTextView textTitleBridge,
      @NonNull CustomTextView textTitleTaxi, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperRegBridge,
      @NonNull LinearLayout wrapperRegTaxi) {
    this.root = rootView;
    this.coordinator = coordinator;
    this.bridgeRegButton = regBridge;
    this.taxiRegButton = regTaxi;
    this.bridgeDescription = textDescBridge;
    this.taxiDescription = textDescTaxi;
    this.bridgeTitle = textTitleBridge;
    this.taxiTitle = textTitleTaxi;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.bridgeRegWrapper = wrapperRegBridge;
    this.taxiRegWrapper = wrapperRegTaxi;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static RegistrationSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does. That call requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_registration_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationSelectorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before missing children are checked. The root is cast rather than looked up because
      // findChildViewById searches only below it.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // In each bridge and taxi pair, the bridge lookup runs first. So if both reg_bridge and
      // reg_taxi are missing, only reg_bridge is reported.
      id = R.id.reg_bridge;
      CustomTextView regBridge = ViewBindings.findChildViewById(rootView, id);
      if (regBridge == null) {
        break missingId;
      }

      id = R.id.reg_taxi;
      CustomTextView regTaxi = ViewBindings.findChildViewById(rootView, id);
      if (regTaxi == null) {
        break missingId;
      }

      id = R.id.text_desc_bridge;
      CustomTextView textDescBridge = ViewBindings.findChildViewById(rootView, id);
      if (textDescBridge == null) {
        break missingId;
      }

      id = R.id.text_desc_taxi;
      CustomTextView textDescTaxi = ViewBindings.findChildViewById(rootView, id);
      if (textDescTaxi == null) {
        break missingId;
      }

      id = R.id.text_title_bridge;
      CustomTextView textTitleBridge = ViewBindings.findChildViewById(rootView, id);
      if (textTitleBridge == null) {
        break missingId;
      }

      id = R.id.text_title_taxi;
      CustomTextView textTitleTaxi = ViewBindings.findChildViewById(rootView, id);
      if (textTitleTaxi == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapper_reg_bridge;
      LinearLayout wrapperRegBridge = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRegBridge == null) {
        break missingId;
      }

      id = R.id.wrapper_reg_taxi;
      LinearLayout wrapperRegTaxi = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRegTaxi == null) {
        break missingId;
      }

      // The same rootView is cast again for the root field, so getRoot and coordinator return one
      // object.
      return new RegistrationSelectorBinding((CoordinatorLayout) rootView, coordinator, regBridge,
          regTaxi, textDescBridge, textDescTaxi, textTitleBridge, textTitleTaxi, toolbar, wrapper,
          wrapperRegBridge, wrapperRegTaxi);
    }
    // The labelled block ends only by return or break, so this line runs only when id holds the
    // first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
