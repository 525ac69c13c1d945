/*
 * Gives typed, non-null access to the eleven child views of the
 * activity_central_kass_registration_day layout and to its CoordinatorLayout root, which is also
 * exposed as coordinator. Either inflate overload builds the view tree and hands it to bind. bind
 * looks up each child by ID in a fixed order and casts it to its declared type. It then either
 * builds an instance through the private constructor or throws an error naming the first ID it
 * could not find. Callers reach the tree through getRoot and the public final fields, which are
 * set once and never reassigned.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class CentralKassRegistrationDayBinding implements ViewBinding {
  /**
   * Same object as coordinator, since bind fills both from the root view passed to it; getRoot
   * returns this reference.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonReceiveConfirmationCode;

  @NonNull
  public final TextView buttonRegister;

  /**
   * Not found by ID: bind assigns the root itself here, so it is the same instance as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editTextConfirmationCode;

  @NonNull
  public final AppCompatEditText editTextPhone;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timerConfirmationCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperConfirm;

  @NonNull
  public final LinearLayout wrapperRegister;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no argument
   * is null here.
   */
  private CentralKassRegistrationDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonReceiveConfirmationCode, @NonNull TextView buttonRegister,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editTextConfirmationCode,
      @NonNull AppCompatEditText editTextPhone, @NonNull RecyclerView messageAlert,
      @NonNull TextView textView, @NonNull TextView timerConfirmationCode,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperConfirm, @NonNull LinearLayout wrapperRegister) {
    this.rootView = rootView;
    this.buttonReceiveConfirmationCode = buttonReceiveConfirmationCode;
    this.buttonRegister = buttonRegister;
    this.coordinator = coordinator;
    this.editTextConfirmationCode = editTextConfirmationCode;
    this.editTextPhone = editTextPhone;
    this.messageAlert = messageAlert;
    this.textView = textView;
    this.timerConfirmationCode = timerConfirmationCode;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperConfirm = wrapperConfirm;
    this.wrapperRegister = wrapperRegister;
  }

  /**
   * Returns the CoordinatorLayout that was given to bind, the same instance as the coordinator
   * field.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is attached
   * nowhere.
   */
  @NonNull
  public static CentralKassRegistrationDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static CentralKassRegistrationDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // without adding the view; attaching happens below, and only when it is requested.
    View root = inflater.inflate(R.layout.activity_central_kass_registration_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a CoordinatorLayout, or the cast below throws ClassCastException; a child
   * found under an ID but of another type fails its own cast the same way.
   */
  @NonNull
  public static CentralKassRegistrationDayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break skips the return and goes to the error path, with id still holding the ID just
    // looked up. For example, if editTextPhone and toolbar are both absent, the editTextPhone
    // break fires first and that name is reported.
    missingId: {
      id = R.id.buttonReceiveConfirmationCode;
      TextView buttonReceiveConfirmationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonReceiveConfirmationCode == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      // A cast of the root, not a lookup, so it has no null check and cannot trigger the error
      // path.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editTextConfirmationCode;
      AppCompatEditText editTextConfirmationCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmationCode == null) {
        break missingId;
      }

      id = R.id.editTextPhone;
      AppCompatEditText editTextPhone = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timerConfirmationCode;
      TextView timerConfirmationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerConfirmationCode == null) {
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

      id = R.id.wrapperConfirm;
      LinearLayout wrapperConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperConfirm == null) {
        break missingId;
      }

      id = R.id.wrapperRegister;
      LinearLayout wrapperRegister = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperRegister == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null.
      return new CentralKassRegistrationDayBinding((CoordinatorLayout) rootView,
          buttonReceiveConfirmationCode, buttonRegister, coordinator, editTextConfirmationCode,
          editTextPhone, messageAlert, textView, timerConfirmationCode, toolbar, wrapper,
          wrapperConfirm, wrapperRegister);
    }
    // getResourceName turns the numeric ID into its full package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
