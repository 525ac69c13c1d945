/*
 * Wraps the views of the registration start confirmation layout so callers reach them as typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind, which finds each required child by id and fills the private constructor; bind
 * can also be called on its own with a view that is already inflated. The holder keeps nothing
 * beyond these references, and getRoot returns the same CoordinatorLayout object that coordinator
 * points to.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ActivityRegistrationStartConfirmationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final AppCompatCheckBox checkBoxConfirmation;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final TextView textViewAgree;

  @NonNull
  public final TextView textViewConfirmation;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  private ActivityRegistrationStartConfirmationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox checkBoxConfirmation, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView textButton, @NonNull TextView textViewAgree,
      @NonNull TextView textViewConfirmation, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperNext) {
    this.root = rootView;
    this.checkBoxConfirmation = checkBoxConfirmation;
    this.coordinator = coordinator;
    this.textButton = textButton;
    this.textViewAgree = textViewAgree;
    this.textViewConfirmation = textViewConfirmation;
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
  public static ActivityRegistrationStartConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent with false builds a detached tree, so the caller must place getRoot itself, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegistrationStartConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false here so inflate returns the layout root rather than the parent; attaching, when
    // asked for, is done separately by addView below.
    View root = inflater.inflate(R.layout.activity_registration_start_confirmation, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegistrationStartConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this labeled block past the return and lands on the throw,
    // with id still holding the id that just failed.
    missingId: {
      // findChildViewById searches the descendants of rootView and yields null when none has this
      // id; checks run in this order, so if several views are absent the first one here is the one
      // reported.
      id = R.id.checkBoxConfirmation;
      AppCompatCheckBox checkBoxConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxConfirmation == null) {
        break missingId;
      }

      // The root itself serves as coordinator; the cast throws ClassCastException if the layout
      // root is not a CoordinatorLayout.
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

      id = R.id.textViewConfirmation;
      TextView textViewConfirmation = ViewBindings.findChildViewById(rootView, id);
      if (textViewConfirmation == null) {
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

      return new ActivityRegistrationStartConfirmationBinding((CoordinatorLayout) rootView, checkBoxConfirmation, coordinator, textButton, textViewAgree, textViewConfirmation, toolbar, wrapper, wrapperNext);
    }
    // Converts the numeric id to its resource name, so a missing textViewAgree gives a message
    // ending in a name containing textViewAgree rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
