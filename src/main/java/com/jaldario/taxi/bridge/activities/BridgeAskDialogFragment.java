/*
 * Shows a confirm/cancel dialog. Its message is either a fixed text or a localized string that the
 * bridge service looks up by info type and locale. onCreateDialog reads the arguments built by
 * newInstance or newInstanceWithoutCheckBox, inflates the layout and picks the message source.
 * While the bridge text is unavailable, a progress bar replaces the message, and onStringsLoaded
 * repeats the lookup. When OK is pressed, the host activity (stored in onAttach as
 * BridgeAskListener) gets confirm or confirmWithCheckState, with the tag and extra bundle it
 * supplied passed back.
 */
package com.jaldario.taxi.bridge.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jalnevik.sent.soft.strategy.activity.StrategyFragmentHost;
import com.jaldario.taxi.bridge.constants.BridgeDriverActionType;
import com.jaldario.taxi.bridge.constants.BridgeInfoType;
import com.jaldario.taxi.bridge.constants.BridgeOrderState;
import com.jaldario.taxi.bridge.data.BridgeMessage;
import com.jaldario.taxi.bridge.data.BridgeOrder;
import com.jaldario.taxi.bridge.data.DesiredCity;
import com.jaldario.taxi.bridge.data.HomeCity;
import com.jaldario.taxi.data.DetailedOrder;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.util.Map;

import bridge.BridgeHost;
import callbacks.BridgeListener;

/**
 * Implements BridgeListener so that string-load callbacks can refresh the message. Of those
 * callbacks, only onStringsLoaded does any work here.
 */
public class BridgeAskDialogFragment extends DialogFragment implements BridgeListener, View.OnClickListener {
    /**
     * Contract the hosting activity implements to receive results. Through its parent interfaces
     * it also provides the bridge service and the fragment attach/detach hooks.
     */
    public interface BridgeAskListener extends BridgeHost, StrategyFragmentHost {
        void confirmWithCheckState(String tag, Bundle bundle, boolean checkState);
        void confirm(String tag, Bundle bundle);
    }

    private static final String ARG_TAG = "tag";
    private static final String ARG_TEXT = "text";
    private static final String ARG_BRIDGE_INFO_TYPE = "bridge_info_type";
    private static final String ARG_LOCALE = "locale";
    private static final String ARG_DATA = "data";
    private static final String ARG_SHOW_CHECK_BOX = "show_check_box";

    /**
     * Echoed back to the host so it can tell which question was confirmed.
     */
    private String tag;
    private String messageText;
    private String locale;
    private BridgeInfoType bridgeInfoType;
    /**
     * The caller's bundle, handed back unchanged in the confirm callbacks.
     */
    private Bundle extraData;
    private boolean showCheckBox;

    private BridgeAskListener listener;
    private TextView messageView;
    private ProgressBar progressBar;
    private CheckBox checkBox;

