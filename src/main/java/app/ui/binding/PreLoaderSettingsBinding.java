/*
 * Binds the activity_pre_loader_settings layout: a ListView, a toolbar and a RelativeLayout under
 * a CoordinatorLayout root. inflate builds the tree and delegates to bind. bind checks the three
 * child views in order and throws a NullPointerException naming the first one missing, so a
 * returned instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PreLoaderSettingsBinding implements ViewBinding {
  /**
   * This field holds the same object as coordinator, since both come from casting the one root
   * view in bind.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView preLoaderList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * The constructor is private; bind is its only caller, and it calls only after every lookup has
   * passed.
   */
  private PreLoaderSettingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ListView preLoaderList,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.preLoaderList = preLoaderList;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreLoaderSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreLoaderSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below when attachToParent is true,
    // and that case requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_pre_loader_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreLoaderSettingsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    missingId: {
      // A root that is not a CoordinatorLayout throws ClassCastException here, before any child is
      // looked up.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = R.id.preLoaderList;
      ListView preLoaderList = ViewBindings.findChildViewById(rootView, R.id.preLoaderList);
      if (preLoaderList == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }
      // This line is reached only when the list, the toolbar and the wrapper were all found.
      return new PreLoaderSettingsBinding((CoordinatorLayout) rootView, coordinator, preLoaderList,
          toolbar, wrapper);
    }
    // id still holds the id of the lookup that broke out. For example, it is R.id.toolbar when the
    // list was found but the toolbar was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
