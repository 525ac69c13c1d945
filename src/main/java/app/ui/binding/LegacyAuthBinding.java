/*
 * Holds typed references to the views of the fragment_auth_legacy layout: edit fields, buttons, a
 * progress bar and wrapper layouts, so callers need no id lookups of their own. Both inflate
 * overloads inflate the layout and hand the result to bind. bind resolves every view by id and is
 * the only path to the private constructor. A binding is either complete, with every looked-up
 * field non-null, or bind throws before one is built. Callers that already hold an inflated view
 * can call bind directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class LegacyAuthBinding implements ViewBinding {
  /**
   * The inflated layout's top-level view, kept private and exposed through getRoot as the
   * ViewBinding interface requires.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootView;

  @androidx.annotation.NonNull
  public final AppCompatEditText callidEdit;

  @androidx.annotation.NonNull
  public final TextView cityIdEdit;

  @androidx.annotation.NonNull
  public final ProgressBar cityProgress;

  @androidx.annotation.NonNull
  public final TextView okButton;

  @androidx.annotation.NonNull
  public final AppCompatEditText ownPhoneEdit;

  @androidx.annotation.NonNull
  public final AppCompatEditText passwdEdit;

  @androidx.annotation.NonNull
  public final TextView regButton;

  @androidx.annotation.NonNull
  public final AppCompatEditText server;

  @androidx.annotation.NonNull
  public final LinearLayout top;

  @androidx.annotation.NonNull
  public final LinearLayout wrapperNext;

  @androidx.annotation.NonNull
  public final LinearLayout wrapperReg;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private LegacyAuthBinding(@androidx.annotation.NonNull LinearLayout rootView,
      @androidx.annotation.NonNull AppCompatEditText callidEdit,
      @androidx.annotation.NonNull TextView cityIdEdit,
      @androidx.annotation.NonNull ProgressBar cityProgress,
      @androidx.annotation.NonNull TextView okButton,
      @androidx.annotation.NonNull AppCompatEditText ownPhoneEdit,
      @androidx.annotation.NonNull AppCompatEditText passwdEdit,
      @androidx.annotation.NonNull TextView regButton,
      @androidx.annotation.NonNull AppCompatEditText server,
      @androidx.annotation.NonNull LinearLayout top,
      @androidx.annotation.NonNull LinearLayout wrapperNext,
      @androidx.annotation.NonNull LinearLayout wrapperReg) {
    this.rootView = rootView;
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
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static LegacyAuthBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LegacyAuthBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, so it returns the inflated root rather than the parent;
    // the parent, when given, only supplies layout params. Attaching is done by hand below so that
    // bind receives the layout root.
    View root = inflater.inflate(R.layout.fragment_auth_legacy, parent, false);
    if (attachToParent) {
      // parent is nullable, but passing null with attachToParent true fails here with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LegacyAuthBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, and when several views are missing only the first in this
      // order is reported. Example: if cityIdEdit and server are both absent, id stops at
      // R.id.cityIdEdit and that name appears in the message.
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

      // The cast runs only after all lookups, so a root that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      return new LegacyAuthBinding((LinearLayout) rootView, callidEdit, cityIdEdit, cityProgress,
          okButton, ownPhoneEdit, passwdEdit, regButton, server, top, wrapperNext, wrapperReg);
    }
    // Reached only through a break, with id still holding the id whose lookup returned null;
    // getResourceName turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
