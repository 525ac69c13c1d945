/*
 * Binds the activity_settings_new layout, whose root is a CoordinatorLayout, to typed fields.
 * These cover a toolbar, several LinearLayout wrappers, five SwitchCompat toggles, a phone
 * EditText, a RecyclerView and three CustomTextView items. Callers inflate through one of the two
 * inflate overloads or pass an existing view to bind. bind checks each child in a fixed order and
 * throws on the first one missing, so every field of a returned binding is non-null. Fields are
 * final and assigned once in the private constructor.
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomTextView accountView;

  @NonNull
  public final CustomTextView saveButton;

  @NonNull
  public final LinearLayout checkingWrapper;

  @NonNull
  public final LinearLayout confirmWrapper;

  /**
   * This is the root view cast to CoordinatorLayout, not a looked-up child, so it is the same
   * object getRoot returns.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final LinearLayout greenWrapper;

  @NonNull
  public final LinearLayout menuWrapper;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final AppCompatEditText ownPhoneEdit;

  @NonNull
  public final CustomTextView sounds;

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
   * The parameters account and buttonSave are stored in accountView and saveButton. The argument
   * order here must match the call in bind, because many parameters share a type and a swap would
   * still compile.
   */
  private SettingsBinding(@NonNull CoordinatorLayout rootView, @NonNull CustomTextView account,
      @NonNull CustomTextView buttonSave, @NonNull LinearLayout checkingWrapper,
      @NonNull LinearLayout confirmWrapper, @NonNull CoordinatorLayout coordinator,
      @NonNull LinearLayout greenWrapper, @NonNull LinearLayout menuWrapper,
      @NonNull RecyclerView messageAlert, @NonNull AppCompatEditText ownPhoneEdit,
      @NonNull CustomTextView sounds, @NonNull SwitchCompat switchAutoChecking,
      @NonNull SwitchCompat switchConfirm, @NonNull SwitchCompat switchDayMode,
      @NonNull SwitchCompat switchGreenWave, @NonNull SwitchCompat switchMenu,
      @NonNull Toolbar toolbar, @NonNull LinearLayout top, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperSave) {
    this.rootView = rootView;
    this.accountView = account;
    this.saveButton = buttonSave;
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

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so attaching is done only by the addView below. A null parent with
    // attachToParent true throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_settings_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in this order: account, button_save, checking_wrapper, confirm_wrapper,
      // green_wrapper, menu_wrapper, message_alert, ownPhoneEdit, sounds, the five switches,
      // toolbar, top, wrapper, wrapper_save. If several views are missing, only the earliest one
      // in this order is reported. For example, with both toolbar and sounds absent, the error
      // names sounds.
      id = R.id.account;
      CustomTextView account = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.button_save;
      CustomTextView buttonSave = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.checking_wrapper;
      LinearLayout checkingWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (checkingWrapper == null) {
        break missingId;
      }

      id = R.id.confirm_wrapper;
      LinearLayout confirmWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (confirmWrapper == null) {
        break missingId;
      }

      // This cast needs no lookup and cannot break out, so id still holds confirm_wrapper here. A
      // root that is not a CoordinatorLayout throws ClassCastException at this point instead.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.green_wrapper;
      LinearLayout greenWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (greenWrapper == null) {
        break missingId;
      }

      id = R.id.menu_wrapper;
      LinearLayout menuWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (menuWrapper == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.ownPhoneEdit;
      AppCompatEditText ownPhoneEdit = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (ownPhoneEdit == null) {
        break missingId;
      }

      id = R.id.sounds;
      CustomTextView sounds = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
      if (sounds == null) {
        break missingId;
      }

      id = R.id.switch_auto_checking;
      SwitchCompat switchAutoChecking = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchAutoChecking == null) {
        break missingId;
      }

      id = R.id.switch_confirm;
      SwitchCompat switchConfirm = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchConfirm == null) {
        break missingId;
      }

      id = R.id.switch_day_mode;
      SwitchCompat switchDayMode = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchDayMode == null) {
        break missingId;
      }

      id = R.id.switch_green_wave;
      SwitchCompat switchGreenWave = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchGreenWave == null) {
        break missingId;
      }

      id = R.id.switch_menu;
      SwitchCompat switchMenu = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (switchMenu == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.wrapper;
      // wrapper must be a RelativeLayout, unlike the other wrappers, which are LinearLayouts. A
      // different type in the layout makes this cast throw.
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapper_save;
      LinearLayout wrapperSave = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperSave == null) {
        break missingId;
      }

      // Each argument's position must line up with the constructor's parameter order. That order
      // differs from the lookup order: coordinator comes between confirmWrapper and greenWrapper.
      return new SettingsBinding((CoordinatorLayout) rootView, account, buttonSave, checkingWrapper,
          confirmWrapper, coordinator, greenWrapper, menuWrapper, messageAlert, ownPhoneEdit,
          sounds, switchAutoChecking, switchConfirm, switchDayMode, switchGreenWave, switchMenu,
          toolbar, top, wrapper, wrapperSave);
    }
    // The message carries the resource name of the first missing id rather than its integer value.
    // Tracing bind shows every path into this line sets id first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
