/*
 * Shows an interview that arrives through a push notification and sends the driver's answer to the
 * server. onCreate reads the interview from intent extras and finishes at once when a required
 * field is missing or the answer type is not supported. It shows a done message when the interview
 * is already stored as answered, and otherwise opens a dialog: ten stars with a Send button, or
 * one button per option. The answer goes through ServerApi with an InterviewSendCallback, which
 * calls saveDoneInterview back on this activity. Done interviews are kept as one comma-separated
 * string per driver, keyed by the contract number in bridge mode and by the call sign otherwise.
 */
package com.jaldario.taxi.activities.messages;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.common.ServerApi;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

import util.DimenUtils;

/**
 * Экран опроса, открываемый по push-уведомлению
 */

public class NewInterviewPushActivity extends NewInterviewPushKtActivity implements View.OnClickListener {

    public static final String TYPE_OPTIONS = "options";
    public static final String TYPE_RATING = "rating";

    private ActionBar actionBar;
    private Toolbar toolbar;

    /**
     * Rating needs nothing more; options need at least one entry in the pipe-separated list.
     */
    private boolean isAnswerSupported(String answerType, String optionsArray) {
        return answerType.equals(TYPE_RATING) || (answerType.equals(TYPE_OPTIONS) && hasOptions(optionsArray));
    }

