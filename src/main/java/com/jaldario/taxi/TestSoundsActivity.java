/*
 * Drives a sound test screen with one row per sound. Each row is a LinearLayout wrapper whose
 * activated state, background and leading icon show whether it is playing. Tapping a row's button
 * starts that sound through SoundPlayer or stops it if it is already active. The shared isPlaying
 * flag means only one sound can be started at a time. When SoundPlayer reports the end of
 * playback, every row is reset on the UI thread and the flag is cleared.
 */
package com.jaldario.taxi;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldario.taxi.sounds.NumberSounds;
import com.jaldario.taxi.sounds.SoundPlayer;
import com.jaldario.taxi.utils.UiUtils;
import com.taptaxi.terminal.R;

/**
 * Implements SoundPlayer.PlayListener so that this activity receives the end-of-playback callback
 * for every sound it starts.
 */
public class TestSoundsActivity extends TestSoundsKtActivity implements SoundPlayer.PlayListener, View.OnClickListener {

    /**
     * The number spoken by the taximeter cost button. It grows by one on each start of that sound
     * and is never reset while the activity lives.
     */
    private int soundIndex = 0;

    // sounds

    private boolean isPlaying;

    /**
     * Each wrapper's isActivated() value is the per-row playing state that onClick reads to choose
     * between start and stop. These fields are assigned in onCreate and must be set before any
     * click arrives.
     */
    private LinearLayout taximeterCostWrapper;
    // current order player
    private LinearLayout alertFreeWrapper;
    private LinearLayout alertFreeExtraWrapper;
    private LinearLayout currentOrderWrapper;

    // new orders player
    private LinearLayout bridgeWrapper;
    private LinearLayout bridgePreOrdersWrapper;
    private LinearLayout newOrdersWrapper;
    private LinearLayout newOrdersLoopWrapper;
    private LinearLayout bridgeNewOrdersWrapper;
    private LinearLayout bridgeNewOrdersLoopWrapper;

    /**
     * Resets all ten rows at once. It is the only place in this class that clears isPlaying, so a
     * new sound can be started again only after it runs.
     */
    private void stopAllSounds() {
        resetViews(taximeterCostWrapper, alertFreeWrapper, alertFreeExtraWrapper, currentOrderWrapper, bridgeWrapper,
                bridgePreOrdersWrapper, newOrdersWrapper, newOrdersLoopWrapper,
                bridgeNewOrdersWrapper, bridgeNewOrdersLoopWrapper);
        isPlaying = false;
    }

    private void resetViews(LinearLayout... wrappers) {
        for (LinearLayout wrapper : wrappers) {
            setPlayState(wrapper, false);
        }
    }

    private void setPlayState(LinearLayout wrapper, boolean playing) {
        // The activated flag does double duty as state and styling: onClick reads it back through
        // isActivated() to decide whether the next tap stops the sound.
        wrapper.setActivated(playing);
        wrapper.setBackgroundResource(playing ? R.drawable.play_bg : R.drawable.grey_bg);

        // The first child of each wrapper is expected to be the TextView button. getChildAt
        // returns null for an empty wrapper, and the icon swap is then skipped.
        TextView button = (TextView) wrapper.getChildAt(0);
        if (button != null) {
            // The icon goes in the start (left) slot only; the zeros clear the other three slots.
            button.setCompoundDrawablesWithIntrinsicBounds(playing ? R.drawable.ic_stop : R.drawable.ic_play, 0, 0, 0);
        }
    }

