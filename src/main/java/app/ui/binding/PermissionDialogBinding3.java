/*
 * Builds the dialog_permission view tree and exposes its OK button, button wrapper, title text and
 * three PermissionRow children (camera, location and memory) under a RelativeLayout root. The
 * inflate overloads create the tree and hand it to bind. bind looks up the six ids in a fixed
 * order and stops at the first one that is absent. The fields are final and set only through the
 * private constructor, so a returned binding holds a non-null reference for every named view.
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

public final class PermissionDialogBinding3 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final PermissionRow cameraRow;

  @NonNull
  public final PermissionRow locationRow;

  @NonNull
  public final PermissionRow memoryRow;

  @NonNull
  public final CustomTextView textTitle;

  /**
   * Only bind calls this constructor; its parameters camera, location and memory are stored in
   * cameraRow, locationRow and memoryRow.
   */
  private PermissionDialogBinding3(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull LinearLayout btnWrapper, @NonNull PermissionRow camera,
      @NonNull PermissionRow location, @NonNull PermissionRow memory,
      @NonNull CustomTextView textTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.cameraRow = camera;
    this.locationRow = location;
    this.memoryRow = memory;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionDialogBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout params to the inflater. With it true, a
   * null parent fails at addView.
   */
  @NonNull
  public static PermissionDialogBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionDialogBinding3 bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order btn_ok, btn_wrapper, camera, location, memory, text_title. If
    // camera and memory are both absent, the break at camera leaves id at R.id.camera, so only
    // that name reaches the exception message.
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

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a RelativeLayout,
      // even when all six children were found.
      return new PermissionDialogBinding3((RelativeLayout) rootView, btnOk, btnWrapper, camera,
          location, memory, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
