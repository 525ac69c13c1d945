/*
 * Gives typed access to the four required views of the dialog_permission_small layout, whose root
 * is a RelativeLayout. The inflate overloads create the tree from that layout and pass its root to
 * bind. Bind looks up btn_ok, btn_wrapper, data_wrapper and text in that order and builds the
 * holder only when all four are present. The first absent id stops the lookups and is reported by
 * resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogPermissionSmallBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final LinearLayout btnWrapper;
    @NonNull
    public final LinearLayout dataWrapper;
    @NonNull
    public final CustomTextView text;
    private DialogPermissionSmallBinding(@NonNull RelativeLayout root, @NonNull Button btnOk,
            @NonNull LinearLayout btnWrapper, @NonNull LinearLayout dataWrapper,
            @NonNull CustomTextView text) {
        this.root = root;
        this.btnOk = btnOk;
        this.btnWrapper = btnWrapper;
        this.dataWrapper = dataWrapper;
        this.text = text;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogPermissionSmallBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating without a parent; the returned root stays detached until the
        // caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPermissionSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is never left to the inflater; when attachToParent is true the root is added
        // with addView, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_permission_small, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPermissionSmallBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_ok;
            Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btn_wrapper;
            LinearLayout btnWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (btnWrapper == null) {
                break missingId;
            }

            id = R.id.data_wrapper;
            LinearLayout dataWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (dataWrapper == null) {
                break missingId;
            }

            id = R.id.text;
            // The cast fixes the type the layout must declare for this id; a plain TextView there
            // would throw ClassCastException instead of the missing-view exception.
            CustomTextView text = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The root is cast only after all lookups succeed, so a missing child is reported
            // before a wrong root type.
            return new DialogPermissionSmallBinding((RelativeLayout) rootView, btnOk, btnWrapper,
                    dataWrapper, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
