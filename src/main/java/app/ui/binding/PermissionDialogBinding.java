/*
 * Gives typed access to the views of the dialog_custom_big_permission layout: an OK button and its
 * wrapper, four PermissionRow children and a title. inflate creates the tree from that layout,
 * attaches it to a parent only on request, and delegates to bind. bind looks up all seven children
 * by id and either builds the holder with every field non-null or throws a NullPointerException
 * naming the first absent one. Nothing is optional, so callers may use every field without null
 * checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.jaldario.taxi.ui.PermissionRow;
import com.taptaxi.terminal.R;

public final class PermissionDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btnWrapper;

  /**
   * Each of the four PermissionRow fields holds the child with the matching id, so renaming one of
   * those ids in the layout makes bind fail at that row.
   */
  @NonNull
  public final PermissionRow camera;

  @NonNull
  public final PermissionRow location;

  @NonNull
  public final PermissionRow memory;

  @NonNull
  public final PermissionRow push;

  @NonNull
  public final CustomTextView textTitle;

  private PermissionDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOk, @NonNull LinearLayout btnWrapper,
      @NonNull PermissionRow camera, @NonNull PermissionRow location,
      @NonNull PermissionRow memory, @NonNull PermissionRow push,
      @NonNull CustomTextView textTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.camera = camera;
    this.location = location;
    this.memory = memory;
    this.push = push;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root has no container layout params until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PermissionDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and, if requested, added afterwards; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_custom_big_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.camera;
      // The lookup is typed by the receiving variable: if a view with this id exists but is not a
      // PermissionRow, a ClassCastException results rather than the missing-view message.
      PermissionRow camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.location;
      PermissionRow location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.memory;
      PermissionRow memory = ViewBindings.findChildViewById(rootView, id);
      if (memory == null) {
        break missingId;
      }

      id = R.id.push;
      PermissionRow push = ViewBindings.findChildViewById(rootView, id);
      if (push == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new PermissionDialogBinding((RelativeLayout) rootView, btnOk, btnWrapper, camera,
          location, memory, push, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
