/*
 * Binds the start-car-shift password screen layout to typed fields. inflate builds the view tree
 * and passes it to bind, which looks up the children in field order. bind also casts the root to
 * CoordinatorLayout and stores that one object as both root and coordinator. The two click views
 * are optional and may be null. The other nine children are required, and the first one missing
 * aborts binding with an exception naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

/**
 * View binding for R.layout.activity_start_car_shift_password_day.
 */
public final class ActivityStartCarShiftPasswordDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView buttonChangePassword;

  /**
   * May be null because bind accepts its absence, so callers must check it before attaching
   * listeners or reading it.
   */
  @Nullable
  public final View buttonChangePasswordClick;

  @NonNull
  public final TextView buttonContinue;

  /**
   * Follows the same optional rule as buttonChangePasswordClick and is null when the layout has no
   * such view.
   */
  @Nullable
  public final View buttonContinueClick;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Typed only as View, so code that needs a specific subclass must cast it itself.
   */
  @NonNull
  public final View wrapperNext;

  @NonNull
  public final View wrapperRegister;

  private ActivityStartCarShiftPasswordDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonChangePassword, @Nullable View buttonChangePasswordClick,
      @NonNull TextView buttonContinue, @Nullable View buttonContinueClick,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editTextPassword,
      @NonNull TextView loadingText, @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull View wrapperNext, @NonNull View wrapperRegister) {
    this.root = rootView;
    this.buttonChangePassword = buttonChangePassword;
    this.buttonChangePasswordClick = buttonChangePasswordClick;
    this.buttonContinue = buttonContinue;
    this.buttonContinueClick = buttonContinueClick;
    this.coordinator = coordinator;
    this.editTextPassword = editTextPassword;
    this.loadingText = loadingText;
    this.messageAlert = messageAlert;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
    this.wrapperRegister = wrapperRegister;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStartCarShiftPasswordDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartCarShiftPasswordDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies its layout parameters while false defers attaching; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_start_car_shift_password_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartCarShiftPasswordDayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed required lookup breaks out here with id still set to that view, which the error
    // message then names.
    missingId: {
      id = R.id.buttonChangePassword;
      TextView buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      // Looked up without updating id and without a null check, so a missing view leaves the field
      // null and never reaches the error path.
      View buttonChangePasswordClick = ViewBindings.findChildViewById(rootView, R.id.buttonChangePasswordClick);

      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      View buttonContinueClick = ViewBindings.findChildViewById(rootView, R.id.buttonContinueClick);

      // The cast comes after the buttonChangePassword lookup, so a root that is not a
      // CoordinatorLayout but also lacks that child reports the missing view instead of
      // ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editTextPassword;
      AppCompatEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The field name messageAlert maps to the resource message_alert, so a failure at this step
      // shows message_alert in the error text.
      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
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
      View wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      id = R.id.wrapperRegister;
      View wrapperRegister = ViewBindings.findChildViewById(rootView, id);
      if (wrapperRegister == null) {
        break missingId;
      }

      return new ActivityStartCarShiftPasswordDayBinding((CoordinatorLayout) rootView,
          buttonChangePassword, buttonChangePasswordClick, buttonContinue, buttonContinueClick,
          coordinator, editTextPassword, loadingText, messageAlert, toolbar, wrapper, wrapperNext,
          wrapperRegister);
    }
    // For a missing password field the message ends with id/editTextPassword after the package
    // name; an id unknown to the resources would make getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
