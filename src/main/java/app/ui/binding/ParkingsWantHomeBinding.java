/*
 * Binds the want-home parkings fragment layout: a parking RecyclerView and a wrapper holding two
 * TextView buttons. inflate builds the view tree and hands it to bind, which resolves the four
 * views in order and either returns a holder with every field set or throws naming the first view
 * it could not find. The root must be a RelativeLayout; that cast happens when the holder is
 * built, after all lookups succeed.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;
import com.taptaxi.terminal.R;

public final class ParkingsWantHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnDrop;

  @NonNull
  public final TextView btnProceed;

  @NonNull
  public final LinearLayout btnWrapper;

  @NonNull
  public final RecyclerView parkingList;

  private ParkingsWantHomeBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnDrop,
      @NonNull TextView btnProceed, @NonNull LinearLayout btnWrapper,
      @NonNull RecyclerView parkingList) {
    this.rootView = rootView;
    this.btnDrop = btnDrop;
    this.btnProceed = btnProceed;
    this.btnWrapper = btnWrapper;
    this.parkingList = parkingList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParkingsWantHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParkingsWantHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps parent-derived layout params; attachment is done separately by
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_parkings_want_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingsWantHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported below.
    int id;
    // Each failed lookup breaks out of this block to the error path; success leaves only through
    // the return at its end.
    missingId: {
      id = R.id.btn_drop;
      TextView btnDrop = ViewBindings.findChildViewById(rootView, id);
      if (btnDrop == null) {
        break missingId;
      }

      id = R.id.btn_proceed;
      TextView btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.btn_wrapper;
      LinearLayout btnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (btnWrapper == null) {
        break missingId;
      }

      id = R.id.parking_list;
      RecyclerView parkingList = ViewBindings.findChildViewById(rootView, id);
      if (parkingList == null) {
        break missingId;
      }

      return new ParkingsWantHomeBinding((RelativeLayout) rootView, btnDrop, btnProceed, btnWrapper,
          parkingList);
    }
    // id holds the last ID tried, which is the missing one; with btn_proceed and parking_list both
    // absent, the message names btn_proceed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
