/*
 * Wraps the activity_bridge_registration_personal view tree so callers get typed, non-null
 * references to its five CustomEditText inputs, a CustomTextView, the toolbar and two wrapper
 * layouts under a CoordinatorLayout root. inflate builds the tree and hands it straight to bind.
 * bind either returns a fully populated instance or throws an error naming the first view it could
 * not find. Every field is final and set once in the private constructor, so an instance never
 * changes after bind returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jaldario.taxi.ui.CustomEditText;
import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BridgeRegistrationPersonalBinding implements ViewBinding {
  /**
   * This is the same object as coordinator, because bind casts the one root view into both. It is
   * kept private and exposed only through getRoot, as ViewBinding expects.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CustomEditText editTextEmail;

  @NonNull
  public final CustomEditText editTextName;

  @NonNull
  public final CustomEditText editTextPatronymic;

  @NonNull
  public final CustomEditText editTextPhoneNumber;

  @NonNull
  public final CustomEditText editTextSurname;

  @NonNull
  public final CustomTextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that every argument was found.
   */
  private BridgeRegistrationPersonalBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull CustomEditText editTextEmail,
      @NonNull CustomEditText editTextName, @NonNull CustomEditText editTextPatronymic,
      @NonNull CustomEditText editTextPhoneNumber, @NonNull CustomEditText editTextSurname,
      @NonNull CustomTextView textButton, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.editTextEmail = editTextEmail;
    this.editTextName = editTextName;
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

  /**
   * This form is for a root with no parent. No parent layout params are applied and nothing is
   * attached.
   */
  @NonNull
  public static BridgeRegistrationPersonalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeRegistrationPersonalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take the parent's layout params without
    // attaching the view. Attaching then happens below, only on request. If attachToParent is
    // true, parent must be non-null because it is dereferenced there.
    View root = inflater.inflate(R.layout.activity_bridge_registration_personal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeRegistrationPersonalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    missingId: {
      // The root itself serves as the coordinator. A root that is not a CoordinatorLayout fails
      // here with a ClassCastException before any lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      // Each step records its id before the lookup, so a break leaves id pointing at exactly the
      // view that was absent. The lookups run in this fixed order and stop at the first miss. For
      // example, if email and name are found but patronymic is not, the later fields are never
      // looked up.
      id = R.id.edit_text_email;
      CustomEditText editTextEmail = ViewBindings.findChildViewById(rootView, R.id.edit_text_email);
      if (editTextEmail == null) {
        break missingId;
      }
      id = R.id.edit_text_name;
      CustomEditText editTextName = ViewBindings.findChildViewById(rootView, R.id.edit_text_name);
      if (editTextName == null) {
        break missingId;
      }
      id = R.id.edit_text_patronymic;
      CustomEditText editTextPatronymic = ViewBindings.findChildViewById(rootView, R.id.edit_text_patronymic);
      if (editTextPatronymic == null) {
        break missingId;
      }
      id = R.id.edit_text_phone_number;
      CustomEditText editTextPhoneNumber = ViewBindings.findChildViewById(rootView, R.id.edit_text_phone_number);
      if (editTextPhoneNumber == null) {
        break missingId;
      }
      id = R.id.edit_text_surname;
      CustomEditText editTextSurname = ViewBindings.findChildViewById(rootView, R.id.edit_text_surname);
      if (editTextSurname == null) {
        break missingId;
      }
      id = R.id.text_button;
      CustomTextView textButton = ViewBindings.findChildViewById(rootView, R.id.text_button);
      if (textButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }
      id = R.id.wrapper_next;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, R.id.wrapper_next);
      if (wrapperNext == null) {
        break missingId;
      }
      // This line is reached only when all nine lookups succeeded. The root is passed twice in
      // effect, once as rootView and once as coordinator.
      return new BridgeRegistrationPersonalBinding((CoordinatorLayout) rootView, coordinator,
          editTextEmail, editTextName, editTextPatronymic, editTextPhoneNumber, editTextSurname,
          textButton, toolbar, wrapper, wrapperNext);
    }
    // getResourceName turns the numeric id into its full name of the form package:id/entry. For
    // example, a missing surname field is reported as "…:id/edit_text_surname" rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
