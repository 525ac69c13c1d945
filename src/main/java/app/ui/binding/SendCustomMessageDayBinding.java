/*
 * Gives typed, non-null access to the views of the activity_send_custom_message_day layout. The
 * inflate overloads create that layout and pass its root to bind, which checks nine required
 * children by ID in a fixed order and hands them with the root to the private constructor. The
 * root must be a CoordinatorLayout and is stored both privately and as the public coordinator
 * field. Several fields share a widget class, such as two RecyclerViews and two RelativeLayouts,
 * so only their IDs tell them apart during lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class SendCustomMessageDayBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final CoordinatorLayout rootView;

    /**
     * Same object as the root view, assigned from the cast root in bind rather than found by ID.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinator;

    @androidx.annotation.NonNull
    public final RecyclerView listHistory;

    @androidx.annotation.NonNull
    public final RecyclerView listPreset;

    /**
     * Declared as AppCompatEditText, a narrower type than toCallId's EditText, so only the
     * messageText view must be an AppCompat edit text.
     */
    @androidx.annotation.NonNull
    public final AppCompatEditText messageText;

    @androidx.annotation.NonNull
    public final RelativeLayout msgBlock;

    @androidx.annotation.NonNull
    public final ImageView send;

    @androidx.annotation.NonNull
    public final TextView textLength;

    @androidx.annotation.NonNull
    public final EditText toCallId;

    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final RelativeLayout wrapper;

    private SendCustomMessageDayBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
            @androidx.annotation.NonNull CoordinatorLayout coordinator,
            @androidx.annotation.NonNull RecyclerView listHistory,
            @androidx.annotation.NonNull RecyclerView listPreset,
            @androidx.annotation.NonNull AppCompatEditText messageText,
            @androidx.annotation.NonNull RelativeLayout msgBlock,
            @androidx.annotation.NonNull ImageView send,
            @androidx.annotation.NonNull TextView textLength,
            @androidx.annotation.NonNull EditText toCallId,
            @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull RelativeLayout wrapper) {
        this.rootView = rootView;
        this.coordinator = coordinator;
        this.listHistory = listHistory;
        this.listPreset = listPreset;
        this.messageText = messageText;
        this.msgBlock = msgBlock;
        this.send = send;
        this.textLength = textLength;
        this.toCallId = toCallId;
        this.toolbar = toolbar;
        this.wrapper = wrapper;
    }

    @androidx.annotation.NonNull
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static SendCustomMessageDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given parent layout params;
        // getRoot() returns it for the caller to place.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SendCustomMessageDayBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here, so the returned view is this layout's root; attaching is
        // a separate addView, which needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_send_custom_message_day, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SendCustomMessageDayBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each lookup records its ID first, so the first missing view can be reported by name.
        int id;
        missingId: {
            // The cast comes before every lookup, so a root of another class throws
            // ClassCastException at once and never reaches the missing-view message.
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

            id = R.id.list_history;
            // findChildViewById searches the root's descendants for the ID; a hit of another class
            // fails the cast to RecyclerView on assignment with ClassCastException.
            RecyclerView listHistory = ViewBindings.findChildViewById(rootView, id);
            if (listHistory == null) {
                break missingId;
            }

            id = R.id.list_preset;
            RecyclerView listPreset = ViewBindings.findChildViewById(rootView, id);
            if (listPreset == null) {
                break missingId;
            }

            id = R.id.messageText;
            AppCompatEditText messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.msg_block;
            RelativeLayout msgBlock = ViewBindings.findChildViewById(rootView, id);
            if (msgBlock == null) {
                break missingId;
            }

            id = R.id.send;
            ImageView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            id = R.id.textLength;
            TextView textLength = ViewBindings.findChildViewById(rootView, id);
            if (textLength == null) {
                break missingId;
            }

            id = R.id.toCallId;
            EditText toCallId = ViewBindings.findChildViewById(rootView, id);
            if (toCallId == null) {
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

            // Only reached if none of the nine lookups broke out of the block.
            return new SendCustomMessageDayBinding((CoordinatorLayout) rootView, coordinator, listHistory,
                    listPreset, messageText, msgBlock, send, textLength, toCallId, toolbar, wrapper);
        }
        // id names the lookup that failed: with send present but textLength absent, id was last
        // set to R.id.textLength, and getResourceName gives its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
