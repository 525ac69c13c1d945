/*
 * Binds the way bill layout: a CoordinatorLayout root with a toolbar, a text button and two
 * wrappers. It also holds two parallel groups of an attach layout, background, delete text and
 * caption text, whose second-group fields end in Second. inflate creates the tree and hands it to
 * bind, which looks up each required child in order and stops at the first one missing. The
 * private constructor runs only after all twelve lookups succeed, so each public field holds a
 * non-null view of the bound tree.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the {@code R.layout.activity_way_bill}.
 */
public final class WayBillBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same root as coordinator too.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout buttonAttachDriverPhotoFront;

  @NonNull
  public final LinearLayout buttonAttachDriverPhotoRear;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView deleteBtnSecond;

  @NonNull
  public final RelativeLayout pictureBg;

  @NonNull
  public final RelativeLayout pictureBgSecond;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView upperString;

  @NonNull
  public final TextView upperStringSecond;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * The parameters deleteBtn2, pictureBg2 and upperString2 fill the fields ending in Second.
   * Several parameters share a type, so swapping two TextView or RelativeLayout arguments in the
   * call from bind would still compile while binding the wrong views.
   */
  private WayBillBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout buttonAttachDriverPhotoFront,
      @NonNull LinearLayout buttonAttachDriverPhotoRear,
      @NonNull CoordinatorLayout coordinator, @NonNull TextView deleteBtn,
      @NonNull TextView deleteBtn2, @NonNull RelativeLayout pictureBg,
      @NonNull RelativeLayout pictureBg2, @NonNull TextView textButton,
      @NonNull Toolbar toolbar, @NonNull TextView upperString,
      @NonNull TextView upperString2, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.buttonAttachDriverPhotoFront = buttonAttachDriverPhotoFront;
    this.buttonAttachDriverPhotoRear = buttonAttachDriverPhotoRear;
    this.coordinator = coordinator;
    this.deleteBtn = deleteBtn;
    this.deleteBtnSecond = deleteBtn2;
    this.pictureBg = pictureBg;
    this.pictureBgSecond = pictureBg2;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.upperString = upperString;
    this.upperStringSecond = upperString2;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WayBillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WayBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false while giving parent keeps the layout's own root as the result and uses
    // parent only for layout parameters.
    View root = inflater.inflate(R.layout.activity_way_bill, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. The view joins parent before bind
      // checks it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WayBillBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so breaking out of this labeled block leaves id
    // set to the first view that was not found.
    missingId: {
      id = R.id.buttonAttachDriverPhotoFront;
      LinearLayout buttonAttachDriverPhotoFront = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachDriverPhotoFront == null) {
        break missingId;
      }

      id = R.id.buttonAttachDriverPhotoRear;
      LinearLayout buttonAttachDriverPhotoRear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonAttachDriverPhotoRear == null) {
        break missingId;
      }

      // The root is cast only after the two attach layouts are found, so a missing attach layout
      // is reported before a wrong root type would raise ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // From here the layout ids use underscores while the fields use camel case. An id ending in
      // _2 maps to a field ending in Second, for example delete_btn_2 to deleteBtnSecond.
      id = R.id.delete_btn;
      TextView deleteBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn_2;
      TextView deleteBtnSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (deleteBtnSecond == null) {
        break missingId;
      }

      id = R.id.picture_bg;
      RelativeLayout pictureBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictureBg == null) {
        break missingId;
      }

      id = R.id.picture_bg_2;
      // A found view of a class other than RelativeLayout throws ClassCastException at this cast
      // rather than reaching the null check.
      RelativeLayout pictureBgSecond = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (pictureBgSecond == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextView textButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upper_string;
      TextView upperString = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upperString == null) {
        break missingId;
      }

      id = R.id.upper_string_2;
      TextView upperStringSecond = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (upperStringSecond == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // Argument order must follow the constructor's parameter order exactly, since the types
      // alone do not tell the first and second groups apart.
      return new WayBillBinding((CoordinatorLayout) rootView, buttonAttachDriverPhotoFront,
          buttonAttachDriverPhotoRear, coordinator, deleteBtn, deleteBtnSecond, pictureBg,
          pictureBgSecond, textButton, toolbar, upperString, upperStringSecond, wrapper,
          wrapperNext);
    }
    // Resolves the failed id to its resource name for the exception message. For example, a layout
    // without upper_string_2 yields a message ending in the name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
