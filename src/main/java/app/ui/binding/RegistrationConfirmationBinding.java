/*
 * Gives typed access to the activity_registration_confirmation screen: two confirmation check
 * boxes, three text views, a toolbar, two wrapper layouts and the coordinator root. Either inflate
 * overload builds the tree and hands it to bind, which also accepts a tree inflated elsewhere.
 * bind resolves the children one at a time in a fixed order, recording each ID before its search.
 * It either returns a fully populated holder or throws a NullPointerException naming the first ID
 * it could not find. All references are final, so each holder stays tied to one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class RegistrationConfirmationBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatCheckBox checkBoxConfirmation1;

  @androidx.annotation.NonNull
  public final AppCompatCheckBox checkBoxConfirmation2;

  /**
   * Refers to the same CoordinatorLayout as rootView, not to a separate child view.
   */
  @androidx.annotation.NonNull
  public final CoordinatorLayout coordinator;

  @androidx.annotation.NonNull
  public final TextView textButton;

  @androidx.annotation.NonNull
  public final TextView textViewAgree;

  @androidx.annotation.NonNull
  public final TextView textViewAgree2;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final RelativeLayout wrapper;

  @androidx.annotation.NonNull
  public final LinearLayout wrapperNext;

  private RegistrationConfirmationBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull AppCompatCheckBox checkBoxConfirmation1,
      @androidx.annotation.NonNull AppCompatCheckBox checkBoxConfirmation2,
      @androidx.annotation.NonNull CoordinatorLayout coordinator,
      @androidx.annotation.NonNull TextView textButton,
      @androidx.annotation.NonNull TextView textViewAgree,
      @androidx.annotation.NonNull TextView textViewAgree2,
      @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull RelativeLayout wrapper,
      @androidx.annotation.NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.checkBoxConfirmation1 = checkBoxConfirmation1;
    this.checkBoxConfirmation2 = checkBoxConfirmation2;
    this.coordinator = coordinator;
    this.textButton = textButton;
    this.textViewAgree = textViewAgree;
    this.textViewAgree2 = textViewAgree2;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RegistrationConfirmationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RegistrationConfirmationBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the new root rather than the parent; the parent
    // only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_registration_confirmation, parent, false);
    // Attaching is done by hand after inflation. A null parent combined with attachToParent true
    // throws at this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RegistrationConfirmationBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Any failed lookup breaks out of this labeled block straight to the error path, skipping
    // construction.
    missingId: {
      id = R.id.checkBoxConfirmation1;
      AppCompatCheckBox checkBoxConfirmation1 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConfirmation1 == null) {
        break missingId;
      }

      id = R.id.checkBoxConfirmation2;
      AppCompatCheckBox checkBoxConfirmation2 = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConfirmation2 == null) {
        break missingId;
      }

      // The root is taken as the coordinator without a search. This cast runs before textButton is
      // looked up, so a root that is not a CoordinatorLayout throws ClassCastException here even
      // if later views are also missing.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.textViewAgree;
      TextView textViewAgree = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgree == null) {
        break missingId;
      }

      id = R.id.textViewAgree2;
      TextView textViewAgree2 = ViewBindings.findChildViewById(rootView, id);
      if (textViewAgree2 == null) {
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

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. rootView and coordinator receive the same
      // object.
      return new RegistrationConfirmationBinding((CoordinatorLayout) rootView, checkBoxConfirmation1,
          checkBoxConfirmation2, coordinator, textButton, textViewAgree, textViewAgree2, toolbar,
          wrapper, wrapperNext);
    }
    // For example, if checkBoxConfirmation2 is absent, id was set to R.id.checkBoxConfirmation2
    // just before the break. The later IDs were never tried, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
