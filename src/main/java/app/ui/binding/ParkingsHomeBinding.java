/*
 * Wraps the views of the parkings home layout so callers reach them through typed fields instead
 * of repeated lookups. The inflate overloads build the view tree and pass it to bind, which finds
 * each required child by id and calls the private constructor only once all of them are present. A
 * binding therefore never exists with a missing view. The root must be a CoordinatorLayout:
 * getRoot returns it, and the coordinator field holds that same object.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the {@code R.layout.activity_parkings_home}.
 */
public final class ParkingsHomeBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, the one method the ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Not looked up by id: bind fills it with the root view itself.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView okButton;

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

  private ParkingsHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView cancelButton,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView okButton,
      @NonNull ListView parkingsLayout, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperDrop, @NonNull LinearLayout wrapperWant) {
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
  public static ParkingsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent only for layout parameters.
    // Attachment is done by hand below, so the returned view is the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_parkings_home, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here. The view is added before bind runs,
      // so a failing bind leaves it attached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingsHomeBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first. A failed check breaks out of this labeled block with id
    // naming the missing view, and the views after it are not searched.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The cast comes after the cancelButton check, so a missing cancelButton is reported before
      // a wrong-typed root would raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.okButton;
      TextView okButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.parkingsLayout;
      ListView parkingsLayout = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (parkingsLayout == null) {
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

      id = R.id.wrapperDrop;
      LinearLayout wrapperDrop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperDrop == null) {
        break missingId;
      }

      id = R.id.wrapperWant;
      LinearLayout wrapperWant = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperWant == null) {
        break missingId;
      }

      return new ParkingsHomeBinding((CoordinatorLayout) rootView, cancelButton, coordinator,
          okButton, parkingsLayout, toolbar, wrapper, wrapperDrop, wrapperWant);
    }
    // Turns the numeric id into its full resource name, so the message says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
