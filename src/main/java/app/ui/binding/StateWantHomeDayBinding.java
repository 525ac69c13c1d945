/*
 * Binds the want-home-day fragment layout, whose root is a RelativeLayout, to typed fields.
 * inflate calls bind, which looks up eleven children in order. Ten are required, and the first
 * absent one causes a NullPointerException naming it. btn_off_wrapper is optional and left null
 * when absent. The instance is built only after every required lookup succeeds, so all non-null
 * fields are set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class StateWantHomeDayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView offButton;

  /**
   * Null when the inflated layout has no btn_off_wrapper view; callers must check before use.
   */
  @Nullable
  public final FrameLayout offButtonWrapper;

  @NonNull
  public final TextView selectButton;

  @NonNull
  public final LinearLayout buttonWrapper;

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
   * Private, so instances come from bind. Field names differ from the layout ids: offButton holds
   * btn_off, offButtonWrapper holds btn_off_wrapper, selectButton holds btn_select and
   * buttonWrapper holds btn_wrapper.
   */
  private StateWantHomeDayBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnOff,
      @Nullable FrameLayout btnOffWrapper, @NonNull TextView btnSelect,
      @NonNull LinearLayout btnWrapper, @NonNull RelativeLayout reminderBar,
      @NonNull TextView reminderFreeNote, @NonNull AppCompatImageView reminderIcon,
      @NonNull AppCompatTextView reminderLowBalance, @NonNull TextView reminderMainNote,
      @NonNull TextView reminderQuantity, @NonNull TextView reminderTextQuantity) {
    this.rootView = rootView;
    this.offButton = btnOff;
    this.offButtonWrapper = btnOffWrapper;
    this.selectButton = btnSelect;
    this.buttonWrapper = btnWrapper;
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
    return rootView;
  }

  @NonNull
  public static StateWantHomeDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateWantHomeDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not parent, is passed to bind while still
    // getting parent-based layout params. A true attachToParent needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.fragment_state_want_home_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateWantHomeDayBinding bind(@NonNull View rootView) {
    // Look up each required view; the first one missing is reported by its resource name.
    int id;
    // Lookups run in the field order below. Any failed required lookup breaks out with id still
    // set to that view's id, so the throw after the block reports, for example, reminder_bar if
    // every view before it was found.
    missingId: {
      id = R.id.btn_off;
      TextView btnOff = ViewBindings.findChildViewById(rootView, id);
      if (btnOff == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      id = R.id.btn_off_wrapper;
      // Absence is tolerated here, and id is reassigned on the next step, so this view can never
      // appear in the error message.
      FrameLayout btnOffWrapper = ViewBindings.findChildViewById(rootView, id);

      id = R.id.btn_select;
      TextView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.reminder_bar;
      RelativeLayout reminderBar = ViewBindings.findChildViewById(rootView, id);
      if (reminderBar == null) {
        break missingId;
      }

      id = R.id.reminder_free_note;
      TextView reminderFreeNote = ViewBindings.findChildViewById(rootView, id);
      if (reminderFreeNote == null) {
        break missingId;
      }

      id = R.id.reminder_icon;
      // The generic lookup result is cast to the declared type on assignment, so a view of another
      // class under reminder_icon fails with ClassCastException, not the missing-view error.
      AppCompatImageView reminderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reminderIcon == null) {
        break missingId;
      }

      id = R.id.reminder_low_balance;
      AppCompatTextView reminderLowBalance = ViewBindings.findChildViewById(rootView, id);
      if (reminderLowBalance == null) {
        break missingId;
      }

      id = R.id.reminder_main_note;
      TextView reminderMainNote = ViewBindings.findChildViewById(rootView, id);
      if (reminderMainNote == null) {
        break missingId;
      }

      id = R.id.reminder_quantity;
      TextView reminderQuantity = ViewBindings.findChildViewById(rootView, id);
      if (reminderQuantity == null) {
        break missingId;
      }

      id = R.id.reminder_text_quantity;
      TextView reminderTextQuantity = ViewBindings.findChildViewById(rootView, id);
      if (reminderTextQuantity == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a missing child is reported even when the root
      // is not a RelativeLayout. A wrong root type otherwise fails here with ClassCastException.
      return new StateWantHomeDayBinding((RelativeLayout) rootView, btnOff, btnOffWrapper,
          btnSelect, btnWrapper, reminderBar, reminderFreeNote, reminderIcon, reminderLowBalance,
          reminderMainNote, reminderQuantity, reminderTextQuantity);
    }
    // The resource name has the form package:id/entry. getResourceName throws
    // Resources.NotFoundException if the id is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
