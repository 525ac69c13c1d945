/*
 * Gives callers typed, direct access to the views of the activity_bridge_orders layout, so they
 * avoid repeated lookups. Both inflate overloads build the view tree without letting the inflater
 * attach it, add it to a parent only when asked, then pass it to bind. bind looks up each child id
 * in a fixed order and throws NullPointerException naming the first required id that is absent.
 * desired_wrapper is the only lookup allowed to return null. The root CoordinatorLayout is kept
 * twice: as the private root that getRoot returns and as the public coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.jaldario.taxi.ui.CustomTextView;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

/**
 * Every field is final and set once by the private constructor, which is reached only through
 * bind, so a binding cannot exist with a required view missing.
 */
public final class ActivityBridgeOrdersBinding implements ViewBinding {
  /**
   * Same object as coordinator; getRoot returns it to satisfy the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CustomTextView bottomText;

  @NonNull
  public final CustomTextView buttonAboutBridge;

  @NonNull
  public final CustomTextView buttonDesiredPlace;

  @NonNull
  public final CustomTextView buttonDriverWrongContractNumber;

  @NonNull
  public final CustomTextView buttonDriverWrongSettings;

  @NonNull
  public final CustomTextView buttonDriverWrongStateRepeat;

  @NonNull
  public final CustomTextView buttonPreOrders;

  /**
   * Not found by id: bind casts rootView itself to fill this, so it is the layout's root rather
   * than a child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The one field that may be null, when the inflated layout has no desired_wrapper view; check it
   * before use.
   */
  @Nullable
  public final LinearLayout desiredWrapper;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final CustomTextView loadingText;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperAboutBridge;

  @NonNull
  public final LinearLayout wrapperDesiredPlace;

  @NonNull
  public final LinearLayout wrapperDriverWrongContractNumber;

  @NonNull
  public final LinearLayout wrapperDriverWrongSettings;

  @NonNull
  public final LinearLayout wrapperDriverWrongStateRepeat;

  @NonNull
  public final LinearLayout wrapperPreOrders;

