/*
 * Holds typed references to the views of the free orders day layout: a ListView, a loading
 * ProgressBar and TextView, a RecyclerView, a toolbar and a wrapper under a CoordinatorLayout
 * root. Both inflate overloads end in bind. bind finds each required child by id in a fixed order
 * and throws, naming the first missing id, before the private constructor can run.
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

/**
 * app.ui.binding.FreeOrdersDayBinding - ViewBinding класс для макета [R.layout.activity_free_orders_day]
 */
public final class FreeOrdersDayBinding implements ViewBinding {
  /**
   * This is the same object as coordinator, returned by getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ListView listView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Private, so instances come only from bind once all six lookups have succeeded.
   */
  private FreeOrdersDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator,
      @NonNull ListView listView, @NonNull ProgressBar loadingProgress,
      @NonNull TextView loadingText,
      @NonNull RecyclerView messageAlert,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.listView = listView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.messageAlert = messageAlert;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeOrdersDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by inflate only for layout params. Attaching is done by addView, so
   * attachToParent set to true needs a non-null parent.
   */
  @NonNull
  public static FreeOrdersDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_free_orders_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeOrdersDayBinding bind(@NonNull View rootView) {
    // Remembers the id of the view being looked up so that a missing one can be reported by name.
    int id;
    // The six lookups run in order and stop at the first null. For example, if loadingText is
    // absent, listView and loadingProgress are found first, the block breaks with id holding
    // R.id.loadingText, and message_alert, toolbar and wrapper are never looked up.
    missingId: {
      // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws a
      // ClassCastException instead of reporting a missing id.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, R.id.listView);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, R.id.loadingProgress);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loadingText);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, R.id.message_alert);
      if (messageAlert == null) {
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

      // Reached only when every lookup is non-null. The root fills both rootView and coordinator.
      return new FreeOrdersDayBinding((CoordinatorLayout) rootView, coordinator, listView, loadingProgress, loadingText, messageAlert, toolbar, wrapper);
    }
    // Reached only by a break. The message ends with the missing view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
