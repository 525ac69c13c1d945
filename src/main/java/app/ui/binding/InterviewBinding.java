/*
 * Binds the activity_interview layout, rooted at a CoordinatorLayout, to typed fields for its
 * toolbar, a text view and two text actions, each inside its own wrapper. Both inflate overloads
 * create the tree from that layout and pass its root to bind. bind looks up eight children by id
 * in a fixed order, takes the root itself as coordinator, and only then calls the private
 * constructor. The first absent id stops the lookups and surfaces as a NullPointerException with
 * that id's resource name, so a returned binding has all nine view fields set.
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
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InterviewBinding implements ViewBinding {

	@NonNull
	private final CoordinatorLayout rootView;

	@NonNull
	public final LinearLayout btns;

	@NonNull
	public final TextView close;

	/**
	 * Set from the root view rather than from a lookup, so it is the same object that getRoot
	 * returns.
	 */
	@NonNull
	public final CoordinatorLayout coordinator;

	@NonNull
	public final TextView simpleText;

	@NonNull
	public final TextView startApp;

	@NonNull
	public final Toolbar toolbar;

	@NonNull
	public final RelativeLayout wrapper;

	@NonNull
	public final LinearLayout wrapperClose;

	@NonNull
	public final LinearLayout wrapperStartApp;

	private InterviewBinding(@NonNull CoordinatorLayout rootView,
							 @NonNull LinearLayout btns,
							 @NonNull TextView close,
							 @NonNull CoordinatorLayout coordinator,
							 @NonNull TextView simpleText,
							 @NonNull TextView startApp,
							 @NonNull Toolbar toolbar,
							 @NonNull RelativeLayout wrapper,
							 @NonNull LinearLayout wrapperClose,
							 @NonNull LinearLayout wrapperStartApp) {
		this.rootView = rootView;
		this.btns = btns;
		this.close = close;
		this.coordinator = coordinator;
		this.simpleText = simpleText;
		this.startApp = startApp;
		this.toolbar = toolbar;
		this.wrapper = wrapper;
		this.wrapperClose = wrapperClose;
		this.wrapperStartApp = wrapperStartApp;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static InterviewBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut with no parent: the root is returned detached and without parent layout params.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static InterviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		View root = inflater.inflate(R.layout.activity_interview, parent, false);
		// Requires a non-null parent when attachToParent is true. The view is added before bind
		// checks its children, so it stays attached even if bind then throws.
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static InterviewBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing one leaves the block with its id.
		int id;
		missingId:
		{
			id = R.id.btns;
			LinearLayout btns = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (btns == null) {
				break missingId;
			}

			id = R.id.close;
			TextView close = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (close == null) {
				break missingId;
			}

			// This cast sits between lookups. A missing btns or close is reported before a
			// non-CoordinatorLayout root would raise ClassCastException, while the later ids are
			// only checked after it.
			CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

			id = R.id.simple_text;
			TextView simpleText = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (simpleText == null) {
				break missingId;
			}

			id = R.id.startApp;
			TextView startApp = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (startApp == null) {
				break missingId;
			}

			id = R.id.toolbar;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.wrapper;
			RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (wrapper == null) {
				break missingId;
			}

			id = R.id.wrapperClose;
			LinearLayout wrapperClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (wrapperClose == null) {
				break missingId;
			}

			id = R.id.wrapperStartApp;
			LinearLayout wrapperStartApp = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (wrapperStartApp == null) {
				break missingId;
			}

			// rootView is cast again for the private root field, giving the same object already
			// held in coordinator.
			return new InterviewBinding((CoordinatorLayout) rootView, btns, close, coordinator,
					simpleText, startApp, toolbar, wrapper, wrapperClose, wrapperStartApp);
		}
		// Example: with wrapperClose and wrapperStartApp both missing, id was last set to
		// R.id.wrapperClose, so only that name appears in the message.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