  /**
   * Only assigns what bind resolved and performs no checks, so the non-null annotations hold
   * because bind rejects nulls first.
   */
  private ActivityBridgeOrdersBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView bottomText, @NonNull CustomTextView buttonAboutBridge,
      @NonNull CustomTextView buttonDesiredPlace,
      @NonNull CustomTextView buttonDriverWrongContractNumber,
      @NonNull CustomTextView buttonDriverWrongSettings,
      @NonNull CustomTextView buttonDriverWrongStateRepeat,
      @NonNull CustomTextView buttonPreOrders, @NonNull CoordinatorLayout coordinator,
      @Nullable LinearLayout desiredWrapper, @NonNull RecyclerView listView,
      @NonNull ProgressBar loadingProgress, @NonNull CustomTextView loadingText,
      @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperAboutBridge, @NonNull LinearLayout wrapperDesiredPlace,
      @NonNull LinearLayout wrapperDriverWrongContractNumber,
      @NonNull LinearLayout wrapperDriverWrongSettings,
      @NonNull LinearLayout wrapperDriverWrongStateRepeat,
      @NonNull LinearLayout wrapperPreOrders) {
    this.root = rootView;
    this.bottomText = bottomText;
    this.buttonAboutBridge = buttonAboutBridge;
    this.buttonDesiredPlace = buttonDesiredPlace;
    this.buttonDriverWrongContractNumber = buttonDriverWrongContractNumber;
    this.buttonDriverWrongSettings = buttonDriverWrongSettings;
    this.buttonDriverWrongStateRepeat = buttonDriverWrongStateRepeat;
    this.buttonPreOrders = buttonPreOrders;
    this.coordinator = coordinator;
    this.desiredWrapper = desiredWrapper;
    this.listView = listView;
    this.loadingProgress = loadingProgress;
    this.loadingText = loadingText;
    this.messageAlert = messageAlert;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperAboutBridge = wrapperAboutBridge;
    this.wrapperDesiredPlace = wrapperDesiredPlace;
    this.wrapperDriverWrongContractNumber = wrapperDriverWrongContractNumber;
    this.wrapperDriverWrongSettings = wrapperDriverWrongSettings;
    this.wrapperDriverWrongStateRepeat = wrapperDriverWrongStateRepeat;
    this.wrapperPreOrders = wrapperPreOrders;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityBridgeOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a parent
    // and the caller must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBridgeOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_bridge_orders, parent, false);
    // Attaching is done here by hand; a true attachToParent requires a non-null parent because
    // addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBridgeOrdersBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Labeled block: every failed required lookup breaks out to the throw after it, so the
    // constructor call at its end runs only when all required views were found.
    missingId: {
      id = R.id.bottomText;
      // Searches the descendants of rootView for the id; the generic result is cast to the
      // declared type, so a view of another class would throw ClassCastException.
      CustomTextView bottomText = ViewBindings.findChildViewById(rootView, id);
      if (bottomText == null) {
        break missingId;
      }

      id = R.id.buttonAboutBridge;
      CustomTextView buttonAboutBridge = ViewBindings.findChildViewById(rootView, id);
      if (buttonAboutBridge == null) {
        break missingId;
      }

      id = R.id.buttonDesiredPlace;
      CustomTextView buttonDesiredPlace = ViewBindings.findChildViewById(rootView, id);
      if (buttonDesiredPlace == null) {
        break missingId;
      }

      id = R.id.buttonDriverWrongContractNumber;
      CustomTextView buttonDriverWrongContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriverWrongContractNumber == null) {
        break missingId;
      }

      id = R.id.buttonDriverWrongSettings;
      CustomTextView buttonDriverWrongSettings = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriverWrongSettings == null) {
        break missingId;
      }

      id = R.id.buttonDriverWrongStateRepeat;
      CustomTextView buttonDriverWrongStateRepeat = ViewBindings.findChildViewById(rootView, id);
      if (buttonDriverWrongStateRepeat == null) {
        break missingId;
      }

      id = R.id.buttonPreOrders;
      CustomTextView buttonPreOrders = ViewBindings.findChildViewById(rootView, id);
      if (buttonPreOrders == null) {
        break missingId;
      }

      // rootView must be a CoordinatorLayout; any other root fails here with ClassCastException,
      // before the lookups that follow.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // desired_wrapper is optional, so it is not null-checked
      id = R.id.desired_wrapper;
      LinearLayout desiredWrapper = ViewBindings.findChildViewById(rootView, id);

      id = R.id.listView;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingText;
      CustomTextView loadingText = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.wrapperAboutBridge;
      LinearLayout wrapperAboutBridge = ViewBindings.findChildViewById(rootView, id);
      if (wrapperAboutBridge == null) {
        break missingId;
      }

      id = R.id.wrapperDesiredPlace;
      LinearLayout wrapperDesiredPlace = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDesiredPlace == null) {
        break missingId;
      }

      id = R.id.wrapperDriverWrongContractNumber;
      LinearLayout wrapperDriverWrongContractNumber = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDriverWrongContractNumber == null) {
        break missingId;
      }

      id = R.id.wrapperDriverWrongSettings;
      LinearLayout wrapperDriverWrongSettings = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDriverWrongSettings == null) {
        break missingId;
      }

      id = R.id.wrapperDriverWrongStateRepeat;
      LinearLayout wrapperDriverWrongStateRepeat = ViewBindings.findChildViewById(rootView, id);
      if (wrapperDriverWrongStateRepeat == null) {
        break missingId;
      }

      id = R.id.wrapperPreOrders;
      LinearLayout wrapperPreOrders = ViewBindings.findChildViewById(rootView, id);
      if (wrapperPreOrders == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so root and coordinator hold the same object.
      return new ActivityBridgeOrdersBinding((CoordinatorLayout) rootView, bottomText,
          buttonAboutBridge, buttonDesiredPlace, buttonDriverWrongContractNumber,
          buttonDriverWrongSettings, buttonDriverWrongStateRepeat, buttonPreOrders, coordinator,
          desiredWrapper, listView, loadingProgress, loadingText, messageAlert, toolbar, wrapper,
          wrapperAboutBridge, wrapperDesiredPlace, wrapperDriverWrongContractNumber,
          wrapperDriverWrongSettings, wrapperDriverWrongStateRepeat, wrapperPreOrders);
    }
    // Converts the numeric id into its resource name, in the form package:id/entry, so the message
    // names the layout id, for example entry listView when the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported, even if later ones are absent too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
