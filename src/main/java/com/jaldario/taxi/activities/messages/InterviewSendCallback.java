/*
 * Receives the server's reply to an interview answer and updates the dialog that sent it. Each
 * callback moves to the UI thread and puts the answer form back in place of the progress view. It
 * then either closes the dialog and records the interview as done through the activity, or shows
 * an error toast and leaves the dialog open for another try.
 */
package com.jaldario.taxi.activities.messages;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jaldario.taxi.http.Cancellable;

import java.lang.reflect.Type;

/**
 * Holds the views, dialog and interview id of one send, passed in by the activity when the request
 * starts.
 */
class InterviewSendCallback implements Cancellable {
    final NewInterviewPushActivity activity;
    final View dataView;
    final View progressView;
    final Dialog dialog;
    final String interviewId;

    InterviewSendCallback(final NewInterviewPushActivity activity, final View dataView, final View progressView, final Dialog dialog, final String interviewId){
        this.activity = activity;
        this.dataView = dataView;
        this.progressView = progressView;
        this.dialog = dialog;
        this.interviewId = interviewId;
    }

    /**
     * Leaves the dialog open; it is used both for a failed request and for a reply that is not
     * valid JSON.
     */
    private void showError(View dataView, View progressView) {
        dataView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        Toast.makeText(activity, "Не удалось отправить запрос", Toast.LENGTH_SHORT).show();
    }

    /**
     * Any reply that parses, whether or not success is true, closes the dialog and records the
     * interview as done. A reply that does not parse shows the error, so the user can send again.
     */
    private void handleSuccess(String response, View dataView, View progressView, Dialog dialog, String interviewId) {
        Log.d("MMMMM", "ok " + response);
        dataView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);

        // The type token tells Gson to build an InterviewResponse; a null result also takes the
        // else branch below.
        Type collectionType = new ResultTypeToken(this).getType();
        Gson gson = new Gson();
        NewInterviewPushActivity.InterviewResponse interviewResponse;
        try {
            interviewResponse = gson.fromJson(response, collectionType);
        } catch (JsonParseException e) {
            showError(dataView, progressView);
            return;
        }

        if (interviewResponse != null && interviewResponse.success) {
            dialog.dismiss();
            activity.saveDoneInterview(interviewId);
        } else {
            dialog.dismiss();
            activity.saveDoneInterview(interviewId);
        }
    }

    @Override
    public void onFailure(int i, Exception e, String s) {
        // View changes must run on the UI thread; runOnUiThread posts them there, or runs them at
        // once if already on it.
        activity.runOnUiThread(() -> showError(dataView, progressView));
    }


    @Override
    public void onSuccess(final String data) {
        activity.runOnUiThread(() -> handleSuccess(data, dataView, progressView, dialog, interviewId));
    }
}
