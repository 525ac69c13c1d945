/*
 * Gives typed access to the views of the sound settings fragment layout, whose root is a
 * ScrollView. The layout holds switches, text views, spacer and divider views, and wrapper
 * layouts. The inflate overloads build the view tree and pass it to bind, which resolves every
 * required child by id before constructing the binding. Views from the layout that bind does not
 * look up get no field here.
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

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SoundBinding implements ViewBinding {
  @NonNull
  private final ScrollView root;

  /**
   * Declared as plain View, so the lookup accepts any view class with this id; the same holds for
   * spacePre.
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

  @NonNull
  public final View spacePre;

  /**
   * Both switches are SwitchCompat references; the generic lookup assigns the found view to this
   * type, so a view of another class under the same id would fail with ClassCastException at that
   * assignment.
   */
  @NonNull
  public final SwitchCompat switchSound;

  @NonNull
  public final SwitchCompat switchSoundBridge;

  @NonNull
  public final LinearLayout wrapperBridgeSound;

  private SoundBinding(@NonNull ScrollView rootView, @NonNull View bridgeSoundDivider,
      @NonNull LinearLayout soundWrapper, @NonNull CustomTextView soundsFree,
      @NonNull CustomTextView soundsMsg, @NonNull CustomTextView soundsNew,
      @NonNull CustomTextView soundsPre, @NonNull View spacePre, @NonNull SwitchCompat switchSound,
      @NonNull SwitchCompat switchSoundBridge, @NonNull LinearLayout wrapperBridgeSound) {
    this.root = rootView;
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
    return root;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes yield no LayoutParams until the caller
   * adds the view to a container.
   */
  @NonNull
  public static SoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SoundBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the ScrollView itself; attaching is done below
    // only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sound, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SoundBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view can be named in the exception.
    int id;
    // All ten lookups run in field order, and the first null one breaks out of the block, skipping
    // the rest and the constructor.
    missingId: {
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

      // The ScrollView cast comes after every lookup, so a root of another class passes all of
      // them and only then fails with ClassCastException.
      return new SoundBinding((ScrollView) rootView, bridgeSoundDivider, soundWrapper, soundsFree,
          soundsMsg, soundsNew, soundsPre, spacePre, switchSound, switchSoundBridge,
          wrapperBridgeSound);
    }
    // id names the lookup that broke out, such as sounds_new when sounds_free and sounds_msg were
    // found but it was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
