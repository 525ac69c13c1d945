/*
 * Shows a dialog listing map-app intents and launches the one the user taps. Intents, title and
 * request code come from arguments read by IntentChooserDialog.readArguments, plus a flag that
 * shows a checkbox. When a launch fails, a market link for the package named in getPackageName
 * gets another try, and other failures show a toast. An activity that implements
 * OnMapSelectedListener receives the chosen item and the checkbox state.
 */
package com.jaldario.taxi.utils.intents.map;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.utils.UiUtils;
import com.jaldario.taxi.utils.intents.IntentChooserDialog;
import com.jaldario.taxi.utils.intents.IntentItem;
import com.jaldario.taxi.utils.intents.IntentItemAdapter;
import com.taptaxi.terminal.R;

public class MapChooserDialogFragment extends IntentChooserDialog implements AdapterView.OnItemClickListener {
    private IntentItemAdapter adapter;
    private OnMapSelectedListener listener;
    private AppCompatCheckBox checkBox;
    private boolean showCheckBox;

    private static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Extends the parent's argument bundle with the showCheckBox flag, which readArguments reads
     * back under the same key.
     */
    public static Bundle createArguments(IntentItem[] intentItems, String title, int requestCode, boolean showCheckBox, int titleDrawableResId) {
        Bundle args = IntentChooserDialog.newInstance(intentItems, title, requestCode, titleDrawableResId);
        args.putBoolean("showCheckBox", showCheckBox);
        return args;
    }

    @NonNull
    @SuppressLint("InflateParams")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must run first, because intents, title and showCheckBox are read below to fill the
        // views.
        readArguments();
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The layout must contain listView, checkBox, title and cancelButton. Each one is
        // dereferenced without a null check.
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_maps_list, null);

        adapter = new IntentItemAdapter(getActivity(), intents);
        ListView listView = v.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        checkBox = v.findViewById(R.id.checkBox);
        // When hidden, the checkbox still exists, so isChecked reports its default state to the
        // listener.
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);

        TextView title = v.findViewById(R.id.title);
        title.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        title.setText(this.title);

        Button cancelButton = v.findViewById(R.id.cancelButton);
        cancelButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        cancelButton.setOnClickListener(view -> MapChooserDialogFragment.dismissDialog(dialog, view));

        dialog.setContentView(v);
        return dialog;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        Bundle args = getArguments();
        // This runs after the parent has read the shared arguments. getArguments is used without a
        // null check, so the fragment must be created with a bundle from createArguments.
        showCheckBox = args.getBoolean("showCheckBox");
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The listener is taken only from a hosting context that implements the interface.
        // Otherwise it stays null, and taps launch apps but never dismiss the dialog.
        if (activity instanceof OnMapSelectedListener) {
            this.listener = (OnMapSelectedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        IntentItem selected = (IntentItem) adapter.getItem(position);

        try {
            // The launch goes through the activity so the result arrives there with the
            // requestCode from the arguments, not in this fragment.
            getActivity().startActivityForResult(selected.getIntent(), requestCode);
        } catch (Exception e) {
            AppLogger.error("Can't choose map activity", e);
            Uri uri = selected.getIntent().getData();
            boolean marketDeepLink = "market".equals(uri == null ? null : uri.getScheme());
            if (marketDeepLink) {
                String packageId = uri.getSchemeSpecificPart();
                if (packageId.contains("ru.dublgis.dgismobile")) {
                    try {
                        startActivity(selected.getIntent());
                    } catch (Exception e1) {
                        startActivity(Intent.createChooser(selected.getIntent(), "Выберите приложение"));
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.market_app_not_available, Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "Application isn't available", Toast.LENGTH_LONG).show();
            }
        }

        // This runs after both success and failure, so the dialog closes and the choice is
        // reported even when no app could open.
        if (listener != null) {
            getDialog().dismiss();
            listener.onMapSelected(selected, checkBox.isChecked());
        }
    }

    /**
     * alwaysChoose carries the checkbox state at the moment of the tap.
     */
    public interface OnMapSelectedListener {
        void onMapSelected(IntentItem intentItem, boolean alwaysChoose);
    }
}
