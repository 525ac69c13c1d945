/*
 * Wraps the views of the activity_registration_car layout in final, typed fields that are never
 * null once built. Either inflate creates the tree and passes it on, or a caller hands an existing
 * tree to bind; both end in bind, the only path to the private constructor. bind casts the root to
 * CoordinatorLayout, then finds each remaining id in order and throws with the name of the first
 * one that is absent. The root is returned by getRoot and is also the coordinator field.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

/**
 * A view binding class for the layout R.layout.activity_registration_car.
 */
public final class RegistrationCarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Holds the root view itself, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editTextColor;

  @NonNull
  public final AppCompatEditText editTextLicense;

  @NonNull
  public final AppCompatEditText editTextLicenseExp;

  @NonNull
  public final AppCompatEditText editTextModel;

  @NonNull
  public final AppCompatEditText editTextNumber;

  @NonNull
  public final AppCompatEditText editTextPwd;

  @NonNull
  public final AppCompatEditText editTextYear;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Arguments arrive in the same order in which bind looks the views up, and all of them are
   * already null-checked.
   */
  private RegistrationCarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editTextColor,
      @NonNull AppCompatEditText editTextLicense, @NonNull AppCompatEditText editTextLicenseExp,
      @NonNull AppCompatEditText editTextModel, @NonNull AppCompatEditText editTextNumber,
      @NonNull AppCompatEditText editTextPwd, @NonNull AppCompatEditText editTextYear,
      @NonNull TextView textButton, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.root = rootView;
    this.coordinator = coordinator;
    this.editTextColor = editTextColor;
    this.editTextLicense = editTextLicense;
    this.editTextLicenseExp = editTextLicenseExp;
    this.editTextModel = editTextModel;
    this.editTextNumber = editTextNumber;
    this.editTextPwd = editTextPwd;
    this.editTextYear = editTextYear;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflation never attaches. The view is added by hand when requested, so bind always gets the
   * layout root, not parent.
   */
  @NonNull
  public static RegistrationCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_registration_car, parent, false);
    // Requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Detached and parentless, so the root's layout params from the layout are not resolved against
   * any parent.
   */
  @NonNull
  public static RegistrationCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Accepts any tree whose root came from this layout; a different root type fails at the first
   * statement of the block.
   */
  @NonNull
  public static RegistrationCarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this labeled block with id left on the failed lookup, skipping
    // the return and reaching the throw.
    missingId: {
      // Runs before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException even when every id is present, and the missing-id error is never
      // reached for it.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.editTextColor;
      AppCompatEditText editTextColor = ViewBindings.findChildViewById(rootView, id);
      if (editTextColor == null) {
        break missingId;
      }

      id = R.id.editTextLicense;
      AppCompatEditText editTextLicense = ViewBindings.findChildViewById(rootView, id);
      if (editTextLicense == null) {
        break missingId;
      }

      id = R.id.editTextLicenseExp;
      AppCompatEditText editTextLicenseExp = ViewBindings.findChildViewById(rootView, id);
      if (editTextLicenseExp == null) {
        break missingId;
      }

      id = R.id.editTextModel;
      AppCompatEditText editTextModel = ViewBindings.findChildViewById(rootView, id);
      if (editTextModel == null) {
        break missingId;
      }

      id = R.id.editTextNumber;
      AppCompatEditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.editTextPwd;
      AppCompatEditText editTextPwd = ViewBindings.findChildViewById(rootView, id);
      if (editTextPwd == null) {
        break missingId;
      }

      id = R.id.editTextYear;
      AppCompatEditText editTextYear = ViewBindings.findChildViewById(rootView, id);
      if (editTextYear == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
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

      // Both the root argument and coordinator are the cast rootView.
      return new RegistrationCarBinding((CoordinatorLayout) rootView, coordinator, editTextColor,
          editTextLicense, editTextLicenseExp, editTextModel, editTextNumber, editTextPwd,
          editTextYear, textButton, toolbar, wrapper, wrapperNext);
    }
    // getResourceName gives the full name of the failed id; for example, a missing editTextYear is
    // reported under the name of R.id.editTextYear. Lookups after it never run, so only the first
    // gap in this order surfaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
