/*
 * Gives typed, final references to the views of the activity_parkings layout, so callers need no
 * per-view lookups. Both inflate overloads inflate that layout and pass its root to bind. bind
 * looks up each required view by its ID beneath the root, casts it to the declared type and passes
 * all of them to the private constructor. bind can also be called directly on a hierarchy inflated
 * elsewhere. A missing required view aborts binding with a NullPointerException naming its
 * resource ID, so every non-null field of a returned instance is filled and only tutorialSpace may
 * be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.taxi.ui.CheckableImageView;
import com.jaldario.taxi.ui.CheckableTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityParkingsBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; the same object is also exposed as
   * coordinator.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView alert;

  @NonNull
  public final TextView buttonMenu;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so coordinator and getRoot()
   * return one object.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout customToolbarSwitch;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final CheckableImageView ivGrid;

  @NonNull
  public final CheckableImageView ivGridTutorial;

  @NonNull
  public final CheckableImageView ivList;

  @NonNull
  public final CheckableImageView ivListTutorial;

  @NonNull
  public final CheckableTextView listBridge;

  /**
   * Typed only as View, so bind performs no cast and accepts any view class carrying this ID.
   */
  @NonNull
  public final View listPre;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final ImageView notificationShape;

  @NonNull
  public final TextView notificationText;

  @NonNull
  public final SwitchCompat switchToolbar;

  @NonNull
  public final ConstraintLayout tutorial;

  @NonNull
  public final ConstraintLayout tutorialDialog;

  @NonNull
  public final ConstraintLayout tutorialHighlight;

  /**
   * The only optional view: bind stores whatever the lookup returns, null included, without
   * aborting, so callers must null-check it before use.
   */
  @Nullable
  public final View tutorialSpace;

  @NonNull
  public final TextView tutorialText;

  @NonNull
  public final TextView tutorialTry;

  @NonNull
  public final LinearLayout wrapperMenu;

  @NonNull
  public final ConstraintLayout wrapperMode;

  private ActivityParkingsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView alert,
      @NonNull TextView buttonMenu, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout customToolbarSwitch, @NonNull FrameLayout fragment,
      @NonNull CheckableImageView ivGrid, @NonNull CheckableImageView ivGridTutorial,
      @NonNull CheckableImageView ivList, @NonNull CheckableImageView ivListTutorial,
      @NonNull CheckableTextView listBridge, @NonNull View listPre,
      @NonNull RecyclerView messageAlert, @NonNull ImageView notificationShape,
      @NonNull TextView notificationText, @NonNull SwitchCompat switchToolbar,
      @NonNull ConstraintLayout tutorial, @NonNull ConstraintLayout tutorialDialog,
      @NonNull ConstraintLayout tutorialHighlight, @Nullable View tutorialSpace,
      @NonNull TextView tutorialText, @NonNull TextView tutorialTry,
      @NonNull LinearLayout wrapperMenu, @NonNull ConstraintLayout wrapperMode) {
    this.rootView = rootView;
    this.alert = alert;
    this.buttonMenu = buttonMenu;
    this.coordinator = coordinator;
    this.customToolbarSwitch = customToolbarSwitch;
    this.fragment = fragment;
    this.ivGrid = ivGrid;
    this.ivGridTutorial = ivGridTutorial;
    this.ivList = ivList;
    this.ivListTutorial = ivListTutorial;
    this.listBridge = listBridge;
    this.listPre = listPre;
    this.messageAlert = messageAlert;
    this.notificationShape = notificationShape;
    this.notificationText = notificationText;
    this.switchToolbar = switchToolbar;
    this.tutorial = tutorial;
    this.tutorialDialog = tutorialDialog;
    this.tutorialHighlight = tutorialHighlight;
    this.tutorialSpace = tutorialSpace;
    this.tutorialText = tutorialText;
    this.tutorialTry = tutorialTry;
    this.wrapperMenu = wrapperMenu;
    this.wrapperMode = wrapperMode;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParkingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-based LayoutParams and stays detached until the
    // caller adds it somewhere, for instance as content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParkingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, while
    // a non-null parent still supplies matching LayoutParams; attaching happens below only when
    // requested.
    View root = inflater.inflate(R.layout.activity_parkings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups happen in bind, so a missing required view surfaces from this call as bind's
    // NullPointerException.
    return bind(root);
  }

  @NonNull
  public static ActivityParkingsBinding bind(@NonNull View rootView) {
    // The ID of each required view is kept so that a missing one can be named in the exception.
    int id;
    // The throw after this labeled block is reached only through a break; when every lookup
    // succeeds, the return inside the block ends the method. Because id holds the last ID tried,
    // the message names the first view that was missing: if alert is found but buttonMenu is not,
    // id is R.id.buttonMenu at the break.
    missingId: {
      id = R.id.alert;
      // Each lookup casts to the field's type, so a view that exists under this ID but has another
      // class fails with ClassCastException rather than the missing-view error.
      TextView alert = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (alert == null) {
        break missingId;
      }

      id = R.id.buttonMenu;
      TextView buttonMenu = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonMenu == null) {
        break missingId;
      }

      // If the layout root is not a CoordinatorLayout, this cast throws ClassCastException before
      // the remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.custom_toolbar_switch;
      LinearLayout customToolbarSwitch = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customToolbarSwitch == null) {
        break missingId;
      }

      id = R.id.fragment;
      FrameLayout fragment = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.ivGrid;
      CheckableImageView ivGrid = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGrid == null) {
        break missingId;
      }

      id = R.id.ivGridTutorial;
      CheckableImageView ivGridTutorial = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivGridTutorial == null) {
        break missingId;
      }

      id = R.id.ivList;
      CheckableImageView ivList = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivList == null) {
        break missingId;
      }

      id = R.id.ivListTutorial;
      CheckableImageView ivListTutorial = (CheckableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivListTutorial == null) {
        break missingId;
      }

      id = R.id.listBridge;
      CheckableTextView listBridge = (CheckableTextView) ViewBindings.findChildViewById(rootView, id);
      if (listBridge == null) {
        break missingId;
      }

      id = R.id.listPre;
      View listPre = ViewBindings.findChildViewById(rootView, id);
      if (listPre == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.notificationShape;
      ImageView notificationShape = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (notificationShape == null) {
        break missingId;
      }

      id = R.id.notificationText;
      TextView notificationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationText == null) {
        break missingId;
      }

      id = R.id.switch_toolbar;
      SwitchCompat switchToolbar = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchToolbar == null) {
        break missingId;
      }

      id = R.id.tutorial;
      ConstraintLayout tutorial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.tutorial_dialog;
      ConstraintLayout tutorialDialog = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tutorialDialog == null) {
        break missingId;
      }

      id = R.id.tutorial_highlight;
      ConstraintLayout tutorialHighlight = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tutorialHighlight == null) {
        break missingId;
      }

      // Looked up without updating id and without a null check, so its absence neither aborts
      // binding nor changes which ID a later failure reports.
      View tutorialSpace = ViewBindings.findChildViewById(rootView, R.id.tutorial_space);

      id = R.id.tutorial_text;
      TextView tutorialText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialText == null) {
        break missingId;
      }

      id = R.id.tutorial_try;
      TextView tutorialTry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialTry == null) {
        break missingId;
      }

      id = R.id.wrapperMenu;
      LinearLayout wrapperMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperMenu == null) {
        break missingId;
      }

      id = R.id.wrapperMode;
      ConstraintLayout wrapperMode = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperMode == null) {
        break missingId;
      }

      // Reached only after every required lookup returned non-null; the arguments follow the
      // constructor's parameter order.
      return new ActivityParkingsBinding((CoordinatorLayout) rootView, alert, buttonMenu,
          coordinator, customToolbarSwitch, fragment, ivGrid, ivGridTutorial, ivList,
          ivListTutorial, listBridge, listPre, messageAlert, notificationShape, notificationText,
          switchToolbar, tutorial, tutorialDialog, tutorialHighlight, tutorialSpace, tutorialText,
          tutorialTry, wrapperMenu, wrapperMode);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
