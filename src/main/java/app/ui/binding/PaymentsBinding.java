/*
 * Binds the activity_bridge_payments layout, whose root is a CoordinatorLayout, to typed fields
 * for its toolbar, scroll wrapper, recycler view and text views. inflate produces the view tree
 * and passes it to bind. bind resolves each child by id and then either returns a fully populated
 * binding through the private constructor or throws, naming the first id it could not find. The
 * root is exposed both through getRoot and through the coordinator field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class PaymentsBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final CoordinatorLayout coordinator;

  @androidx.annotation.NonNull
  public final AppCompatTextView enet;

  @androidx.annotation.NonNull
  public final RecyclerView messageAlert;

  @androidx.annotation.NonNull
  public final AppCompatTextView sbTitle;

  @androidx.annotation.NonNull
  public final AppCompatTextView sbTitle1;

  @androidx.annotation.NonNull
  public final AppCompatTextView sbTitle2;

  @androidx.annotation.NonNull
  public final AppCompatTextView sbTitle3;

  @androidx.annotation.NonNull
  public final AppCompatTextView sbTitle4;

  @androidx.annotation.NonNull
  public final AppCompatTextView sbTitle5;

  @androidx.annotation.NonNull
  public final Toolbar toolbar;

  @androidx.annotation.NonNull
  public final ScrollView wrapper;

  private PaymentsBinding(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull CoordinatorLayout coordinator,
      @androidx.annotation.NonNull AppCompatTextView enet,
      @androidx.annotation.NonNull RecyclerView messageAlert,
      @androidx.annotation.NonNull AppCompatTextView sbTitle,
      @androidx.annotation.NonNull AppCompatTextView sbTitle1,
      @androidx.annotation.NonNull AppCompatTextView sbTitle2,
      @androidx.annotation.NonNull AppCompatTextView sbTitle3,
      @androidx.annotation.NonNull AppCompatTextView sbTitle4,
      @androidx.annotation.NonNull AppCompatTextView sbTitle5,
      @androidx.annotation.NonNull Toolbar toolbar,
      @androidx.annotation.NonNull ScrollView wrapper) {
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
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static PaymentsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, layout params declared on the root in XML are not applied, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static PaymentsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so it returns the inflated root, not the parent; the parent
    // only supplies layout params, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.activity_bridge_payments, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static PaymentsBinding bind(@androidx.annotation.NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // This cast runs before any lookup: a root that is not a CoordinatorLayout throws
      // ClassCastException before any view is searched, and no break can report it.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Order matters only for the error. With sb_title_2 and wrapper both absent, id stops at
      // R.id.sb_title_2 and only that name is reported.
      id = R.id.enet;
      AppCompatTextView enet = ViewBindings.findChildViewById(rootView, id);
      if (enet == null) {
        break missingId;
      }

      id = R.id.message_alert;
      RecyclerView messageAlert = ViewBindings.findChildViewById(rootView, id);
      if (messageAlert == null) {
        break missingId;
      }

      id = R.id.sb_title;
      AppCompatTextView sbTitle = ViewBindings.findChildViewById(rootView, id);
      if (sbTitle == null) {
        break missingId;
      }

      id = R.id.sb_title_1;
      AppCompatTextView sbTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (sbTitle1 == null) {
        break missingId;
      }

      id = R.id.sb_title_2;
      AppCompatTextView sbTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (sbTitle2 == null) {
        break missingId;
      }

      id = R.id.sb_title_3;
      AppCompatTextView sbTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (sbTitle3 == null) {
        break missingId;
      }

      id = R.id.sb_title_4;
      AppCompatTextView sbTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (sbTitle4 == null) {
        break missingId;
      }

      id = R.id.sb_title_5;
      AppCompatTextView sbTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (sbTitle5 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wrapper;
      ScrollView wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // rootView is cast again, so the same object is passed as both root and coordinator.
      return new PaymentsBinding((CoordinatorLayout) rootView, coordinator, enet, messageAlert,
          sbTitle, sbTitle1, sbTitle2, sbTitle3, sbTitle4, sbTitle5, toolbar, wrapper);
    }
    // id names the lookup that failed; getResourceName gives its package:type/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
