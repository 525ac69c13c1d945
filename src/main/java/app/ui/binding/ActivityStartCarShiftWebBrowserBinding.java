/*
 * Binds the views of the shift-start web browser layout: a WebView with a continue Button,
 * toolbar, alert RecyclerView and wrapper under a CoordinatorLayout root. inflate builds the tree
 * and delegates to bind, which checks the five children in a fixed order and throws
 * NullPointerException naming the first one that is absent. Both the root field and coordinator
 * hold that same root view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ActivityStartCarShiftWebBrowserBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout root;

  /**
   * Declared as Button, so the view with this id must be a Button or a subclass; the lookup result
   * is cast to the variable type and another class throws ClassCastException.
   */
  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final WebView webView;

  @NonNull
  public final RelativeLayout wrapper;

  private ActivityStartCarShiftWebBrowserBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button buttonContinue, @NonNull CoordinatorLayout coordinator,
      @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar, @NonNull WebView webView,
      @NonNull RelativeLayout wrapper) {
    this.root = rootView;
    this.buttonContinue = buttonContinue;
    this.coordinator = coordinator;
    this.messageAlert = messageAlert;
    this.toolbar = toolbar;
    this.webView = webView;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStartCarShiftWebBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot to the hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartCarShiftWebBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false so the inflated root is returned; attaching is done below
    // only when requested.
    View root = inflater.inflate(R.layout.activity_start_car_shift_web_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartCarShiftWebBrowserBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks past the return to the throw, with id naming the view that was not
    // found.
    missingId: {
      id = R.id.buttonContinue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CoordinatorLayout; it runs after
      // the buttonContinue check.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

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

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new ActivityStartCarShiftWebBrowserBinding((CoordinatorLayout) rootView, buttonContinue, coordinator, messageAlert, toolbar, webView, wrapper);
    }
    // Resolves id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
