/*
 * Holds typed references to the views of the taxi licence registration layout. The layout has a
 * CoordinatorLayout root with two parallel sets of views, each with a delete button, upper and
 * lower text and a picture background, plus a toolbar, a text button and two wrappers. Both
 * inflate overloads end in bind, which looks up every required child by id and passes the results
 * to the private constructor. A missing child stops construction with an exception that names its
 * id, so a built instance has every field set.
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

/**
 * app.ui.binding.BridgeRegistrationTaxiLicenseBinding - ViewBinding класс для макета [R.layout.activity_bridge_registration_taxi_license]
 */
public final class BridgeRegistrationTaxiLicenseBinding implements ViewBinding {
  /**
   * This is the same object as coordinator, and getRoot returns it as the layout's root.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Bound to the view with id buttonAttachTaxiLicenseBackPhoto, so the field name does not match
   * the id.
   */
  @NonNull
  public final LinearLayout taxiLicenseBackPhotoButton;

  @NonNull
  public final LinearLayout taxiLicenseFrontPhotoButton;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CustomTextView deleteBtn;

  /**
   * Views whose ids end in _2 are bound to the fields prefixed with second, next to their
   * counterparts without the suffix.
   */
  @NonNull
  public final CustomTextView secondDeleteBtn;

  @NonNull
  public final CustomTextView lowerString;

  @NonNull
  public final CustomTextView secondLowerString;

  @NonNull
  public final RelativeLayout pictureBg;

  @NonNull
  public final RelativeLayout secondPictureBg;

  @NonNull
  public final CustomTextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final CustomTextView upperString;

  @NonNull
  public final CustomTextView secondUpperString;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private BridgeRegistrationTaxiLicenseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonAttachTaxiLicenseBackPhoto,
      @NonNull LinearLayout buttonAttachTaxiLicenseFrontPhoto,
      @NonNull CoordinatorLayout coordinator,
      @NonNull CustomTextView deleteBtn,
      @NonNull CustomTextView deleteBtn2,
      @NonNull CustomTextView lowerString,
      @NonNull CustomTextView lowerString2,
      @NonNull RelativeLayout pictureBg,
      @NonNull RelativeLayout pictureBg2,
      @NonNull CustomTextView textButton,
      @NonNull Toolbar toolbar,
      @NonNull CustomTextView upperString,
      @NonNull CustomTextView upperString2,
      @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.taxiLicenseBackPhotoButton = buttonAttachTaxiLicenseBackPhoto;
    this.taxiLicenseFrontPhotoButton = buttonAttachTaxiLicenseFrontPhoto;
    this.coordinator = coordinator;
    this.deleteBtn = deleteBtn;
    this.secondDeleteBtn = deleteBtn2;
    this.lowerString = lowerString;
    this.secondLowerString = lowerString2;
    this.pictureBg = pictureBg;
    this.secondPictureBg = pictureBg2;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.upperString = upperString;
    this.secondUpperString = upperString2;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached to one.
   */
  @NonNull
  public static BridgeRegistrationTaxiLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate only to build the root's layout params, and attaching happens
   * through addView below. Passing attachToParent as true therefore requires a non-null parent,
   * otherwise addView throws a NullPointerException.
   */
  @NonNull
  public static BridgeRegistrationTaxiLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bridge_registration_taxi_license, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeRegistrationTaxiLicenseBinding bind(@NonNull View rootView) {
    // Remembers the id of the view being looked up so that a missing one can be reported by name.
    int id;
    // Each lookup sets id before it searches, so on a break id names exactly the missing view, and
    // lookups after the first missing one never run. For example, if lower_string is absent, the
    // block breaks with id holding R.id.lower_string, and delete_btn_2 and the earlier views have
    // already been found.
    missingId: {
      id = R.id.buttonAttachTaxiLicenseBackPhoto;
      // findChildViewById searches the root's descendants, and its result is assigned to the
      // declared view type without an explicit cast.
      LinearLayout buttonAttachTaxiLicenseBackPhoto = ViewBindings.findChildViewById(rootView, R.id.buttonAttachTaxiLicenseBackPhoto);
      if (buttonAttachTaxiLicenseBackPhoto == null) {
        break missingId;
      }

      id = R.id.buttonAttachTaxiLicenseFrontPhoto;
      LinearLayout buttonAttachTaxiLicenseFrontPhoto = ViewBindings.findChildViewById(rootView, R.id.buttonAttachTaxiLicenseFrontPhoto);
      if (buttonAttachTaxiLicenseFrontPhoto == null) {
        break missingId;
      }

      // The root itself serves as the coordinator and is cast without a lookup. A root that is not
      // a CoordinatorLayout fails here with a ClassCastException, not with the missing-view
      // exception.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_btn;
      CustomTextView deleteBtn = ViewBindings.findChildViewById(rootView, R.id.delete_btn);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn_2;
      CustomTextView deleteBtn2 = ViewBindings.findChildViewById(rootView, R.id.delete_btn_2);
      if (deleteBtn2 == null) {
        break missingId;
      }

      id = R.id.lower_string;
      CustomTextView lowerString = ViewBindings.findChildViewById(rootView, R.id.lower_string);
      if (lowerString == null) {
        break missingId;
      }

      id = R.id.lower_string_2;
      CustomTextView lowerString2 = ViewBindings.findChildViewById(rootView, R.id.lower_string_2);
      if (lowerString2 == null) {
        break missingId;
      }

      id = R.id.picture_bg;
      RelativeLayout pictureBg = ViewBindings.findChildViewById(rootView, R.id.picture_bg);
      if (pictureBg == null) {
        break missingId;
      }

      id = R.id.picture_bg_2;
      RelativeLayout pictureBg2 = ViewBindings.findChildViewById(rootView, R.id.picture_bg_2);
      if (pictureBg2 == null) {
        break missingId;
      }

      id = R.id.text_button;
      CustomTextView textButton = ViewBindings.findChildViewById(rootView, R.id.text_button);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_string;
      CustomTextView upperString = ViewBindings.findChildViewById(rootView, R.id.upper_string);
      if (upperString == null) {
        break missingId;
      }

      id = R.id.upper_string_2;
      CustomTextView upperString2 = ViewBindings.findChildViewById(rootView, R.id.upper_string_2);
      if (upperString2 == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapper_next;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, R.id.wrapper_next);
      if (wrapperNext == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null. The root is passed twice, once
      // as rootView and once as coordinator.
      return new BridgeRegistrationTaxiLicenseBinding((CoordinatorLayout) rootView, buttonAttachTaxiLicenseBackPhoto, buttonAttachTaxiLicenseFrontPhoto, coordinator, deleteBtn, deleteBtn2, lowerString, lowerString2, pictureBg, pictureBg2, textButton, toolbar, upperString, upperString2, wrapper, wrapperNext);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
