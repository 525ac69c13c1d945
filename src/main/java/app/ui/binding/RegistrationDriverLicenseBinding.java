/*
 * Connects code to the views of the activity_registration_driver_license layout. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up fourteen child views by id
 * in a fixed order and takes the coordinator directly from the root. It then returns a binding
 * holding all fifteen views, or throws a NullPointerException naming the first id it could not
 * find. Every field is final and set once in the private constructor.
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

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBindings;

public final class RegistrationDriverLicenseBinding implements ViewBinding {
  /**
   * Top view of the layout, cast from the view passed to bind; it is the same object as
   * coordinator.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout buttonAttachDriverPhotoFront;

  @NonNull
  public final LinearLayout buttonAttachDriverPhotoRear;

  /**
   * Set from the root view rather than looked up, so it and getRoot() return the same
   * CoordinatorLayout.
   */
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

  /**
   * An AppCompat Toolbar; bind assigns the lookup result to this type, so the element with the
   * toolbar id must be one, or the assignment throws ClassCastException.
   */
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
   * Private, so a binding is created only by bind once all fourteen lookups succeed.
   */
  private RegistrationDriverLicenseBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonAttachDriverPhotoFront,
      @NonNull LinearLayout buttonAttachDriverPhotoRear,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView deleteBtn,
      @NonNull TextView deleteBtn2, @NonNull TextView lowerString,
      @NonNull TextView lowerString2, @NonNull RelativeLayout pictureBg,
      @NonNull RelativeLayout pictureBg2, @NonNull TextView textButton,
      @NonNull Toolbar toolbar, @NonNull TextView upperString, @NonNull TextView upperString2,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperNext) {
    this.root = rootView;
    this.buttonAttachDriverPhotoFront = buttonAttachDriverPhotoFront;
    this.buttonAttachDriverPhotoRear = buttonAttachDriverPhotoRear;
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
    return root;
  }

  @NonNull
  public static RegistrationDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is neither attached nor given layout params from a container, so the
    // caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view, which bind
    // needs to cast to CoordinatorLayout; attaching happens below instead.
    View root = inflater.inflate(R.layout.activity_registration_driver_license, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationDriverLicenseBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      // Ids are checked in the order of the fields; a layout lacking both delete_btn and
      // wrapperNext reports delete_btn, the first one reached.
      id = R.id.buttonAttachDriverPhotoFront;
      LinearLayout buttonAttachDriverPhotoFront = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachDriverPhotoFront == null) {
        break missingId;
      }

      id = R.id.buttonAttachDriverPhotoRear;
      LinearLayout buttonAttachDriverPhotoRear = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachDriverPhotoRear == null) {
        break missingId;
      }

      // findChildViewById searches only below the view it is given, so the root is cast rather
      // than looked up; since this cast follows the two photo-button lookups, a root of the wrong
      // type fails only after both are found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn_2;
      TextView deleteBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn2 == null) {
        break missingId;
      }

      id = R.id.lower_string;
      TextView lowerString = ViewBindings.findChildViewById(rootView, id);
      if (lowerString == null) {
        break missingId;
      }

      id = R.id.lower_string_2;
      TextView lowerString2 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_string;
      TextView upperString = ViewBindings.findChildViewById(rootView, id);
      if (upperString == null) {
        break missingId;
      }

      id = R.id.upper_string_2;
      TextView upperString2 = ViewBindings.findChildViewById(rootView, id);
      if (upperString2 == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, giving root and coordinator the same
      // reference.
      return new RegistrationDriverLicenseBinding((CoordinatorLayout) rootView,
          buttonAttachDriverPhotoFront, buttonAttachDriverPhotoRear, coordinator, deleteBtn,
          deleteBtn2, lowerString, lowerString2, pictureBg, pictureBg2, textButton, toolbar,
          upperString, upperString2, wrapper, wrapperNext);
    }
    // id holds the last id tried, the one whose lookup returned null; getResourceName turns it
    // into a package-qualified name, such as one ending in id/delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