    /**
     * Checks this driver's comma-separated list of answered ids, ignoring case, so stored "a1,B2"
     * makes "b2" count as done. Any exception, such as from a null stored string, returns false,
     * so the interview is then treated as done.
     */
    private boolean isInterviewNotDone(String interviewId) {
        try {
            String interview = AppSettings.getInterview(this, getViewModel().isBridgeMode() ? String.valueOf(getViewModel().getDriverContractNumber()) : getViewModel().getCallSignText());
            String[] interviewAr = interview.split(",");
            for (String s : interviewAr) {
                if (s.equalsIgnoreCase(interviewId)) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SourceRetainedMarker {
    }

    private int getLayoutId() {
        return AppSettings.isNightMode(this) ? R.layout.activity_interview : R.layout.activity_interview_day;
    }

    private boolean isPositiveNumber(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Null input gives false through the catch. Because split drops trailing empty strings,
     * "Yes|No" gives two options and "|" gives none, while an empty string still gives one empty
     * entry.
     */
    private boolean hasOptions(String optionsArray) {
        try {
            return optionsArray.split("\\|").length > 0;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(getLayoutId());

        setResult(RESULT_CANCELED);

        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            // Assumes the toolbar's first child is its title TextView; it is stretched to full
            // width with 32 dp of right padding and set to scroll as a marquee.
            TextView titleTextView = (TextView) toolbar.getChildAt(0);
            titleTextView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
            titleTextView.setTextColor(getResources().getColor(R.color.actionbar_text));
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
            titleTextView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleTextView.setPadding(0, 0, DimenUtils.dpToPx(32), 0);

            UiUtils.setSingleLineMarquee(titleTextView);
        }
        // Must run after the toolbar setup above, since both helpers do nothing while actionBar is
        // null.
        hideActionBarTitle();
        setToolbarTitle(getString(R.string.app_name));
        // In day mode the action bar takes primary_day and the system bars take it darkened by
        // darkenColor.
        if (!AppSettings.isNightMode(this)) {
            applySystemBarColors();
            applyBarColor(ContextCompat.getColor(this, R.color.primary_day), false);
        }

        String text = getIntent().getStringExtra("text");
        String interviewId = getIntent().getStringExtra("id_interview");
        String interviewTitle = getIntent().getStringExtra("title_interview");
        String interviewDescription = getIntent().getStringExtra("desc_interview");
        String interviewQuestion = getIntent().getStringExtra("question_interview");
        String interviewQuestionExplain = getIntent().getStringExtra("explain_interview");
        String answerType = getIntent().getStringExtra("answer_type_interview");
        String optionsArray = getIntent().getStringExtra("options_array_interview");

        final TextView simpleText = findViewById(R.id.simple_text);
        simpleText.setText(text);

        final LinearLayout wrapperStartApp = findViewById(R.id.wrapperStartApp);

        simpleText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));

        TextView closeView = (TextView) (findViewById(R.id.close));
        closeView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));

        TextView startAppView = (TextView) (findViewById(R.id.startApp));
        startAppView.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));

        // The start-app wrapper is shown only while the network service is offline (or not running,
        // when the push is opened with the app closed).
        NetworkService networkService = NetworkService.getInstance();
        boolean isConnectSuccessfulWithServer = networkService != null && networkService.isOnline();
        wrapperStartApp.setVisibility(isConnectSuccessfulWithServer ? View.GONE : View.VISIBLE);

        closeView.setOnClickListener(this);
        startAppView.setOnClickListener(this);

        // The description, explanation and options may be missing; these four fields may not.
        if (TextUtils.isEmpty(interviewId) || TextUtils.isEmpty(interviewTitle) || TextUtils.isEmpty(interviewQuestion) || TextUtils.isEmpty(answerType)) {
            finish();
            return;
        }

        // An unsupported type finishes the screen, but an answered interview keeps it open with
        // the done text in place of the push text.
        if (isInterviewNotDone(interviewId)) {
            if (isAnswerSupported(answerType, optionsArray)) {
                switch (answerType) {
                    case TYPE_RATING:
                        showRatingDialog(interviewId, interviewTitle, interviewDescription, interviewQuestion, interviewQuestionExplain);
                        break;
                    case TYPE_OPTIONS:
                        showOptionsDialog(interviewId, interviewTitle, interviewDescription, interviewQuestion, interviewQuestionExplain, optionsArray);
                        break;
                }
            } else {
                finish();
            }
        } else {
            simpleText.setText(R.string.interview_done);
        }

    }


    @Override
    public void onClick(View v) {
        // Close only finishes; startApp opens the launcher intent for the current mode and then
        // finishes.
        switch (v.getId()) {
            case R.id.close: {
                finish();
            }
            break;
            case R.id.startApp:
                startActivity(AppSettings.createLauncherIntent(this, getViewModel().isBridgeMode()));
                finish();
                break;
        }
    }

    /**
     * The rating dialog with a button for each option in place of the stars and Send. The chosen
     * option is sent as its number, counted from 1 as the stars are.
     */
    private void showOptionsDialog(final String interviewId, String interviewTitle, String interviewDescription, String interviewQuestion, String interviewQuestionExplain, String optionsArray) {
        // Reuses the rating dialog, already shown, and hides its stars, rating text and Send
        // button before adding the option buttons.
        final Dialog dialog = showRatingDialog(interviewId, interviewTitle, interviewDescription, interviewQuestion, interviewQuestionExplain);
        dialog.findViewById(R.id.dialog_rating).setVisibility(View.GONE);
        dialog.findViewById(R.id.dialog_rating_value).setVisibility(View.GONE);
        dialog.findViewById(R.id.btn_send).setVisibility(View.GONE);
        LinearLayout buttons = dialog.findViewById(R.id.btn_wrapper);
        // For example "Yes|No|Maybe" adds three buttons that send 1, 2 and 3.
        String[] options = optionsArray.split("\\|");
        for (int i = 0; i < options.length; i++) {
            // A final copy is needed because the lambda cannot capture the changing loop counter.
            final int number = i + 1;
            Button option = new Button(this);
            option.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
            option.setText(options[i]);
            option.setOnClickListener(v -> sendAnswer(number, dialog.findViewById(R.id.data_wrapper), dialog.findViewById(R.id.progress), interviewId, dialog));
            buttons.addView(option);
        }
    }

    /**
     * Builds and shows the dialog, then returns it so the options variant can change it. Empty
     * description and explanation views are hidden rather than left blank.
     */
    private Dialog showRatingDialog(final String interviewId, String interviewTitle, String interviewDescription, String interviewQuestion, String interviewQuestionExplain) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.dialog_interview_rating);

        final View dataWrapper = dialog.findViewById(R.id.data_wrapper);
        final View progress = dialog.findViewById(R.id.progress);

        TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        dialogTitle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        dialogTitle.setText(interviewTitle);

        TextView dialogDesc = (TextView) dialog.findViewById(R.id.dialog_desc);
        if (!TextUtils.isEmpty(interviewDescription)) {
            dialogDesc.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
            dialogDesc.setText(interviewDescription);
        } else {
            dialogDesc.setVisibility(View.GONE);
        }

        TextView dialogQuestion = (TextView) dialog.findViewById(R.id.dialog_question);
        dialogQuestion.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        dialogQuestion.setText(interviewQuestion);

        TextView dialogExplain = (TextView) dialog.findViewById(R.id.dialog_explain);
        if (!TextUtils.isEmpty(interviewQuestionExplain)) {
            dialogExplain.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
            dialogExplain.setText(interviewQuestionExplain);
        } else {
            dialogExplain.setVisibility(View.GONE);
        }

        final TextView ratingDynamicNumber = (TextView) dialog.findViewById(R.id.dialog_rating_value);
        ratingDynamicNumber.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));

        final RatingBar ratingBar = dialog.findViewById(R.id.dialog_rating);
        // Ten stars match the "out of 10" text written by updateRatingText.
        ratingBar.setNumStars(10);
        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> updateRatingText(ratingDynamicNumber, ratingBar1, v, b));

        Button btnSend = dialog.findViewById(R.id.btn_send);
        btnSend.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        btnSend.setOnClickListener(v -> submitRating(ratingBar, dataWrapper, progress, interviewId, dialog, v));

        dialog.show();
        return dialog;
    }

    /**
     * Shows the rating as a whole number, so 7.5 stars reads as 7 out of 10; the float sent to the
     * server is not rounded.
     */
    private static void updateRatingText(TextView textView, RatingBar ratingBar, float v, boolean b) {
        int rating = (int) (v);
        textView.setText(String.format(Locale.getDefault(), "Рейтинг %d из %s", rating, "10"));
    }

    private void submitRating(RatingBar ratingBar, View dataWrapper, View progress, String interviewId, Dialog dialog, View v) {
        // A rating of 0 means nothing was chosen, so a toast asks for a rating and nothing is
        // sent.
        if (ratingBar.getRating() > 0) {
            sendAnswer(ratingBar.getRating(), dataWrapper, progress, interviewId, dialog);
        } else {
            Toast.makeText(this, "Необходимо оценить ответ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the form with INVISIBLE, which keeps its space in the dialog, and shows the progress
     * view until InterviewSendCallback restores them. The driver key must match the one used by
     * isInterviewNotDone and saveDoneInterview. If starting the call throws, the views are
     * restored here with the same toast the callback shows on failure.
     */
    private void sendAnswer(float value, View dataWrapper, View progress, String interviewId, Dialog dialog) {
        dataWrapper.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        try {
            ServerApi.sendInterviewResults(interviewId, value, getViewModel().isBridgeMode() ? String.valueOf(getViewModel().getDriverContractNumber()) : getViewModel().getCallSignText(), getViewModel().getCityId(), new InterviewSendCallback(this, dataWrapper, progress, dialog, interviewId));
        } catch (Exception e) {
            e.printStackTrace();
            dataWrapper.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            Toast.makeText(this, "Не удалось отправить запрос", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Filled by Gson from the server reply; Gson can use the private no-argument constructor
     * through reflection.
     */
    static class InterviewResponse {
        boolean success;
        private String message;

        private InterviewResponse() {
        }
    }

    private void hideActionBarTitle() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Keeps alpha and scales red, green and blue by 0.8, truncating: 0xFF3366CC keeps alpha 255,
     * and red 51 becomes 40, green 102 becomes 81, blue 204 becomes 163.
     */
    private static int darkenColor(int color) {
        return Color.argb((color >> 24) & 0xFF, (int) (((color >> 16) & 0xFF) * 0.8f), (int) (((color >> 8) & 0xFF) * 0.8f), (int) ((color & 0xFF) * 0.8f));
    }

    /**
     * Night mode uses primary_dark for both bars as it is; day mode darkens primary_day first.
     */
    public void applySystemBarColors() {
        getWindow().setNavigationBarColor(AppSettings.isNightMode(this) ? getResources().getColor(R.color.primary_dark) : darkenColor(getResources().getColor(R.color.primary_day)));
        getWindow().setStatusBarColor(AppSettings.isNightMode(this) ? getResources().getColor(R.color.primary_dark) : darkenColor(getResources().getColor(R.color.primary_day)));
    }

    /**
     * Appends the id to this driver's comma-separated list, or starts the list when it is empty:
     * stored "a1" plus "b2" gives "a1,b2". The key must be the same one isInterviewNotDone reads.
     */
    final void saveDoneInterview(String interviewId) {
        String interview = AppSettings.getInterview(this, getViewModel().isBridgeMode() ? String.valueOf(getViewModel().getDriverContractNumber()) : getViewModel().getCallSignText());
        if (!TextUtils.isEmpty(interview)) {
            interview += "," + interviewId;
        } else {
            interview = interviewId;
        }
        AppSettings.saveInterview(this, getViewModel().isBridgeMode() ? String.valueOf(getViewModel().getDriverContractNumber()) : getViewModel().getCallSignText(), interview);
    }

    private void setToolbarTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }

        if (toolbar != null) {
            // Any failure while centring the title is ignored, leaving the title as already set.
            try {
                TextView titleTextView = (TextView) toolbar.getChildAt(0);
                if (titleTextView != null) {
                    titleTextView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * The title text color changes only when hideActionBarText is true and a toolbar exists; the
     * system bars always take the given color darkened.
     */
    private void applyBarColor(int color, boolean hideActionBarText) {
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(color));

            if (hideActionBarText && toolbar != null) {
                toolbar.setTitleTextColor(getResources().getColor(R.color.inactive_btn_text));
            }
        }

        getWindow().setNavigationBarColor(NewInterviewPushActivity.darkenColor(color));
        getWindow().setStatusBarColor(NewInterviewPushActivity.darkenColor(color));
    }

}
