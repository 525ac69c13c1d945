/*
 * Holds typed references to the views of the fragment_bridge_list layout, two of them of the app's
 * CustomTextView type. Either inflate creates the layout and passes its root to bind, or a caller
 * hands bind a root it inflated itself. bind resolves nine child views by id in a fixed order and
 * aborts with a NullPointerException naming the first missing one. Otherwise it builds the binding
 * with every field non-null, and the root view also fills topView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

public final class BridgeListFragmentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button buttonSelectHomeCity;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText editText;

  @NonNull
  public final ListView listView;

  @NonNull
  public final Button okButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomTextView textView;

  @NonNull
  public final CustomTextView title;

  /**
   * Same object as rootView, since bind passes the root for it instead of searching for it.
   */
  @NonNull
  public final View topView;

  private BridgeListFragmentBinding(@NonNull View rootView, @NonNull LinearLayout bottom,
      @NonNull Button buttonSelectHomeCity, @NonNull Button cancelButton,
      @NonNull EditText editText, @NonNull ListView listView, @NonNull Button okButton,
      @NonNull ProgressBar progressBar, @NonNull CustomTextView textView,
      @NonNull CustomTextView title, @NonNull View topView) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.buttonSelectHomeCity = buttonSelectHomeCity;
    this.cancelButton = cancelButton;
    this.editText = editText;
    this.listView = listView;
    this.okButton = okButton;
    this.progressBar = progressBar;
    this.textView = textView;
    this.title = title;
    this.topView = topView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BridgeListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the result is detached and has no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BridgeListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so bind always sees the layout's own root; when attachToParent is
    // true the root is added to parent afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_bridge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BridgeListFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.buttonSelectHomeCity;
      Button buttonSelectHomeCity = ViewBindings.findChildViewById(rootView, id);
      if (buttonSelectHomeCity == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      // The lookup is generic, so the declared type here decides the cast; a view with this id
      // that is not a CustomTextView fails with ClassCastException rather than the missing-view
      // error.
      CustomTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      CustomTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root view doubles as topView.
      return new BridgeListFragmentBinding(rootView, bottom, buttonSelectHomeCity, cancelButton,
          editText, listView, okButton, progressBar, textView, title, rootView);
    }
    // Reached only via a break, with id set to the failed lookup; getResourceName turns it into
    // the resource's full name for the message, e.g. a missing editText is reported while listView
    // and later ones are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
