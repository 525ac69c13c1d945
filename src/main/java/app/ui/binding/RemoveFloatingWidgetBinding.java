/*
 * Inflates remove_floating_widget_layout and binds its remove_img image view together with the
 * RelativeLayout root. bind needs only one child lookup. removeRelativeLayout is filled from the
 * root itself, so that field and getRoot return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class RemoveFloatingWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView removeImg;

  @NonNull
  public final RelativeLayout removeRelativeLayout;

  /**
   * The parameter spelled removeRelativelayout feeds the field removeRelativeLayout; bind passes
   * the same root object both for it and for rootView.
   */
  private RemoveFloatingWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView removeImg, @NonNull RelativeLayout removeRelativelayout) {
    this.rootView = rootView;
    this.removeImg = removeImg;
    this.removeRelativeLayout = removeRelativelayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoveFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoveFloatingWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.remove_floating_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoveFloatingWidgetBinding bind(@NonNull View rootView) {
    int id;
    // remove_img is the only lookup that can trigger the break, so any missing-view exception from
    // this method names remove_img.
    missingId: {
      id = R.id.remove_img;
      AppCompatImageView removeImg = ViewBindings.findChildViewById(rootView, id);
      if (removeImg == null) {
        break missingId;
      }

      // The root layout itself doubles as the remove container
      RelativeLayout removeRelativelayout = (RelativeLayout) rootView;

      // A root that is not a RelativeLayout fails with ClassCastException at the first cast, after
      // remove_img has already been found.
      return new RemoveFloatingWidgetBinding((RelativeLayout) rootView, removeImg,
          removeRelativelayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
