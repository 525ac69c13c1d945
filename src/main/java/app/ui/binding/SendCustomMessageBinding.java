/*
 * Binds the activity_send_custom_message layout: two RecyclerViews, an AppCompatEditText, an
 * EditText, an ImageView, a TextView, the toolbar and two RelativeLayouts under a
 * CoordinatorLayout root. Callers get an instance either from inflate, which creates the tree and
 * passes it to bind, or from bind on an existing tree. bind resolves the nine child views in a
 * fixed order and throws at the first one it cannot find, so a returned binding never holds a null
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SendCustomMessageBinding implements ViewBinding {
  /**
   * This field and coordinator refer to the same root object, and it is reached only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView listHistory;

  @NonNull
  public final RecyclerView listPreset;

  /**
   * This field is declared as AppCompatEditText, while toCallId is a plain EditText. The view
   * under R.id.messageText must be of this type, because the generic lookup in bind casts on
   * assignment and would throw ClassCastException otherwise.
   */
  @NonNull
  public final AppCompatEditText messageText;

  @NonNull
  public final RelativeLayout msgBlock;

  @NonNull
  public final ImageView send;

  @NonNull
  public final TextView textLength;

  @NonNull
  public final EditText toCallId;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout wrapper;

  /**
   * The constructor is private so that every instance passes through the null checks in bind
   * first.
   */
  private SendCustomMessageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull RecyclerView listHistory,
      @NonNull RecyclerView listPreset, @NonNull AppCompatEditText messageText,
      @NonNull RelativeLayout msgBlock, @NonNull ImageView send, @NonNull TextView textLength,
      @NonNull EditText toCallId, @NonNull Toolbar toolbar, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.listHistory = listHistory;
    this.listPreset = listPreset;
    this.messageText = messageText;
    this.msgBlock = msgBlock;
    this.send = send;
    this.textLength = textLength;
    this.toCallId = toCallId;
    this.toolbar = toolbar;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendCustomMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // This form uses no parent, so no parent layout params apply and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendCustomMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but false keeps the parent's layout params without attaching. The
    // explicit addView below then attaches only when asked, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_send_custom_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SendCustomMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error below.
    int id;
    missingId: {
      // The root is cast up front. A root that is not a CoordinatorLayout fails here rather than
      // after the child lookups.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      // id is set before each lookup so that a break reports the view that was missing. The
      // lookups stop at the first null, so later ids are never checked.
      id = R.id.list_history;
      RecyclerView listHistory = ViewBindings.findChildViewById(rootView, R.id.list_history);
      if (listHistory == null) {
        break missingId;
      }
      id = R.id.list_preset;
      RecyclerView listPreset = ViewBindings.findChildViewById(rootView, R.id.list_preset);
      if (listPreset == null) {
        break missingId;
      }
      id = R.id.messageText;
      AppCompatEditText messageText = ViewBindings.findChildViewById(rootView, R.id.messageText);
      if (messageText == null) {
        break missingId;
      }
      id = R.id.msg_block;
      RelativeLayout msgBlock = ViewBindings.findChildViewById(rootView, R.id.msg_block);
      if (msgBlock == null) {
        break missingId;
      }
      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, R.id.send);
      if (send == null) {
        break missingId;
      }
      id = R.id.textLength;
      TextView textLength = ViewBindings.findChildViewById(rootView, R.id.textLength);
      if (textLength == null) {
        break missingId;
      }
      id = R.id.toCallId;
      EditText toCallId = ViewBindings.findChildViewById(rootView, R.id.toCallId);
      if (toCallId == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.wrapper;
      RelativeLayout wrapper = ViewBindings.findChildViewById(rootView, R.id.wrapper);
      if (wrapper == null) {
        break missingId;
      }
      // This line is reached only after all nine lookups returned non-null views.
      return new SendCustomMessageBinding((CoordinatorLayout) rootView, coordinator, listHistory,
          listPreset, messageText, msgBlock, send, textLength, toCallId, toolbar, wrapper);
    }
    // id names the failed lookup. For example, if only R.id.send is missing, the message ends with
    // ":id/send", following the package:id/entry form returned by getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
