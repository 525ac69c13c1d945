/*
 * Binds the single TextView of the list_msg_item_day layout, whose root is a LinearLayout. inflate
 * inflates that layout and hands the root to bind. bind throws a NullPointerException naming
 * text_msg when that view is absent, so textMsg is never null on a returned instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ListMsgItemDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textMsg;

  private ListMsgItemDayBinding(@NonNull LinearLayout rootView, @NonNull TextView textMsg) {
    this.rootView = rootView;
    this.textMsg = textMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMsgItemDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMsgItemDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the item's own root is returned, with the parent's
    // LayoutParams when a parent is given; the item is added to the parent only on request.
    View root = inflater.inflate(R.layout.list_msg_item_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMsgItemDayBinding bind(@NonNull View rootView) {
    // The ID of the required view is kept so that it can be named in the exception.
    int id;
    missingId: {
      id = R.id.text_msg;
      // A view with this ID that is not a TextView throws ClassCastException here instead of the
      // missing-view error.
      TextView textMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textMsg == null) {
        break missingId;
      }

      return new ListMsgItemDayBinding((LinearLayout) rootView, textMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
