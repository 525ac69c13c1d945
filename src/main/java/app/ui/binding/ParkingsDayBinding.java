/*
 * Binds the fragment_parkings_day layout to typed fields. inflate builds the view tree, optionally
 * adds it to a parent, and passes it to bind, which resolves five required children by id. The
 * first child bind cannot find aborts construction with a NullPointerException naming that id, so
 * a returned instance has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ParkingsDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final View bottom2;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final TextView textViewTop;

  @NonNull
  public final LinearLayout viewTop;

  private ParkingsDayBinding(@NonNull LinearLayout rootView,
      @NonNull View bottom, @NonNull View bottom2,
      @NonNull LinearLayout buttonsLayout, @NonNull TextView textViewTop,
      @NonNull LinearLayout viewTop) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.bottom2 = bottom2;
    this.buttonsLayout = buttonsLayout;
    this.textViewTop = textViewTop;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingsDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added with addView below
    // instead, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_parkings_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingsDayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each assignment to id must come before its lookup, since the exception after the block
      // reads whatever id held at the break.
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.bottom2;
      View bottom2 = ViewBindings.findChildViewById(rootView, id);
      if (bottom2 == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.textViewTop;
      TextView textViewTop = ViewBindings.findChildViewById(rootView, id);
      if (textViewTop == null) {
        break missingId;
      }

      id = R.id.viewTop;
      LinearLayout viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout; the cast throws ClassCastException for any other root
      // type.
      return new ParkingsDayBinding((LinearLayout) rootView, bottom, bottom2, buttonsLayout,
          textViewTop, viewTop);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing viewTop is
    // reported with a name ending in id/viewTop.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
