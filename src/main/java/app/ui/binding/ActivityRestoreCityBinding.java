/*
 * Gives typed access to the views of the activity_restore_city layout through final fields, so
 * callers need no lookups of their own. inflate builds the layout and hands the new root to bind,
 * or a caller can pass an existing view tree to bind directly. bind finds each child id in a fixed
 * order and then either returns an instance with every field set or throws. An instance holds
 * nothing beyond these view references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomEditText;
import com.taptaxi.terminal.R;

public final class ActivityRestoreCityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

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

  private ActivityRestoreCityBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityRestoreCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRestoreCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params from
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_restore_city, parent, false);
    if (attachToParent) {
      // This is reached only when attachToParent is true, so that case needs a non-null parent.
      // The one-argument inflate passes null with false and never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRestoreCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // A failed lookup breaks out of this block, which skips the return and reaches the throw with
    // id still holding the view that was not found.
    missingId: {
      // The cast comes before any lookup, so a root that is not a CoordinatorLayout fails with
      // ClassCastException instead of the missing-view error.
      final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.etSearch;
      final CustomEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      final RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.textButton;
      final TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      final TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.wrapper;
      final RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      final LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      return new ActivityRestoreCityBinding((CoordinatorLayout) rootView, coordinator, etSearch,
          rvList, textButton, toolbar, tvSubtitle, wrapper, wrapperNext);
    }
    // Lookups run in field order. If etSearch and toolbar are both absent, the message names only
    // etSearch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
