/*
 * Binds the views of the activity_bridge_payments_day layout into one object holding typed
 * references, so callers reach each view without repeated id lookups. Either inflate overload
 * inflates the layout and hands the root to bind. bind looks up ten child views in a fixed order,
 * stops at the first absent one, and otherwise passes all of them to the private constructor. The
 * fields are final and set once, so a binding reflects the view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BridgePaymentsDayBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final AppCompatTextView enet;

  @NonNull
  public final RecyclerView messageAlert;

  @NonNull
  public final AppCompatTextView sbTitle;

  @NonNull
  public final AppCompatTextView sbTitle1;

  @NonNull
  public final AppCompatTextView sbTitle2;

  @NonNull
  public final AppCompatTextView sbTitle3;

  @NonNull
  public final AppCompatTextView sbTitle4;

  @NonNull
  public final AppCompatTextView sbTitle5;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ScrollView wrapper;

  private BridgePaymentsDayBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator,
      @NonNull AppCompatTextView enet,
      @NonNull RecyclerView messageAlert,
      @NonNull AppCompatTextView sbTitle,
      @NonNull AppCompatTextView sbTitle1,
      @NonNull AppCompatTextView sbTitle2,
      @NonNull AppCompatTextView sbTitle3,
      @NonNull AppCompatTextView sbTitle4,
      @NonNull AppCompatTextView sbTitle5,
      @NonNull Toolbar toolbar,
      @NonNull ScrollView wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.enet = enet;
    this.messageAlert = messageAlert;
    this.sbTitle = sbTitle;
    this.sbTitle1 = sbTitle1;
    this.sbTitle2 = sbTitle2;
    this.sbTitle3 = sbTitle3;
    this.sbTitle4 = sbTitle4;
    this.sbTitle5 = sbTitle5;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the view that was passed to bind, which is the layout's top-level view when the
    // binding is built through inflate.
    return rootView;
  }

  @NonNull
  public static BridgePaymentsDayBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so layout params
    // from the root's XML attributes are not generated.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgePaymentsDayBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root itself rather than the
    // parent; parent is still given so the root's layout params are generated for that container
    // type.
    View root = inflater.inflate(R.layout.activity_bridge_payments_day, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgePaymentsDayBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root itself serves as coordinator; this cast runs before any lookup, so a root of
      // another type fails with ClassCastException rather than the missing-view message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.enet;
      // The lookup searches beneath rootView; a view found under this id but of another type makes
      // the cast throw ClassCastException instead of breaking out.
      AppCompatTextView enet = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (enet == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      // The six title views are checked one by one in numbered order; lookups stop at the first
      // null, so later ids are not checked in that call.
      id = R.id.sb_title;
      AppCompatTextView sbTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sbTitle == null) {
        break missingId;
      }

      id = R.id.sb_title_1;
      AppCompatTextView sbTitle1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sbTitle1 == null) {
        break missingId;
      }

      id = R.id.sb_title_2;
      AppCompatTextView sbTitle2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sbTitle2 == null) {
        break missingId;
      }

      id = R.id.sb_title_3;
      AppCompatTextView sbTitle3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sbTitle3 == null) {
        break missingId;
      }

      id = R.id.sb_title_4;
      AppCompatTextView sbTitle4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sbTitle4 == null) {
        break missingId;
      }

      id = R.id.sb_title_5;
      AppCompatTextView sbTitle5 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (sbTitle5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ScrollView wrapper = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null; rootView is cast again for the
      // private root field, so getRoot and coordinator return the same view.
      return new BridgePaymentsDayBinding((CoordinatorLayout) rootView, coordinator, enet,
          messageAlert, sbTitle, sbTitle1, sbTitle2, sbTitle3, sbTitle4, sbTitle5, toolbar,
          wrapper);
    }
    // id still holds the last id assigned before the break; for example, if enet is found but
    // message_alert is not, id is R.id.message_alert and its resource name is what the message
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
