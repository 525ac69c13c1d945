/*
 * Binds the dialog_custom_orders layout, whose RelativeLayout root holds a title, two order
 * buttons each paired with a count TextView, an OK button and two wrappers. inflate builds the
 * tree and hands it to bind, which looks up all eight children in a fixed order and stops at the
 * first missing one with a NullPointerException naming it. A successful bind returns final fields
 * tied to that one inflation, so code that inflates again must read the new binding's fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DialogCustomOrdersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnOk;

    @NonNull
    public final LinearLayout btnWrapper;

    @NonNull
    public final LinearLayout ordersBtn;

    @NonNull
    public final TextView ordersCount;

    @NonNull
    public final LinearLayout preOrdersBtn;

    @NonNull
    public final TextView preOrdersCount;

    /**
     * Typed as the app's CustomTextView, so the matching layout element must be that class or a
     * subclass, or the cast in bind throws ClassCastException.
     */
    @NonNull
    public final CustomTextView textTitle;

    @NonNull
    public final LinearLayout wrapper;

    private DialogCustomOrdersBinding(
            @NonNull RelativeLayout rootView,
            @NonNull Button btnOk,
            @NonNull LinearLayout btnWrapper,
            @NonNull LinearLayout ordersBtn,
            @NonNull TextView ordersCount,
            @NonNull LinearLayout preOrdersBtn,
            @NonNull TextView preOrdersCount,
            @NonNull CustomTextView textTitle,
            @NonNull LinearLayout wrapper
    ) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.btnWrapper = btnWrapper;
        this.ordersBtn = ordersBtn;
        this.ordersCount = ordersCount;
        this.preOrdersBtn = preOrdersBtn;
        this.preOrdersCount = preOrdersCount;
        this.textTitle = textTitle;
        this.wrapper = wrapper;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogCustomOrdersBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root carries no container layout params until the caller
        // attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogCustomOrdersBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is never left to the inflater; parent only lends layout params, and with
        // attachToParent true it must be non-null for the addView below.
        View root = inflater.inflate(R.layout.dialog_custom_orders, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogCustomOrdersBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so that a break out of this block leaves the id of the
        // first missing view for the error message after it.
        missingId:
        {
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

            id = R.id.orders_btn;
            LinearLayout ordersBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (ordersBtn == null) {
                break missingId;
            }

            id = R.id.orders_count;
            TextView ordersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (ordersCount == null) {
                break missingId;
            }

            id = R.id.pre_orders_btn;
            LinearLayout preOrdersBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (preOrdersBtn == null) {
                break missingId;
            }

            id = R.id.pre_orders_count;
            TextView preOrdersCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (preOrdersCount == null) {
                break missingId;
            }

            id = R.id.text_title;
            // A view found under text_title that is not a CustomTextView throws ClassCastException
            // here, which bypasses the missing-id message.
            CustomTextView textTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = R.id.wrapper;
            LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only after all eight children were found, so a
            // root of another type passes every lookup and then fails here with
            // ClassCastException.
            return new DialogCustomOrdersBinding(
                    (RelativeLayout) rootView,
                    btnOk,
                    btnWrapper,
                    ordersBtn,
                    ordersCount,
                    preOrdersBtn,
                    preOrdersCount,
                    textTitle,
                    wrapper
            );
        }
        // Resolves the numeric id to its resource name so the exception states which required view
        // the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
