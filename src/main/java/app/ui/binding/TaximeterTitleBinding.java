/*
 * Connects code to the my_title_taximeter layout. Its root view doubles as the customStatus field,
 * and its two text views are looked up by id in bind; a missing text view ends in a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBindings;

public final class TaximeterTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Same object as root: bind assigns the root view here rather than searching for it.
   */
  @NonNull
  public final RelativeLayout customStatus;

  @NonNull
  public final TextView textViewBatteryLevel;

  @NonNull
  public final TextView textViewTime;

  private TaximeterTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customStatus, @NonNull TextView textViewBatteryLevel,
      @NonNull TextView textViewTime) {
    this.root = rootView;
    this.customStatus = customStatus;
    this.textViewBatteryLevel = textViewBatteryLevel;
    this.textViewTime = textViewTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TaximeterTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaximeterTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind casts to RelativeLayout;
    // when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.my_title_taximeter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaximeterTitleBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of the view it gets, so the root is taken
      // by cast, which throws ClassCastException if it is not a RelativeLayout.
      RelativeLayout customStatus = (RelativeLayout) rootView;

      // If textViewBatteryLevel is absent, id keeps R.id.textViewBatteryLevel and textViewTime is
      // never looked up.
      id = R.id.textViewBatteryLevel;
      TextView textViewBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (textViewBatteryLevel == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      return new TaximeterTitleBinding((RelativeLayout) rootView, customStatus,
          textViewBatteryLevel, textViewTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
