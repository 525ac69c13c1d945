/*
 * Gives typed, non-null access to the views of the activity_splash layout, whose root is a
 * RelativeLayout rather than a CoordinatorLayout. The inflate overloads create the layout and pass
 * its root to bind, which finds seven required children by ID in a fixed order and then calls the
 * private constructor. No field repeats the root, so getRoot() is the only way to reach it. Bind
 * casts the root only at the final construction step, after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class SplashBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final RelativeLayout rootView;

    /**
     * Typed as plain View, as are the three fields after it, so any widget class with this ID is
     * accepted and only its absence makes bind fail.
     */
    @androidx.annotation.NonNull
    public final View btnEnter;

    @androidx.annotation.NonNull
    public final View btnEnterBridge;

    @androidx.annotation.NonNull
    public final View btnEnterBridgeWrapper;

    @androidx.annotation.NonNull
    public final View btnEnterWrapper;

    @androidx.annotation.NonNull
    public final CustomTextView btnReg;

    @androidx.annotation.NonNull
    public final LinearLayout btnRegWrapper;

    /**
     * LottieAnimationView comes from the Lottie library; the view with ID snow must be that class
     * or a subclass.
     */
    @androidx.annotation.NonNull
    public final LottieAnimationView snow;

    private SplashBinding(@androidx.annotation.NonNull RelativeLayout rootView,
            @androidx.annotation.NonNull View btnEnter,
            @androidx.annotation.NonNull View btnEnterBridge,
            @androidx.annotation.NonNull View btnEnterBridgeWrapper,
            @androidx.annotation.NonNull View btnEnterWrapper,
            @androidx.annotation.NonNull CustomTextView btnReg,
            @androidx.annotation.NonNull LinearLayout btnRegWrapper,
            @androidx.annotation.NonNull LottieAnimationView snow) {
        this.rootView = rootView;
        this.btnEnter = btnEnter;
        this.btnEnterBridge = btnEnterBridge;
        this.btnEnterBridgeWrapper = btnEnterBridgeWrapper;
        this.btnEnterWrapper = btnEnterWrapper;
        this.btnReg = btnReg;
        this.btnRegWrapper = btnRegWrapper;
        this.snow = snow;
    }

    @androidx.annotation.NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SplashBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the splash layout's own root; with
        // attachToParent true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SplashBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.btn_enter;
            View btnEnter = ViewBindings.findChildViewById(rootView, id);
            if (btnEnter == null) {
                break missingId;
            }

            id = R.id.btn_enter_bridge;
            View btnEnterBridge = ViewBindings.findChildViewById(rootView, id);
            if (btnEnterBridge == null) {
                break missingId;
            }

            id = R.id.btn_enter_bridge_wrapper;
            View btnEnterBridgeWrapper = ViewBindings.findChildViewById(rootView, id);
            if (btnEnterBridgeWrapper == null) {
                break missingId;
            }

            id = R.id.btn_enter_wrapper;
            View btnEnterWrapper = ViewBindings.findChildViewById(rootView, id);
            if (btnEnterWrapper == null) {
                break missingId;
            }

            id = R.id.btn_reg;
            // First lookup with a narrower type: a view with ID btn_reg that is not a
            // CustomTextView throws ClassCastException on assignment, outside the missing-view
            // path.
            CustomTextView btnReg = ViewBindings.findChildViewById(rootView, id);
            if (btnReg == null) {
                break missingId;
            }

            id = R.id.btn_reg_wrapper;
            LinearLayout btnRegWrapper = ViewBindings.findChildViewById(rootView, id);
            if (btnRegWrapper == null) {
                break missingId;
            }

            id = R.id.snow;
            LottieAnimationView snow = ViewBindings.findChildViewById(rootView, id);
            if (snow == null) {
                break missingId;
            }

            // The root cast sits here, after all seven lookups, so a missing child is reported
            // first and a root that is not a RelativeLayout fails only once every child was found.
            return new SplashBinding((RelativeLayout) rootView, btnEnter, btnEnterBridge, btnEnterBridgeWrapper,
                    btnEnterWrapper, btnReg, btnRegWrapper, snow);
        }
        // If btn_reg_wrapper is absent, id was last set to R.id.btn_reg_wrapper, so that name, not
        // btn_reg's, appears after the message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
