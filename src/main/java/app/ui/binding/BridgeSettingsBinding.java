/*
 * Binds the settings screen layout to typed fields, so callers reach its views without repeated id
 * lookups. A caller either inflates the layout through inflate, which hands the new tree to bind,
 * or passes an already inflated tree straight to bind. bind looks up each required child by id in
 * a fixed order and builds the immutable binding only when all of them are present. The first
 * absent child ends the lookup with an exception naming its resource. The root and coordinator
 * fields hold the same CoordinatorLayout instance.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class BridgeSettingsBinding implements ViewBinding {
    /**
     * Root of the tree, returned by getRoot. bind fills it by casting the passed view, so a layout
     * whose root is another type fails with ClassCastException instead of the missing-view
     * exception.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final AppCompatEditText callidEdit;

    /**
     * Same object as root. bind takes it from the cast root rather than from an id lookup, so it
     * can never be reported as missing.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextView forgot;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final CustomTextView okButton;

    @NonNull
    public final AppCompatEditText ownPhoneEdit;

    @NonNull
    public final AppCompatEditText passwdEdit;

    @NonNull
    public final CustomTextView regButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final LinearLayout top;

    @NonNull
    public final RelativeLayout wrapper;

    @NonNull
    public final LinearLayout wrapperNext;

    @NonNull
    public final RelativeLayout wrapperReg;

    private BridgeSettingsBinding(@NonNull CoordinatorLayout rootView,
        @NonNull AppCompatEditText callidEdit, @NonNull CoordinatorLayout coordinator,
        @NonNull TextView forgot, @NonNull RecyclerView messageAlert,
        @NonNull CustomTextView okButton, @NonNull AppCompatEditText ownPhoneEdit,
        @NonNull AppCompatEditText passwdEdit, @NonNull CustomTextView regButton,
        @NonNull Toolbar toolbar, @NonNull LinearLayout top, @NonNull RelativeLayout wrapper,
        @NonNull LinearLayout wrapperNext, @NonNull RelativeLayout wrapperReg) {
      this.root = rootView;
      this.callidEdit = callidEdit;
      this.coordinator = coordinator;
      this.forgot = forgot;
      this.messageAlert = messageAlert;
      this.okButton = okButton;
      this.ownPhoneEdit = ownPhoneEdit;
      this.passwdEdit = passwdEdit;
      this.regButton = regButton;
      this.toolbar = toolbar;
      this.top = top;
      this.wrapper = wrapper;
      this.wrapperNext = wrapperNext;
      this.wrapperReg = wrapperReg;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
      return root;
    }

    @NonNull
    public static BridgeSettingsBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so the root gets no parent layout params and is not attached
      // anywhere.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static BridgeSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is given to the inflater only for layout params. Attaching, when asked for,
      // happens through addView below, so passing attachToParent true with a null parent fails
      // there with NullPointerException.
      View root = inflater.inflate(R.layout.activity_bridge_settings, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static BridgeSettingsBinding bind(@NonNull View rootView) {
      // Leaving the block early means the view with this id is missing.
      int id;
      // id is set before each lookup, so after a break it still holds the id that failed. For
      // example, if forgot is absent, callidEdit is found, id becomes the forgot id, the lookup
      // returns null, and the thrown message names forgot.
      missingId: {
        id = R.id.callidEdit;
        AppCompatEditText callidEdit = ViewBindings.findChildViewById(rootView, id);
        if (callidEdit == null) {
          break missingId;
        }

        // Unlike the other fields, this one has no id lookup. The root itself is used, and the
        // cast throws if the root is not a CoordinatorLayout.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        id = R.id.forgot;
        TextView forgot = ViewBindings.findChildViewById(rootView, id);
        if (forgot == null) {
          break missingId;
        }

        id = R.id.message_alert;
        RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
        if (messageAlert == null) {
          break missingId;
        }

        id = R.id.okButton;
        CustomTextView okButton = ViewBindings.findChildViewById(rootView, id);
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
        CustomTextView regButton = ViewBindings.findChildViewById(rootView, id);
        if (regButton == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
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

        id = R.id.wrapperNext;
        LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
        if (wrapperNext == null) {
          break missingId;
        }

        id = R.id.wrapperReg;
        RelativeLayout wrapperReg = ViewBindings.findChildViewById(rootView, id);
        if (wrapperReg == null) {
          break missingId;
        }

        return new BridgeSettingsBinding((CoordinatorLayout) rootView, callidEdit, coordinator,
            forgot, messageAlert, okButton, ownPhoneEdit, passwdEdit, regButton, toolbar, top,
            wrapper, wrapperNext, wrapperReg);
      }
      // getResourceName gives the package:type/entry form of the failed id, which is appended to
      // the message. It throws Resources.NotFoundException if the id has no resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
