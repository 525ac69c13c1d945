/*
 * Wraps the views of the parkings-day screen so callers reach each widget through a typed field
 * instead of looking it up by ID. The two inflate methods build the view tree and hand its root to
 * bind, which finds every child by ID in a fixed order and only then calls the private
 * constructor. A required view that bind cannot find stops the lookup and raises an exception
 * naming that view's resource. The tutorial spacer is the one optional child and may be null. The
 * root itself doubles as the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.taxi.ui.CheckableImageView;
import com.jaldario.taxi.ui.CheckableTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * A view binding class for the layout file {@code /res/layout/activity_parkings_day.xml}
 */
public final class ActivityParkingsDayBinding implements ViewBinding {
    /**
     * Root handed to bind and returned by getRoot; it is the same object stored in coordinator,
     * since bind casts the root for both.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView alert;

    @NonNull
    public final TextView buttonMenu;

    /**
     * Not a child lookup: bind fills this with the root view itself, so coordinator and getRoot()
     * return the same instance.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final LinearLayout customToolbarSwitch;

    @NonNull
    public final FrameLayout fragment;

    @NonNull
    public final CheckableImageView ivGrid;

    @NonNull
    public final CheckableImageView ivGridTutorial;

    @NonNull
    public final CheckableImageView ivList;

    @NonNull
    public final CheckableImageView ivListTutorial;

    @NonNull
    public final CheckableTextView listBridge;

    @NonNull
    public final View listPre;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final ImageView notificationShape;

    @NonNull
    public final TextView notificationText;

    @NonNull
    public final SwitchCompat switchToolbar;

    @NonNull
    public final ConstraintLayout tutorial;

    @NonNull
    public final ConstraintLayout tutorialDialog;

    @NonNull
    public final ConstraintLayout tutorialHighlight;

    /**
     * Optional child: bind looks it up but never checks the result, so this is null whenever the
     * inflated layout has no view with this ID; callers must test it before use.
     */
    @Nullable
    public final View tutorialSpace;

    @NonNull
    public final TextView tutorialText;

    @NonNull
    public final TextView tutorialTry;

    @NonNull
    public final LinearLayout wrapperMenu;

    @NonNull
    public final ConstraintLayout wrapperMode;

    /**
     * Private so that instances come only from bind, which passes the root and each view only
     * after every required lookup has returned non-null.
     */
    private ActivityParkingsDayBinding(@NonNull CoordinatorLayout rootView,
            @NonNull TextView alert, @NonNull TextView buttonMenu,
            @NonNull CoordinatorLayout coordinator,
            @NonNull LinearLayout customToolbarSwitch, @NonNull FrameLayout fragment,
            @NonNull CheckableImageView ivGrid,
            @NonNull CheckableImageView ivGridTutorial,
            @NonNull CheckableImageView ivList,
            @NonNull CheckableImageView ivListTutorial,
            @NonNull CheckableTextView listBridge, @NonNull View listPre,
            @NonNull RecyclerView messageAlert, @NonNull ImageView notificationShape,
            @NonNull TextView notificationText, @NonNull SwitchCompat switchToolbar,
            @NonNull ConstraintLayout tutorial, @NonNull ConstraintLayout tutorialDialog,
            @NonNull ConstraintLayout tutorialHighlight, @Nullable View tutorialSpace,
            @NonNull TextView tutorialText, @NonNull TextView tutorialTry,
            @NonNull LinearLayout wrapperMenu, @NonNull ConstraintLayout wrapperMode) {
        this.rootView = rootView;
        this.alert = alert;
        this.buttonMenu = buttonMenu;
        this.coordinator = coordinator;
        this.customToolbarSwitch = customToolbarSwitch;
        this.fragment = fragment;
        this.ivGrid = ivGrid;
        this.ivGridTutorial = ivGridTutorial;
        this.ivList = ivList;
        this.ivListTutorial = ivListTutorial;
        this.listBridge = listBridge;
        this.listPre = listPre;
        this.messageAlert = messageAlert;
        this.notificationShape = notificationShape;
        this.notificationText = notificationText;
        this.switchToolbar = switchToolbar;
        this.tutorial = tutorial;
        this.tutorialDialog = tutorialDialog;
        this.tutorialHighlight = tutorialHighlight;
        this.tutorialSpace = tutorialSpace;
        this.tutorialText = tutorialText;
        this.tutorialTry = tutorialTry;
        this.wrapperMenu = wrapperMenu;
        this.wrapperMode = wrapperMode;
    }

