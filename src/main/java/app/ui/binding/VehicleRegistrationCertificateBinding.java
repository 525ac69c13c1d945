/*
 * Binds the activity_bridge_registration_vehicle_registration_certificate layout, rooted at a
 * CoordinatorLayout, to typed fields. These are a toolbar, two attach-photo layouts, paired
 * picture backgrounds, delete buttons and upper and lower text views, plus wrapper layouts and a
 * text button. Most views come in pairs, a field and its 2-suffixed twin, each found by its own
 * id. inflate creates the tree and calls bind, which finds every view by id and then calls the
 * private constructor, or else throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class VehicleRegistrationCertificateBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout buttonAttachVRCBackPhoto;

  @androidx.annotation.NonNull
  public final LinearLayout buttonAttachVRCFrontPhoto;

  @androidx.annotation.NonNull
  public final CoordinatorLayout coordinator;

  @androidx.annotation.NonNull
  public final CustomTextView deleteBtn;

  @androidx.annotation.NonNull
  public final CustomTextView deleteBtn2;

  @androidx.annotation.NonNull
  public final CustomTextView lowerString;

  @androidx.annotation.NonNull
  public final CustomTextView lowerString2;

  @androidx.annotation.NonNull
  public final RelativeLayout pictureBg;

  @androidx.annotation.NonNull
  public final RelativeLayout pictureBg2;

  @androidx.annotation.NonNull
  public final CustomTextView textButton;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final CustomTextView upperString;

  @androidx.annotation.NonNull
  public final CustomTextView upperString2;

  @androidx.annotation.NonNull
  public final RelativeLayout wrapper;

  @androidx.annotation.NonNull
  public final LinearLayout wrapperNext;

  /**
   * Only bind calls this, so every argument has already been checked as non-null.
   */
  private VehicleRegistrationCertificateBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull LinearLayout buttonAttachVRCBackPhoto,
      @androidx.annotation.NonNull LinearLayout buttonAttachVRCFrontPhoto,
      @androidx.annotation.NonNull CoordinatorLayout coordinator,
      @androidx.annotation.NonNull CustomTextView deleteBtn,
      @androidx.annotation.NonNull CustomTextView deleteBtn2,
      @androidx.annotation.NonNull CustomTextView lowerString,
      @androidx.annotation.NonNull CustomTextView lowerString2,
      @androidx.annotation.NonNull RelativeLayout pictureBg,
      @androidx.annotation.NonNull RelativeLayout pictureBg2,
      @androidx.annotation.NonNull CustomTextView textButton,
      @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull CustomTextView upperString,
      @androidx.annotation.NonNull CustomTextView upperString2,
      @androidx.annotation.NonNull RelativeLayout wrapper,
      @androidx.annotation.NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.buttonAttachVRCBackPhoto = buttonAttachVRCBackPhoto;
    this.buttonAttachVRCFrontPhoto = buttonAttachVRCFrontPhoto;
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
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static VehicleRegistrationCertificateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VehicleRegistrationCertificateBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the inflated root rather than the parent,
    // which when present only supplies layout params. Attaching is done by hand below so that bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.activity_bridge_registration_vehicle_registration_certificate, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VehicleRegistrationCertificateBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Both attach-photo layouts are looked up before the root cast, so a missing one is reported
      // even when the root is of the wrong type.
      id = R.id.buttonAttachVRCBackPhoto;
      LinearLayout buttonAttachVRCBackPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachVRCBackPhoto == null) {
        break missingId;
      }

      id = R.id.buttonAttachVRCFrontPhoto;
      LinearLayout buttonAttachVRCFrontPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachVRCFrontPhoto == null) {
        break missingId;
      }

      // This cast comes after the first two lookups. When both of those succeed and the root is
      // not a CoordinatorLayout, ClassCastException is thrown and no later id is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Example: with upper_string and wrapper_next both absent, lookups go on until upper_string
      // fails. id is left at R.id.upper_string, and only that name appears in the message.
      id = R.id.delete_btn;
      CustomTextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn_2;
      CustomTextView deleteBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn2 == null) {
        break missingId;
      }

      id = R.id.lower_string;
      CustomTextView lowerString = ViewBindings.findChildViewById(rootView, id);
      if (lowerString == null) {
        break missingId;
      }

      id = R.id.lower_string_2;
      CustomTextView lowerString2 = ViewBindings.findChildViewById(rootView, id);
      if (lowerString2 == null) {
        break missingId;
      }

      id = R.id.picture_bg;
      RelativeLayout pictureBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBg == null) {
        break missingId;
      }

      id = R.id.picture_bg_2;
      RelativeLayout pictureBg2 = ViewBindings.findChildViewById(rootView, id);
      if (pictureBg2 == null) {
        break missingId;
      }

      id = R.id.text_button;
      CustomTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_string;
      CustomTextView upperString = ViewBindings.findChildViewById(rootView, id);
      if (upperString == null) {
        break missingId;
      }

      id = R.id.upper_string_2;
      CustomTextView upperString2 = ViewBindings.findChildViewById(rootView, id);
      if (upperString2 == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Last lookup; control reaches the return below only once it succeeds.
      id = R.id.wrapper_next;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // rootView is cast again, so the root and coordinator fields refer to the same view.
      return new VehicleRegistrationCertificateBinding((CoordinatorLayout) rootView,
          buttonAttachVRCBackPhoto, buttonAttachVRCFrontPhoto, coordinator, deleteBtn, deleteBtn2,
          lowerString, lowerString2, pictureBg, pictureBg2, textButton, toolbar, upperString,
          upperString2, wrapper, wrapperNext);
    }
    // Only breaks reach here. id holds the failed lookup, which getResourceName turns into
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
