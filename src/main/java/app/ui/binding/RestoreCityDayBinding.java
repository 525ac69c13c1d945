/*
 * Wraps the city restore screen: a coordinator root with a toolbar, a search field, a subtitle, a
 * RecyclerView list and a next area with a text button. bind casts the root to CoordinatorLayout
 * up front, reuses it as the coordinator field, then resolves the seven children in a fixed order.
 * Any missing child aborts with an exception naming it, so a returned holder has every field
 * populated; inflate only produces the view tree and delegates to bind.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomEditText;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class RestoreCityDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The typed assignment in bind casts the found view, so a view with this ID of another class
   * fails with ClassCastException.
   */
  @NonNull
  public final CustomEditText etSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  private RestoreCityDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull CustomEditText etSearch,
      @NonNull RecyclerView rvList, @NonNull TextView textButton, @NonNull Toolbar toolbar,
      @NonNull TextView tvSubtitle, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.etSearch = etSearch;
    this.rvList = rvList;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.tvSubtitle = tvSubtitle;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreCityDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreCityDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so layout params come from the parent; addView attaches
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_restore_city_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreCityDayBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported below.
    CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

    // A root that is not a CoordinatorLayout fails at the cast above before any lookup runs.
    int id;
    missingId: {
      id = R.id.etSearch;
      CustomEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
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

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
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

      // Passes the same object twice, as root and as coordinator, so getRoot and coordinator refer
      // to one view.
      return new RestoreCityDayBinding((CoordinatorLayout) rootView, coordinator, etSearch,
          rvList, textButton, toolbar, tvSubtitle, wrapper, wrapperNext);
    }
    // Reached only through a break; id is the first absent ID in lookup order, e.g. with
    // tvSubtitle and wrapperNext missing, the message names tvSubtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
