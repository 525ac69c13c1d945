/*
 * Holds typed references into the rating_icon_night layout: an icon image, a rating text, and the
 * root row, which is exposed again as background. Both inflate overloads build the tree and pass
 * it to bind, which can also wrap a tree inflated elsewhere. bind looks up the two children in
 * order and builds the holder. It stops at the first absent child and throws a
 * NullPointerException naming that ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class RatingIconNightBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, so changes made through background act on the root itself.
   */
  @androidx.annotation.NonNull
  public final LinearLayout background;

  @androidx.annotation.NonNull
  public final AppCompatImageView icon;

  @androidx.annotation.NonNull
  public final AppCompatTextView rating;

  /**
   * Argument order differs from field declaration order, with the background view passed last.
   */
  private RatingIconNightBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppCompatImageView ivIcon,
      @androidx.annotation.NonNull AppCompatTextView tvRating,
      @androidx.annotation.NonNull LinearLayout vBg) {
    this.rootView = rootView;
    this.icon = ivIcon;
    this.rating = tvRating;
    this.background = vBg;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RatingIconNightBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RatingIconNightBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the new root for bind. The parent only supplies
    // layout params, and addView below attaches the root.
    View root = inflater.inflate(R.layout.rating_icon_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RatingIconNightBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    missingId: {
      id = R.id.ivIcon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvRating;
      AppCompatTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      // The root is cast and reused with no lookup. A root that is not a LinearLayout throws
      // ClassCastException here, after both child checks have passed.
      LinearLayout vBg = (LinearLayout) rootView;

      return new RatingIconNightBinding((LinearLayout) rootView, ivIcon, tvRating, vBg);
    }
    // Reached only through a break. id names whichever of ivIcon or tvRating was absent, and
    // ivIcon is the one reported when both are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
