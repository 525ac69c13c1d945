/*
 * Turns an inflated driver-license registration layout into an object whose fields point at its
 * views, so callers read them without their own ID lookups. Both inflate overloads build the view
 * tree and then hand its root to bind. bind finds each child by ID and requires every one,
 * including the toolbar. The root itself must be a CoordinatorLayout, and it is exposed both by
 * getRoot and by the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class BridgeDriverLicenseBinding implements ViewBinding {
  /**
   * Set only through bind, so it is always the view that bind was given, cast to
   * CoordinatorLayout.
   */
  @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final LinearLayout buttonAttachDriverPhotoFront;

    @NonNull
    public final LinearLayout buttonAttachDriverPhotoRear;

    /**
     * Not looked up by ID: bind assigns the root itself here, so coordinator and getRoot() are the
     * same object.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final CustomTextView deleteBtn;

    @NonNull
    public final CustomTextView deleteBtn2;

    @NonNull
    public final CustomTextView lowerString;

    @NonNull
    public final CustomTextView lowerString2;

    @NonNull
    public final RelativeLayout pictureBg;

    @NonNull
    public final RelativeLayout pictureBg2;

    @NonNull
    public final CustomTextView textButton;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final CustomTextView upperString;

    @NonNull
    public final CustomTextView upperString2;

    @NonNull
    public final RelativeLayout wrapper;

    @NonNull
    public final LinearLayout wrapperNext;

    /**
     * Private, so bind is the only caller; every instance therefore has each view field non-null.
     */
    private BridgeDriverLicenseBinding(@NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout buttonAttachDriverPhotoFront,
            @NonNull LinearLayout buttonAttachDriverPhotoRear,
            @NonNull CoordinatorLayout coordinator, @NonNull CustomTextView deleteBtn,
            @NonNull CustomTextView deleteBtn2, @NonNull CustomTextView lowerString,
            @NonNull CustomTextView lowerString2, @NonNull RelativeLayout pictureBg,
            @NonNull RelativeLayout pictureBg2, @NonNull CustomTextView textButton,
            @NonNull Toolbar toolbar, @NonNull CustomTextView upperString,
            @NonNull CustomTextView upperString2, @NonNull RelativeLayout wrapper,
            @NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.buttonAttachDriverPhotoFront = buttonAttachDriverPhotoFront;
        this.buttonAttachDriverPhotoRear = buttonAttachDriverPhotoRear;
        this.coordinator = coordinator;
        this.deleteBtn = deleteBtn;
        this.deleteBtn2 = deleteBtn2;
        this.lowerString = lowerString;
        this.lowerString2 = lowerString2;
        this.pictureBg = pictureBg;
        this.pictureBg2 = pictureBg2;
        this.textButton = textButton;
        this.toolbar = toolbar;
        this.upperString = upperString;
        this.upperString2 = upperString2;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no ViewGroup to build LayoutParams from, so the root's
     * layout_ attributes in the XML are not applied, and the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static BridgeDriverLicenseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BridgeDriverLicenseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed so it can supply LayoutParams. Attaching is left to addView
        // because inflate with attachToRoot true returns the parent, not the inflated root that
        // bind needs.
        View root = inflater.inflate(R.layout.activity_bridge_registration_driver_license, parent, false);
        // Passing true with a null parent fails with a NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, the root has already been added to the parent.
        return bind(root);
    }

    /**
     * rootView must be a CoordinatorLayout, or the cast below throws ClassCastException.
     */
    @NonNull
    public static BridgeDriverLicenseBinding bind(@NonNull View rootView) {
        // Looks up each required view; the first one missing is reported by its resource name.
        int id;
        // Each break leaves the block and skips the return, with id still holding the resource ID
        // that was not found.
        missingId: {
            id = R.id.buttonAttachDriverPhotoFront;
            // findChildViewById searches below rootView, not rootView itself. If a view with this
            // ID exists but has another type, the cast throws ClassCastException instead of the
            // missing-view message.
            LinearLayout buttonAttachDriverPhotoFront = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonAttachDriverPhotoFront == null) {
                break missingId;
            }

            id = R.id.buttonAttachDriverPhotoRear;
            LinearLayout buttonAttachDriverPhotoRear = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (buttonAttachDriverPhotoRear == null) {
                break missingId;
            }

            // No lookup and no null check, because this is the root that was passed in.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.delete_btn;
            CustomTextView deleteBtn = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = R.id.delete_btn_2;
            CustomTextView deleteBtn2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn2 == null) {
                break missingId;
            }

            id = R.id.lower_string;
            CustomTextView lowerString = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (lowerString == null) {
                break missingId;
            }

            id = R.id.lower_string_2;
            CustomTextView lowerString2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (lowerString2 == null) {
                break missingId;
            }

            id = R.id.picture_bg;
            RelativeLayout pictureBg = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (pictureBg == null) {
                break missingId;
            }

            id = R.id.picture_bg_2;
            RelativeLayout pictureBg2 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (pictureBg2 == null) {
                break missingId;
            }

            id = R.id.text_button;
            CustomTextView textButton = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.upper_string;
            CustomTextView upperString = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (upperString == null) {
                break missingId;
            }

            id = R.id.upper_string_2;
            CustomTextView upperString2 = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
            if (upperString2 == null) {
                break missingId;
            }

            id = R.id.wrapper;
            RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            id = R.id.wrapper_next;
            LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapperNext == null) {
                break missingId;
            }

            // The lookup order decides which ID is reported: if both delete_btn and toolbar are
            // absent, the message names delete_btn because it is checked first.
            return new BridgeDriverLicenseBinding((CoordinatorLayout) rootView,
                buttonAttachDriverPhotoFront, buttonAttachDriverPhotoRear, coordinator,
                deleteBtn, deleteBtn2, lowerString, lowerString2, pictureBg, pictureBg2,
                textButton, toolbar, upperString, upperString2, wrapper, wrapperNext);
        }
        // getResourceName gives the full package:type/entry name, for example ending in
        // id/wrapper_next when only that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so a caller that wants to recover from a mismatched
        // layout must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
