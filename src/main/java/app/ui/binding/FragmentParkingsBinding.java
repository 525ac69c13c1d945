/*
 * Gives typed references to the views of the fragment_parkings layout, whose root is a
 * LinearLayout holding five required views. inflate inflates that layout and passes the root to
 * bind. bind looks up each view by its ID and aborts with a NullPointerException naming the first
 * one missing, so every field of a returned instance is non-null.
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

public final class FragmentParkingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bottom and bottom2 are typed only as View, so bind accepts any view class under their IDs
   * without a cast.
   */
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

  private FragmentParkingsBinding(@NonNull LinearLayout rootView, @NonNull View bottom,
      @NonNull View bottom2, @NonNull LinearLayout buttonsLayout, @NonNull TextView textViewTop,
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
  public static FragmentParkingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParkingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root rather than the parent, and a
    // given parent still supplies its LayoutParams; the view is attached below only on request.
    View root = inflater.inflate(R.layout.fragment_parkings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParkingsBinding bind(@NonNull View rootView) {
    // The ID of each required view is kept so that a missing one can be named in the exception.
    int id;
    // The throw after this block runs only on a break, and id then holds the ID of the first
    // lookup that returned null: for example R.id.buttonsLayout if bottom and bottom2 were found
    // but it was not.
    missingId: {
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
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.textViewTop;
      TextView textViewTop = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textViewTop == null) {
        break missingId;
      }

      id = R.id.viewTop;
      LinearLayout viewTop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // If the layout root is not a LinearLayout, this cast throws ClassCastException.
      return new FragmentParkingsBinding((LinearLayout) rootView, bottom, bottom2, buttonsLayout, textViewTop, viewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
