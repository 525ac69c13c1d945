/*
 * Wraps an inflated activity_bridge_restore layout, whose root is a CoordinatorLayout, and exposes
 * its phone field, text button, toolbar and container views as typed fields. Callers either use
 * one of the two inflate overloads, which both end in bind, or pass an already inflated view
 * straight to bind. bind resolves every child by id before the private constructor runs, so a
 * finished instance never holds a missing view. The first absent id aborts with a
 * NullPointerException that names that resource.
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

import com.jaldario.taxi.ui.CustomEditText;
import com.taptaxi.terminal.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BridgeRestoreBinding implements ViewBinding {

	/**
	 * Same object as coordinator; getRoot hands this one out.
	 */
	@NonNull
	private final CoordinatorLayout rootView;

	/**
	 * Not found by id: bind stores the root view itself here.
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
	public final LinearLayout top;

	@NonNull
	public final RelativeLayout wrapper;

	@NonNull
	public final LinearLayout wrapperNext;

	private BridgeRestoreBinding(@NonNull CoordinatorLayout rootView,
								 @NonNull CoordinatorLayout coordinator,
								 @NonNull CustomEditText etPhone,
								 @NonNull TextView textButton,
								 @NonNull Toolbar toolbar,
								 @NonNull LinearLayout top,
								 @NonNull RelativeLayout wrapper,
								 @NonNull LinearLayout wrapperNext) {
		this.rootView = rootView;
		this.coordinator = coordinator;
		this.etPhone = etPhone;
		this.textButton = textButton;
		this.toolbar = toolbar;
		this.top = top;
		this.wrapper = wrapper;
		this.wrapperNext = wrapperNext;
	}

	@Override
	@NonNull
	public CoordinatorLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static BridgeRestoreBinding inflate(@NonNull LayoutInflater inflater) {
		// Shortcut with no parent, so the root gets no layout params from a parent and is returned
		// detached.
		return inflate(inflater, null, false);
	}

	@NonNull
	public static BridgeRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
		// The parent is passed only so the inflater can build layout params for the root.
		// Attaching is done in the next step, and it needs a non-null parent whenever
		// attachToParent is true.
		View root = inflater.inflate(R.layout.activity_bridge_restore, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static BridgeRestoreBinding bind(@NonNull View rootView) {
		// Each required child is looked up in turn; the first missing one leaves the block with its id.
		int id;
		missingId:
		{
			// The cast comes before any lookup, so a root of another type fails with
			// ClassCastException rather than with the missing-view error.
			CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

			id = R.id.etPhone;
			CustomEditText etPhone = (CustomEditText) ViewBindings.findChildViewById(rootView, id);
			if (etPhone == null) {
				break missingId;
			}

			id = R.id.textButton;
			TextView textButton = (TextView) ViewBindings.findChildViewById(rootView, id);
			if (textButton == null) {
				break missingId;
			}

			id = R.id.toolbar;
			Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
			if (toolbar == null) {
				break missingId;
			}

			id = R.id.top;
			LinearLayout top = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (top == null) {
				break missingId;
			}

			id = R.id.wrapper;
			RelativeLayout wrapper = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
			if (wrapper == null) {
				break missingId;
			}

			id = R.id.wrapperNext;
			LinearLayout wrapperNext = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
			if (wrapperNext == null) {
				break missingId;
			}

			return new BridgeRestoreBinding((CoordinatorLayout) rootView, coordinator, etPhone,
					textButton, toolbar, top, wrapper, wrapperNext);
		}
		// Example: if toolbar and wrapper are both absent, id still holds R.id.toolbar when the
		// block is left, so the message names toolbar only.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
