/*
 * Binds the list_item_message_alert layout, a RelativeLayout with an icon, a short text and two
 * text-based actions, to final typed fields. inflate creates the tree and passes its root to bind.
 * bind looks up the four children in order and either builds the holder or throws
 * NullPointerException naming the first one absent.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class ListItemMessageAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * A TextView used as an action; clicks go through the View listener, as on any view.
   */
  @NonNull
  public final TextView btnProceed;

  @NonNull
  public final TextView btnRead;

  @NonNull
  public final TextView shortText;

  @NonNull
  public final AppCompatImageView sourceIcon;

  private ListItemMessageAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnProceed, @NonNull TextView btnRead, @NonNull TextView shortText,
      @NonNull AppCompatImageView sourceIcon) {
    this.root = rootView;
    this.btnProceed = btnProceed;
    this.btnRead = btnRead;
    this.shortText = shortText;
    this.sourceIcon = sourceIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListItemMessageAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an item with no parent; for a list row the three-argument form lets the row take its
    // layout params from the list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemMessageAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets the root's layout params without attaching it; attaching happens only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_message_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemMessageAlertBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing ends the block and is reported.
    int id;
    missingId: {
      // With btn_proceed found but short_text missing, id ends at short_text and source_icon is
      // not checked.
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListItemMessageAlertBinding((RelativeLayout) rootView, btnProceed, btnRead,
          shortText, sourceIcon);
    }
    // id still holds the id whose lookup failed, and its resource name is what the exception
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
