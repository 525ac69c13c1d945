/*
 * Binds the start-car-shift-day screen layout to typed fields. inflate calls bind, which casts the
 * root to CoordinatorLayout and looks up ten children. Nine are required and cause a
 * NullPointerException naming the first one absent. buttonContinueClick is kept whether found or
 * not, so continueButtonClick may be null and callers must check it. wrapperNext is held as a
 * plain View, so any widget type under that id is accepted.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class StartCarShiftDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView continueButton;

  /**
   * Null when the inflated layout has no buttonContinueClick view; bind does not reject that case.
   */
  @Nullable
  public final View continueButtonClick;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final ListView driversList;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView messageAlertList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Declared as View, so the layout may use any view class under wrapperNext without a cast
   * failing in bind.
   */
  @NonNull
  public final View nextWrapper;

  /**
   * Private, so instances come from bind. Field names differ from the layout ids: continueButton
   * holds buttonContinue, driversList holds listViewDrivers, messageAlertList holds message_alert
   * and nextWrapper holds wrapperNext.
   */
  private StartCarShiftDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonContinue, @Nullable View buttonContinueClick,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView errorText,
      @NonNull ListView listViewDrivers, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText, @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull View wrapperNext) {
    this.rootView = rootView;
    this.continueButton = buttonContinue;
    this.continueButtonClick = buttonContinueClick;
    this.coordinator = coordinator;
    this.errorText = errorText;
    this.driversList = listViewDrivers;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.messageAlertList = messageAlert;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.nextWrapper = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartCarShiftDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StartCarShiftDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, reaches bind. When attachToParent
    // is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_start_car_shift_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StartCarShiftDayBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      id = R.id.buttonContinueClick;
      // No null check and no break follow, and id is overwritten before the next possible failure.
      // So this view is never named in the error message.
      View buttonContinueClick = ViewBindings.findChildViewById(rootView, id);

      // The cast comes after the first two lookups. A missing buttonContinue is therefore reported
      // as a NullPointerException before a wrong root type would raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.listViewDrivers;
      ListView listViewDrivers = ViewBindings.findChildViewById(rootView, id);
      if (listViewDrivers == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The layout id uses an underscore, so a failure here produces a message ending in
      // id/message_alert, not the field name.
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

      // rootView and coordinator are passed as the same object, cast twice.
      return new StartCarShiftDayBinding((CoordinatorLayout) rootView, buttonContinue,
          buttonContinueClick, coordinator, errorText, listViewDrivers, loadingProgress,
          loadingText, messageAlert, toolbar, wrapper, wrapperNext);
    }
    // id holds the last id assigned before the break, which is always a required view because the
    // optional lookup is followed by another assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
