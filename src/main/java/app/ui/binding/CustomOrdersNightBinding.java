/*
 * Connects code to the views of the dialog_custom_orders_night layout. Either inflate call builds
 * the view tree and hands its root to bind. bind looks up eight child views by id in a fixed order
 * and either returns a binding holding them or throws a NullPointerException naming the first id
 * it could not find. Every field is final and set once by the private constructor, so a binding
 * never holds a null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaldario.taxi.ui.CustomTextView;
import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBindings;

public final class CustomOrdersNightBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be of that type.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final LinearLayout ordersBtn;

  @NonNull
  public final TextView ordersCount;

  @NonNull
  public final LinearLayout preOrdersBtn;

  @NonNull
  public final TextView preOrdersCount;

  @NonNull
  public final CustomTextView textTitle;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private CustomOrdersNightBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull LinearLayout btnWrapper, @NonNull LinearLayout ordersBtn,
      @NonNull TextView ordersCount, @NonNull LinearLayout preOrdersBtn,
      @NonNull TextView preOrdersCount, @NonNull CustomTextView textTitle,
      @NonNull LinearLayout wrapper) {
    this.root = rootView;
    this.btnOk = btnOk;
    this.btnWrapper = btnWrapper;
    this.ordersBtn = ordersBtn;
    this.ordersCount = ordersCount;
    this.preOrdersBtn = preOrdersBtn;
    this.preOrdersCount = preOrdersCount;
    this.textTitle = textTitle;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static CustomOrdersNightBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomOrdersNightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so it returns the layout's own root rather
    // than parent; otherwise bind would cast and search the parent instead.
    View root = inflater.inflate(R.layout.dialog_custom_orders_night, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomOrdersNightBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      // Lookups run in declaration order; if btn_ok and btn_wrapper are found but orders_btn is
      // not, id still holds R.id.orders_btn when the block is left.
      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.orders_btn;
      LinearLayout ordersBtn = ViewBindings.findChildViewById(rootView, id);
      if (ordersBtn == null) {
        break missingId;
      }

      id = R.id.orders_count;
      TextView ordersCount = ViewBindings.findChildViewById(rootView, id);
      if (ordersCount == null) {
        break missingId;
      }

      id = R.id.pre_orders_btn;
      LinearLayout preOrdersBtn = ViewBindings.findChildViewById(rootView, id);
      if (preOrdersBtn == null) {
        break missingId;
      }

      id = R.id.pre_orders_count;
      TextView preOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (preOrdersCount == null) {
        break missingId;
      }

      id = R.id.text_title;
      CustomTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      return new CustomOrdersNightBinding((RelativeLayout) rootView, btnOk, btnWrapper, ordersBtn,
          ordersCount, preOrdersBtn, preOrdersCount, textTitle, wrapper);
    }
    // getResourceName gives the package-qualified name, so the message for the case above ends in
    // id/orders_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
