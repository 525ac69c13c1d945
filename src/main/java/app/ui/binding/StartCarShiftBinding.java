/*
 * Binds the car-shift start screen layout to typed fields, one of which is optional. inflate
 * builds the tree and passes it to bind. bind requires nine children by id and throws, naming the
 * first missing one. It accepts a layout without buttonContinueClick and leaves that field null.
 * The coordinator field is the root CoordinatorLayout itself, so root and coordinator always refer
 * to the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class StartCarShiftBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final TextView buttonContinue;

    /**
     * Null when the inflated layout has no view with this id, so callers must check it before use.
     */
    @Nullable
    public final View buttonContinueClick;

    /**
     * Same instance as root, taken by casting the root view rather than by looking up an id.
     */
    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ListView listViewDrivers;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final TextView loadingText;

    @NonNull
    public final RecyclerView messageAlert;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final RelativeLayout wrapper;

    /**
     * Typed as plain View, so bind accepts any view class under this id, unlike the typed fields.
     */
    @NonNull
    public final View wrapperNext;

    private StartCarShiftBinding(@NonNull CoordinatorLayout rootView,
        @NonNull TextView buttonContinue, @Nullable View buttonContinueClick,
        @NonNull CoordinatorLayout coordinator, @NonNull TextView errorText,
        @NonNull ListView listViewDrivers, @NonNull ProgressBar loadingProgress,
        @NonNull TextView loadingText, @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar,
        @NonNull RelativeLayout wrapper, @NonNull View wrapperNext) {
      this.root = rootView;
      this.buttonContinue = buttonContinue;
      this.buttonContinueClick = buttonContinueClick;
      this.coordinator = coordinator;
      this.errorText = errorText;
      this.listViewDrivers = listViewDrivers;
      this.loadingProgress = loadingProgress;
      this.loadingText = loadingText;
      this.messageAlert = messageAlert;
      this.toolbar = toolbar;
      this.wrapper = wrapper;
      this.wrapperNext = wrapperNext;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
      return root;
    }

    @NonNull
    public static StartCarShiftBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent, so no parent layout params are applied and nothing is attached.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static StartCarShiftBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // The parent is passed only for layout params. Attachment happens through addView, so
      // attachToParent true with a null parent throws NullPointerException there.
      View root = inflater.inflate(R.layout.activity_start_car_shift, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static StartCarShiftBinding bind(@NonNull View rootView) {
      // Leaving the block early means the view with this id is missing.
      int id;
      // id is set before each required lookup, so after a break it names the view that was
      // missing. The optional lookup inside does not touch id and never breaks.
      missingId: {
        id = R.id.buttonContinue;
        TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
        if (buttonContinue == null) {
          break missingId;
        }

        // Optional view, may be absent from the layout
        View buttonContinueClick = ViewBindings.findChildViewById(rootView, R.id.buttonContinueClick);

        // The cast runs before errorText is checked, so a root of another type throws
        // ClassCastException here.
        CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

        // From here id tracks only required views again. If errorText is absent, id becomes its
        // id, the lookup returns null and the message names errorText, whether or not
        // buttonContinueClick was found.
        id = R.id.errorText;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
          break missingId;
        }

        id = R.id.listViewDrivers;
        ListView listViewDrivers = ViewBindings.findChildViewById(rootView, id);
        if (listViewDrivers == null) {
          break missingId;
        }

        id = R.id.loadingProgress;
        ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
        if (loadingProgress == null) {
          break missingId;
        }

        id = R.id.loadingText;
        TextView loadingText = ViewBindings.findChildViewById(rootView, id);
        if (loadingText == null) {
          break missingId;
        }

        id = R.id.message_alert;
        RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
        if (messageAlert == null) {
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
        View wrapperNext = ViewBindings.findChildViewById(rootView, id);
        if (wrapperNext == null) {
          break missingId;
        }

        // buttonContinueClick is passed as found, possibly null. Every other argument has passed a
        // null check or comes from the cast root.
        return new StartCarShiftBinding((CoordinatorLayout) rootView, buttonContinue,
            buttonContinueClick, coordinator, errorText, listViewDrivers, loadingProgress,
            loadingText, messageAlert, toolbar, wrapper, wrapperNext);
      }
      // getResourceName returns the package:type/entry name of the failed id for the message. It
      // throws Resources.NotFoundException if the id has no name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