    @Override
    protected boolean shouldStopBridgeOnPause() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_sounds;
    }

    @Override
    protected boolean shouldShowLogo() {
        return false;
    }

    @Override
    public void onGpsRequired() {
        // A GPS requirement is forwarded to the generic permission handler with the label "GPS".
        onPermissionRequired("GPS");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonPlayTaximeterCost:
                // Every case follows the same pattern. An inactive row starts playing only while
                // nothing else is playing, so taps during another sound are ignored. An active row
                // is marked stopped and its player is stopped. Stopping does not change isPlaying
                // here.
                if (!taximeterCostWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(taximeterCostWrapper, true);
                        // Post-increment passes the current value and then advances it. The first
                        // tap converts 0 into sound ids using the view model's sound set, the next
                        // tap converts 1, and so on.
                        SoundPlayer.playCostSounds(this, NumberSounds.numberToSoundIds(soundIndex++, getSoundViewModel().getSoundSet()), this);
                    }
                } else {
                    setPlayState(taximeterCostWrapper, false);
                    SoundPlayer.stopPlayer();
                }
                break;
            case R.id.buttonPlayAlertFree:
                if (!alertFreeWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(alertFreeWrapper, true);
                        // The two alert rows, the pre-orders row and the bridge row all use
                        // playFreeOrder, each with a different raw resource, and all are stopped
                        // through stopPlayer.
                        SoundPlayer.playFreeOrder(this, R.raw.alert_free, this);
                    }
                } else {
                    setPlayState(alertFreeWrapper, false);
                    SoundPlayer.stopPlayer();
                }
                break;
            case R.id.buttonPlayAlertFreeExtra:
                if (!alertFreeExtraWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(alertFreeExtraWrapper, true);
                        SoundPlayer.playFreeOrder(this, R.raw.alert_free_extra, this);
                    }
                } else {
                    setPlayState(alertFreeExtraWrapper, false);
                    SoundPlayer.stopPlayer();
                }
                break;
            case R.id.buttonPlayCurrentOrder:
                if (!currentOrderWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(currentOrderWrapper, true);
                        // playCurrentOrder takes no resource id, so this row plays whatever
                        // SoundPlayer chooses for it.
                        SoundPlayer.playCurrentOrder(this, this);
                    }
                } else {
                    setPlayState(currentOrderWrapper, false);
                    SoundPlayer.stopPlayer();
                }
                break;
            case R.id.buttonPlayBridgePreOrders:
                if (!bridgePreOrdersWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(bridgePreOrdersWrapper, true);
                        SoundPlayer.playFreeOrder(this, R.raw.bridge_pre_orders, this);
                    }
                } else {
                    setPlayState(bridgePreOrdersWrapper, false);
                    SoundPlayer.stopPlayer();
                }
                break;
            case R.id.buttonPlayBridge:
                if (!bridgeWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(bridgeWrapper, true);
                        SoundPlayer.playFreeOrder(this, R.raw.bridge, this);
                    }
                } else {
                    setPlayState(bridgeWrapper, false);
                    SoundPlayer.stopPlayer();
                }
                break;
            case R.id.buttonPlayNewOrders:
                if (!newOrdersWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(newOrdersWrapper, true);
                        // The four new-order rows together cover every combination of the two
                        // boolean arguments: (false,false), (false,true), (true,false) and
                        // (true,true). They are stopped with stopNewOrder rather than stopPlayer.
                        SoundPlayer.playNewOrder(this, false, false, this);
                    }
                } else {
                    setPlayState(newOrdersWrapper, false);
                    SoundPlayer.stopNewOrder();
                }
                break;
            case R.id.buttonPlayNewOrdersLoop:
                if (!newOrdersLoopWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(newOrdersLoopWrapper, true);
                        SoundPlayer.playNewOrder(this, false, true, this);
                    }
                } else {
                    setPlayState(newOrdersLoopWrapper, false);
                    SoundPlayer.stopNewOrder();
                }
                break;
            case R.id.buttonPlayBridgeNewOrders:
                if (!bridgeNewOrdersWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(bridgeNewOrdersWrapper, true);
                        SoundPlayer.playNewOrder(this, true, false, this);
                    }
                } else {
                    setPlayState(bridgeNewOrdersWrapper, false);
                    SoundPlayer.stopNewOrder();
                }
                break;
            case R.id.buttonPlayBridgeNewOrdersLoop:
                if (!bridgeNewOrdersLoopWrapper.isActivated()) {
                    if (!isPlaying) {
                        isPlaying = true;
                        setPlayState(bridgeNewOrdersLoopWrapper, true);
                        SoundPlayer.playNewOrder(this, true, true, this);
                    }
                } else {
                    setPlayState(bridgeNewOrdersLoopWrapper, false);
                    SoundPlayer.stopNewOrder();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHomeAsUpIcon(null);

        // taximeter cost
        taximeterCostWrapper = findViewById(R.id.wrapperPlayTaximeterCost);
        TextView buttonPlay = findViewById(R.id.buttonPlayTaximeterCost);
        // Every button gets the same asset font and this activity as its click listener; onClick
        // then tells the buttons apart by view id.
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // alert free
        alertFreeWrapper = findViewById(R.id.wrapperPlayAlertFree);
        buttonPlay = findViewById(R.id.buttonPlayAlertFree);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // alert free extra
        alertFreeExtraWrapper = findViewById(R.id.wrapperPlayAlertFreeExtra);
        buttonPlay = findViewById(R.id.buttonPlayAlertFreeExtra);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // current order
        currentOrderWrapper = findViewById(R.id.wrapperPlayCurrentOrder);
        buttonPlay = findViewById(R.id.buttonPlayCurrentOrder);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // bridge
        bridgeWrapper = findViewById(R.id.wrapperPlayBridge);
        buttonPlay = findViewById(R.id.buttonPlayBridge);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // bridge pre orders
        bridgePreOrdersWrapper = findViewById(R.id.wrapperPlayBridgePreOrders);
        buttonPlay = findViewById(R.id.buttonPlayBridgePreOrders);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // new orders (no loop)
        newOrdersWrapper = findViewById(R.id.wrapperPlayNewOrders);
        buttonPlay = findViewById(R.id.buttonPlayNewOrders);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // new orders (loop)
        newOrdersLoopWrapper = findViewById(R.id.wrapperPlayNewOrdersLoop);
        buttonPlay = findViewById(R.id.buttonPlayNewOrdersLoop);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // bridge new orders (no loop)
        bridgeNewOrdersWrapper = findViewById(R.id.wrapperPlayBridgeNewOrders);
        buttonPlay = findViewById(R.id.buttonPlayBridgeNewOrders);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);

        // bridge new orders (loop)
        bridgeNewOrdersLoopWrapper = findViewById(R.id.wrapperPlayBridgeNewOrdersLoop);
        buttonPlay = findViewById(R.id.buttonPlayBridgeNewOrdersLoop);
        buttonPlay.setTypeface(UiUtils.loadTypeface("fonts/Roboto-Regular.ttf", getApplicationContext()));
        buttonPlay.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Both SoundPlayer stop paths are called, because the rows use two different players and
        // either may still be running when the screen closes.
        SoundPlayer.stopPlayer();
        SoundPlayer.stopNewOrder();
        super.onDestroy();
    }

    @Override
    public void onPlaybackFinished() {
        // runOnUiThread moves the view resets onto the UI thread, since views may only be changed
        // there. If the callback already arrives on the UI thread, the reset runs immediately.
        runOnUiThread(this::stopAllSounds);
    }
}
