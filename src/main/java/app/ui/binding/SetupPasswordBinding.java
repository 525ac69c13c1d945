/*
 * Connects code to the views of the fragment_setup_password layout: inflate builds the tree and
 * bind looks up six child views by id, returning a binding that holds them or throwing a
 * NullPointerException that names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBindings;

public final class SetupPasswordBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it receives to ScrollView.
   */
  @NonNull
  private final ScrollView root;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView desc;

  /**
   * Both password fields are AppCompatEditText; if an element with these ids is another view type,
   * the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatEditText editTextConfirmedPassword;

  @NonNull
  public final AppCompatEditText editTextPassword;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  /**
   * Private; only bind calls it, after all six views are found.
   */
  private SetupPasswordBinding(@NonNull ScrollView rootView, @NonNull Button cancelButton,
      @NonNull TextView desc, @NonNull AppCompatEditText editTextConfirmedPassword,
      @NonNull AppCompatEditText editTextPassword, @NonNull Button okButton,
      @NonNull TextView title) {
    this.root = rootView;
    this.cancelButton = cancelButton;
    this.desc = desc;
    this.editTextConfirmedPassword = editTextConfirmedPassword;
    this.editTextPassword = editTextPassword;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SetupPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Neither attached nor given a parent, so the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetupPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so root is the ScrollView itself, not parent;
    // attaching is done below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_setup_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetupPasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      // Checked in field order: with cancelButton and desc present but editTextConfirmedPassword
      // missing, the block is left with id set to R.id.editTextConfirmedPassword.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.editTextConfirmedPassword;
      AppCompatEditText editTextConfirmedPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmedPassword == null) {
        break missingId;
      }

      id = R.id.editTextPassword;
      AppCompatEditText editTextPassword = ViewBindings.findChildViewById(rootView, id);
      if (editTextPassword == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SetupPasswordBinding((ScrollView) rootView, cancelButton, desc,
          editTextConfirmedPassword, editTextPassword, okButton, title);
    }
    // That id becomes a package-qualified name, so the example above reports a name ending in
    // id/editTextConfirmedPassword.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
