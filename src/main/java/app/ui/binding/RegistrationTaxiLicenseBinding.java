/*
 * Gives typed, non-null access to the views of the activity_registration_taxi_license layout. Most
 * of its widgets come in pairs, the second of each pair suffixed with 2, and it also has two
 * LinearLayouts named for a back and a front photo. The inflate overloads build the tree and hand
 * its root to bind. bind resolves fourteen child views by id, casts each and passes them, with the
 * root, to the private constructor. It either returns a binding with every field set or throws,
 * naming the first view it could not find.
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

public final class RegistrationTaxiLicenseBinding implements ViewBinding {
  /**
   * Exposed through getRoot; it is the same object bind stores as coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonAttachTaxiLicenseBackPhoto;

  @NonNull
  public final LinearLayout buttonAttachTaxiLicenseFrontPhoto;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * deleteBtn and deleteBtn2, like the other numbered pairs below, are separate views bound from
   * distinct ids (delete_btn and delete_btn_2), so code must pick the right member of each pair.
   */
  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView deleteBtn2;

  @NonNull
  public final TextView lowerString;

  @NonNull
  public final TextView lowerString2;

  @NonNull
  public final RelativeLayout pictureBg;

  @NonNull
  public final RelativeLayout pictureBg2;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upperString;

  @NonNull
  public final TextView upperString2;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Parameters arrive in the order bind passes them; since many share a type, swapping two
   * TextView or RelativeLayout arguments would still compile and would silently mix up fields.
   */
  private RegistrationTaxiLicenseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonAttachTaxiLicenseBackPhoto,
      @NonNull LinearLayout buttonAttachTaxiLicenseFrontPhoto,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView deleteBtn,
      @NonNull TextView deleteBtn2, @NonNull TextView lowerString,
      @NonNull TextView lowerString2, @NonNull RelativeLayout pictureBg,
      @NonNull RelativeLayout pictureBg2, @NonNull TextView textButton,
      @NonNull Toolbar toolbar, @NonNull TextView upperString,
      @NonNull TextView upperString2, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.buttonAttachTaxiLicenseBackPhoto = buttonAttachTaxiLicenseBackPhoto;
    this.buttonAttachTaxiLicenseFrontPhoto = buttonAttachTaxiLicenseFrontPhoto;
    this.coordinator = coordinator;
    this.deleteBtn = deleteBtn;
    this.deleteBtn2 = deleteBtn2;
    this.lowerString = lowerString;
    this.lowerString2 = lowerString2;
    this.pictureBg = pictureBg;
    this.pictureBg2 = pictureBg2;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.upperString = upperString;
    this.upperString2 = upperString2;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationTaxiLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the inflated root has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationTaxiLicenseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout's own root for bind rather
    // than parent; parent is still passed so matching layout params are created.
    View root = inflater.inflate(R.layout.activity_registration_taxi_license, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationTaxiLicenseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The two photo buttons are checked before the root is cast. If either is missing, the
      // missing-view exception is thrown even when the root is not a CoordinatorLayout.
      id = R.id.buttonAttachTaxiLicenseBackPhoto;
      LinearLayout buttonAttachTaxiLicenseBackPhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachTaxiLicenseBackPhoto == null) {
        break missingId;
      }

      id = R.id.buttonAttachTaxiLicenseFrontPhoto;
      LinearLayout buttonAttachTaxiLicenseFrontPhoto = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachTaxiLicenseFrontPhoto == null) {
        break missingId;
      }

      // From here on the root must be a CoordinatorLayout; any other root type throws
      // ClassCastException at this cast.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Snake-case ids such as delete_btn_2 map to camel-case locals. Each lookup records its id
      // first so the failure path can name it: if lower_string and picture_bg_2 are both absent,
      // lower_string is reported because it is checked first.
      id = R.id.delete_btn;
      TextView deleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn_2;
      TextView deleteBtn2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn2 == null) {
        break missingId;
      }

      id = R.id.lower_string;
      TextView lowerString = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lowerString == null) {
        break missingId;
      }

      id = R.id.lower_string_2;
      TextView lowerString2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lowerString2 == null) {
        break missingId;
      }

      id = R.id.picture_bg;
      RelativeLayout pictureBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictureBg == null) {
        break missingId;
      }

      id = R.id.picture_bg_2;
      RelativeLayout pictureBg2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictureBg2 == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextView textButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_string;
      TextView upperString = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upperString == null) {
        break missingId;
      }

      id = R.id.upper_string_2;
      TextView upperString2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upperString2 == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      return new RegistrationTaxiLicenseBinding((CoordinatorLayout) rootView,
          buttonAttachTaxiLicenseBackPhoto, buttonAttachTaxiLicenseFrontPhoto, coordinator,
          deleteBtn, deleteBtn2, lowerString, lowerString2, pictureBg, pictureBg2, textButton,
          toolbar, upperString, upperString2, wrapper, wrapperNext);
    }
    // Reached only through a break; id holds the first missing view's id, which getResourceName
    // turns into package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
