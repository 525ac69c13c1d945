package com.jaldario.taxi.activities.startcarshift;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.DialogFragment;

import com.jaldario.taxi.utils.InputValidator;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

/**
 * Sets a new password for a driver: the password twice, checked by
 * InputValidator.validateDriverPassword. OK hands it to the host; cancel closes without a result.
 */
public class SetupPasswordDialogFragment extends DialogFragment implements View.OnClickListener {
    public interface OnPasswordSetListener {
        void onPasswordSet(int driverId, String password);
    }

    private static final String ARG_DRIVER_ID = "driver_id";

    private int driverId;
    private AppCompatEditText passwordText;
    private AppCompatEditText confirmedText;
    private OnPasswordSetListener listener;

    public static Bundle newInstance(int driverId) {
        Bundle args = new Bundle();
        args.putInt(ARG_DRIVER_ID, driverId);
        return args;
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        driverId = getArguments() != null ? getArguments().getInt(ARG_DRIVER_ID) : 0;
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        View v = getActivity().getLayoutInflater().inflate(R.layout.fragment_setup_password, null);

        TextView titleView = v.findViewById(R.id.title);
        titleView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getActivity()));
        titleView.setText(R.string.new_password_title);
        TextView descView = v.findViewById(R.id.desc);
        descView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getActivity()));
        descView.setText(R.string.new_password_message);

        // Driver passwords are four digits.
        passwordText = v.findViewById(R.id.editTextPassword);
        passwordText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        confirmedText = v.findViewById(R.id.editTextConfirmedPassword);
        confirmedText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        Button b = v.findViewById(R.id.okButton);
        b.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        b.setText(R.string.Ok);
        b.setOnClickListener(this);
        b = v.findViewById(R.id.cancelButton);
        b.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getActivity()));
        b.setText(R.string.Cancel);
        b.setOnClickListener(this);

        dialog.setContentView(v);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnPasswordSetListener) {
            listener = (OnPasswordSetListener) context;
        }
    }

    @Override
    public void onDetach() {
        listener = null;
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.okButton) {
            String password = passwordText.getText() != null ? passwordText.getText().toString().trim() : "";
            String confirmed = confirmedText.getText() != null ? confirmedText.getText().toString().trim() : "";
            String error = InputValidator.validateDriverPassword(getActivity(), password, confirmed);
            // A non-empty result is the message of the first failed rule; the dialog stays open.
            if (error.length() > 0) {
                Toast.makeText(getActivity(), error, Toast.LENGTH_LONG).show();
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onPasswordSet(driverId, password);
            }
        } else if (v.getId() == R.id.cancelButton) {
            dismiss();
        }
    }
}
