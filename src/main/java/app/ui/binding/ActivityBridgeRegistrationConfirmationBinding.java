/*
 * Binds the confirmation screen's layout to typed view references. inflate builds the view tree
 * from the layout resource and hands its root to bind. bind looks up each required child by ID and
 * passes them all to the private constructor. The resulting object keeps the root
 * CoordinatorLayout plus final references to two checkboxes, two CustomTextView labels, the
 * toolbar and two container layouts. A missing child view stops bind with a NullPointerException
 * naming that ID, so callers get either a fully populated binding or none.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityBridgeRegistrationConfirmationBinding implements ViewBinding {
  /**
   * Same object as coordinator; it is kept separately so getRoot can return it under the
   * ViewBinding contract.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppCompatCheckBox checkBoxConfirmation1;

  @NonNull
  public final AppCompatCheckBox checkBoxConfirmation2;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CustomTextView textButton;

  @NonNull
  public final CustomTextView textViewAgree2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  private ActivityBridgeRegistrationConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox checkBoxConfirmation1,
      @NonNull AppCompatCheckBox checkBoxConfirmation2, @NonNull CoordinatorLayout coordinator,
      @NonNull CustomTextView textButton, @NonNull CustomTextView textViewAgree2,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.root = rootView;
    this.checkBoxConfirmation1 = checkBoxConfirmation1;
    this.checkBoxConfirmation2 = checkBoxConfirmation2;
    this.coordinator = coordinator;
    this.textButton = textButton;
    this.textViewAgree2 = textViewAgree2;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBridgeRegistrationConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes from XML are not turned into layout
    // parameters, and the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBridgeRegistrationConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only so that layout parameters come from it, while attaching is
    // done by hand below; passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_bridge_registration_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBridgeRegistrationConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id holding the
    // first required view that was not found, in the order checked here.
    missingId: {
      id = R.id.checkBoxConfirmation1;
      AppCompatCheckBox checkBoxConfirmation1 =
          (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConfirmation1 == null) {
        break missingId;
      }

      id = R.id.checkBoxConfirmation2;
      AppCompatCheckBox checkBoxConfirmation2 =
          (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConfirmation2 == null) {
        break missingId;
      }

      // The root itself is the coordinator. This cast runs only after both checkboxes are found,
      // and a root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.text_button;
      CustomTextView textButton = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.textViewAgree2;
      CustomTextView textViewAgree2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewAgree2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapper_next;
      LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // coordinator is passed twice: once as the private root and once as the public coordinator
      // field.
      return new ActivityBridgeRegistrationConfirmationBinding(coordinator,
          checkBoxConfirmation1, checkBoxConfirmation2, coordinator, textButton, textViewAgree2,
          toolbar, wrapper, wrapperNext);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
