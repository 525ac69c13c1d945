/*
 * Gives typed access to the ten child views of the floating_widget_layout layout, whose root is a
 * FrameLayout. inflate builds that layout and hands its root to bind. Existing trees can go
 * straight to bind. bind looks up each child by id in a fixed order and returns an instance only
 * once all of them are found. Otherwise it throws a NullPointerException naming the first missing
 * id. The fields are final, so an instance always refers to the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class FloatingWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeExpandedView;

  @NonNull
  public final ImageView closeFloatingView;

  @NonNull
  public final RelativeLayout collapseView;

  @NonNull
  public final ImageView collapsedIv;

  @NonNull
  public final LinearLayout expandedContainer;

  @NonNull
  public final TextView floatingWidgetDetailLabel;

  @NonNull
  public final ImageView floatingWidgetImageView;

  @NonNull
  public final TextView floatingWidgetTitleLabel;

  @NonNull
  public final ImageView openActivityButton;

  /**
   * This is found by id like the other children. It is not what getRoot returns, which is the
   * FrameLayout passed to bind.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  private FloatingWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeExpandedView, @NonNull ImageView closeFloatingView,
      @NonNull RelativeLayout collapseView, @NonNull ImageView collapsedIv,
      @NonNull LinearLayout expandedContainer, @NonNull TextView floatingWidgetDetailLabel,
      @NonNull ImageView floatingWidgetImageView, @NonNull TextView floatingWidgetTitleLabel,
      @NonNull ImageView openActivityButton, @NonNull RelativeLayout rootContainer) {
    this.rootView = rootView;
    this.closeExpandedView = closeExpandedView;
    this.closeFloatingView = closeFloatingView;
    this.collapseView = collapseView;
    this.collapsedIv = collapsedIv;
    this.expandedContainer = expandedContainer;
    this.floatingWidgetDetailLabel = floatingWidgetDetailLabel;
    this.floatingWidgetImageView = floatingWidgetImageView;
    this.floatingWidgetTitleLabel = floatingWidgetTitleLabel;
    this.openActivityButton = openActivityButton;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root while attach stays false. The actual attach is
    // left to the check below.
    View root = inflater.inflate(R.layout.floating_widget_layout, parent, false);
    if (attachToParent) {
      // This requires a non-null parent whenever attachToParent is true. The single-argument
      // inflate avoids it by passing null and false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // A break from any lookup lands after this block on the throw, with id left at the view that
    // was not found.
    missingId: {
      // There is no cast before these lookups. A root that is not a FrameLayout with all ten
      // children present fails only at the return, with ClassCastException. If a child is also
      // missing, the NullPointerException comes first.
      id = R.id.close_expanded_view;
      final ImageView closeExpandedView = ViewBindings.findChildViewById(rootView, id);
      if (closeExpandedView == null) {
        break missingId;
      }

      id = R.id.close_floating_view;
      final ImageView closeFloatingView = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatingView == null) {
        break missingId;
      }

      id = R.id.collapse_view;
      final RelativeLayout collapseView = ViewBindings.findChildViewById(rootView, id);
      if (collapseView == null) {
        break missingId;
      }

      id = R.id.collapsed_iv;
      final ImageView collapsedIv = ViewBindings.findChildViewById(rootView, id);
      if (collapsedIv == null) {
        break missingId;
      }

      id = R.id.expanded_container;
      final LinearLayout expandedContainer = ViewBindings.findChildViewById(rootView, id);
      if (expandedContainer == null) {
        break missingId;
      }

      id = R.id.floating_widget_detail_label;
      final TextView floatingWidgetDetailLabel = ViewBindings.findChildViewById(rootView, id);
      if (floatingWidgetDetailLabel == null) {
        break missingId;
      }

      id = R.id.floating_widget_image_view;
      final ImageView floatingWidgetImageView = ViewBindings.findChildViewById(rootView, id);
      if (floatingWidgetImageView == null) {
        break missingId;
      }

      id = R.id.floating_widget_title_label;
      final TextView floatingWidgetTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (floatingWidgetTitleLabel == null) {
        break missingId;
      }

      id = R.id.open_activity_button;
      final ImageView openActivityButton = ViewBindings.findChildViewById(rootView, id);
      if (openActivityButton == null) {
        break missingId;
      }

      id = R.id.root_container;
      final RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, after all ten lookups have passed.
      return new FloatingWidgetBinding((FrameLayout) rootView, closeExpandedView,
          closeFloatingView, collapseView, collapsedIv, expandedContainer,
          floatingWidgetDetailLabel, floatingWidgetImageView, floatingWidgetTitleLabel,
          openActivityButton, rootContainer);
    }
    // Lookups follow field order. For example, if collapsed_iv and root_container are both absent,
    // the message names collapsed_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
