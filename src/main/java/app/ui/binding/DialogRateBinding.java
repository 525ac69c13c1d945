/*
 * Collects the ten required children of the dialog_rate layout, plus its RelativeLayout root, into
 * final typed fields. Inflation goes through inflate, which always ends in bind. Bind resolves the
 * ids in a fixed order: two buttons, their wrapper, the data wrapper, the five star images and the
 * text. It stops at the first id it cannot find, so a layout missing both star2 and star4 names
 * only star2 in the exception. The star fields are independent views, and no rating state is kept
 * here.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogRateBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;
    @NonNull
    public final Button btnCancel;
    @NonNull
    public final Button btnOk;
    @NonNull
    public final LinearLayout btnWrapper;
    /**
     * Typed as ConstraintLayout, unlike data_wrapper in dialog_permission_small, which is a
     * LinearLayout; the cast in bind enforces this type for this layout.
     */
    @NonNull
    public final ConstraintLayout dataWrapper;
    /**
     * The five stars are separate fields rather than an array, so code that walks them in order
     * has to name each one, starting with star1.
     */
    @NonNull
    public final AppCompatImageView star1;
    @NonNull
    public final AppCompatImageView star2;
    @NonNull
    public final AppCompatImageView star3;
    @NonNull
    public final AppCompatImageView star4;
    @NonNull
    public final AppCompatImageView star5;
    @NonNull
    public final CustomTextView textPermission;
    private DialogRateBinding(@NonNull RelativeLayout root, @NonNull Button btnCancel,
            @NonNull Button btnOk, @NonNull LinearLayout btnWrapper,
            @NonNull ConstraintLayout dataWrapper, @NonNull AppCompatImageView star1,
            @NonNull AppCompatImageView star2, @NonNull AppCompatImageView star3,
            @NonNull AppCompatImageView star4, @NonNull AppCompatImageView star5,
            @NonNull CustomTextView textPermission) {
        this.root = root;
        this.btnCancel = btnCancel;
        this.btnOk = btnOk;
        this.btnWrapper = btnWrapper;
        this.dataWrapper = dataWrapper;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.textPermission = textPermission;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogRateBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; passing parent here only lets the root take layout params
        // from it, and addView below does the attaching when asked.
        View root = inflater.inflate(R.layout.dialog_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRateBinding bind(@NonNull View rootView) {
        // Each lookup records its id first so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.btn_cancel;
            Button btnCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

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
            // A view with this id that is not a ConstraintLayout throws ClassCastException here,
            // which escapes bind rather than taking the missing-view path.
            ConstraintLayout dataWrapper = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (dataWrapper == null) {
                break missingId;
            }

            // Each star is looked up and checked on its own; one absent star aborts the whole
            // binding, so a layout with fewer than five stars cannot be bound by this class.
            id = R.id.star1;
            AppCompatImageView star1 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            AppCompatImageView star2 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            AppCompatImageView star3 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            AppCompatImageView star4 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            AppCompatImageView star5 = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.text_permission;
            CustomTextView textPermission = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textPermission == null) {
                break missingId;
            }

            return new DialogRateBinding((RelativeLayout) rootView, btnCancel, btnOk, btnWrapper,
                    dataWrapper, star1, star2, star3, star4, star5, textPermission);
        }
        // id holds the last value assigned before the break, which is the lookup that failed;
        // getResourceName turns it into the package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
