/*
 * Gives typed access to the views of the interview-day layout. inflate creates the layout and
 * passes its root to bind, which finds eight required children by id and stores them in final
 * fields. The CoordinatorLayout root is exposed both by getRoot and by the coordinator field.
 * Binding fails with a NullPointerException naming the first child id that is not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class InterviewDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final LinearLayout btns;

  @NonNull
  public final TextView close;

  /**
   * Same object as root: bind assigns the cast rootView to both.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView simpleText;

  @NonNull
  public final TextView startApp;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperClose;

  @NonNull
  public final LinearLayout wrapperStartApp;

  private InterviewDayBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout btns,
      @NonNull TextView close, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView simpleText, @NonNull TextView startApp, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperClose,
      @NonNull LinearLayout wrapperStartApp) {
    this.root = rootView;
    this.btns = btns;
    this.close = close;
    this.coordinator = coordinator;
    this.simpleText = simpleText;
    this.startApp = startApp;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperClose = wrapperClose;
    this.wrapperStartApp = wrapperStartApp;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static InterviewDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InterviewDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent while attaching is left to addView below, so attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_interview_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InterviewDayBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here first, so when a lookup returns null and the break leaves the
    // labeled block, the code after it knows which view was missing.
    int id;
    missingId: {
      id = R.id.btns;
      LinearLayout btns = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btns == null) {
        break missingId;
      }

      id = R.id.close;
      TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      // The coordinator is the root itself, so it gets no lookup or null check; a root of another
      // type fails here with ClassCastException.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.simple_text;
      TextView simpleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (simpleText == null) {
        break missingId;
      }

      id = R.id.startApp;
      TextView startApp = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (startApp == null) {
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

      id = R.id.wrapperClose;
      LinearLayout wrapperClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperClose == null) {
        break missingId;
      }

      id = R.id.wrapperStartApp;
      LinearLayout wrapperStartApp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapperStartApp == null) {
        break missingId;
      }

      return new InterviewDayBinding((CoordinatorLayout) rootView, btns, close, coordinator,
          simpleText, startApp, toolbar, wrapper, wrapperClose, wrapperStartApp);
    }
    // Reached only through a break. For example, if the toolbar lookup returns null, id still
    // holds R.id.toolbar and the message ends with its full resource name of the form
    // package:id/toolbar. Lookups run in the order above, so only the first missing view is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
