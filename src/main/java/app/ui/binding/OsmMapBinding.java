/*
 * Holds typed references to the views of the activity_osm_map layout so callers reach them without
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods,
 * which both end in bind, or passes an already inflated tree to bind directly. bind looks up each
 * required child by id in a fixed order. On the first one absent it throws a NullPointerException
 * naming that id; otherwise it hands all the views to the private constructor. The root must be a
 * CoordinatorLayout, and it is stored twice: as the private root returned by getRoot and as the
 * public coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;
import com.taptaxi.terminal.R;

/**
 * Instances come only from bind, since the constructor is private, so every public field is
 * non-null once an instance is returned.
 */
public final class OsmMapBinding implements ViewBinding {
  /**
   * Same object as coordinator; getRoot is the ViewBinding way to reach it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CheckBox autoRotationButton;

  /**
   * Points at the root itself: bind casts rootView here instead of searching, because
   * findChildViewById looks inside the root's children, not at the root.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final Button currentPositionButton;

  @NonNull
  public final MapView map;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView textViewCoordinates;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final TextView timerValue;

  @NonNull
  public final View timerWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final Button zoomInButton;

  @NonNull
  public final Button zoomOutButton;

  /**
   * Only stores references; every null check has already happened in bind.
   */
  private OsmMapBinding(@NonNull CoordinatorLayout rootView, @NonNull CheckBox autoRotationButton,
      @NonNull CoordinatorLayout coordinator, @NonNull Button currentPositionButton,
      @NonNull MapView map, @NonNull RecyclerView messageAlert,
      @NonNull TextView textViewCoordinates, @NonNull TextView timerText,
      @NonNull TextView timerValue, @NonNull View timerWrapper, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull Button zoomInButton,
      @NonNull Button zoomOutButton) {
    this.rootView = rootView;
    this.autoRotationButton = autoRotationButton;
    this.coordinator = coordinator;
    this.currentPositionButton = currentPositionButton;
    this.map = map;
    this.messageAlert = messageAlert;
    this.textViewCoordinates = textViewCoordinates;
    this.timerText = timerText;
    this.timerValue = timerValue;
    this.timerWrapper = timerWrapper;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsmMapBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params for the root, so
    // whoever later adds getRoot to a container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsmMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root rather than parent.
    // parent still supplies layout params, and the addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_osm_map, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsmMapBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a break leaves the block, id still names the
    // view that was not found.
    int id;
    // The labeled block is a single exit for every missing view: any break skips the constructor
    // call and falls through to the exception below.
    missingId: {
      id = R.id.auto_rotation_button;
      CheckBox autoRotationButton = ViewBindings.findChildViewById(rootView, id);
      if (autoRotationButton == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout fails here with ClassCastException, not with the
      // missing-view exception.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.current_position_button;
      Button currentPositionButton = ViewBindings.findChildViewById(rootView, id);
      if (currentPositionButton == null) {
        break missingId;
      }

      id = R.id.map;
      // findChildViewById returns a generic type, so a view with this id that is not a MapView
      // fails with ClassCastException at this assignment.
      MapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.textViewCoordinates;
      TextView textViewCoordinates = ViewBindings.findChildViewById(rootView, id);
      if (textViewCoordinates == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = ViewBindings.findChildViewById(rootView, id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.timer_value;
      TextView timerValue = ViewBindings.findChildViewById(rootView, id);
      if (timerValue == null) {
        break missingId;
      }

      id = R.id.timer_wrapper;
      View timerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (timerWrapper == null) {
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

      id = R.id.zoom_in_button;
      Button zoomInButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomInButton == null) {
        break missingId;
      }

      id = R.id.zoom_out_button;
      Button zoomOutButton = ViewBindings.findChildViewById(rootView, id);
      if (zoomOutButton == null) {
        break missingId;
      }

      return new OsmMapBinding((CoordinatorLayout) rootView, autoRotationButton, coordinator,
          currentPositionButton, map, messageAlert, textViewCoordinates, timerText, timerValue,
          timerWrapper, toolbar, wrapper, zoomInButton, zoomOutButton);
    }
    // For example, if message_alert is absent, the first four lookups succeed and id holds
    // R.id.message_alert. getResourceName then yields a name of the form package:id/message_alert
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
