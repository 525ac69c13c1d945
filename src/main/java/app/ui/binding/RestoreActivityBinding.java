/*
 * Binds the activity_restore layout, whose root is a CoordinatorLayout, to typed fields. inflate
 * builds the tree, optionally adds it to a parent, and calls bind, which finds eight required
 * children by id and throws a NullPointerException naming the first one missing. The coordinator
 * field is not looked up, because it is the root itself, so it and getRoot return the same object.
 * Every field is non-null in a constructed instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomEditText;
import com.taptaxi.terminal.R;

public final class RestoreActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView cityIdEdit;

  @NonNull
  public final ProgressBar cityProgress;

  @NonNull
  public final AppCompatImageView cityReady;

  /**
   * Same object as rootView; bind fills it by casting the root rather than by searching for a
   * child.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final CustomEditText etPhone;

  @NonNull
  public final TextView textButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final LinearLayout wrapperNext;

  private RestoreActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView cityIdEdit, @NonNull ProgressBar cityProgress,
      @NonNull AppCompatImageView cityReady, @NonNull CoordinatorLayout coordinator,
      @NonNull CustomEditText etPhone, @NonNull TextView textButton,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper,
      @NonNull LinearLayout wrapperNext) {
    this.rootView = rootView;
    this.cityIdEdit = cityIdEdit;
    this.cityProgress = cityProgress;
    this.cityReady = cityReady;
    this.coordinator = coordinator;
    this.etPhone = etPhone;
    this.textButton = textButton;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
    this.wrapperNext = wrapperNext;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView rather than the inflater, so a true flag with a
    // null parent throws there.
    View root = inflater.inflate(R.layout.activity_restore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cityIdEdit;
      TextView cityIdEdit = ViewBindings.findChildViewById(rootView, id);
      if (cityIdEdit == null) {
        break missingId;
      }

      id = R.id.city_progress;
      ProgressBar cityProgress = ViewBindings.findChildViewById(rootView, id);
      if (cityProgress == null) {
        break missingId;
      }

      id = R.id.city_ready;
      AppCompatImageView cityReady = ViewBindings.findChildViewById(rootView, id);
      if (cityReady == null) {
        break missingId;
      }

      // The cast happens before the remaining lookups, so a root that is not a CoordinatorLayout
      // fails with ClassCastException even when all children exist. It never sets id, so it cannot
      // be reported as missing.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.etPhone;
      CustomEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each required lookup sets id first; on a null result the break leaves the block with id
      // naming this child for the message below.
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      id = R.id.wrapperNext;
      LinearLayout wrapperNext = ViewBindings.findChildViewById(rootView, id);
      if (wrapperNext == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field; it is the same reference already stored
      // in coordinator.
      return new RestoreActivityBinding((CoordinatorLayout) rootView, cityIdEdit, cityProgress,
          cityReady, coordinator, etPhone, textButton, toolbar, wrapper, wrapperNext);
    }
    // getResourceName converts the id to package:type/entry form, so a missing toolbar is reported
    // with a name ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