    /**
     * Returns the top of the inflated tree, the view to hand to setContentView or to add to a
     * container.
     */
    @NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no layout params from a container
     * until the caller adds it somewhere.
     */
    @NonNull
    public static ActivityParkingsDayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityParkingsDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout params are built for that container, but
        // attaching is always false here; attaching, if asked for, happens on the next lines
        // instead.
        @NonNull View root = inflater.inflate(R.layout.activity_parkings_day, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityParkingsDayBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress, so that after a break it still names the view
        // that was missing.
        int id;
        // Each failed lookup breaks out of this labeled block, which skips the return and falls
        // through to the throw below; only the first missing view in this order is reported.
        missingId: {
            id = R.id.alert;
            TextView alert = ViewBindings.findChildViewById(rootView, id);
            if (alert == null) {
                break missingId;
            }

            id = R.id.buttonMenu;
            TextView buttonMenu = ViewBindings.findChildViewById(rootView, id);
            if (buttonMenu == null) {
                break missingId;
            }

            // Cast of the root itself; if the root is not a CoordinatorLayout this throws
            // ClassCastException, after alert and buttonMenu have already been found.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.custom_toolbar_switch;
            LinearLayout customToolbarSwitch = ViewBindings.findChildViewById(rootView, id);
            if (customToolbarSwitch == null) {
                break missingId;
            }

            id = R.id.fragment;
            FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
            if (fragment == null) {
                break missingId;
            }

            id = R.id.ivGrid;
            CheckableImageView ivGrid = ViewBindings.findChildViewById(rootView, id);
            if (ivGrid == null) {
                break missingId;
            }

            id = R.id.ivGridTutorial;
            CheckableImageView ivGridTutorial = ViewBindings.findChildViewById(rootView, id);
            if (ivGridTutorial == null) {
                break missingId;
            }

            id = R.id.ivList;
            CheckableImageView ivList = ViewBindings.findChildViewById(rootView, id);
            if (ivList == null) {
                break missingId;
            }

            id = R.id.ivListTutorial;
            CheckableImageView ivListTutorial = ViewBindings.findChildViewById(rootView, id);
            if (ivListTutorial == null) {
                break missingId;
            }

            id = R.id.listBridge;
            CheckableTextView listBridge = ViewBindings.findChildViewById(rootView, id);
            if (listBridge == null) {
                break missingId;
            }

            id = R.id.listPre;
            View listPre = ViewBindings.findChildViewById(rootView, id);
            if (listPre == null) {
                break missingId;
            }

            id = R.id.message_alert;
            RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.notificationShape;
            ImageView notificationShape = ViewBindings.findChildViewById(rootView, id);
            if (notificationShape == null) {
                break missingId;
            }

            id = R.id.notificationText;
            TextView notificationText = ViewBindings.findChildViewById(rootView, id);
            if (notificationText == null) {
                break missingId;
            }

            id = R.id.switch_toolbar;
            SwitchCompat switchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (switchToolbar == null) {
                break missingId;
            }

            id = R.id.tutorial;
            ConstraintLayout tutorial = ViewBindings.findChildViewById(rootView, id);
            if (tutorial == null) {
                break missingId;
            }

            id = R.id.tutorial_dialog;
            ConstraintLayout tutorialDialog = ViewBindings.findChildViewById(rootView, id);
            if (tutorialDialog == null) {
                break missingId;
            }

            id = R.id.tutorial_highlight;
            ConstraintLayout tutorialHighlight = ViewBindings.findChildViewById(rootView, id);
            if (tutorialHighlight == null) {
                break missingId;
            }

            // Optional view: unlike every other lookup, no null check follows, so a missing
            // tutorial_space leaves the field null instead of failing the bind.
            id = R.id.tutorial_space;
            View tutorialSpace = ViewBindings.findChildViewById(rootView, id);

            id = R.id.tutorial_text;
            TextView tutorialText = ViewBindings.findChildViewById(rootView, id);
            if (tutorialText == null) {
                break missingId;
            }

            id = R.id.tutorial_try;
            TextView tutorialTry = ViewBindings.findChildViewById(rootView, id);
            if (tutorialTry == null) {
                break missingId;
            }

            id = R.id.wrapperMenu;
            LinearLayout wrapperMenu = ViewBindings.findChildViewById(rootView, id);
            if (wrapperMenu == null) {
                break missingId;
            }

            id = R.id.wrapperMode;
            ConstraintLayout wrapperMode = ViewBindings.findChildViewById(rootView, id);
            if (wrapperMode == null) {
                break missingId;
            }

            // Reached only when every required lookup succeeded; the root is cast again for the
            // rootView field, matching the coordinator cast above.
            return new ActivityParkingsDayBinding((CoordinatorLayout) rootView, alert, buttonMenu,
                    coordinator, customToolbarSwitch, fragment, ivGrid, ivGridTutorial, ivList,
                    ivListTutorial, listBridge, listPre, messageAlert, notificationShape,
                    notificationText, switchToolbar, tutorial, tutorialDialog, tutorialHighlight,
                    tutorialSpace, tutorialText, tutorialTry, wrapperMenu, wrapperMode);
        }
        // Turns the numeric ID into its full resource name for the message; for example, if alert
        // and buttonMenu exist but custom_toolbar_switch does not, id still holds
        // R.id.custom_toolbar_switch and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
