/*
 * Binds the activity_central_kass_registration layout to typed fields. inflate loads the layout
 * resource, adds it to a parent only if asked, and hands the root to bind. bind finds each
 * required child by ID and passes them all to the private constructor. If any child is absent,
 * bind throws before a holder exists, so callers never receive a partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityCentralKassRegistrationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView buttonReceiveConfirmationCode;

  @NonNull
  public final TextView buttonRegister;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child, so
   * this field and getRoot() return one CoordinatorLayout.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatEditText editTextConfirmationCode;

  @NonNull
  public final AppCompatEditText editTextPhone;

  /**
   * Looked up under the resource ID message_alert, whose spelling differs from this field's name.
   */
  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView timerConfirmationCode;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperConfirm;

  @NonNull
  public final LinearLayout wrapperRegister;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private ActivityCentralKassRegistrationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView buttonReceiveConfirmationCode, @NonNull TextView buttonRegister,
      @NonNull CoordinatorLayout coordinator, @NonNull AppCompatEditText editTextConfirmationCode,
      @NonNull AppCompatEditText editTextPhone, @NonNull RecyclerView messageAlert,
      @NonNull TextView textView, @NonNull TextView timerConfirmationCode, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperConfirm,
      @NonNull LinearLayout wrapperRegister) {
    this.rootView = rootView;
    this.buttonReceiveConfirmationCode = buttonReceiveConfirmationCode;
    this.buttonRegister = buttonRegister;
    this.coordinator = coordinator;
    this.editTextConfirmationCode = editTextConfirmationCode;
    this.editTextPhone = editTextPhone;
    this.messageAlert = messageAlert;
    this.textView = textView;
    this.timerConfirmationCode = timerConfirmationCode;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperConfirm = wrapperConfirm;
    this.wrapperRegister = wrapperRegister;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCentralKassRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCentralKassRegistrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build the root's layout params, and attaching is
    // left to the next step; passing true with a null parent therefore throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.activity_central_kass_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCentralKassRegistrationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that
    // failed, so only a run where every lookup succeeds reaches the return at the end.
    missingId: {
      id = R.id.buttonReceiveConfirmationCode;
      // findChildViewById searches the root's descendants; a view of another class under this ID
      // fails the cast with ClassCastException instead of reaching the missing-view error.
      TextView buttonReceiveConfirmationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonReceiveConfirmationCode == null) {
        break missingId;
      }

      id = R.id.buttonRegister;
      TextView buttonRegister = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buttonRegister == null) {
        break missingId;
      }

      // Casting the root here throws ClassCastException if the layout's root is not a
      // CoordinatorLayout; that check happens before the remaining lookups run.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.editTextConfirmationCode;
      AppCompatEditText editTextConfirmationCode = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextConfirmationCode == null) {
        break missingId;
      }

      id = R.id.editTextPhone;
      AppCompatEditText editTextPhone = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.timerConfirmationCode;
      TextView timerConfirmationCode = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerConfirmationCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperConfirm;
      LinearLayout wrapperConfirm = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperConfirm == null) {
        break missingId;
      }

      id = R.id.wrapperRegister;
      LinearLayout wrapperRegister = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperRegister == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the cast for coordinator above already
      // succeeded.
      return new ActivityCentralKassRegistrationBinding((CoordinatorLayout) rootView,
          buttonReceiveConfirmationCode, buttonRegister, coordinator, editTextConfirmationCode,
          editTextPhone, messageAlert, textView, timerConfirmationCode, toolbar, wrapper,
          wrapperConfirm, wrapperRegister);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry form, so a
    // missing toolbar yields a message ending in id/toolbar. Because lookups run in a fixed order,
    // only the first missing view is named when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
