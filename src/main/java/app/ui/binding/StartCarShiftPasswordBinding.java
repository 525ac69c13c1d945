/*
 * Binds the views of the activity_start_car_shift_password layout to typed fields: a password
 * field, continue and change-password buttons, a loading text, an alert list, a toolbar and
 * several wrappers. Either inflate overload goes through bind, which resolves each child by ID and
 * constructs the instance. getRoot returns the CoordinatorLayout root, which is also exposed as
 * coordinator. buttonChangePasswordClick and buttonContinueClick are optional and may be null, so
 * code using them must check; every other field is non-null once bind returns.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class StartCarShiftPasswordBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonChangePassword;

  /**
   * Null when the inflated layout has no view with this ID, because bind accepts that case instead
   * of failing.
   */
  @Nullable
  public final View buttonChangePasswordClick;

  @NonNull
  public final TextView buttonContinue;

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
   * Typed only as View, so callers need a cast to use any widget-specific methods.
   */
  @NonNull
  public final View wrapperNext;

  @NonNull
  public final View wrapperRegister;

  private StartCarShiftPasswordBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonChangePassword, @Nullable View buttonChangePasswordClick,
      @NonNull TextView buttonContinue, @Nullable View buttonContinueClick,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editTextPassword,
      @NonNull TextView loadingText, @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull View wrapperNext, @NonNull View wrapperRegister) {
    this.rootView = rootView;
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
    return rootView;
  }

  @NonNull
  public static StartCarShiftPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartCarShiftPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only if requested; parent must be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_start_car_shift_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartCarShiftPasswordBinding bind(@NonNull View rootView) {
    // Looks up each child view; optional ones may be null, the first missing required one is
    // reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonChangePassword;
      TextView buttonChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (buttonChangePassword == null) {
        break missingId;
      }

      // There is no null check here, so a missing optional view leaves null in the field, and id
      // is simply overwritten by the next lookup.
      id = R.id.buttonChangePasswordClick;
      View buttonChangePasswordClick = ViewBindings.findChildViewById(rootView, id);

      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonContinueClick;
      View buttonContinueClick = ViewBindings.findChildViewById(rootView, id);

      // The root is reused as coordinator rather than looked up; a root of another type makes this
      // cast throw ClassCastException.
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

      // The field name messageAlert differs from the resource ID message_alert, so an error for
      // this view shows message_alert rather than the field name.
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

      return new StartCarShiftPasswordBinding((CoordinatorLayout) rootView, buttonChangePassword,
          buttonChangePasswordClick, buttonContinue, buttonContinueClick, coordinator,
          editTextPassword, loadingText, messageAlert, toolbar, wrapper, wrapperNext,
          wrapperRegister);
    }
    // Reached only through a break, so id names the first required view found missing in lookup
    // order; for example, a layout lacking both toolbar and wrapper reports toolbar.
    // getResourceName gives the fully qualified package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
