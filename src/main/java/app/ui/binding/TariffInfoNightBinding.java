/*
 * Inflates fragment_tariff_info_night and binds twelve TextViews under a RelativeLayout root: a
 * title, a close control, and label/value pairs for name, pick up, move, stay and options. The
 * inflate overloads create the tree and pass it to bind. bind resolves each id in declaration
 * order and builds the binding only after all twelve are found. The public final fields then let
 * callers reach each view without another tree search.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class TariffInfoNightBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Although named like a button, btnClose is held as a TextView, so the layout's btn_close view
   * only has to be a TextView.
   */
  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView moveLabel;

  @NonNull
  public final TextView moveValue;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nameValue;

  @NonNull
  public final TextView optionsLabel;

  @NonNull
  public final TextView optionsValue;

  @NonNull
  public final TextView pickUpLabel;

  @NonNull
  public final TextView pickUpValue;

  @NonNull
  public final TextView stayLabel;

  @NonNull
  public final TextView stayValue;

  @NonNull
  public final TextView title;

  /**
   * The constructor takes the twelve views in the same order that bind resolves them. Because all
   * of them are TextView, swapping two arguments still compiles, and a label view could end up in
   * a value field.
   */
  private TariffInfoNightBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClose,
      @NonNull TextView moveLabel, @NonNull TextView moveValue, @NonNull TextView nameLabel,
      @NonNull TextView nameValue, @NonNull TextView optionsLabel,
      @NonNull TextView optionsValue, @NonNull TextView pickUpLabel,
      @NonNull TextView pickUpValue, @NonNull TextView stayLabel, @NonNull TextView stayValue,
      @NonNull TextView title) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TariffInfoNightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TariffInfoNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. If attachToParent is true it must be non-null, because
    // addView is then called on it directly.
    View root = inflater.inflate(R.layout.fragment_tariff_info_night, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TariffInfoNightBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so the exception after the block names the view
    // that stopped the chain. For example, if options_value and stay_label are both missing, the
    // break happens at options_value, the seventh lookup, and stay_label is never checked.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is reached only when all twelve lookups returned non-null. The root cast still throws
      // ClassCastException if the top view is not a RelativeLayout.
      return new TariffInfoNightBinding((RelativeLayout) rootView, btnClose, moveLabel, moveValue,
          nameLabel, nameValue, optionsLabel, optionsValue, pickUpLabel, pickUpValue, stayLabel,
          stayValue, title);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
