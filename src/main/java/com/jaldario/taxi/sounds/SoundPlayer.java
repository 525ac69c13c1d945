/*
 * Manages two static SoundPlayback slots and decides, for each kind of event, whether a sound
 * starts, is appended to the one playing, or is dropped. The general slot, player, is shared by
 * the current-order, free-order, cost and message methods. While it plays, playCurrentOrder and
 * queueFreeOrder append their resource to it, while playFreeOrder, playCostSounds and
 * playNewMessage return without playing anything. New-order rings use their own slot, so they can
 * sound alongside the general slot, and each playNewOrder call stops the previous ring first.
 * Every method is static synchronized, so all of them lock on the class and no two calls change
 * the fields at once.
 */
package com.jaldario.taxi.sounds;

import android.content.Context;
import android.net.Uri;

import com.jaldario.log.AppLogger;
import com.taptaxi.terminal.R;

import java.io.File;
import java.util.List;

public class SoundPlayer {
    public interface PlayListener
    {
        public void onPlaybackFinished();
    }

    private static final String NEW_ORDER_TAG = "PLAY_NEW_ORDER";
    private static final String FREE_ORDER_TAG = "PLAY_FREE_ORDER";
    private static final String NEW_MSG_TAG = "PLAY_NEW_MSG";
    private static final String CURRENT_ORDER_TAG = "PLAY_CURRENT_ORDER";
    private static final String COST_TAG = "PLAY_COST";
    /**
     * The general slot is replaced by each new playback started here and is set to null only by
     * stopPlayer.
     */
    private static SoundPlayback player;

    /**
     * The slot for new-order rings is handled apart from player and is set to null by
     * stopNewOrder.
     */
    private static SoundPlayback newOrderPlayer;

    public static synchronized void playCurrentOrder(Context context, PlayListener listener) {

        // While a sound plays, the go-on-order clip is appended with addResource instead of
        // starting a second player. In that case the listener passed in is not used.
        if(player != null && player.isPlaying()) {
            AppLogger.debug("Sounds", "playSound: add resource, now playing " + player.getDescription());
            player.addResource(R.raw.go_on_order);
            return;
        }

        // A finished earlier player is simply replaced by the new one.
        player = new SoundPlayback(context, R.raw.go_on_order, CURRENT_ORDER_TAG, listener, false);
        player.start(false);
    }

    public static synchronized void queueFreeOrder(Context context, int res, PlayListener listener) {

        if(player != null && player.isPlaying()) {
            AppLogger.debug("Sounds", "playSound: do nothing, now playing " + player.getDescription());

            // Unlike playFreeOrder, which drops the sound, this queues res on the playing player,
            // and the listener is then unused.
            player.addResource(res);
            return;
        }

        player = new SoundPlayback(context, res, FREE_ORDER_TAG, listener, false);
        player.start(false);
    }

    public static synchronized void playFreeOrder(Context context, int res, PlayListener listener) {

        // A free-order sound that arrives while anything plays in the general slot is discarded.
        if(player != null && player.isPlaying()) {
            AppLogger.debug("Sounds", "playSound: do nothing, now playing " + player.getDescription());
            return;
        }

        player = new SoundPlayback(context, res, FREE_ORDER_TAG, listener, false);
        player.start(false);
    }

    public static synchronized void playCostSounds(Context context, List<Integer> ids, PlayListener listener) {
        // While the general slot plays, the whole cost list is dropped: nothing is stopped and
        // nothing is queued.
        if (player != null && player.isPlaying()) {
            AppLogger.debug("Sounds", "playSound: stop previous player, now playing " + player.getDescription());
        } else {
            player = new SoundPlayback(context, ids, COST_TAG, listener, false);
            player.start(false);
        }

    }

    public static synchronized void playNewOrder(Context context, boolean bridge, boolean userSounds, PlayListener listener) {

        // A new ring always replaces the previous one, which stopNewOrder stops and clears.
        if (newOrderPlayer != null) {
            AppLogger.debug("Sounds", "playSound: new order sound player isn't null");
            stopNewOrder();
        }

        if(bridge)
        {
            // The first entry from listFiles in new_bridge is used. listFiles gives no fixed
            // order, so with several files the one chosen may vary. A null result (no directory)
            // or an empty one falls back to the bundled ringin_bridge resource.
            File[] ringTones = new File(context.getFilesDir(), "new_bridge").listFiles();

            if(ringTones != null && ringTones.length > 0)
            {
                File ringFile = ringTones[0];

                newOrderPlayer = new SoundPlayback(context, Uri.fromFile(ringFile), NEW_ORDER_TAG, listener, userSounds);
                // In this class start(true) goes with every Uri source and start(false) with every
                // resource-ID source.
                newOrderPlayer.start(true);
            }
            else {
                newOrderPlayer = new SoundPlayback(context, R.raw.ringin_bridge, NEW_ORDER_TAG, listener, userSounds);
                newOrderPlayer.start(false);
            }
        } else {

            // Does the same lookup as the bridge branch, in the new directory, with ringin as the
            // fallback.
            File[] ringTones = new File(context.getFilesDir(), "new").listFiles();

            if(ringTones != null && ringTones.length > 0)
            {
                File ringFile = ringTones[0];

                newOrderPlayer = new SoundPlayback(context, Uri.fromFile(ringFile), NEW_ORDER_TAG, listener, userSounds);
                newOrderPlayer.start(true);
            }
            else {
                newOrderPlayer = new SoundPlayback(context, R.raw.ringin, NEW_ORDER_TAG, listener, userSounds);
                newOrderPlayer.start(false);
            }
        }
    }

    public static synchronized void stopNewOrder() {
        // Exceptions are swallowed, so callers never see a failure from stopping. The field is set
        // to null only after isPlaying and stop return normally.
        try {
            if (newOrderPlayer != null) {
                if (newOrderPlayer.isPlaying()) {
                    AppLogger.info("Sounds", "playSound: new order sound player: stopping");
                    newOrderPlayer.stop();
                } else {
                    AppLogger.debug("Sounds", "playSound: new order sound player is already stopped");
                }
                newOrderPlayer = null;
            } else {
                AppLogger.debug("Sounds", "playSound: new order sound player is null");
            }
        } catch(Exception e) {}
    }

    public static synchronized void stopPlayer() {
        // Repeats the steps of stopNewOrder for the general slot.
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    AppLogger.info("Sounds", "playSound: new order sound player: stopping");
                    player.stop();
                } else {
                    AppLogger.debug("Sounds", "playSound: new order sound player is already stopped");
                }
                player = null;
            } else {
                AppLogger.debug("Sounds", "playSound: new order sound player is null");
            }
        } catch(Exception e) {}
    }

    public static synchronized void playNewMessage(Context context, Uri uri, PlayListener listener) {
        // A message sound is dropped while the general slot plays. It is never queued.
        if(player != null && player.isPlaying()) {
            AppLogger.debug("Sounds", "playSound: do nothing, now playing " + player.getDescription());
            return;
        }

        player = new SoundPlayback(context, uri, NEW_MSG_TAG, listener, false);
        player.start(true);
    }
}
