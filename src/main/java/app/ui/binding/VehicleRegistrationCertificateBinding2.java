/*
 * Binds the activity_registration_vehicle_registration_certificate layout into fifteen typed
 * public view fields plus the root. Each inflate overload inflates the layout detached, optionally
 * adds it to the parent, and delegates to bind. bind resolves fourteen child views by id in a
 * fixed order, uses the root as coordinator, then calls the private constructor. Some field names
 * differ from their ids: backPhotoButton and frontPhotoButton are found under
 * buttonAttachVRCBackPhoto and buttonAttachVRCFrontPhoto, so a rename on either side has to be
 * matched in bind.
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

public final class VehicleRegistrationCertificateBinding2 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout backPhotoButton;

  @NonNull
  public final LinearLayout frontPhotoButton;

  @NonNull
  public final CoordinatorLayout coordinator;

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

  /**
   * Looked up under R.id.wrapper; the cast in bind requires that view to be a RelativeLayout in
   * this layout, otherwise it throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  private VehicleRegistrationCertificateBinding2(
      @NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout backPhotoButton,
      @NonNull LinearLayout frontPhotoButton,
      @NonNull CoordinatorLayout coordinator,
      @NonNull TextView deleteBtn,
      @NonNull TextView deleteBtn2,
      @NonNull TextView lowerString,
      @NonNull TextView lowerString2,
      @NonNull RelativeLayout pictureBg,
      @NonNull RelativeLayout pictureBg2,
      @NonNull TextView textButton,
      @NonNull Toolbar toolbar,
      @NonNull TextView upperString,
      @NonNull TextView upperString2,
      @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.backPhotoButton = backPhotoButton;
    this.frontPhotoButton = frontPhotoButton;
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
  public static VehicleRegistrationCertificateBinding2 inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and its XML layout params are not
    // generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleRegistrationCertificateBinding2 inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches (attachToRoot is false), so it returns the layout's root, which
    // bind needs; the parent only supplies the layout params type.
    View root = inflater.inflate(R.layout.activity_registration_vehicle_registration_certificate, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleRegistrationCertificateBinding2 bind(
      @NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.buttonAttachVRCBackPhoto;
      // Lookups stop at the first null and the remaining ids are not checked, so only one missing
      // view is reported per call.
      LinearLayout backPhotoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (backPhotoButton == null) {
        break missingId;
      }

      id = R.id.buttonAttachVRCFrontPhoto;
      LinearLayout frontPhotoButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (frontPhotoButton == null) {
        break missingId;
      }

      // The root cast happens after two lookups, so a missing photo button is reported before a
      // root that is not a CoordinatorLayout would raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_btn;
      // Each cast assumes the view under this id has the declared type; a mismatch throws
      // ClassCastException, not the missing-view message.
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

      // The lookup searches only beneath this rootView, so the shared id name toolbar resolves to
      // the toolbar inside this layout.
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

      // Reached only after all fourteen lookups succeed; rootView is cast again for the root
      // field, so getRoot() and coordinator are the same view.
      return new VehicleRegistrationCertificateBinding2((CoordinatorLayout) rootView, backPhotoButton,
          frontPhotoButton, coordinator, deleteBtn, deleteBtn2, lowerString, lowerString2, pictureBg,
          pictureBg2, textButton, toolbar, upperString, upperString2, wrapper, wrapperNext);
    }
    // Example: if lower_string_2 is absent, id was last set to R.id.lower_string_2 before the
    // break, and getResourceName turns it into the full resource name placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
