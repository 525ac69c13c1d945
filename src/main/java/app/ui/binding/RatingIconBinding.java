/*
 * Binds the rating badge layout to typed fields for its icon and text. The root LinearLayout is
 * also exposed as the background field. inflate creates the tree and hands it to bind, which
 * requires both children by id and otherwise throws, naming the missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class RatingIconBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final AppCompatImageView icon;

    /**
     * Same instance as root. bind assigns it by casting rootView, not through an id lookup.
     */
    @NonNull
    public final LinearLayout background;

    @NonNull
    public final AppCompatTextView ratingText;

    /**
     * Parameter names follow the layout ids while the fields use other names: ivIcon becomes icon,
     * tvRating becomes ratingText and vBg becomes background.
     */
    private RatingIconBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView ivIcon,
            @NonNull AppCompatTextView tvRating, @NonNull LinearLayout vBg) {
      this.root = rootView;
      this.icon = ivIcon;
      this.ratingText = tvRating;
      this.background = vBg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return root;
    }

    @NonNull
    public static RatingIconBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static RatingIconBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params here. Attachment goes through addView, which needs
      // a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.rating_icon, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static RatingIconBinding bind(@NonNull View rootView) {
      // Leaving the block early means the view with this id is missing.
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

        // The cast runs only after both lookups succeed, so a root that is not a LinearLayout
        // throws ClassCastException rather than the missing-view exception.
        LinearLayout vBg = (LinearLayout) rootView;

        return new RatingIconBinding((LinearLayout) rootView, ivIcon, tvRating, vBg);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
