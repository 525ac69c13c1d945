/*
 * Gives typed access to the views of the bridge registration finish screen, whose root is a
 * CoordinatorLayout. Both inflate methods inflate the layout and then hand the root to bind. bind
 * can also wrap a tree that was inflated elsewhere. bind looks up each required child by id in a
 * fixed order and calls the private constructor only when all of them are found, so every field of
 * a finished binding is non-null. The fields are final and never change after construction.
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

import com.jaldario.taxi.ui.CustomTextView;
import com.jaldario.taxi.ui.RoundProgressBar;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BridgeRegistrationFinishBinding implements ViewBinding {
  /**
   * The tree's top view, returned by getRoot; bind stores this same object in coordinator as well.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout btnTryWrapper;

  @NonNull
  public final CustomTextView buttonNext;

  @NonNull
  public final LinearLayout buttonNextWrapper;

  @NonNull
  public final CustomTextView buttonTryAgain;

  /**
   * Not found by id: bind casts the root itself, so this field and getRoot() return one object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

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
   * Private, so instances come only from bind, after each looked-up view has passed its null
   * check.
   */
  private BridgeRegistrationFinishBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnTryWrapper,
      @NonNull CustomTextView buttonNext,
      @NonNull LinearLayout buttonNextWrapper,
      @NonNull CustomTextView buttonTryAgain,
      @NonNull CoordinatorLayout coordinator,
      @NonNull RoundProgressBar loadingProgress,
      @NonNull CustomTextView progressDescription,
      @NonNull TextView textAuthentication,
      @NonNull TextView textDetail,
      @NonNull TextView textUploading,
      @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper) {
    this.root = rootView;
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
    return root;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes produce no LayoutParams and the
   * caller must add the view to a hierarchy itself.
   */
  @NonNull
  public static BridgeRegistrationFinishBinding inflate(@NonNull LayoutInflater inflater
  ) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeRegistrationFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build LayoutParams of the parent's type;
    // attaching is always deferred to the addView below.
    View root = inflater.inflate(R.layout.activity_bridge_registration_finish, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches the views below rootView; the first absent id ends the search, so the
   * error names only that view even when several are missing.
   */
  @NonNull
  public static BridgeRegistrationFinishBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_try_wrapper;
      LinearLayout btnTryWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnTryWrapper == null) {
        break missingId;
      }

      id = R.id.button_next;
      CustomTextView buttonNext = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.button_next_wrapper;
      LinearLayout buttonNextWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonNextWrapper == null) {
        break missingId;
      }

      id = R.id.button_try_again;
      CustomTextView buttonTryAgain = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonTryAgain == null) {
        break missingId;
      }

      // The root serves as the coordinator instead of being searched for; a root of another type
      // fails here with ClassCastException, not with the missing-view error.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.loading_progress;
      RoundProgressBar loadingProgress = (RoundProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.progress_description;
      CustomTextView progressDescription = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (progressDescription == null) {
        break missingId;
      }

      id = R.id.text_authentication;
      TextView textAuthentication = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textAuthentication == null) {
        break missingId;
      }

      id = R.id.text_detail;
      TextView textDetail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textDetail == null) {
        break missingId;
      }

      id = R.id.text_uploading;
      TextView textUploading = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textUploading == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // All eleven looked-up views are non-null here; the root is passed twice, once as root and
      // once as coordinator.
      return new BridgeRegistrationFinishBinding((CoordinatorLayout) rootView, btnTryWrapper,
          buttonNext, buttonNextWrapper, buttonTryAgain, coordinator, loadingProgress,
          progressDescription, textAuthentication, textDetail, textUploading, toolbar, wrapper);
    }
    // id still holds the value assigned just before the failed lookup, so for an absent toolbar
    // the message carries the toolbar id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here and reaches the caller of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
