/*
 * Binds the home-state fragment's buttons and reminder bar under a RelativeLayout root. Both
 * inflate methods inflate the layout and call bind, which looks up each view by id and builds the
 * binding once every required one is present. btnOffWrapper is the exception: it is looked up but
 * never checked, so the constructor receives whatever the lookup returned, including null. Every
 * other field is non-null in a returned binding, and a missing required view makes bind throw with
 * that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StateWantHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView btnOff;

  /**
   * Null when the inflated layout has no view with this id; it is the only field callers must
   * null-check before use.
   */
  @Nullable
  public final FrameLayout btnOffWrapper;

  @NonNull
  public final TextView btnSelect;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final RelativeLayout reminderBar;

  @NonNull
  public final TextView reminderFreeNote;

  @NonNull
  public final AppCompatImageView reminderIcon;

  @NonNull
  public final AppCompatTextView reminderLowBalance;

  @NonNull
  public final TextView reminderMainNote;

  @NonNull
  public final TextView reminderQuantity;

  @NonNull
  public final TextView reminderTextQuantity;

  /**
   * Only btnOffWrapper may be null here; bind has already checked each other argument.
   */
  private StateWantHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnOff,
      @Nullable FrameLayout btnOffWrapper,
      @NonNull TextView btnSelect,
      @NonNull LinearLayout btnWrapper,
      @NonNull RelativeLayout reminderBar,
      @NonNull TextView reminderFreeNote,
      @NonNull AppCompatImageView reminderIcon,
      @NonNull AppCompatTextView reminderLowBalance,
      @NonNull TextView reminderMainNote,
      @NonNull TextView reminderQuantity,
      @NonNull TextView reminderTextQuantity) {
    this.root = rootView;
    this.btnOff = btnOff;
    this.btnOffWrapper = btnOffWrapper;
    this.btnSelect = btnSelect;
    this.btnWrapper = btnWrapper;
    this.reminderBar = reminderBar;
    this.reminderFreeNote = reminderFreeNote;
    this.reminderIcon = reminderIcon;
    this.reminderLowBalance = reminderLowBalance;
    this.reminderMainNote = reminderMainNote;
    this.reminderQuantity = reminderQuantity;
    this.reminderTextQuantity = reminderTextQuantity;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static StateWantHomeBinding inflate(@NonNull LayoutInflater inflater
  ) {
    // Inflates without a parent, so the root gets no LayoutParams and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateWantHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching waits for the addView below, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_state_want_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ten required views are checked in order, with the optional lookup between btn_off and
   * btn_select; the first missing required id ends the block.
   */
  @NonNull
  public static StateWantHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_off;
      TextView btnOff = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnOff == null) {
        break missingId;
      }

      // Optional view, may be absent from some layout variants.
      id = R.id.btn_off_wrapper;
      // A null result neither ends the block nor throws, and id is overwritten by the next step,
      // so this id can never reach the error message.
      FrameLayout btnOffWrapper = (FrameLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_select;
      TextView btnSelect = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.reminder_bar;
      RelativeLayout reminderBar = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (reminderBar == null) {
        break missingId;
      }

      id = R.id.reminder_free_note;
      TextView reminderFreeNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderFreeNote == null) {
        break missingId;
      }

      id = R.id.reminder_icon;
      // A view with this id that is not an AppCompatImageView fails with ClassCastException rather
      // than the missing-view error; each cast in bind behaves the same way.
      AppCompatImageView reminderIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_low_balance;
      AppCompatTextView reminderLowBalance = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderLowBalance == null) {
        break missingId;
      }

      id = R.id.reminder_main_note;
      TextView reminderMainNote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderMainNote == null) {
        break missingId;
      }

      id = R.id.reminder_quantity;
      TextView reminderQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderQuantity == null) {
        break missingId;
      }

      id = R.id.reminder_text_quantity;
      TextView reminderTextQuantity = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderTextQuantity == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every required lookup has succeeded.
      return new StateWantHomeBinding((RelativeLayout) rootView, btnOff, btnOffWrapper, btnSelect,
          btnWrapper, reminderBar, reminderFreeNote, reminderIcon, reminderLowBalance,
          reminderMainNote, reminderQuantity, reminderTextQuantity);
    }
    // id names the required view whose lookup just returned null, never btn_off_wrapper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
