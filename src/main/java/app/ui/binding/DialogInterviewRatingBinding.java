/*
 * Binds the interview rating dialog layout, whose root is a RelativeLayout, to typed fields for
 * the send button, the rating controls, the texts and the progress bar. inflate builds the view
 * tree and bind looks up each of the eleven children in a fixed order. All eleven are required,
 * and the first one missing ends binding with an exception naming it. The root cast happens only
 * in the final constructor call, after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

/**
 * View binding for R.layout.dialog_interview_rating.
 */
public final class DialogInterviewRatingBinding implements ViewBinding {
  /**
   * Top of the dialog layout, returned by getRoot; unlike the coordinator screens, no other field
   * refers to this same object.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final ScrollView dataWrapper;

  @NonNull
  public final TextView dialogDesc;

  @NonNull
  public final TextView dialogExplain;

  @NonNull
  public final TextView dialogQuestion;

  @NonNull
  public final RatingBar dialogRating;

  @NonNull
  public final TextView dialogRatingValue;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout wrapper;

  private DialogInterviewRatingBinding(@NonNull RelativeLayout rootView, @NonNull Button btnSend,
      @NonNull LinearLayout btnWrapper, @NonNull ScrollView dataWrapper,
      @NonNull TextView dialogDesc, @NonNull TextView dialogExplain,
      @NonNull TextView dialogQuestion, @NonNull RatingBar dialogRating,
      @NonNull TextView dialogRatingValue, @NonNull TextView dialogTitle,
      @NonNull ProgressBar progress, @NonNull LinearLayout wrapper) {
    this.root = rootView;
    this.btnSend = btnSend;
    this.btnWrapper = btnWrapper;
    this.dataWrapper = dataWrapper;
    this.dialogDesc = dialogDesc;
    this.dialogExplain = dialogExplain;
    this.dialogQuestion = dialogQuestion;
    this.dialogRating = dialogRating;
    this.dialogRatingValue = dialogRatingValue;
    this.dialogTitle = dialogTitle;
    this.progress = progress;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogInterviewRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the dialog root gets no container layout parameters and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInterviewRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent supplies its layout parameters while false defers attaching; attachToParent
    // true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_interview_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInterviewRatingBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps past the constructor call with id still set to that view, so only
    // the first missing child is reported.
    missingId: {
      // Resource ids here use underscores while the fields are camel case, so btn_send fills
      // btnSend; error messages show the underscore form.
      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.data_wrapper;
      ScrollView dataWrapper = ViewBindings.findChildViewById(rootView, id);
      if (dataWrapper == null) {
        break missingId;
      }

      id = R.id.dialog_desc;
      TextView dialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogDesc == null) {
        break missingId;
      }

      id = R.id.dialog_explain;
      TextView dialogExplain = ViewBindings.findChildViewById(rootView, id);
      if (dialogExplain == null) {
        break missingId;
      }

      id = R.id.dialog_question;
      TextView dialogQuestion = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuestion == null) {
        break missingId;
      }

      id = R.id.dialog_rating;
      RatingBar dialogRating = ViewBindings.findChildViewById(rootView, id);
      if (dialogRating == null) {
        break missingId;
      }

      id = R.id.dialog_rating_value;
      TextView dialogRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (dialogRatingValue == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // A lookup only yields a view whose id matches; the result is assigned to the declared type,
      // so a view of another class under this id fails with ClassCastException, not the
      // missing-view message.
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // If every child exists but the root is not a RelativeLayout, this cast throws
      // ClassCastException, so a wrong root type surfaces only after all lookups pass.
      return new DialogInterviewRatingBinding((RelativeLayout) rootView, btnSend, btnWrapper,
          dataWrapper, dialogDesc, dialogExplain, dialogQuestion, dialogRating, dialogRatingValue,
          dialogTitle, progress, wrapper);
    }
    // A missing dialog_title, for example, yields a message ending in id/dialog_title after the
    // package name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
