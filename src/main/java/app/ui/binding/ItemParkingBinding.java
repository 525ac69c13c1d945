/*
 * Binds the layout_item_parking layout, whose root is a RelativeLayout, to a single required
 * checkbox field. inflate builds the layout and calls bind on the result. bind either returns a
 * binding holding that checkbox or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taptaxi.terminal.R;

public final class ItemParkingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox itemCheck;

  private ItemParkingBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox itemCheck) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemParkingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemParkingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attaching is deferred. With attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.layout_item_parking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemParkingBinding bind(@NonNull View rootView) {
    // With only one required view, the id check and throw are written inline instead of using a
    // labelled block.
    int id = R.id.item_check;
    AppCompatCheckBox itemCheck = ViewBindings.findChildViewById(rootView, id);
    if (itemCheck == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup. A root that is not a RelativeLayout but contains item_check
    // throws ClassCastException here.
    return new ItemParkingBinding((RelativeLayout) rootView, itemCheck);
  }
}
