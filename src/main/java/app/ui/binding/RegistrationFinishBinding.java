/*
 * Gives typed access to the views of the activity_registration_finish layout, including views held
 * by the exact classes CustomTextView and RoundProgressBar. inflate creates the tree and calls
 * bind. bind searches the tree for each required id in a fixed order and returns a binding holding
 * all of them. If one is absent, it instead throws a NullPointerException carrying the resource
 * name of the first one it cannot find. Because the constructor is private, an instance is never
 * returned with an unset field. The root must be a CoordinatorLayout and is exposed both through
 * getRoot and as coordinator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.jaldario.taxi.ui.RoundProgressBar;
import com.taptaxi.terminal.R;

public final class RegistrationFinishBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout btnTryWrapper;

  /**
   * Held as CustomTextView, so the view with this id must be that class or a subclass; a plain
   * TextView there fails the cast in bind.
   */
  @NonNull
  public final CustomTextView buttonNext;

  @NonNull
  public final LinearLayout buttonNextWrapper;

  @NonNull
  public final CustomTextView buttonTryAgain;

  /**
   * Same instance as rootView; both names reach the same view.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Requires a RoundProgressBar under this id, enforced by the cast during bind.
   */
  @NonNull
  public final RoundProgressBar loadingProgress;

  @NonNull
  public final CustomTextView progressDescription;

  @NonNull
  public final TextView textAuthentication;

  @NonNull
  public final TextView textDetail;

  @NonNull
  public final TextView textUploading;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private RegistrationFinishBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnTryWrapper, @NonNull CustomTextView buttonNext,
      @NonNull LinearLayout buttonNextWrapper, @NonNull CustomTextView buttonTryAgain,
      @NonNull CoordinatorLayout coordinator, @NonNull RoundProgressBar loadingProgress,
      @NonNull CustomTextView progressDescription, @NonNull TextView textAuthentication,
      @NonNull TextView textDetail, @NonNull TextView textUploading, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.btnTryWrapper = btnTryWrapper;
    this.buttonNext = buttonNext;
    this.buttonNextWrapper = buttonNextWrapper;
    this.buttonTryAgain = buttonTryAgain;
    this.coordinator = coordinator;
    this.loadingProgress = loadingProgress;
    this.progressDescription = progressDescription;
    this.textAuthentication = textAuthentication;
    this.textDetail = textDetail;
    this.textUploading = textUploading;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegistrationFinishBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to a container itself if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegistrationFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root, which bind needs
    // in order to cast it and search beneath it.
    View root = inflater.inflate(R.layout.activity_registration_finish, parent, false);
    // A true attachToParent with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegistrationFinishBinding bind(@NonNull View rootView) {
    int id;
    // Every break in this block lands just past it, so the code after the closing brace runs only
    // when a view is missing.
    missingId: {
      id = R.id.btn_try_wrapper;
      LinearLayout btnTryWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnTryWrapper == null) {
        break missingId;
      }

      id = R.id.button_next;
      CustomTextView buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_next_wrapper;
      LinearLayout buttonNextWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextWrapper == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      CustomTextView buttonTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      // Checked after button_try_again and before loading_progress. A wrong root type throws
      // ClassCastException at this point rather than the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.loading_progress;
      RoundProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progress_description;
      CustomTextView progressDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressDescription == null) {
        break missingId;
      }

      id = R.id.text_authentication;
      TextView textAuthentication = ViewBindings.findChildViewById(rootView, id);
      if (textAuthentication == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_uploading;
      TextView textUploading = ViewBindings.findChildViewById(rootView, id);
      if (textUploading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; both casts act on the same
      // object.
      return new RegistrationFinishBinding((CoordinatorLayout) rootView, btnTryWrapper, buttonNext,
          buttonNextWrapper, buttonTryAgain, coordinator, loadingProgress, progressDescription,
          textAuthentication, textDetail, textUploading, toolbar, wrapper);
    }
    // Worked case: if every view is present except text_detail, the lookups stop right after
    // text_authentication succeeds. id then equals R.id.text_detail, and the message ends with its
    // full resource name, such as package:id/text_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
