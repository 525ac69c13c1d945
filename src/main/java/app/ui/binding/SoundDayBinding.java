/*
 * Binds the fragment_sound_day layout, whose root is a ScrollView. Under it are four text views,
 * two SwitchCompat toggles, two LinearLayout wrappers and two views typed only as View. inflate
 * creates the tree and gives the root to bind. bind looks up the ten children by id in a fixed
 * order and stops at the first one missing with a NullPointerException that names its resource.
 * The private constructor stores the views only after all ten are found, and the ScrollView cast
 * happens last.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class SoundDayBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so any view carrying this id binds here and callers get only View
   * methods.
   */
  @NonNull
  public final View bridgeSoundDivider;

  @NonNull
  public final LinearLayout soundWrapper;

  @NonNull
  public final CustomTextView soundsFree;

  @NonNull
  public final CustomTextView soundsMsg;

  @NonNull
  public final CustomTextView soundsNew;

  @NonNull
  public final CustomTextView soundsPre;

  /**
   * Like bridgeSoundDivider, typed as plain View, so the layout may use any view class for this
   * id.
   */
  @NonNull
  public final View spacePre;

  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchSoundBridge;

  @NonNull
  public final LinearLayout wrapperBridgeSound;

  /**
   * Takes eleven views in the order bind finds them. Swapping two arguments of the same type, such
   * as the four CustomTextView ones, would still compile but would bind the wrong views.
   */
  private SoundDayBinding(@NonNull ScrollView rootView,
      @NonNull View bridgeSoundDivider, @NonNull LinearLayout soundWrapper,
      @NonNull CustomTextView soundsFree, @NonNull CustomTextView soundsMsg,
      @NonNull CustomTextView soundsNew, @NonNull CustomTextView soundsPre,
      @NonNull View spacePre, @NonNull SwitchCompat switchSound,
      @NonNull SwitchCompat switchSoundBridge,
      @NonNull LinearLayout wrapperBridgeSound) {
    this.rootView = rootView;
    this.bridgeSoundDivider = bridgeSoundDivider;
    this.soundWrapper = soundWrapper;
    this.soundsFree = soundsFree;
    this.soundsMsg = soundsMsg;
    this.soundsNew = soundsNew;
    this.soundsPre = soundsPre;
    this.spacePre = spacePre;
    this.switchSound = switchSound;
    this.switchSoundBridge = switchSoundBridge;
    this.wrapperBridgeSound = wrapperBridgeSound;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SoundDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; a given parent only supplies layout params.
    // attachToParent true requires a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_sound_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundDayBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // With several ids missing, only the first in this order is reported. If
      // bridge_sound_divider and sound_wrapper are both absent, the message names
      // bridge_sound_divider.
      id = R.id.bridge_sound_divider;
      View bridgeSoundDivider = ViewBindings.findChildViewById(rootView, id);
      if (bridgeSoundDivider == null) {
        break missingId;
      }

      id = R.id.sound_wrapper;
      LinearLayout soundWrapper = ViewBindings.findChildViewById(rootView, id);
      if (soundWrapper == null) {
        break missingId;
      }

      id = R.id.sounds_free;
      CustomTextView soundsFree = ViewBindings.findChildViewById(rootView, id);
      if (soundsFree == null) {
        break missingId;
      }

      id = R.id.sounds_msg;
      CustomTextView soundsMsg = ViewBindings.findChildViewById(rootView, id);
      if (soundsMsg == null) {
        break missingId;
      }

      id = R.id.sounds_new;
      CustomTextView soundsNew = ViewBindings.findChildViewById(rootView, id);
      if (soundsNew == null) {
        break missingId;
      }

      id = R.id.sounds_pre;
      CustomTextView soundsPre = ViewBindings.findChildViewById(rootView, id);
      if (soundsPre == null) {
        break missingId;
      }

      id = R.id.space_pre;
      View spacePre = ViewBindings.findChildViewById(rootView, id);
      if (spacePre == null) {
        break missingId;
      }

      id = R.id.switch_sound;
      SwitchCompat switchSound = ViewBindings.findChildViewById(rootView, id);
      if (switchSound == null) {
        break missingId;
      }

      // Each switch has its own id, so a layout with switch_sound but without switch_sound_bridge
      // fails here, with id set to R.id.switch_sound_bridge.
      id = R.id.switch_sound_bridge;
      SwitchCompat switchSoundBridge = ViewBindings.findChildViewById(rootView, id);
      if (switchSoundBridge == null) {
        break missingId;
      }

      id = R.id.wrapper_bridge_sound;
      LinearLayout wrapperBridgeSound = ViewBindings.findChildViewById(rootView, id);
      if (wrapperBridgeSound == null) {
        break missingId;
      }

      // All ten lookups have passed by this point. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view error.
      return new SoundDayBinding((ScrollView) rootView, bridgeSoundDivider, soundWrapper, soundsFree,
          soundsMsg, soundsNew, soundsPre, spacePre, switchSound, switchSoundBridge,
          wrapperBridgeSound);
    }
    // getResourceName turns the int id into its package:type/entry name, so the message shows a
    // readable name such as id/switch_sound_bridge instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
