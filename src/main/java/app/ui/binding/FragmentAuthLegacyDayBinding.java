/*
 * Binds the fragment_auth_legacy_day layout to eleven final fields: four AppCompatEditText inputs,
 * a progress bar, three TextViews, and three LinearLayout containers inside a LinearLayout root.
 * inflate builds the tree and calls bind, and bind can also be called on a root inflated
 * elsewhere. bind looks up each child in declaration order and passes all of them to the private
 * constructor, which stores them unchanged. A missing child stops the lookups at that point, so no
 * partial binding is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class FragmentAuthLegacyDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatEditText callidEdit;

  /**
   * Declared as a TextView, not an edit field, so callers get only TextView methods; bind looks it
   * up with that same type.
   */
  @NonNull
  public final TextView cityIdEdit;

  @NonNull
  public final ProgressBar cityProgress;

  /**
   * Like regButton, this is a TextView rather than a Button, so a click listener has to be set on
   * it directly as on any View.
   */
  @NonNull
  public final TextView okButton;

  @NonNull
  public final AppCompatEditText ownPhoneEdit;

  @NonNull
  public final AppCompatEditText passwdEdit;

  @NonNull
  public final TextView regButton;

  /**
   * Holds an input view; the name is used as it stands in the layout.
   */
  @NonNull
  public final AppCompatEditText server;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final LinearLayout wrapperNext;

  @NonNull
  public final LinearLayout wrapperReg;

  /**
   * The parameter order must match the order used in the return statement of bind, because eleven
   * similarly typed views are passed by position; swapping two of the same type would compile and
   * silently bind the wrong view.
   */
  private FragmentAuthLegacyDayBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatEditText callidEdit, @NonNull TextView cityIdEdit,
      @NonNull ProgressBar cityProgress, @NonNull TextView okButton,
      @NonNull AppCompatEditText ownPhoneEdit, @NonNull AppCompatEditText passwdEdit,
      @NonNull TextView regButton, @NonNull AppCompatEditText server, @NonNull LinearLayout top,
      @NonNull LinearLayout wrapperNext, @NonNull LinearLayout wrapperReg) {
    this.root = rootView;
    this.callidEdit = callidEdit;
    this.cityIdEdit = cityIdEdit;
    this.cityProgress = cityProgress;
    this.okButton = okButton;
    this.ownPhoneEdit = ownPhoneEdit;
    this.passwdEdit = passwdEdit;
    this.regButton = regButton;
    this.server = server;
    this.top = top;
    this.wrapperNext = wrapperNext;
    this.wrapperReg = wrapperReg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentAuthLegacyDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a standalone tree with no parent layout params; a fragment that has its container
    // would normally use the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthLegacyDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be computed, and attaching happens below, only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_auth_legacy_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthLegacyDayBinding bind(@NonNull View rootView) {
    // Look up each required child view; the first one missing ends the block and is reported.
    int id;
    missingId: {
      // The order here decides which id is reported: with callidEdit present but cityIdEdit and
      // server both missing, the error names cityIdEdit.
      id = R.id.callidEdit;
      AppCompatEditText callidEdit = ViewBindings.findChildViewById(rootView, id);
      if (callidEdit == null) {
        break missingId;
      }

      id = R.id.cityIdEdit;
      TextView cityIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityIdEdit == null) {
        break missingId;
      }

      id = R.id.city_progress;
      ProgressBar cityProgress = ViewBindings.findChildViewById(rootView, id);
      if (cityProgress == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.ownPhoneEdit;
      AppCompatEditText ownPhoneEdit = ViewBindings.findChildViewById(rootView, id);
      if (ownPhoneEdit == null) {
        break missingId;
      }

      id = R.id.passwdEdit;
      AppCompatEditText passwdEdit = ViewBindings.findChildViewById(rootView, id);
      if (passwdEdit == null) {
        break missingId;
      }

      id = R.id.regButton;
      TextView regButton = ViewBindings.findChildViewById(rootView, id);
      if (regButton == null) {
        break missingId;
      }

      id = R.id.server;
      AppCompatEditText server = ViewBindings.findChildViewById(rootView, id);
      if (server == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      id = R.id.wrapperReg;
      LinearLayout wrapperReg = ViewBindings.findChildViewById(rootView, id);
      if (wrapperReg == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type throws ClassCastException
      // after every child lookup has passed.
      return new FragmentAuthLegacyDayBinding((LinearLayout) rootView, callidEdit, cityIdEdit,
          cityProgress, okButton, ownPhoneEdit, passwdEdit, regButton, server, top, wrapperNext,
          wrapperReg);
    }
    // Only a break reaches this point, so id is the id of the failed lookup and its resource name
    // identifies the missing view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
