/*
 * Inflates the day-settings layout, or wraps a view already built from it, and exposes its
 * switches, wrappers, phone edit field, alert list, save controls and toolbar as final fields.
 * Both inflate overloads finish in bind, which looks up eighteen child ids one after another and
 * treats the root itself as the coordinator. The lookup order decides which id is reported: the
 * first absent one ends the search and the exception names it, and later ids stay unchecked. The
 * private constructor only stores references, so the holder never changes once built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds references only; nothing in this class reads or changes switch states, text or list
 * contents.
 */
public final class SettingsDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CustomTextView account;

  @NonNull
  public final CustomTextView buttonSave;

  @NonNull
  public final LinearLayout checkingWrapper;

  @NonNull
  public final LinearLayout confirmWrapper;

  /**
   * Same reference as root, taken from the cast root view in bind rather than from an id lookup.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout greenWrapper;

  @NonNull
  public final LinearLayout menuWrapper;

  /**
   * Only the view is bound here; no adapter or layout manager is set in this class, so the list
   * shows nothing until one is attached.
   */
  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final AppCompatEditText ownPhoneEdit;

  @NonNull
  public final CustomTextView sounds;

  /**
   * Each switch is bound on its own; nothing here links a switch to the wrapper row around it, so
   * switchConfirm and confirmWrapper, for example, come from separate lookups.
   */
  @NonNull
  public final SwitchCompat switchAutoChecking;

  @NonNull
  public final SwitchCompat switchConfirm;

  @NonNull
  public final SwitchCompat switchDayMode;

  @NonNull
  public final SwitchCompat switchGreenWave;

  @NonNull
  public final SwitchCompat switchMenu;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperSave;

  /**
   * Arguments are positional and several share a type, so reordering two LinearLayout or
   * SwitchCompat parameters here or in the call in bind would still compile but bind the wrong
   * views.
   */
  private SettingsDayBinding(@NonNull CoordinatorLayout rootView, @NonNull CustomTextView account,
      @NonNull CustomTextView buttonSave, @NonNull LinearLayout checkingWrapper,
      @NonNull LinearLayout confirmWrapper, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout greenWrapper, @NonNull LinearLayout menuWrapper,
      @NonNull RecyclerView messageAlert, @NonNull AppCompatEditText ownPhoneEdit,
      @NonNull CustomTextView sounds, @NonNull SwitchCompat switchAutoChecking,
      @NonNull SwitchCompat switchConfirm, @NonNull SwitchCompat switchDayMode,
      @NonNull SwitchCompat switchGreenWave, @NonNull SwitchCompat switchMenu,
      @NonNull Toolbar toolbar, @NonNull LinearLayout top, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperSave) {
    this.root = rootView;
    this.account = account;
    this.buttonSave = buttonSave;
    this.checkingWrapper = checkingWrapper;
    this.confirmWrapper = confirmWrapper;
    this.coordinator = coordinator;
    this.greenWrapper = greenWrapper;
    this.menuWrapper = menuWrapper;
    this.messageAlert = messageAlert;
    this.ownPhoneEdit = ownPhoneEdit;
    this.sounds = sounds;
    this.switchAutoChecking = switchAutoChecking;
    this.switchConfirm = switchConfirm;
    this.switchDayMode = switchDayMode;
    this.switchGreenWave = switchGreenWave;
    this.switchMenu = switchMenu;
    this.toolbar = toolbar;
    this.top = top;
    this.wrapper = wrapper;
    this.wrapperSave = wrapperSave;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static SettingsDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned with no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout root itself; with true it would return
    // the parent, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_settings_day_new, parent, false);
    // Attaching is done by hand after inflation so that the value passed to bind stays the layout
    // root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsDayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // Any break out of this block skips the return below and reaches the exception, with id set to
    // the lookup that just failed.
    missingId: {
      id = R.id.account;
      // The type of each found view is inferred from its variable, so a view with the right id but
      // another class throws ClassCastException at this assignment.
      CustomTextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.button_save;
      CustomTextView buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checking_wrapper;
      LinearLayout checkingWrapper = ViewBindings.findChildViewById(rootView, id);
      if (checkingWrapper == null) {
        break missingId;
      }

      id = R.id.confirm_wrapper;
      LinearLayout confirmWrapper = ViewBindings.findChildViewById(rootView, id);
      if (confirmWrapper == null) {
        break missingId;
      }

      // The root cast comes after four lookups, so a root of the wrong type is only reported if
      // account, button_save, checking_wrapper and confirm_wrapper are all present.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.green_wrapper;
      LinearLayout greenWrapper = ViewBindings.findChildViewById(rootView, id);
      if (greenWrapper == null) {
        break missingId;
      }

      id = R.id.menu_wrapper;
      LinearLayout menuWrapper = ViewBindings.findChildViewById(rootView, id);
      if (menuWrapper == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.ownPhoneEdit;
      AppCompatEditText ownPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ownPhoneEdit == null) {
        break missingId;
      }

      id = R.id.sounds;
      CustomTextView sounds = ViewBindings.findChildViewById(rootView, id);
      if (sounds == null) {
        break missingId;
      }

      id = R.id.switch_auto_checking;
      SwitchCompat switchAutoChecking = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoChecking == null) {
        break missingId;
      }

      id = R.id.switch_confirm;
      SwitchCompat switchConfirm = ViewBindings.findChildViewById(rootView, id);
      if (switchConfirm == null) {
        break missingId;
      }

      id = R.id.switch_day_mode;
      SwitchCompat switchDayMode = ViewBindings.findChildViewById(rootView, id);
      if (switchDayMode == null) {
        break missingId;
      }

      id = R.id.switch_green_wave;
      SwitchCompat switchGreenWave = ViewBindings.findChildViewById(rootView, id);
      if (switchGreenWave == null) {
        break missingId;
      }

      id = R.id.switch_menu;
      SwitchCompat switchMenu = ViewBindings.findChildViewById(rootView, id);
      if (switchMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The explicit type argument has the same effect as the inferred ones in the other lookups.
      Toolbar toolbar = ViewBindings.<Toolbar>findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapper_save;
      LinearLayout wrapperSave = ViewBindings.findChildViewById(rootView, id);
      if (wrapperSave == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded, so every argument meets the non-null
      // annotations.
      return new SettingsDayBinding((CoordinatorLayout) rootView, account, buttonSave,
          checkingWrapper, confirmWrapper, coordinator, greenWrapper, menuWrapper, messageAlert,
          ownPhoneEdit, sounds, switchAutoChecking, switchConfirm, switchDayMode, switchGreenWave,
          switchMenu, toolbar, top, wrapper, wrapperSave);
    }
    // Because the lookups stop at the first miss, a layout that has every earlier id but lacks
    // switch_menu gives a message ending in id/switch_menu, even if later ids are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
