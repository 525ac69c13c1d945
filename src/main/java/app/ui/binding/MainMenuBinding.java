/*
 * Binds the activity_main_menu layout: the inflate overloads inflate it without attaching and then
 * call bind, which looks up three child views in order and builds a binding that uses the root as
 * coordinator. A missing view ends binding with a NullPointerException naming that view's id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainMenuBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView messageAlert;

  private MainMenuBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout background,
      @NonNull LinearLayout buttonsLayout,
      @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView messageAlert) {
    this.rootView = rootView;
    this.background = background;
    this.buttonsLayout = buttonsLayout;
    this.coordinator = coordinator;
    this.messageAlert = messageAlert;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      // Attachment is done here rather than by the inflater so that inflate returns the new root;
      // parent must be non-null in this case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.background;
      LinearLayout background = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // Here the root cast comes after the background and buttonsLayout lookups, so if either is
      // missing the missing-view message is thrown even when the root is not a CoordinatorLayout.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      // Both the root field and coordinator receive the same root view, so getRoot() and
      // coordinator refer to one object.
      return new MainMenuBinding((CoordinatorLayout) rootView, background, buttonsLayout, coordinator,
          messageAlert);
    }
    // Example: background and buttonsLayout are found but message_alert is absent, so id was last
    // set to R.id.message_alert and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
