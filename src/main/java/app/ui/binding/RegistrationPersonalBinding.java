/*
 * Binds the personal registration layout, whose CoordinatorLayout root holds a toolbar, seven text
 * inputs, a text button and two wrapper layouts. inflate creates the tree and hands it to bind,
 * which looks up each required child in a fixed order. It builds the object only if none is
 * absent, and otherwise throws naming the first absent id. All public fields are final and set
 * once by the private constructor, so they keep pointing at the views of the tree that was bound.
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
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the {@code R.layout.activity_registration_personal}.
 */
public final class RegistrationPersonalBinding implements ViewBinding {
  /**
   * The inflated or supplied root. getRoot returns it, and bind stores the same object in
   * coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView, taken from the root by a cast rather than an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editTextBirthday;

  @NonNull
  public final AppCompatEditText editTextEmail;

  @NonNull
  public final AppCompatEditText editTextName;

  @NonNull
  public final AppCompatEditText editTextNote;

  @NonNull
  public final AppCompatEditText editTextPatronymic;

  @NonNull
  public final AppCompatEditText editTextPhoneNumber;

  @NonNull
  public final AppCompatEditText editTextSurname;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private RegistrationPersonalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editTextBirthday,
      @NonNull AppCompatEditText editTextEmail, @NonNull AppCompatEditText editTextName,
      @NonNull AppCompatEditText editTextNote, @NonNull AppCompatEditText editTextPatronymic,
      @NonNull AppCompatEditText editTextPhoneNumber, @NonNull AppCompatEditText editTextSurname,
      @NonNull TextView textButton, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editTextBirthday = editTextBirthday;
    this.editTextEmail = editTextEmail;
    this.editTextName = editTextName;
    this.editTextNote = editTextNote;
    this.editTextPatronymic = editTextPatronymic;
    this.editTextPhoneNumber = editTextPhoneNumber;
    this.editTextSurname = editTextSurname;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout parameters from a container and is not
    // attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent for layout parameters but not attached, so the result
    // is always the layout's own root view.
    View root = inflater.inflate(R.layout.activity_registration_personal, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. The view is added before bind, so
      // it stays in parent even if bind then throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationPersonalBinding bind(@NonNull View rootView) {
    // This cast happens before any lookup, so a root that is not a CoordinatorLayout fails with
    // ClassCastException before any missing child is detected.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
    int id;
    // If editTextEmail is absent, the birthday lookup succeeds, id is then set to
    // R.id.editTextEmail, the null check breaks out of this block, and the exception names
    // editTextEmail. Name, note and the later views are never searched.
    missingId: {
      id = R.id.editTextBirthday;
      // A view carrying this id but of another class fails with ClassCastException, not with the
      // missing-view exception below.
      AppCompatEditText editTextBirthday = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextBirthday == null) {
        break missingId;
      }

      id = R.id.editTextEmail;
      AppCompatEditText editTextEmail = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.editTextName;
      AppCompatEditText editTextName = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      id = R.id.editTextNote;
      AppCompatEditText editTextNote = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextNote == null) {
        break missingId;
      }

      id = R.id.editTextPatronymic;
      AppCompatEditText editTextPatronymic = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPatronymic == null) {
        break missingId;
      }

      id = R.id.editTextPhoneNumber;
      AppCompatEditText editTextPhoneNumber = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPhoneNumber == null) {
        break missingId;
      }

      id = R.id.editTextSurname;
      AppCompatEditText editTextSurname = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextSurname == null) {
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

      // The root reaches the constructor twice, once as rootView and once as coordinator, so both
      // fields refer to one view.
      return new RegistrationPersonalBinding((CoordinatorLayout) rootView, coordinator,
          editTextBirthday, editTextEmail, editTextName, editTextNote, editTextPatronymic,
          editTextPhoneNumber, editTextSurname, textButton, toolbar, wrapper, wrapperNext);
    }
    // Java keeps labels apart from variable names, so this local can share the block's label name.
    // Here id holds the id of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
