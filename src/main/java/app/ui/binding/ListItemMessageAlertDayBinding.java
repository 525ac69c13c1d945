/*
 * Binds one row of the list_item_message_alert_day layout, a RelativeLayout root holding three
 * text views and an icon. inflate creates the row and passes it to bind. bind looks up the four
 * children by id and throws a NullPointerException naming the first one missing; otherwise it
 * returns a binding whose fields are all non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ListItemMessageAlertDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so any view class extending TextView under btn_proceed satisfies the
   * lookup.
   */
  @NonNull
  public final TextView btnProceed;

  @NonNull
  public final TextView btnRead;

  @NonNull
  public final TextView shortText;

  @NonNull
  public final AppCompatImageView sourceIcon;

  private ListItemMessageAlertDayBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnProceed, @NonNull TextView btnRead, @NonNull TextView shortText,
      @NonNull AppCompatImageView sourceIcon) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.btnRead = btnRead;
    this.shortText = shortText;
    this.sourceIcon = sourceIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemMessageAlertDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageAlertDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the row's own root rather than parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.list_item_message_alert_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageAlertDayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_proceed;
      TextView btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.btn_read;
      TextView btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.short_text;
      TextView shortText = ViewBindings.findChildViewById(rootView, id);
      if (shortText == null) {
        break missingId;
      }

      id = R.id.source_icon;
      AppCompatImageView sourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (sourceIcon == null) {
        break missingId;
      }

      // The root is cast only after all four children are found, so a root that is not a
      // RelativeLayout surfaces as ClassCastException, not as a missing id.
      return new ListItemMessageAlertDayBinding((RelativeLayout) rootView, btnProceed, btnRead,
          shortText, sourceIcon);
    }
    // Reached only through a break; e.g. if btn_proceed is found but btn_read is not, the message
    // carries btn_read's full resource name and short_text is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
