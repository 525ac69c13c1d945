/*
 * Wraps the send-file-day screen layout so callers get typed view references instead of repeated
 * lookups. Either inflate overload builds the view tree and hands it to bind. bind finds each
 * required child and builds a holder whose getRoot returns the top CoordinatorLayout. The first
 * missing child stops binding with an exception that names it.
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

/**
 * View binding for R.layout.activity_send_file_day.
 */
public final class ActivitySendFileDayBinding implements ViewBinding {
  /**
   * Same object as coordinator; kept separately so getRoot can return it as the ViewBinding
   * contract requires.
   */
  @NonNull
  private final CoordinatorLayout root;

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

  private ActivitySendFileDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RoundProgressBar loadingProgress,
      @NonNull TextView progressDescription, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper) {
    this.root = rootView;
    this.coordinator = coordinator;
    this.loadingProgress = loadingProgress;
    this.progressDescription = progressDescription;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySendFileDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendFileDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use the parent's layout parameters, while false defers
    // attaching so it happens only on request; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_send_file_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendFileDayBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, with id still
    // holding the view that was not found.
    missingId: {
      // The root itself serves as coordinator, so rootView must be a CoordinatorLayout or this
      // cast throws ClassCastException before any child lookup.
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

      return new ActivitySendFileDayBinding((CoordinatorLayout) rootView, coordinator,
          loadingProgress, progressDescription, toolbar, wrapper);
    }
    // getResourceName returns the package:type/entry form, so a missing toolbar gives a message
    // ending in id/toolbar after the package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
