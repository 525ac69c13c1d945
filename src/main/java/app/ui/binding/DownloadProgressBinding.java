/*
 * Gives typed access to the views of the download-progress notification layout, so callers need no
 * casts or id lookups. Either inflate overload builds the view tree and hands it to bind. bind
 * resolves each child by id and constructs the binding, or throws if one is absent. bind can also
 * be called directly on an already inflated view, whose root must be a RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DownloadProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final ProgressBar progress;

  /**
   * Holds the same object as root, because the layout's root view itself carries this id; bind
   * takes it by cast rather than by a child search.
   */
  @NonNull
  public final RelativeLayout progressContent;

  @NonNull
  public final TextView rate;

  private DownloadProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView fileName,
      @NonNull ProgressBar progress, @NonNull RelativeLayout progressContent,
      @NonNull TextView rate) {
    this.root = rootView;
    this.fileName = fileName;
    this.progress = progress;
    this.progressContent = progressContent;
    this.rate = rate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; attaching happens separately below, so passing
    // true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.notification_layout_download_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadProgressBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.fileName;
      TextView fileName = ViewBindings.findChildViewById(rootView, id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      RelativeLayout progressContent = (RelativeLayout) rootView;

      id = R.id.rate;
      TextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }

      return new DownloadProgressBinding((RelativeLayout) rootView, fileName, progress,
          progressContent, rate);
    }
    // Reached only when a lookup returned null, so id holds the first missing id in lookup order,
    // named here in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
