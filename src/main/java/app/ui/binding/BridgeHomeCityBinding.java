/*
 * Holds typed references to the views of the activity_bridge_registration_home_city layout, so
 * callers need no lookups of their own. Either inflate overload inflates that layout and passes
 * the root to bind. bind can also be called on a view that is already inflated; it finds eight
 * required children by id and builds the instance. The root must be a CoordinatorLayout. Any
 * missing child stops construction with a NullPointerException that names it, so every public
 * field is non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomEditText;
import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class BridgeHomeCityBinding implements ViewBinding {
  /**
   * This is the same object as coordinator, because bind casts the same root view for both.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final CoordinatorLayout coordinator;

  /**
   * Found under the id edit_text_search. Field names here differ from the layout ids, but the
   * constructor parameters keep the id names.
   */
  @NonNull
  public final CustomEditText searchField;

  @NonNull
  public final ListView cityList;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView titleText;

  /**
   * Bound to the id text_button, while titleText is bound to the id text.
   */
  @NonNull
  public final CustomTextView nextButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  /**
   * Private, so every instance goes through bind, which has already checked each argument for
   * null.
   */
  private BridgeHomeCityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull CustomEditText editTextSearch,
      @NonNull ListView listView, @NonNull ProgressBar progress, @NonNull CustomTextView text,
      @NonNull CustomTextView textButton, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.root = rootView;
    this.coordinator = coordinator;
    this.searchField = editTextSearch;
    this.cityList = listView;
    this.progressBar = progress;
    this.titleText = text;
    this.nextButton = textButton;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static BridgeHomeCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeHomeCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, though a non-null parent still supplies
    // layout parameters. The attach is done by hand just below.
    View root = inflater.inflate(R.layout.activity_bridge_registration_home_city, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeHomeCityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root itself serves as the coordinator, because findChildViewById looks only below the
      // root. A root of another type fails here with ClassCastException before any lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      // Lookups run in a fixed order and stop at the first null, so only the first missing view is
      // reported. With text_button absent, id still holds R.id.text_button when the break leaves
      // the block.
      id = R.id.edit_text_search;
      CustomEditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.text;
      CustomTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.text_button;
      CustomTextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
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

      id = R.id.wrapper_next;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      return new BridgeHomeCityBinding((CoordinatorLayout) rootView, coordinator, editTextSearch,
          listView, progress, text, textButton, toolbar, wrapper, wrapperNext);
    }
    // Reached only through a break. getResourceName turns the stored id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
