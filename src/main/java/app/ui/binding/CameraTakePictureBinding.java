/*
 * Wraps the camera capture screen layout so callers get its preview, captured-picture image and
 * two buttons as typed fields instead of looking them up by ID. Both inflate overloads end in
 * bind, and a caller can also pass an already inflated root to bind directly. bind resolves each
 * view once and either returns a holder with every field set or throws, so no field of a returned
 * holder is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class CameraTakePictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button captureButton;

  @NonNull
  public final AppCompatImageView picture;

  @NonNull
  public final PreviewView surfaceView;

  private CameraTakePictureBinding(@NonNull RelativeLayout rootView, @NonNull Button backButton,
      @NonNull Button captureButton, @NonNull AppCompatImageView picture,
      @NonNull PreviewView surfaceView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.captureButton = captureButton;
    this.picture = picture;
    this.surfaceView = surfaceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTakePictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTakePictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // left false here and done by addView below, so the parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_camera_take_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTakePictureBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported below.
    int id;
    missingId: {
      id = R.id.SurfaceView;
      PreviewView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.back;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.capture;
      Button captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.pic;
      AppCompatImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a RelativeLayout, but only
      // after all four lookups have succeeded.
      return new CameraTakePictureBinding((RelativeLayout) rootView, backButton, captureButton,
          picture, surfaceView);
    }
    // Reached only through a break, since the block ends in a return; id then holds the first
    // missing ID in lookup order, e.g. if both back and pic are absent, the message names back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
