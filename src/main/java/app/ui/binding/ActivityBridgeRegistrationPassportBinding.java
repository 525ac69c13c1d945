/*
 * Holds typed references to the views of the passport registration screen so callers can reach
 * them without repeated lookups. The inflate overloads build the view tree from the layout
 * resource and hand its root to bind. bind finds each required child by id and builds the holder
 * only when every one is present. The root itself must be a CoordinatorLayout and is exposed both
 * through getRoot and the coordinator field. All fields are final and set once in the private
 * constructor, so an instance does not change after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaldario.taxi.ui.CustomTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class ActivityBridgeRegistrationPassportBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final LinearLayout buttonAttachPassportPhoto;

  @androidx.annotation.NonNull
  public final CoordinatorLayout coordinator;

  @androidx.annotation.NonNull
  public final CustomTextView deleteBtn;

  @androidx.annotation.NonNull
  public final CustomTextView lowerString;

  @androidx.annotation.NonNull
  public final RelativeLayout pictureBg;

  @androidx.annotation.NonNull
  public final CustomTextView textButton;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final CustomTextView upperString;

  @androidx.annotation.NonNull
  public final RelativeLayout wrapper;

  @androidx.annotation.NonNull
  public final LinearLayout wrapperNext;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the
   * looked-up views is null.
   */
  private ActivityBridgeRegistrationPassportBinding(
      @androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull LinearLayout buttonAttachPassportPhoto,
      @androidx.annotation.NonNull CoordinatorLayout coordinator,
      @androidx.annotation.NonNull CustomTextView deleteBtn,
      @androidx.annotation.NonNull CustomTextView lowerString,
      @androidx.annotation.NonNull RelativeLayout pictureBg,
      @androidx.annotation.NonNull CustomTextView textButton,
      @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull CustomTextView upperString,
      @androidx.annotation.NonNull RelativeLayout wrapper,
      @androidx.annotation.NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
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
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ActivityBridgeRegistrationPassportBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityBridgeRegistrationPassportBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below. When attachToParent is true the parent must be non-null, or the
    // addView call throws.
    View root = inflater.inflate(R.layout.activity_bridge_registration_passport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityBridgeRegistrationPassportBinding bind(@androidx.annotation.NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: every failed lookup breaks out past the return to the throw below, with id
    // still holding the id that was not found.
    missingId: {
      id = R.id.buttonAttachPassportPhoto;
      LinearLayout buttonAttachPassportPhoto = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachPassportPhoto == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so a root that is not a CoordinatorLayout fails
      // with ClassCastException instead of the missing-view error. Because the cast comes after
      // the first lookup, a missing buttonAttachPassportPhoto is still reported first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.delete_btn;
      CustomTextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.lower_string;
      CustomTextView lowerString = ViewBindings.findChildViewById(rootView, id);
      if (lowerString == null) {
        break missingId;
      }

      id = R.id.picture_bg;
      RelativeLayout pictureBg = ViewBindings.findChildViewById(rootView, id);
      if (pictureBg == null) {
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

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapper_next;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null views.
      return new ActivityBridgeRegistrationPassportBinding((CoordinatorLayout) rootView,
          buttonAttachPassportPhoto, coordinator, deleteBtn, lowerString, pictureBg, textButton,
          toolbar, upperString, wrapper, wrapperNext);
    }
    // id is the last one tried. For example, if lower_string is absent, the message ends with that
    // id's resource name, in the package:id/lower_string form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
