/*
 * Gives typed, non-null access to the views of the activity_restore_day layout. The inflate
 * overloads create the layout and hand its root to bind, which looks up eight required children by
 * ID and only then builds the binding through the private constructor. The root must be a
 * CoordinatorLayout; unlike in the other lookups, it is cast partway through bind, and the same
 * object is kept as both the private root and the public coordinator field. Fields are final and
 * set once, so a binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomEditText;
import com.taptaxi.terminal.R;

public final class RestoreDayBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final CoordinatorLayout rootView;

    @androidx.annotation.NonNull
    public final TextView cityIdEdit;

    @androidx.annotation.NonNull
    public final ProgressBar cityProgress;

    @androidx.annotation.NonNull
    public final AppCompatImageView cityReady;

    /**
     * Holds the root view itself, not a separate child, so it is identical to what getRoot()
     * returns.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    /**
     * Declared as CustomEditText, so the view with ID etPhone must be that class or a subclass; a
     * plain EditText there fails the cast in bind.
     */
    @androidx.annotation.NonNull
    public final CustomEditText etPhone;

    @androidx.annotation.NonNull
    public final TextView textButton;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    @androidx.annotation.NonNull
    public final LinearLayout wrapperNext;

    private RestoreDayBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
            @androidx.annotation.NonNull TextView cityIdEdit,
            @androidx.annotation.NonNull ProgressBar cityProgress,
            @androidx.annotation.NonNull AppCompatImageView cityReady,
            @androidx.annotation.NonNull CoordinatorLayout coordinator,
            @androidx.annotation.NonNull CustomEditText etPhone,
            @androidx.annotation.NonNull TextView textButton,
            @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull RelativeLayout wrapper,
            @androidx.annotation.NonNull LinearLayout wrapperNext) {
        this.rootView = rootView;
        this.cityIdEdit = cityIdEdit;
        this.cityProgress = cityProgress;
        this.cityReady = cityReady;
        this.coordinator = coordinator;
        this.etPhone = etPhone;
        this.textButton = textButton;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
        this.wrapperNext = wrapperNext;
    }

    @androidx.annotation.NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RestoreDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RestoreDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the returned view is the layout root rather than parent; a true
        // attachToParent needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.activity_restore_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RestoreDayBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        missingId: {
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

            id = R.id.city_ready;
            AppCompatImageView cityReady = ViewBindings.findChildViewById(rootView, id);
            if (cityReady == null) {
                break missingId;
            }

            // This cast runs only after the three city lookups succeed, so a root that is not a
            // CoordinatorLayout but also lacks cityIdEdit reports the missing view instead of a
            // ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.etPhone;
            // Each found view is cast to the local's type on assignment, so a matching ID on a
            // view of the wrong class throws ClassCastException here, bypassing the missing-view
            // report.
            CustomEditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.textButton;
            TextView textButton = ViewBindings.findChildViewById(rootView, id);
            if (textButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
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

            // Reached only when all eight lookups returned a view; rootView is cast again here,
            // giving the same object already held in coordinator.
            return new RestoreDayBinding((CoordinatorLayout) rootView, cityIdEdit, cityProgress, cityReady,
                    coordinator, etPhone, textButton, toolbar, wrapper, wrapperNext);
        }
        // For example, if city_progress is absent, id was last set to R.id.city_progress before
        // the break, so its full resource name, not cityIdEdit's, appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
