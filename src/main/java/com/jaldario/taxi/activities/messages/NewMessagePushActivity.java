/*
 * Displays a pushed message, taken from the text intent extra, on the message layout with the
 * reply and unread sections hidden, leaving Close and Start application usable. onCreate installs
 * the toolbar as the action bar and styles and centres its title. Start application is shown only
 * when there is no NetworkService instance or it is not registered. When a version extra is
 * present and differs from the accepted version string, the start button is clicked in code, so
 * the launcher intent starts and this screen finishes at once. In day mode the status bar, the
 * navigation bar and the action bar are recoloured from primary_day.
 */
package com.jaldario.taxi.activities.messages;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.jaldario.taxi.AppSettings;
import com.jaldario.taxi.services.NetworkService;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

import util.DimenUtils;

public class NewMessagePushActivity extends NewMessagePushKtActivity implements View.OnClickListener {
    /**
     * Multiplier for text sizes; while it is null, scaleValue returns sizes unchanged. A value of
     * 1.5 turns 20px into 30px.
     */
    protected Float textScale = null;
    private ActionBar actionBar;
    private Toolbar toolbar;

    private boolean isLatestVersion(String version) {
        // Exact match ignoring case; any other non-null version string counts as not the latest.
        return "3.21.0".equalsIgnoreCase(version);
    }

    private void scaleTextSize(@Nullable TextView view) {
        if (view == null) {
            return;
        }
        // getTextSize returns pixels, so the scaled size is set back in pixel units to avoid a
        // second sp conversion.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleValue(view.getTextSize()));
    }

    private float scaleValue(float value) {
        if (textScale == null) {
            return value;
        }
        return value * textScale.floatValue();
    }

    private int getLayoutId() {
        if (AppSettings.isNightMode(this)) {
            return R.layout.activity_new_message;
        }
        return R.layout.activity_new_message_day;
    }

    private void hideHomeButton() {
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    // Scales each color channel to 80%, keeping alpha
    private static int darkenColor(int color) {
        // Each channel is truncated after scaling: red 200 becomes 160, 255 becomes 204 and 0
        // stays 0; alpha goes back into the top byte untouched.
        return (Color.alpha(color) << 24) | (((int) (((float) Color.red(color)) * 0.8f)) << 16) | (((int) (((float) Color.green(color)) * 0.8f)) << 8) | ((int) (((float) Color.blue(color)) * 0.8f));
    }

    private void setCenteredTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        if (toolbar != null) {
            try {
                // Takes the toolbar's first child to be its title; if it is another view type the
                // cast throws, and the catch leaves the title as set.
                TextView titleView = (TextView) toolbar.getChildAt(0);
                if (titleView != null) {
                    titleView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    titleView.setGravity(Gravity.CENTER_HORIZONTAL);
                }
            } catch (Exception e) {
            }
        }
    }

    private void applyColorTheme(int color, boolean isDark) {
        if (actionBar != null) {
            // The action bar background and title colour change only when an action bar exists;
            // both system bars are darkened either way.
            actionBar.setBackgroundDrawable(new ColorDrawable(color));
            if (isDark && toolbar != null) {
                toolbar.setTitleTextColor(getResources().getColor(R.color.inactive_btn_text));
            }
        }
        getWindow().setNavigationBarColor(darkenColor(color));
        getWindow().setStatusBarColor(darkenColor(color));
    }

    public void applySystemBarColors() {
        // Night mode uses primary_dark as it is, while day mode darkens primary_day with
        // darkenColor.
        getWindow().setNavigationBarColor(AppSettings.isNightMode(this) ? getResources().getColor(R.color.primary_dark) : darkenColor(getResources().getColor(R.color.primary_day)));
        getWindow().setStatusBarColor(AppSettings.isNightMode(this) ? getResources().getColor(R.color.primary_dark) : darkenColor(getResources().getColor(R.color.primary_day)));
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                return;
            case R.id.additionalAction:
                // Starts the app through the launcher intent for the view model's bridge flag,
                // then closes this screen.
                startActivity(AppSettings.createLauncherIntent(this, getViewModel().isBridgeMode()));
                finish();
                return;
            // Reply and next unread sit in sections hidden by onCreate, so a click from them lands
            // here and does nothing.
            default:
                return;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setResult(RESULT_CANCELED);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
            // Styles the toolbar's first child as the title: 20sp, full width, 32dp right padding
            // and a single-line marquee.
            TextView actionBarTitle = (TextView) toolbar.getChildAt(0);
            actionBarTitle.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", getApplicationContext()));
            actionBarTitle.setTextColor(getResources().getColor(R.color.actionbar_text));
            actionBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            actionBarTitle.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            actionBarTitle.setPadding(0, 0, DimenUtils.dpToPx(32), 0);
            UiUtils.setSingleLineMarquee(actionBarTitle);
        }
        hideHomeButton();
        setCenteredTitle(getString(R.string.app_name));
        LinearLayout wrapperUnread = (LinearLayout) findViewById(R.id.wrapperUnread);
        LinearLayout wrapperAnswer = (LinearLayout) findViewById(R.id.wrapperAnswer);
        LinearLayout wrapperAdditional = (LinearLayout) findViewById(R.id.wrapperAdditional);
        TextView messageText = (TextView) findViewById(R.id.messageText);
        messageText.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", this));
        TextView sendAnswerButton = (TextView) findViewById(R.id.sendAnswer);
        wrapperAnswer.setVisibility(View.GONE);
        TextView nextUnreadButton = (TextView) findViewById(R.id.nextUnread);
        wrapperUnread.setVisibility(View.GONE);
        TextView closeButton = (TextView) findViewById(R.id.close);
        closeButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        TextView additionalActionButton = (TextView) findViewById(R.id.additionalAction);
        additionalActionButton.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Medium.ttf", this));
        additionalActionButton.setText(R.string.Start_application);
        // With the app closed (no network service) the push offers to start it.
        NetworkService networkService = NetworkService.getInstance();
        wrapperAdditional.setVisibility(networkService == null || !networkService.isRegistered() ? View.VISIBLE : View.GONE);
        scaleTextSize(nextUnreadButton);
        scaleTextSize(messageText);
        scaleTextSize(closeButton);
        scaleTextSize(additionalActionButton);
        scaleTextSize(sendAnswerButton);
        sendAnswerButton.setOnClickListener(this);
        nextUnreadButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        additionalActionButton.setOnClickListener(this);
        Intent activityIntent = getIntent();
        String message = activityIntent.getStringExtra("text");
        String appVersion = activityIntent.getStringExtra("version");
        // A null version skips this; any other version runs onClick as if Start application were
        // tapped, which finishes the activity even though the text is still set below.
        if (!(appVersion == null || isLatestVersion(appVersion))) {
            additionalActionButton.performClick();
        }
        messageText.setText(message);
        if (!AppSettings.isNightMode(this)) {
            // applyColorTheme then sets the same darkened primary_day on both bars again and
            // colours the action bar.
            applySystemBarColors();
            applyColorTheme(ContextCompat.getColor(this, R.color.primary_day), false);
        }
    }
}
