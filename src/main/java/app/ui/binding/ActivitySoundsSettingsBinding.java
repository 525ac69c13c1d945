/*
 * Binds the views of the activity_sounds_settings_day layout to final fields: a ViewPager, a
 * TabLayout, a toolbar, a wrapper and an alert list. Both inflate overloads end in bind, which
 * verifies each child by id before calling the private constructor. A missing child produces an
 * exception carrying its resource name. The root must be a CoordinatorLayout and is returned by
 * getRoot as well as held in coordinator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySoundsSettingsBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final ViewPager soundPager;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    /**
     * Only bind calls this, after every view has been found, so no field is ever null.
     */
    private ActivitySoundsSettingsBinding(@NonNull CoordinatorLayout rootView,
                                          @NonNull CoordinatorLayout coordinator,
                                          @NonNull RecyclerView messageAlert,
                                          @NonNull ViewPager soundPager, @NonNull TabLayout tabs,
                                          @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
        this.soundPager = soundPager;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySoundsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; the caller must add the returned root to a
        // hierarchy itself, for example via setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySoundsSettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the result is the layout's root, not the parent.
        // attachToParent is honoured by addView below and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_sounds_settings_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySoundsSettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId:
        {
            // The cast comes before any lookup, so a root of the wrong type throws
            // ClassCastException before any missing child is reported.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            // Lookup order decides which id appears in the error: message_alert, then sound_pager,
            // tabs, toolbar, wrapper.
            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
                break missingId;
            }

            id = R.id.sound_pager;
            ViewPager soundPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (soundPager == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.wrapper;
            RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            return new ActivitySoundsSettingsBinding((CoordinatorLayout) rootView, coordinator,
                    messageAlert, soundPager, tabs, toolbar, wrapper);
        }
        // id still names the lookup that returned null; getResourceName turns it into a readable
        // name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
