/*
 * Gives typed access to every view of the birthday dialog layout, a RelativeLayout root holding
 * buttons, images, text, a scroll view and plain spacer views. The inflate methods load the layout
 * and pass its root to bind. bind then looks up each of the 24 required children in a fixed order
 * and builds the object only when all are present. If a child is missing, it throws with the
 * resource name of the first missing view instead of returning a partly filled binding.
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

public final class BirthdayDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final AppCompatImageView cake;

  @NonNull
  public final ConstraintLayout dataWrapper;

  @NonNull
  public final AppCompatImageView flagsLeft;

  @NonNull
  public final AppCompatImageView flagsRight;

  /**
   * leftMargin, rightMargin and topMargin are bound as plain View, so callers get only what View
   * offers without casting.
   */
  @NonNull
  public final View leftMargin;

  @NonNull
  public final View rightMargin;

  @NonNull
  public final ScrollView scroll;

  /**
   * The star fields are looked up in lexical id order, star1, star10, star11, star12, then star2
   * to star9, not numeric order, which decides which one an error names.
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
   * Bound from the id text_permission, while textPermission2 comes from text_permission_2, so the
   * field names and ids differ in spelling.
   */
  @NonNull
  public final CustomTextView textPermission;

  @NonNull
  public final CustomTextView textPermission2;

  @NonNull
  public final View topMargin;

  /**
   * Only stores the views; all checking happens in bind, which is the sole caller and guarantees
   * none is null.
   */
  private BirthdayDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnOk, @NonNull LinearLayout btnWrapper,
      @NonNull AppCompatImageView cake, @NonNull ConstraintLayout dataWrapper,
      @NonNull AppCompatImageView flagsLeft, @NonNull AppCompatImageView flagsRight,
      @NonNull View leftMargin, @NonNull View rightMargin, @NonNull ScrollView scroll,
      @NonNull AppCompatImageView star1, @NonNull AppCompatImageView star10,
      @NonNull AppCompatImageView star11, @NonNull AppCompatImageView star12,
      @NonNull AppCompatImageView star2, @NonNull AppCompatImageView star3,
      @NonNull AppCompatImageView star4, @NonNull AppCompatImageView star5,
      @NonNull AppCompatImageView star6, @NonNull AppCompatImageView star7,
      @NonNull AppCompatImageView star8, @NonNull AppCompatImageView star9,
      @NonNull CustomTextView textPermission, @NonNull CustomTextView textPermission2,
      @NonNull View topMargin) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.cake = cake;
    this.dataWrapper = dataWrapper;
    this.flagsLeft = flagsLeft;
    this.flagsRight = flagsRight;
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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BirthdayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BirthdayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false because LayoutInflater.inflate returns the parent when attaching,
    // and bind needs the dialog's own root; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_birthday, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BirthdayDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path, leaving id set to
    // the view that was not found.
    missingId: {
      // The root itself is not checked first; its type is only tested by the cast in the
      // constructor call, after all lookups pass.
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

      id = R.id.cake;
      AppCompatImageView cake = ViewBindings.findChildViewById(rootView, id);
      if (cake == null) {
        break missingId;
      }

      id = R.id.data_wrapper;
      ConstraintLayout dataWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.flagsLeft;
      AppCompatImageView flagsLeft = ViewBindings.findChildViewById(rootView, id);
      if (flagsLeft == null) {
        break missingId;
      }

      id = R.id.flagsRight;
      AppCompatImageView flagsRight = ViewBindings.findChildViewById(rootView, id);
      if (flagsRight == null) {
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
      // Example of the ordering rule: if both star2 and star10 were missing, the check for star10
      // runs earlier and its name appears in the message.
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

      // A root that is not a RelativeLayout throws ClassCastException here, only after all 24
      // child lookups have succeeded.
      return new BirthdayDialogBinding((RelativeLayout) rootView, btnOk, btnWrapper, cake,
          dataWrapper, flagsLeft, flagsRight, leftMargin, rightMargin, scroll, star1, star10,
          star11, star12, star2, star3, star4, star5, star6, star7, star8, star9, textPermission,
          textPermission2, topMargin);
    }
    // getResourceName turns the numeric id back into its full resource name so the message
    // identifies the missing view, for example the one named topMargin if only that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
