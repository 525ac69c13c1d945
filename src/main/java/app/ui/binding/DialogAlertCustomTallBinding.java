/*
 * Gives typed access to the views of the dialog_alert_custom_tall layout: three buttons and their
 * container, a checkbox, a password field, a list with its wrapper, title and message text, and an
 * outer wrapper. inflate creates the tree and hands the root to bind. bind looks up eleven child
 * ids in a fixed order and builds the instance only if all of them are present. If any is missing,
 * bind throws before construction, naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class DialogAlertCustomTallBinding implements ViewBinding {
    /**
     * Only reachable through getRoot; unlike the other fields it is not looked up by id but is the
     * view passed to bind, cast to RelativeLayout.
     */
    @androidx.annotation.NonNull private final RelativeLayout rootView;

    @androidx.annotation.NonNull public final Button btnNeutral;

    @androidx.annotation.NonNull public final Button btnNo;

    @androidx.annotation.NonNull public final Button btnOk;

    @androidx.annotation.NonNull public final LinearLayout btnWrapper;

    @androidx.annotation.NonNull public final AppCompatCheckBox checkbox;

    @androidx.annotation.NonNull public final AppCompatEditText editTextPassword;

    @androidx.annotation.NonNull public final ListView list;

    @androidx.annotation.NonNull public final LinearLayout listWrapper;

    @androidx.annotation.NonNull public final TextView textMsg;

    @androidx.annotation.NonNull public final TextView textTitle;

    @androidx.annotation.NonNull public final LinearLayout wrapper;

    /**
     * Private so that bind is the only way to create an instance. bind has checked every argument
     * for null first, which makes the NonNull annotations hold.
     */
    private DialogAlertCustomTallBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull Button btnNeutral,
            @androidx.annotation.NonNull Button btnNo, @androidx.annotation.NonNull Button btnOk,
            @androidx.annotation.NonNull LinearLayout btnWrapper,
            @androidx.annotation.NonNull AppCompatCheckBox checkbox,
            @androidx.annotation.NonNull AppCompatEditText editTextPassword,
            @androidx.annotation.NonNull ListView list,
            @androidx.annotation.NonNull LinearLayout listWrapper,
            @androidx.annotation.NonNull TextView textMsg,
            @androidx.annotation.NonNull TextView textTitle,
            @androidx.annotation.NonNull LinearLayout wrapper) {
        this.rootView = rootView;
        this.btnNeutral = btnNeutral;
        this.btnNo = btnNo;
        this.btnOk = btnOk;
        this.btnWrapper = btnWrapper;
        this.checkbox = checkbox;
        this.editTextPassword = editTextPassword;
        this.list = list;
        this.listWrapper = listWrapper;
        this.textMsg = textMsg;
        this.textTitle = textTitle;
        this.wrapper = wrapper;
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static DialogAlertCustomTallBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the caller receives a detached root and
        // must add it to a container or dialog itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogAlertCustomTallBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout root itself, which bind needs.
        // Attaching is then done separately, and it requires a non-null parent when attachToParent
        // is true.
        View root = inflater.inflate(R.layout.dialog_alert_custom_tall, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogAlertCustomTallBinding bind(@androidx.annotation.NonNull View rootView) {
        // Updated before each lookup. Whichever lookup fails first leaves its id here for the
        // error message after the nested checks.
        int id;
        id = R.id.btn_neutral;
        // Lookups run in the order the fields are declared. A null at any step skips all the later
        // steps and falls through to the throw.
        Button btnNeutral = ViewBindings.findChildViewById(rootView, R.id.btn_neutral);
        if (btnNeutral != null) {
            id = R.id.btn_no;
            Button btnNo = ViewBindings.findChildViewById(rootView, R.id.btn_no);
            if (btnNo != null) {
                id = R.id.btn_ok;
                Button btnOk = ViewBindings.findChildViewById(rootView, R.id.btn_ok);
                if (btnOk != null) {
                    id = R.id.btn_wrapper;
                    LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, R.id.btn_wrapper);
                    if (btnWrapper != null) {
                        id = R.id.checkbox;
                        // The found view is assigned without a check that its class matches
                        // AppCompatCheckBox. A view of another type under this id would only fail
                        // at this assignment, with ClassCastException, not with the missing-view
                        // error.
                        AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, R.id.checkbox);
                        if (checkbox != null) {
                            id = R.id.editTextPassword;
                            AppCompatEditText editTextPassword = ViewBindings.findChildViewById(rootView, R.id.editTextPassword);
                            if (editTextPassword != null) {
                                id = R.id.list;
                                ListView list = ViewBindings.findChildViewById(rootView, R.id.list);
                                if (list != null) {
                                    id = R.id.list_wrapper;
                                    LinearLayout listWrapper = ViewBindings.findChildViewById(rootView, R.id.list_wrapper);
                                    if (listWrapper != null) {
                                        id = R.id.text_msg;
                                        TextView textMsg = ViewBindings.findChildViewById(rootView, R.id.text_msg);
                                        if (textMsg != null) {
                                            id = R.id.text_title;
                                            TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.text_title);
                                            if (textTitle != null) {
                                                id = R.id.wrapper;
                                                LinearLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
                                                if (wrapper != null) {
                                                    // All eleven lookups succeeded. Only here is the
                                                    // root cast to RelativeLayout, so a root of another
                                                    // type fails with ClassCastException rather than the
                                                    // missing-view exception.
                                                    return new DialogAlertCustomTallBinding((RelativeLayout) rootView, btnNeutral, btnNo, btnOk, btnWrapper, checkbox, editTextPassword, list, listWrapper, textMsg, textTitle, wrapper);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form for the message. It
        // throws its own NotFoundException if the id does not belong to the root's resources.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException signals the missing view, so callers that catch only
        // ClassCastException or resource errors will not intercept it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
