/*
 * Holds typed references to the views of the shift options day layout, filled by inflate or bind
 * in the same way: inflate creates the tree and passes its root to bind, which looks up each child
 * by id and stops at the first required one that is absent. Unlike every other view here,
 * buttonContinueClick is optional, so a layout without it still binds and leaves that field null.
 * All fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

public final class ActivityStartCarShiftOptionsDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final TextView buttonContinue;

  /**
   * May be null, since bind stores whatever the lookup returns without a check; test it before
   * use.
   */
  @Nullable
  public final View buttonContinueClick;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView listViewOptions;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView selectOptionsCondition;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Typed only as View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View wrapperNext;

  private ActivityStartCarShiftOptionsDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonContinue, @Nullable View buttonContinueClick,
      @NonNull CoordinatorLayout coordinator, @NonNull ListView listViewOptions,
      @NonNull RecyclerView messageAlert, @NonNull TextView selectOptionsCondition,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper, @NonNull View wrapperNext) {
    this.root = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonContinueClick = buttonContinueClick;
    this.coordinator = coordinator;
    this.listViewOptions = listViewOptions;
    this.messageAlert = messageAlert;
    this.selectOptionsCondition = selectOptionsCondition;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStartCarShiftOptionsDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the caller places getRoot in the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartCarShiftOptionsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the layout root, not the parent, comes back
    // for bind.
    View root = inflater.inflate(R.layout.activity_start_car_shift_options_day, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartCarShiftOptionsDayBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block skips the return and falls to the throw, using the last
    // value written to id.
    missingId: {
      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and no break follows, so a missing buttonContinueClick
      // gives a null field instead of an exception, and a later failure still reports the correct
      // id.
      View buttonContinueClick = ViewBindings.findChildViewById(rootView, R.id.buttonContinueClick);

      // Done after the buttonContinue check, so a missing buttonContinue is reported before a
      // wrong root type would raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.listViewOptions;
      ListView listViewOptions = ViewBindings.findChildViewById(rootView, id);
      if (listViewOptions == null) {
        break missingId;
      }

      // Resource ids here use underscores, as in message_alert and select_options_condition, while
      // the fields use camelCase; the error message shows the resource form.
      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.select_options_condition;
      TextView selectOptionsCondition = ViewBindings.findChildViewById(rootView, id);
      if (selectOptionsCondition == null) {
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

      return new ActivityStartCarShiftOptionsDayBinding((CoordinatorLayout) rootView, buttonContinue, buttonContinueClick, coordinator, listViewOptions, messageAlert, selectOptionsCondition, toolbar, wrapper, wrapperNext);
    }
    // The message names the first required view found missing in the order above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
