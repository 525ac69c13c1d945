/*
 * Holds typed references to the views of the activity_bridge_settings_day layout, so callers do
 * not need to look them up by id. inflate builds the tree without attaching it, can add it to
 * parent, and then hands it to bind. bind can also wrap a tree that was inflated elsewhere. bind
 * checks every required id in a fixed order and either returns a fully populated binding or
 * throws, naming the first id it could not find. The root must be a CoordinatorLayout, and it is
 * exposed both by getRoot and as coordinator.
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

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the layout R.layout.activity_bridge_settings_day.
 */
public final class BridgeSettingsDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * This field and each public view field below are assigned once in the constructor and are never
   * null in a binding that bind returned.
   */
  @NonNull
  public final AppCompatEditText callidEdit;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView forgot;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final CustomTextView okButton;

  @NonNull
  public final AppCompatEditText ownPhoneEdit;

  @NonNull
  public final AppCompatEditText passwdEdit;

  @NonNull
  public final CustomTextView regButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  @NonNull
  public final RelativeLayout wrapperReg;

  /**
   * Private, so instances come only from bind, which passes values it has already checked for
   * null.
   */
  private BridgeSettingsDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatEditText callidEdit, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView forgot, @NonNull RecyclerView messageAlert,
      @NonNull CustomTextView okButton, @NonNull AppCompatEditText ownPhoneEdit,
      @NonNull AppCompatEditText passwdEdit, @NonNull CustomTextView regButton,
      @NonNull Toolbar toolbar, @NonNull LinearLayout top, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext, @NonNull RelativeLayout wrapperReg) {
    this.root = rootView;
    this.callidEdit = callidEdit;
    this.coordinator = coordinator;
    this.forgot = forgot;
    this.messageAlert = messageAlert;
    this.okButton = okButton;
    this.ownPhoneEdit = ownPhoneEdit;
    this.passwdEdit = passwdEdit;
    this.regButton = regButton;
    this.toolbar = toolbar;
    this.top = top;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
    this.wrapperReg = wrapperReg;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with attachToParent forced to false and adds the view afterwards, so the value passed
   * to bind is always the layout root and never parent.
   */
  @NonNull
  public static BridgeSettingsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_bridge_settings_day, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Passes a null parent, so nothing is attached and no parent supplies layout params for the
   * root.
   */
  @NonNull
  public static BridgeSettingsDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * rootView must be this layout's root, since it is cast to CoordinatorLayout below.
   */
  @NonNull
  public static BridgeSettingsDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the error path, leaving id set to the id
    // that failed; reaching the return means every lookup found its view.
    missingId: {
      id = R.id.callidEdit;
      AppCompatEditText callidEdit = ViewBindings.findChildViewById(rootView, id);
      if (callidEdit == null) {
        break missingId;
      }

      // The root is cast instead of looked up. A root of another type throws ClassCastException
      // here, but only after callidEdit was found, so a missing callidEdit is reported first.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.forgot;
      TextView forgot = ViewBindings.findChildViewById(rootView, id);
      if (forgot == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.okButton;
      CustomTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ownPhoneEdit;
      AppCompatEditText ownPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ownPhoneEdit == null) {
        break missingId;
      }

      id = R.id.passwdEdit;
      AppCompatEditText passwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwdEdit == null) {
        break missingId;
      }

      id = R.id.regButton;
      CustomTextView regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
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

      id = R.id.wrapperReg;
      RelativeLayout wrapperReg = ViewBindings.findChildViewById(rootView, id);
      if (wrapperReg == null) {
        break missingId;
      }

      return new BridgeSettingsDayBinding((CoordinatorLayout) rootView, callidEdit, coordinator,
          forgot, messageAlert, okButton, ownPhoneEdit, passwdEdit, regButton, toolbar, top, wrapper,
          wrapperNext, wrapperReg);
    }
    // Maps the failed id back to its full resource name; for example, a missing forgot is reported
    // under the name of R.id.forgot. Later lookups are skipped, so only the first missing view in
    // this order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
