/*
 * Binds the birthday dialog layout, whose root is a RelativeLayout, to typed fields for its
 * button, images, margin spacers, scroll view and two text views. inflate always inflates
 * unattached, optionally adds the root to the parent, and hands it to bind. bind resolves the
 * children one id at a time in a fixed order and stops at the first absent one with a
 * NullPointerException that names it. Only when all lookups succeed does it cast the root and
 * build the binding. Fields are final and set once in the private constructor, so a binding never
 * points at a different view afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class DialogBirthdayNightBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; it is typed as RelativeLayout because bind casts the
   * root view to that type.
   */
  @NonNull
  private final RelativeLayout root;

  /**
   * Filled from the view with id btn_ok; several fields are named differently from their layout
   * ids, such as buttonWrapper from btn_wrapper and cakeImage from cake.
   */
  @NonNull
  public final Button okButton;

  @NonNull
  public final LinearLayout buttonWrapper;

  @NonNull
  public final AppCompatImageView cakeImage;

  @NonNull
  public final ConstraintLayout dataWrapper;

  @NonNull
  public final AppCompatImageView leftFlagsImage;

  @NonNull
  public final AppCompatImageView rightFlagsImage;

  /**
   * leftMargin, rightMargin and topMargin are typed as plain View, so bind accepts a view of any
   * class at those ids.
   */
  @NonNull
  public final View leftMargin;

  @NonNull
  public final View rightMargin;

  @NonNull
  public final ScrollView scroll;

  /**
   * Each star gets its own field and its own lookup in bind rather than being held in an array.
   */
  @NonNull
  public final AppCompatImageView star1;

  @NonNull
  public final AppCompatImageView star10;

  @NonNull
  public final AppCompatImageView star11;

  @NonNull
  public final AppCompatImageView star12;

  @NonNull
  public final AppCompatImageView star2;

  @NonNull
  public final AppCompatImageView star3;

  @NonNull
  public final AppCompatImageView star4;

  @NonNull
  public final AppCompatImageView star5;

  @NonNull
  public final AppCompatImageView star6;

  @NonNull
  public final AppCompatImageView star7;

  @NonNull
  public final AppCompatImageView star8;

  @NonNull
  public final AppCompatImageView star9;

  /**
   * A view of another class at text_permission or text_permission_2 would make the assignment in
   * bind fail with ClassCastException instead of producing this field.
   */
  @NonNull
  public final CustomTextView textPermission;

  @NonNull
  public final CustomTextView textPermission2;

  @NonNull
  public final View topMargin;

  /**
   * bind is the only caller and calls this only after every lookup has returned a view, so none of
   * these arguments is null here.
   */
  private DialogBirthdayNightBinding(@NonNull RelativeLayout rootView, @NonNull Button okButton,
      @NonNull LinearLayout buttonWrapper, @NonNull AppCompatImageView cakeImage,
      @NonNull ConstraintLayout dataWrapper, @NonNull AppCompatImageView leftFlagsImage,
      @NonNull AppCompatImageView rightFlagsImage, @NonNull View leftMargin,
      @NonNull View rightMargin, @NonNull ScrollView scroll, @NonNull AppCompatImageView star1,
      @NonNull AppCompatImageView star10, @NonNull AppCompatImageView star11,
      @NonNull AppCompatImageView star12, @NonNull AppCompatImageView star2,
      @NonNull AppCompatImageView star3, @NonNull AppCompatImageView star4,
      @NonNull AppCompatImageView star5, @NonNull AppCompatImageView star6,
      @NonNull AppCompatImageView star7, @NonNull AppCompatImageView star8,
      @NonNull AppCompatImageView star9, @NonNull CustomTextView textPermission,
      @NonNull CustomTextView textPermission2, @NonNull View topMargin) {
    this.root = rootView;
    this.okButton = okButton;
    this.buttonWrapper = buttonWrapper;
    this.cakeImage = cakeImage;
    this.dataWrapper = dataWrapper;
    this.leftFlagsImage = leftFlagsImage;
    this.rightFlagsImage = rightFlagsImage;
    this.leftMargin = leftMargin;
    this.rightMargin = rightMargin;
    this.scroll = scroll;
    this.star1 = star1;
    this.star10 = star10;
    this.star11 = star11;
    this.star12 = star12;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.star6 = star6;
    this.star7 = star7;
    this.star8 = star8;
    this.star9 = star9;
    this.textPermission = textPermission;
    this.textPermission2 = textPermission2;
    this.topMargin = topMargin;
  }

  /**
   * Returns the same view that was passed to bind, now typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Shortcut for a standalone root: with no parent, the root gets no layout parameters from one
   * and is not attached anywhere.
   */
  @NonNull
  public static DialogBirthdayNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBirthdayNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent still supplies layout
    // parameters, and attaching happens only through the addView call below.
    View root = inflater.inflate(R.layout.dialog_birthday_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBirthdayNightBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order written, so when several views are missing the message names
      // whichever comes first in this sequence.
      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout buttonWrapper = ViewBindings.findChildViewById(rootView, id);
      if (buttonWrapper == null) {
        break missingId;
      }

      id = R.id.cake;
      AppCompatImageView cakeImage = ViewBindings.findChildViewById(rootView, id);
      if (cakeImage == null) {
        break missingId;
      }

      id = R.id.data_wrapper;
      ConstraintLayout dataWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.flagsLeft;
      AppCompatImageView leftFlagsImage = ViewBindings.findChildViewById(rootView, id);
      if (leftFlagsImage == null) {
        break missingId;
      }

      id = R.id.flagsRight;
      AppCompatImageView rightFlagsImage = ViewBindings.findChildViewById(rootView, id);
      if (rightFlagsImage == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      View leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      View rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.star1;
      AppCompatImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      // Stars are checked as star1, star10, star11, star12 and then star2 through star9; if star2
      // and star10 were both absent, the error would name star10.
      id = R.id.star10;
      AppCompatImageView star10 = ViewBindings.findChildViewById(rootView, id);
      if (star10 == null) {
        break missingId;
      }

      id = R.id.star11;
      AppCompatImageView star11 = ViewBindings.findChildViewById(rootView, id);
      if (star11 == null) {
        break missingId;
      }

      id = R.id.star12;
      AppCompatImageView star12 = ViewBindings.findChildViewById(rootView, id);
      if (star12 == null) {
        break missingId;
      }

      id = R.id.star2;
      AppCompatImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      AppCompatImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      AppCompatImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      AppCompatImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star6;
      AppCompatImageView star6 = ViewBindings.findChildViewById(rootView, id);
      if (star6 == null) {
        break missingId;
      }

      id = R.id.star7;
      AppCompatImageView star7 = ViewBindings.findChildViewById(rootView, id);
      if (star7 == null) {
        break missingId;
      }

      id = R.id.star8;
      AppCompatImageView star8 = ViewBindings.findChildViewById(rootView, id);
      if (star8 == null) {
        break missingId;
      }

      id = R.id.star9;
      AppCompatImageView star9 = ViewBindings.findChildViewById(rootView, id);
      if (star9 == null) {
        break missingId;
      }

      id = R.id.text_permission;
      CustomTextView textPermission = ViewBindings.findChildViewById(rootView, id);
      if (textPermission == null) {
        break missingId;
      }

      id = R.id.text_permission_2;
      CustomTextView textPermission2 = ViewBindings.findChildViewById(rootView, id);
      if (textPermission2 == null) {
        break missingId;
      }

      id = R.id.topMargin;
      View topMargin = ViewBindings.findChildViewById(rootView, id);
      if (topMargin == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a root of the wrong type shows up as
      // ClassCastException only when no child is missing.
      return new DialogBirthdayNightBinding((RelativeLayout) rootView, okButton, buttonWrapper,
          cakeImage, dataWrapper, leftFlagsImage, rightFlagsImage, leftMargin, rightMargin, scroll,
          star1, star10, star11, star12, star2, star3, star4, star5, star6, star7, star8, star9,
          textPermission, textPermission2, topMargin);
    }
    // id still holds the value set just before the failing lookup; if the cake view is absent, for
    // example, the message carries the full resource name of R.id.cake.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