    /**
     * Asks the bridge service for the text of bridgeInfoType in locale and sets view visibility
     * from the result. A null result (no host attached, or the service returned null) hides the
     * message and checkbox and shows the progress bar until onStringsLoaded calls here again. A
     * non-null result shows the message, shows the checkbox only when showCheckBox is set, and
     * hides the progress bar.
     */
    private void updateMessage() {
        String text = null;
        BridgeHost bridge = listener;
        if (bridge != null) {
            if (showCheckBox) {
                text = bridge.getBridgeService().getInfo(bridgeInfoType, locale);
            } else {
                text = bridge.getBridgeService().getInfo(bridgeInfoType, locale);

            }
        }
        messageView.setText(text);

        if (text == null) {
            messageView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.VISIBLE);
            checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the fragment arguments into fields. Without arguments every field keeps its default
     * (null or false), so onCreateDialog shows a null message with no checkbox.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            tag = args.getString(ARG_TAG);
            messageText = args.getString(ARG_TEXT);
            bridgeInfoType = (BridgeInfoType) args.getSerializable(ARG_BRIDGE_INFO_TYPE);
            locale = args.getString(ARG_LOCALE);
            extraData = args.getBundle(ARG_DATA);
            showCheckBox = args.getBoolean(ARG_SHOW_CHECK_BOX);
        }
    }

    /**
     * Builds only the argument bundle; the caller creates the fragment and sets these arguments on
     * it. A null bridgeInfoType or an empty locale makes the dialog show text as given.
     */
    public static Bundle newInstance(String tag, String text, BridgeInfoType bridgeInfoType, String locale, Bundle bundle, boolean showCheckBox) {
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putString(ARG_TEXT, text);
        args.putSerializable(ARG_BRIDGE_INFO_TYPE, bridgeInfoType);
        args.putString(ARG_LOCALE, locale);
        args.putBundle(ARG_DATA, bundle);
        args.putBoolean(ARG_SHOW_CHECK_BOX, showCheckBox);
        return args;
    }

    /**
     * Same bundle as newInstance but with showCheckBox forced to false, so OK reports through
     * confirm instead of confirmWithCheckState.
     */
    public static Bundle newInstanceWithoutCheckBox(String tag, String text, BridgeInfoType bridgeInfoType, String locale, Bundle bundle) {
        Bundle args = new Bundle();
        args.putString(ARG_TAG, tag);
        args.putString(ARG_TEXT, text);
        args.putSerializable(ARG_BRIDGE_INFO_TYPE, bridgeInfoType);
        args.putString(ARG_LOCALE, locale);
        args.putBundle(ARG_DATA, bundle);
        args.putBoolean(ARG_SHOW_CHECK_BOX, false);
        return args;
    }
    /**
     * The arguments are read first because the checkbox visibility and the message source both
     * depend on them.
     */
    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        readArguments();

        final Dialog dialog = new Dialog(getActivity());
        // The title is removed and the window background made transparent so only the inflated
        // layout is drawn.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Inflated with no parent because the dialog owns the view, which is why the inflate lint
        // warning is suppressed.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_bridge_ask, null);
        Button confirmButton = (Button) v.findViewById(R.id.okButton);
        confirmButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf",
                getActivity()));
        confirmButton.setOnClickListener(this);

        Button cancelButton = (Button) v.findViewById(R.id.cancelButton);
        cancelButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf",
                getActivity()));
        cancelButton.setOnClickListener(this);

        messageView = (TextView) v.findViewById(R.id.textView);
        messageView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf",
                getActivity()));
        // Lets a long message scroll inside its text view.
        messageView.setMovementMethod(new ScrollingMovementMethod());

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        checkBox = (CheckBox) v.findViewById(R.id.checkBox);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // Example: a set bridgeInfoType with locale "" falls back to the static messageText. Only
        // a non-null type with a non-empty locale goes through the bridge lookup, which is the
        // same test onStringsLoaded applies.
        if (bridgeInfoType == null || locale == null || locale.length() == 0) {
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        } else {
            updateMessage();
        }
        dialog.setContentView(v);
        return dialog;
    }

    /**
     * Only a host implementing BridgeAskListener is stored and told about the attach. Otherwise
     * listener stays null, updateMessage finds no bridge, and OK simply dismisses.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BridgeAskListener) {
            listener = (BridgeAskListener) context;
            listener.onFragmentAttached(this);
        }
    }

    /**
     * OK reports to the host before dismissing, and passes the checkbox state only when the
     * checkbox was shown. It dismisses even when there is no listener. Cancel dismisses without
     * any callback.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.okButton:
                if (listener != null) {
                    if (showCheckBox) {
                        listener.confirmWithCheckState(tag, extraData, checkBox.isChecked());
                    } else {
                        listener.confirm(tag, extraData);
                    }
                }
                requireDialog().dismiss();
                break;

            case R.id.cancelButton:
                requireDialog().dismiss();
                break;
        }

    }

    /**
     * Reverses onAttach: tells the host the fragment is gone and drops the stored reference.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.onFragmentDetached(this);
            listener = null;
        }
    }

    /**
     * Called when the bridge has loaded strings. Its arguments are ignored; the lookup is repeated
     * only when this dialog uses bridge text, so a pending progress bar can turn into the message.
     */
    @Override
    public void onStringsLoaded(String s, Map<String, String> map, boolean success) {
        if (bridgeInfoType != null && locale != null && locale.length() > 0) {
            updateMessage();
        }
    }

    /**
     * The remaining bridge callbacks need no action in this dialog and are left empty.
     */
    public void onDriverActionResult(BridgeDriverActionType actionType, String errorText) {

    }

    @Override
    public void onMessages(BridgeMessage[] messages) {

    }

    @Override
    public void onCityStatus(DesiredCity desiredCity, HomeCity homeCity, boolean success) {

    }

    @Override
    public void onCityResult(DesiredCity desiredCity, HomeCity homeCity, boolean success) {

    }

    @Override
    public void onSubscribed() {

    }

    @Override
    public void onCitiesChanged() {

    }

    @Override
    public void onOrdersCleared() {

    }

    @Override
    public void onOrders(BridgeOrder[] orders, DetailedOrder.OrderType orderType) {

    }

    @Override
    public void onUpdateResult(boolean isOpen) {

    }

    @Override
    public void onStartOrder(BridgeOrderState orderState, BridgeOrder order) {

    }

    @Override
    public void onReady() {

    }
}
