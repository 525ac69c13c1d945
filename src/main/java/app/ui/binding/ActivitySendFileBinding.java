/*
 * Wraps the views of the send-file screen layout in one object so callers reach them as typed
 * fields instead of repeated id lookups. Either inflate the layout through an inflate method,
 * which then calls bind, or call bind directly on an already inflated root. bind checks each
 * required child and fails with the resource name of the first one missing, so a returned instance
 * always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.RoundProgressBar;
import com.taptaxi.terminal.R;

public final class ActivitySendFileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as rootView, since bind casts the root itself rather than looking up a
   * child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RoundProgressBar loadingProgress;

  @NonNull
  public final TextView progressDescription;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  private ActivitySendFileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RoundProgressBar loadingProgress,
      @NonNull TextView progressDescription, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.loadingProgress = loadingProgress;
    this.progressDescription = progressDescription;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root is inflated without a parent to size its
    // layout parameters against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here because LayoutInflater.inflate would otherwise return the
    // parent, and bind must receive the inflated root.
    View root = inflater.inflate(R.layout.activity_send_file, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendFileBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the missing view's id, so
    // the single throw after the block can name it.
    missingId: {
      // A root that is not a CoordinatorLayout fails here with ClassCastException before any child
      // is checked.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.loadingProgress;
      RoundProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progressDescription;
      TextView progressDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressDescription == null) {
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

      return new ActivitySendFileBinding((CoordinatorLayout) rootView, coordinator, loadingProgress,
          progressDescription, toolbar, wrapper);
    }
    // Only the first missing view is reported: if both toolbar and wrapper are absent, the loop
    // stops at toolbar and the message names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
