/*
 * Wraps an already inflated screen layout whose root is a CoordinatorLayout and exposes typed
 * references to its list, toolbar and wrapper views. Both inflate overloads inflate the layout
 * unattached and then hand the result to bind. bind looks up each child by id and either builds
 * the binding or throws, naming the first id it could not find. Every field is final and set once
 * in the private constructor, so callers simply read the public fields afterwards.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ActivityPreLoaderSettingsDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Holds the same object as root, because bind casts the root view itself into this field instead
   * of searching for a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView preLoaderList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  private ActivityPreLoaderSettingsDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull ListView preLoaderList,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.root = rootView;
    this.coordinator = coordinator;
    this.preLoaderList = preLoaderList;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityPreLoaderSettingsDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreLoaderSettingsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed so its layout parameters shape the root, but the inflater never
    // attaches it; attaching happens only through the addView call below.
    View root = inflater.inflate(R.layout.activity_pre_loader_settings_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreLoaderSettingsDayBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-view message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.preLoaderList;
      ListView preLoaderList = ViewBindings.findChildViewById(rootView, id);
      if (preLoaderList == null) {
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

      return new ActivityPreLoaderSettingsDayBinding((CoordinatorLayout) rootView, coordinator,
          preLoaderList, toolbar, wrapper);
    }
    // getResourceName turns the int id kept from the failing step into its resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
