package com.jaldario.taxi.sounds;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import com.jaldario.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a queue of sounds (raw resources or a file/content uri) one after another on the stream
 * that {@link VolumeController} sets, over and over when looping. The listener hears once that the
 * playback ended, whether it ran out or was stopped; it may be called off the main thread.
 */
public class SoundPlayback {
    private final Context context;
    private final List<Uri> queue = new ArrayList<>();
    private final String tag;
    private final SoundPlayer.PlayListener listener;
    private final boolean loop;

    private MediaPlayer mediaPlayer;
    private int position;
    private boolean async;
    private boolean playing;

    public SoundPlayback(Context context, int resId, String tag, SoundPlayer.PlayListener listener, boolean loop) {
        this(context, Collections.singletonList(resId), tag, listener, loop);
    }

    public SoundPlayback(Context context, List<Integer> resIds, String tag, SoundPlayer.PlayListener listener, boolean loop) {
        this(context, (Uri) null, tag, listener, loop);
        for (int resId : resIds) {
            queue.add(resourceUri(resId));
        }
    }

    public SoundPlayback(Context context, Uri uri, String tag, SoundPlayer.PlayListener listener, boolean loop) {
        this.context = context.getApplicationContext();
        this.tag = tag;
        this.listener = listener;
        this.loop = loop;
        if (uri != null) {
            queue.add(uri);
        }
    }

    private Uri resourceUri(int resId) {
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId);
    }

    /** Starts from the first sound; async prepares each sound in the background (files, uris). */
    public synchronized void start(boolean async) {
        this.async = async;
        position = 0;
        playing = true;
        playCurrent();
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    /** Appends a sound to the queue of this playback. */
    public synchronized void addResource(int resId) {
        queue.add(resourceUri(resId));
    }

    public synchronized String getDescription() {
        return tag + " " + (position < queue.size() ? queue.get(position) : "") + " (" + position + "/" + queue.size() + ")";
    }

    public void stop() {
        finish();
    }

    private synchronized void playCurrent() {
        release();
        if (!playing) {
            return;
        }
        if (position >= queue.size()) {
            if (!loop || queue.isEmpty()) {
                finish();
                return;
            }
            position = 0;
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(VolumeController.getStreamType()).build());
            player.setDataSource(context, queue.get(position));
            player.setOnCompletionListener(mp -> next());
            player.setOnErrorListener((mp, what, extra) -> {
                AppLogger.error("Sounds", "playSound: error " + what + "/" + extra + " on " + getDescription());
                next();
                return true;
            });
            if (async) {
                player.setOnPreparedListener(MediaPlayer::start);
                player.prepareAsync();
            } else {
                player.prepare();
                player.start();
            }
        } catch (Exception e) {
            AppLogger.error("Sounds", "playSound: " + getDescription(), e);
            finish();
        }
    }

    private synchronized void next() {
        position++;
        playCurrent();
    }

    private void finish() {
        synchronized (this) {
            release();
            if (!playing) {
                return;
            }
            playing = false;
        }
        if (listener != null) {
            listener.onPlaybackFinished();
        }
    }

    private synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
