/*
 * Holds typed references to the views of the activity_error layout: a root LinearLayout with a
 * title, an error text, a progress bar, a button wrapper and three buttons. Either inflate
 * overload builds the view tree and hands its root to bind. bind finds each child by id and passes
 * them all to the private constructor, so every field is set once and never changes. Callers then
 * read the public fields or call getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class ActivityErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Button launchButton;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final Button sendErrorButton;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final Button updateButton;

  private ActivityErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnWrapper, @NonNull TextView errorText, @NonNull Button launchButton,
      @NonNull ProgressBar progress, @NonNull Button sendErrorButton, @NonNull TextView textTitle,
      @NonNull Button updateButton) {
    this.root = rootView;
    this.btnWrapper = btnWrapper;
    this.errorText = errorText;
    this.launchButton = launchButton;
    this.progress = progress;
    this.sendErrorButton = sendErrorButton;
    this.textTitle = textTitle;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with a null parent the inflater has no container to derive layout
    // params from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params while returning the layout's own root, so bind always gets that root and never
    // parent. Attaching happens only below, and with attachToParent true parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing ends the block and is reported.
    int id;
    missingId: {
      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      // Checks run in a fixed order: if btn_wrapper exists but errorText does not, id is left at
      // errorText and no later view is looked up.
      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.launchButton;
      Button launchButton = ViewBindings.findChildViewById(rootView, id);
      if (launchButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.sendErrorButton;
      Button sendErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (sendErrorButton == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.updateButton;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here and no binding is returned.
      return new ActivityErrorBinding((LinearLayout) rootView, btnWrapper, errorText, launchButton,
          progress, sendErrorButton, textTitle, updateButton);
    }
    // Reached only through a break, so id still holds the first id that was not found, and its
    // full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
