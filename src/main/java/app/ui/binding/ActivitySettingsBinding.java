/*
 * Binds the views of the activity_settings layout, including a ViewPager, a TabLayout, a toolbar
 * and an alert list, to final fields. inflate builds the tree from the layout and passes its root
 * to bind. bind checks each required child in turn and either builds the binding or throws, naming
 * the missing id. The root view must be a CoordinatorLayout, and it is shared by getRoot and the
 * coordinator field.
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

public final class ActivitySettingsBinding implements ViewBinding {

    /**
     * Same object as coordinator; kept separately so getRoot can return it with its concrete type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final ViewPager authPager;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    private ActivitySettingsBinding(@NonNull CoordinatorLayout rootView,
                                    @NonNull ViewPager authPager,
                                    @NonNull CoordinatorLayout coordinator,
                                    @NonNull RecyclerView messageAlert,
                                    @NonNull TabLayout tabs, @NonNull Toolbar toolbar,
                                    @NonNull RelativeLayout wrapper) {
        this.rootView = rootView;
        this.authPager = authPager;
        this.coordinator = coordinator;
        this.messageAlert = messageAlert;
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
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent and no attachment; the returned root is then
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflation, so the inflater always returns the layout
        // root and bind receives that view. attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error message.
        int id;
        missingId:
        {
            // auth_pager is checked first. If both it and tabs are missing, the message reports
            // auth_pager.
            id = R.id.auth_pager;
            ViewPager authPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
            if (authPager == null) {
                break missingId;
            }

            // The root itself becomes coordinator without a lookup. If the layout root is not a
            // CoordinatorLayout, this cast throws ClassCastException.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.message_alert;
            RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (messageAlert == null) {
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

            return new ActivitySettingsBinding((CoordinatorLayout) rootView, authPager, coordinator,
                    messageAlert, tabs, toolbar, wrapper);
        }
        // The only way here is a break with id set to the failed lookup. Its resource name makes
        // the NullPointerException message identify the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
