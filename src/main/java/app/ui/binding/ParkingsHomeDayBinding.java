/*
 * Binds the views of the activity_parkings_home_day layout to typed public fields. Both inflate
 * methods build the view tree and pass it to bind. bind checks the required children one by one
 * and throws a NullPointerException naming the first absent id. bind can also be called on a tree
 * inflated elsewhere. The root view must be a CoordinatorLayout and doubles as the coordinator
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ParkingsHomeDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Typed as a plain TextView, so any TextView or subclass under this id satisfies bind.
   */
  @NonNull
  public final TextView cancelButton;

  /**
   * Same instance as the private rootView, taken by casting the root rather than by lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView okButton;

  /**
   * A view with this id that is not a ListView makes bind throw ClassCastException, not the
   * missing-view exception.
   */
  @NonNull
  public final ListView parkingsLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperDrop;

  @NonNull
  public final LinearLayout wrapperWant;

  private ParkingsHomeDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView cancelButton, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView okButton, @NonNull ListView parkingsLayout, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperDrop,
      @NonNull LinearLayout wrapperWant) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.coordinator = coordinator;
    this.okButton = okButton;
    this.parkingsLayout = parkingsLayout;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperDrop = wrapperDrop;
    this.wrapperWant = wrapperWant;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingsHomeDayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingsHomeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts and
    // searches, not parent.
    View root = inflater.inflate(R.layout.activity_parkings_home_day, parent, false);
    // Needs a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingsHomeDayBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups decides which id is reported when several are missing: cancelButton is
    // checked first, wrapperWant last.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Any other root type throws ClassCastException here, after cancelButton has already been
      // found.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.parkingsLayout;
      ListView parkingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkingsLayout == null) {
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

      id = R.id.wrapperDrop;
      LinearLayout wrapperDrop = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDrop == null) {
        break missingId;
      }

      id = R.id.wrapperWant;
      LinearLayout wrapperWant = ViewBindings.findChildViewById(rootView, id);
      if (wrapperWant == null) {
        break missingId;
      }

      return new ParkingsHomeDayBinding((CoordinatorLayout) rootView, cancelButton, coordinator,
          okButton, parkingsLayout, toolbar, wrapper, wrapperDrop, wrapperWant);
    }
    // id holds the last value assigned before the break. For example, it is R.id.toolbar when only
    // toolbar is missing, which getResourceName turns into a package:id/toolbar style name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
