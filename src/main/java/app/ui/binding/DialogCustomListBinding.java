/*
 * Binds the dialog_custom_list layout to typed fields: a RelativeLayout root holding a title, a
 * list, a checkbox and three buttons in their own row. inflate creates the view tree and hands it
 * to bind. bind finds each of the eight children by id in declared order and only then builds the
 * instance through the private constructor. A missing child stops the lookup at that id and is
 * reported as a NullPointerException carrying its resource name, so every field of a returned
 * binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.jaldario.taxi.ui.CustomTextView;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogCustomListBinding implements ViewBinding {

	/**
	 * The root itself, which bind casts to RelativeLayout; none of the public fields refer to it.
	 */
	@NonNull
	private final RelativeLayout rootView;

	@NonNull
	public final Button btnNeutral;

	@NonNull
	public final Button btnNo;

	@NonNull
	public final Button btnOk;

	@NonNull
	public final LinearLayout btnWrapper;

	@NonNull
	public final AppCompatCheckBox checkbox;

	@NonNull
	public final ListView list;

	@NonNull
	public final CustomTextView textTitle;

	@NonNull
	public final LinearLayout wrapper;

	private DialogCustomListBinding(@NonNull RelativeLayout rootView,
									@NonNull Button btnNeutral,
									@NonNull Button btnNo,
									@NonNull Button btnOk,
									@NonNull LinearLayout btnWrapper,
									@NonNull AppCompatCheckBox checkbox,
									@NonNull ListView list,
									@NonNull CustomTextView textTitle,
									@NonNull LinearLayout wrapper) {
		this.rootView = rootView;
		this.btnNeutral = btnNeutral;
		this.btnNo = btnNo;
		this.btnOk = btnOk;
		this.btnWrapper = btnWrapper;
		this.checkbox = checkbox;
		this.list = list;
		this.textTitle = textTitle;
		this.wrapper = wrapper;
	}

	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static DialogCustomListBinding inflate(@NonNull LayoutInflater inflater) {
		// Same as inflate(inflater, null, false): the root comes back unattached and without
		// parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static DialogCustomListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// With attachToParent false, the inflater returns the layout root itself rather than the
		// parent, which is the view bind needs. parent must be non-null whenever attachToParent is
		// true.
		View root = inflater.inflate(R.layout.dialog_custom_list, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static DialogCustomListBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing one leaves the block with its id.
		int id;
		missingId:
		{
			id = R.id.btn_neutral;
			// findChildViewById searches only below the root, so the root's own id is never
			// matched. A found view of another class fails the cast with ClassCastException.
			Button btnNeutral = (Button) ViewBindings.findChildViewById(rootView, id);
			if (btnNeutral == null) {
				break missingId;
			}

			id = R.id.btn_no;
			Button btnNo = (Button) ViewBindings.findChildViewById(rootView, id);
			if (btnNo == null) {
				break missingId;
			}

			id = R.id.btn_ok;
			Button btnOk = (Button) ViewBindings.findChildViewById(rootView, id);
			if (btnOk == null) {
				break missingId;
			}

			id = R.id.btn_wrapper;
			LinearLayout btnWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (btnWrapper == null) {
				break missingId;
			}

			id = R.id.checkbox;
			AppCompatCheckBox checkbox = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
			if (checkbox == null) {
				break missingId;
			}

			id = R.id.list;
			ListView list = (ListView) ViewBindings.findChildViewById(rootView, id);
			if (list == null) {
				break missingId;
			}

			id = R.id.text_title;
			CustomTextView textTitle = (CustomTextView) ViewBindings.findChildViewById(rootView, id);
			if (textTitle == null) {
				break missingId;
			}

			id = R.id.wrapper;
			LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (wrapper == null) {
				break missingId;
			}

			// The root type is checked only here, after all eight lookups succeed, so a missing
			// child is reported before a wrong root type would be.
			return new DialogCustomListBinding((RelativeLayout) rootView, btnNeutral, btnNo,
					btnOk, btnWrapper, checkbox, list, textTitle, wrapper);
		}
		// getResourceName turns the numeric id into its full resource name; for btn_ok, for
		// example, the message ends in id/btn_ok.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
