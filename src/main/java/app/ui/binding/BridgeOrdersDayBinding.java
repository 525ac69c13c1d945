/*
 * Looks up the views of the activity_bridge_orders_day layout by id and keeps them in final
 * fields, so callers reach each view without repeated searches. Callers either inflate the layout
 * through one of the inflate overloads, which both end in bind, or pass an already inflated root
 * straight to bind. bind checks each required child in a fixed order and builds an instance only
 * when all of them are present. desiredWrapper alone may be absent and then stays null. The root
 * and the coordinator field always hold the same view.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

@SuppressWarnings("ALL")
public final class BridgeOrdersDayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same view here and in coordinator.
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
   * The same object as root, because bind casts rootView itself rather than searching for a child
   * with this name.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * The only field that may be null: bind never checks the lookup result for desired_wrapper, so a
   * layout without that id still binds and callers must null-check before use.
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
   * Private so that instances come only from bind, which has already checked every argument marked
   * non-null; it only stores references and does no lookup of its own.
   */
  private BridgeOrdersDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomTextView bottomText, @NonNull CustomTextView buttonAboutBridge,
      @NonNull CustomTextView buttonDesiredPlace,
      @NonNull CustomTextView buttonDriverWrongContractNumber,
      @NonNull CustomTextView buttonDriverWrongSettings,
      @NonNull CustomTextView buttonDriverWrongStateRepeat,
      @NonNull CustomTextView buttonPreOrders, @NonNull CoordinatorLayout coordinator,
      @Nullable LinearLayout desiredWrapper, @NonNull RecyclerView listView,
      @NonNull ProgressBar loadingProgress, @NonNull CustomTextView loadingText,
      @NonNull RecyclerView messageAlert, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout wrapper, @NonNull LinearLayout wrapperAboutBridge,
      @NonNull LinearLayout wrapperDesiredPlace,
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

  /**
   * Always the CoordinatorLayout that bind received, never a child of it.
   */
  @Override
  @NonNull
   public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container; the caller must add getRoot() to a hierarchy or set it as content.
   */
  @NonNull
  public static BridgeOrdersDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static BridgeOrdersDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root itself rather than the parent;
    // attaching is then done by hand in the next step.
    View root = inflater.inflate(R.layout.activity_bridge_orders_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a required view is missing the exception is thrown while
    // the root is already added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing required id in check order, and
   * ClassCastException if rootView is not a CoordinatorLayout. Every lookup goes through
   * findChildViewById on the descendants of rootView.
   */
  @NonNull
  public static BridgeOrdersDayBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id kept for the error message.
    int id;
    // Each lookup assigns id before searching, so a break out of this labelled block leaves id
    // pointing at the view that failed. For example, if listView is absent, every earlier check
    // has passed and id equals R.id.listView when control reaches the message below.
    missingId: {
      id = R.id.bottomText;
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

      // No lookup and no break here; the root itself serves as coordinator. id still holds the
      // buttonPreOrders id at this point and is overwritten on the next step.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // id is set, but the result is never checked, so a null here passes through to the
      // constructor and no break can happen on this id.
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

      // Reached only when every required lookup returned non-null. Returning from inside the block
      // skips the error path below, so the throw runs only after a break.
      return new BridgeOrdersDayBinding((CoordinatorLayout) rootView, bottomText, buttonAboutBridge,
          buttonDesiredPlace, buttonDriverWrongContractNumber, buttonDriverWrongSettings,
          buttonDriverWrongStateRepeat, buttonPreOrders, coordinator, desiredWrapper, listView,
          loadingProgress, loadingText, messageAlert, toolbar, wrapper, wrapperAboutBridge,
          wrapperDesiredPlace, wrapperDriverWrongContractNumber, wrapperDriverWrongSettings,
          wrapperDriverWrongStateRepeat, wrapperPreOrders);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. Resources.getResourceName throws its own NotFoundException if the id is not a
    // known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
