/*
 * Gives typed access to the views of the activity_bridge_registration_start layout through final
 * fields. inflate creates the view tree from that layout and passes its root to bind. Callers that
 * already hold the tree can call bind directly. bind treats all nine child views as required: it
 * returns an instance only after every lookup succeeds, and otherwise throws a
 * NullPointerException naming the first id it could not find. An instance keeps no other state
 * than these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class BridgeRegistrationStartBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This refers to the root view itself, cast in bind, so it and getRoot return one object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CustomTextView passport;

  @NonNull
  public final CustomTextView textButton;

  @NonNull
  public final CustomTextView textLicense;

  @NonNull
  public final CustomTextView textTaxi;

  @NonNull
  public final CustomTextView textVehicle;

  @NonNull
  public final CustomTextView textView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  private BridgeRegistrationStartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull CustomTextView passport,
      @NonNull CustomTextView textButton, @NonNull CustomTextView textLicense,
      @NonNull CustomTextView textTaxi, @NonNull CustomTextView textVehicle,
      @NonNull CustomTextView textView, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.passport = passport;
    this.textButton = textButton;
    this.textLicense = textLicense;
    this.textTaxi = textTaxi;
    this.textVehicle = textVehicle;
    this.textView = textView;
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
  public static BridgeRegistrationStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeRegistrationStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater parent but attach false lets the root take layout params from parent.
    // The optional attach happens below.
    View root = inflater.inflate(R.layout.activity_bridge_registration_start, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null; inflate(inflater) always passes null
      // with false, so it never reaches this.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeRegistrationStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Each null result breaks to the code after this block, so the return below runs only when all
    // nine lookups succeed.
    missingId: {
      // The cast runs first, so a non-CoordinatorLayout root throws ClassCastException before any
      // child is checked.
      final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.passport;
      final CustomTextView passport = ViewBindings.findChildViewById(rootView, id);
      if (passport == null) {
        break missingId;
      }

      // The resource id is text_button, while the field is textButton. A layout that declares the
      // view as textButton fails here.
      id = R.id.text_button;
      final CustomTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.textLicense;
      final CustomTextView textLicense = ViewBindings.findChildViewById(rootView, id);
      if (textLicense == null) {
        break missingId;
      }

      id = R.id.textTaxi;
      final CustomTextView textTaxi = ViewBindings.findChildViewById(rootView, id);
      if (textTaxi == null) {
        break missingId;
      }

      id = R.id.textVehicle;
      final CustomTextView textVehicle = ViewBindings.findChildViewById(rootView, id);
      if (textVehicle == null) {
        break missingId;
      }

      id = R.id.textView;
      final CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      final RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The resource id is wrapper_next, not wrapperNext, and the error message would report that
      // resource name.
      id = R.id.wrapper_next;
      final LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      return new BridgeRegistrationStartBinding((CoordinatorLayout) rootView, coordinator, passport,
          textButton, textLicense, textTaxi, textVehicle, textView, toolbar, wrapper, wrapperNext);
    }
    // With passport and wrapper both absent, passport is checked first, so only its resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
