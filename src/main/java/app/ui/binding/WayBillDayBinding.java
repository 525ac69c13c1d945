/*
 * Wraps a layout whose CoordinatorLayout root holds a toolbar, several LinearLayout and
 * RelativeLayout containers, and text views, including pairs such as pictureBg and
 * pictureBgSecond. inflate builds the tree and passes its root to bind; bind can also run on an
 * existing tree. bind looks up twelve children by id in a fixed order and throws on the first one
 * missing, so every field of a returned binding is non-null. The coordinator field is not looked
 * up at all: it is the root itself, so getRoot and coordinator always return the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class WayBillDayBinding implements ViewBinding {
    /**
     * The same object as coordinator; both are taken from the view given to bind.
     */
    @androidx.annotation.NonNull
    private final CoordinatorLayout root;

    @androidx.annotation.NonNull
    public final LinearLayout buttonAttachDriverPhotoFront;

    @androidx.annotation.NonNull
    public final LinearLayout buttonAttachDriverPhotoRear;

    /**
     * Not resolved by id; bind sets it to the root view, so this field can never cause a
     * missing-view error.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final TextView deleteBtn;

    @androidx.annotation.NonNull
    public final TextView deleteBtnSecond;

    @androidx.annotation.NonNull
    public final RelativeLayout pictureBg;

    @androidx.annotation.NonNull
    public final RelativeLayout pictureBgSecond;

    @androidx.annotation.NonNull
    public final TextView textButton;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final TextView upperString;

    @androidx.annotation.NonNull
    public final TextView upperStringSecond;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNext;

    /**
     * deleteBtn2, pictureBg2 and upperString2 fill the fields ending in Second. Several parameters
     * share a type, so a swapped argument would still compile and would silently point a field at
     * the wrong view.
     */
    private WayBillDayBinding(
        @androidx.annotation.NonNull
        final CoordinatorLayout rootView,
        @androidx.annotation.NonNull
        final LinearLayout buttonAttachDriverPhotoFront, @androidx.annotation.NonNull
        final LinearLayout buttonAttachDriverPhotoRear, @androidx.annotation.NonNull
        final CoordinatorLayout coordinator, @androidx.annotation.NonNull
        final TextView deleteBtn, @androidx.annotation.NonNull
        final TextView deleteBtn2, @androidx.annotation.NonNull
        final RelativeLayout pictureBg, @androidx.annotation.NonNull
        final RelativeLayout pictureBg2, @androidx.annotation.NonNull
        final TextView textButton, @androidx.annotation.NonNull
        final Toolbar toolbar, @androidx.annotation.NonNull
        final TextView upperString, @androidx.annotation.NonNull
        final TextView upperString2, @androidx.annotation.NonNull
        final RelativeLayout wrapper, @androidx.annotation.NonNull
        final LinearLayout wrapperNext) {
        this.root = rootView;
        this.buttonAttachDriverPhotoFront = buttonAttachDriverPhotoFront;
        this.buttonAttachDriverPhotoRear = buttonAttachDriverPhotoRear;
        this.coordinator = coordinator;
        this.deleteBtn = deleteBtn;
        this.deleteBtnSecond = deleteBtn2;
        this.pictureBg = pictureBg;
        this.pictureBgSecond = pictureBg2;
        this.textButton = textButton;
        this.toolbar = toolbar;
        this.upperString = upperString;
        this.upperStringSecond = upperString2;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @Override
    @androidx.annotation.NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @androidx.annotation.NonNull
    public static WayBillDayBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static WayBillDayBinding inflate(@androidx.annotation.NonNull
    final LayoutInflater inflater, @androidx.annotation.Nullable
    final ViewGroup parent, final boolean attachToParent) {
        // Attaching is done separately below, so the inflater returns the CoordinatorLayout root
        // that bind casts, not the parent.
        final View root = inflater.inflate(R.layout.activity_way_bill_day, parent, false);
        // parent must be non-null when this is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static WayBillDayBinding bind(@androidx.annotation.NonNull
    final View rootView) {
        // Leaves the block as soon as a required view is missing; id then names that view.
        int id;
        missingId: {
            id = R.id.buttonAttachDriverPhotoFront;
            final LinearLayout buttonAttachDriverPhotoFront = ViewBindings.findChildViewById(rootView, id);
            if (buttonAttachDriverPhotoFront == null) {
                break missingId;
            }

            id = R.id.buttonAttachDriverPhotoRear;
            final LinearLayout buttonAttachDriverPhotoRear = ViewBindings.findChildViewById(rootView, id);
            if (buttonAttachDriverPhotoRear == null) {
                break missingId;
            }

            // This cast runs after the two attach-button lookups and before the rest. A root of
            // any other type therefore throws ClassCastException here, even when a later child is
            // also missing and would otherwise have been reported.
            final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.delete_btn;
            final TextView deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            // The _2 ids feed the Second fields; keeping each id paired with its own local
            // variable decides which on-screen view each field controls.
            id = R.id.delete_btn_2;
            final TextView deleteBtnSecond = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtnSecond == null) {
                break missingId;
            }

            id = R.id.picture_bg;
            final RelativeLayout pictureBg = ViewBindings.findChildViewById(rootView, id);
            if (pictureBg == null) {
                break missingId;
            }

            id = R.id.picture_bg_2;
            final RelativeLayout pictureBgSecond = ViewBindings.findChildViewById(rootView, id);
            if (pictureBgSecond == null) {
                break missingId;
            }

            id = R.id.textButton;
            final TextView textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            final Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.upper_string;
            final TextView upperString = ViewBindings.findChildViewById(rootView, id);
            if (upperString == null) {
                break missingId;
            }

            id = R.id.upper_string_2;
            final TextView upperStringSecond = ViewBindings.findChildViewById(rootView, id);
            if (upperStringSecond == null) {
                break missingId;
            }

            id = R.id.wrapper;
            final RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            id = R.id.wrapperNext;
            final LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
            if (wrapperNext == null) {
                break missingId;
            }

            // rootView is cast a second time for the root field; it is the same object already
            // stored in coordinator.
            return new WayBillDayBinding((CoordinatorLayout) rootView, buttonAttachDriverPhotoFront,
                buttonAttachDriverPhotoRear, coordinator, deleteBtn, deleteBtnSecond, pictureBg,
                pictureBgSecond, textButton, toolbar, upperString, upperStringSecond, wrapper,
                wrapperNext);
        }
        // Reached only by a break. For example, if both attach buttons and every view up to
        // textButton were found, id is R.id.toolbar when the toolbar lookup fails.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
