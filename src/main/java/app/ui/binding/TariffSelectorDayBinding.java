/*
 * Gives typed access to the activity_tariff_selector_day layout: its CoordinatorLayout root, three
 * required child views and two optional ones. inflate creates the tree and bind resolves each
 * child by ID. A missing required child makes bind throw an error carrying its resource name. The
 * two optional lookups are stored as found, possibly null, so callers must null-check
 * tariffSelector and tariffSelectorGrid before using them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class TariffSelectorDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView messageAlert;

  /**
   * Null when the inflated layout has no view with this ID; bind does not treat that as an error.
   */
  @Nullable
  public final GridView tariffSelector;

  /**
   * Null under the same condition as tariffSelector, independently of it.
   */
  @Nullable
  public final ListView tariffSelectorGrid;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Only bind calls this; the two optional arguments may be null, and the other arguments have
   * already been checked.
   */
  private TariffSelectorDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView messageAlert,
      @Nullable GridView tariffSelector, @Nullable ListView tariffSelectorGrid,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.messageAlert = messageAlert;
    this.tariffSelector = tariffSelector;
    this.tariffSelectorGrid = tariffSelectorGrid;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TariffSelectorDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TariffSelectorDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent, because attachToRoot is false; attaching
    // is done by the addView below when requested.
    View root = inflater.inflate(R.layout.activity_tariff_selector_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TariffSelectorDayBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    // The grid and list views are optional and may be absent from the layout.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a CoordinatorLayout throws
      // ClassCastException before any lookup.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      // There is no null check: the result, possibly null, goes straight to the constructor, and
      // id is overwritten before it could ever be reported.
      id = R.id.tariffSelector;
      GridView tariffSelector = (GridView) ViewBindings.findChildViewById(rootView, id);

      id = R.id.tariffSelectorGrid;
      ListView tariffSelectorGrid = (ListView) ViewBindings.findChildViewById(rootView, id);

      // If toolbar is missing, id holds R.id.toolbar at the break, so the error names toolbar and
      // never one of the optional IDs.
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

      // Reached when messageAlert, toolbar and wrapper were all found, whether or not the optional
      // views exist.
      return new TariffSelectorDayBinding((CoordinatorLayout) rootView, coordinator, messageAlert,
          tariffSelector, tariffSelectorGrid, toolbar, wrapper);
    }
    // id is the required ID whose lookup returned null, and getResourceName gives its full name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
