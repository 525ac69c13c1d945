/*
 * Binds the fragment_tariff_info layout to typed TextView references: a title, a close control,
 * and label/value pairs for name, pick-up, move, stay and options. Both inflate overloads produce
 * the tree and forward it to bind, which can also wrap a tree built elsewhere. bind looks up
 * twelve children in a fixed order and constructs the holder only after every lookup succeeds.
 * Otherwise it throws a NullPointerException carrying the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class TariffInfoBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as TextView, so a view of another type found under btn_close fails the assignment in
   * bind with ClassCastException.
   */
  @androidx.annotation.NonNull
  public final TextView btnClose;

  /**
   * Label and value views come in pairs that share a prefix. Layout IDs use underscores, for
   * example move_label, while fields use camel case.
   */
  @androidx.annotation.NonNull
  public final TextView moveLabel;

  @androidx.annotation.NonNull
  public final TextView moveValue;

  @androidx.annotation.NonNull
  public final TextView nameLabel;

  @androidx.annotation.NonNull
  public final TextView nameValue;

  @androidx.annotation.NonNull
  public final TextView optionsLabel;

  @androidx.annotation.NonNull
  public final TextView optionsValue;

  @androidx.annotation.NonNull
  public final TextView pickUpLabel;

  @androidx.annotation.NonNull
  public final TextView pickUpValue;

  @androidx.annotation.NonNull
  public final TextView stayLabel;

  @androidx.annotation.NonNull
  public final TextView stayValue;

  @androidx.annotation.NonNull
  public final TextView title;

  /**
   * Parameter order matches the field order and the lookup order in bind. All twelve views share
   * one type, so a swapped pair would still compile and bind views to the wrong fields.
   */
  private TariffInfoBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull TextView btnClose,
      @androidx.annotation.NonNull TextView moveLabel,
      @androidx.annotation.NonNull TextView moveValue,
      @androidx.annotation.NonNull TextView nameLabel,
      @androidx.annotation.NonNull TextView nameValue,
      @androidx.annotation.NonNull TextView optionsLabel,
      @androidx.annotation.NonNull TextView optionsValue,
      @androidx.annotation.NonNull TextView pickUpLabel,
      @androidx.annotation.NonNull TextView pickUpValue,
      @androidx.annotation.NonNull TextView stayLabel,
      @androidx.annotation.NonNull TextView stayValue,
      @androidx.annotation.NonNull TextView title) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.moveLabel = moveLabel;
    this.moveValue = moveValue;
    this.nameLabel = nameLabel;
    this.nameValue = nameValue;
    this.optionsLabel = optionsLabel;
    this.optionsValue = optionsValue;
    this.pickUpLabel = pickUpLabel;
    this.pickUpValue = pickUpValue;
    this.stayLabel = stayLabel;
    this.stayValue = stayValue;
    this.title = title;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static TariffInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TariffInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that inflate returns the new root for bind; the parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_tariff_info, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TariffInfoBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported below.
    int id;
    // Each step below sets id before searching, so a break carries the ID that failed.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.move_label;
      TextView moveLabel = ViewBindings.findChildViewById(rootView, id);
      if (moveLabel == null) {
        break missingId;
      }

      id = R.id.move_value;
      TextView moveValue = ViewBindings.findChildViewById(rootView, id);
      if (moveValue == null) {
        break missingId;
      }

      id = R.id.name_label;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.name_value;
      TextView nameValue = ViewBindings.findChildViewById(rootView, id);
      if (nameValue == null) {
        break missingId;
      }

      id = R.id.options_label;
      TextView optionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionsLabel == null) {
        break missingId;
      }

      id = R.id.options_value;
      TextView optionsValue = ViewBindings.findChildViewById(rootView, id);
      if (optionsValue == null) {
        break missingId;
      }

      id = R.id.pick_up_label;
      TextView pickUpLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickUpLabel == null) {
        break missingId;
      }

      id = R.id.pick_up_value;
      TextView pickUpValue = ViewBindings.findChildViewById(rootView, id);
      if (pickUpValue == null) {
        break missingId;
      }

      id = R.id.stay_label;
      TextView stayLabel = ViewBindings.findChildViewById(rootView, id);
      if (stayLabel == null) {
        break missingId;
      }

      id = R.id.stay_value;
      TextView stayValue = ViewBindings.findChildViewById(rootView, id);
      if (stayValue == null) {
        break missingId;
      }

      // title is checked last, so it is reported only when the other eleven views are all present.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type would raise ClassCastException.
      return new TariffInfoBinding((RelativeLayout) rootView, btnClose, moveLabel, moveValue,
          nameLabel, nameValue, optionsLabel, optionsValue, pickUpLabel, pickUpValue, stayLabel,
          stayValue, title);
    }
    // For example, a layout without stay_value reaches this point with id equal to
    // R.id.stay_value. The message ends with that entry's full resource name, and title is never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
