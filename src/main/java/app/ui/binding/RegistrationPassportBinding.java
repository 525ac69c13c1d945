/*
 * Inflates the passport registration layout, or wraps a view already built from it, and exposes
 * its buttons, text views, toolbar and wrapper containers as final fields. Every path goes through
 * bind, which checks nine child ids in a fixed order and treats the root itself as the
 * coordinator. The first absent id ends the check with an exception naming it, so later ids are
 * never looked at. Callers reach the whole tree through getRoot and the single views through the
 * public fields.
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

public final class RegistrationPassportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout buttonAttachPassportPhoto;

  /**
   * Not found by id: it is the root view cast, so it and getRoot return the same reference.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView lowerString;

  @NonNull
  public final RelativeLayout pictureBg;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upperString;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private RegistrationPassportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonAttachPassportPhoto, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView deleteBtn, @NonNull TextView lowerString,
      @NonNull RelativeLayout pictureBg, @NonNull TextView textButton, @NonNull Toolbar toolbar,
      @NonNull TextView upperString, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.root = rootView;
    this.buttonAttachPassportPhoto = buttonAttachPassportPhoto;
    this.coordinator = coordinator;
    this.deleteBtn = deleteBtn;
    this.lowerString = lowerString;
    this.pictureBg = pictureBg;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.upperString = upperString;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static RegistrationPassportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPassportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is always the layout root that bind
    // expects, never the parent.
    View root = inflater.inflate(R.layout.activity_registration_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPassportBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // A break out of this labeled block skips the return and falls through to the error path, so
    // each check only needs id to be current when it fails.
    missingId: {
      id = R.id.buttonAttachPassportPhoto;
      // The view type is inferred from the variable; a view that has this id but a different class
      // fails here with ClassCastException rather than the missing-view message.
      LinearLayout buttonAttachPassportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachPassportPhoto == null) {
        break missingId;
      }

      // Here the cast comes after the first lookup, so a root of the wrong type is only detected
      // once buttonAttachPassportPhoto has been found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_btn;
      TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.lower_string;
      TextView lowerString = ViewBindings.findChildViewById(rootView, id);
      if (lowerString == null) {
        break missingId;
      }

      id = R.id.picture_bg;
      RelativeLayout pictureBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBg == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.<Toolbar>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_string;
      TextView upperString = ViewBindings.findChildViewById(rootView, id);
      if (upperString == null) {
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

      // The root reference goes in twice, once as root and once as coordinator, because both point
      // to the same view.
      return new RegistrationPassportBinding((CoordinatorLayout) rootView,
          buttonAttachPassportPhoto, coordinator, deleteBtn, lowerString, pictureBg, textButton,
          toolbar, upperString, wrapper, wrapperNext);
    }
    // Turns the numeric id of the failed lookup into its resource name, of the form
    // package:id/entry; a missing delete button, for example, gives a message ending in
    // id/delete_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
