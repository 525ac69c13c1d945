/*
 * Saves and restores the device's music-stream volume and ringer mode through AudioManager,
 * keeping a copy in the private sounds SharedPreferences. captureSound reads both values from the
 * device and, unless setupOnly is true, writes them to preferences. restoreSound loads them back
 * and applies them. setVibrateMode raises the music stream to at least 35% of its maximum.
 * systemVolume and ringVolume are saved and loaded with the others, but no AudioManager call reads
 * or sets them.
 */
package com.jaldario.taxi.sounds;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;

import com.jaldario.log.AppLogger;

public class VolumeController {
    private AudioManager audioManager;
    private SharedPreferences preferences;

    /**
     * These defaults match the fallbacks loadSettings uses for missing keys, so restoreSound with
     * nothing saved applies volume 20 and the normal ringer.
     */
    private int musicVolume = 20;
    private int systemVolume = 20;
    private int ringVolume = 20;
    private int ringerMode = AudioManager.RINGER_MODE_NORMAL;

    public VolumeController(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        preferences = context.getSharedPreferences("sounds", Context.MODE_PRIVATE);
    }

    private void applyMinVolume(final int minVolume) {
        // Raises the stream to minVolume but never lowers it: volume 3 with minVolume 5 becomes 5,
        // while 7 stays 7. Flags 0 shows no volume UI.
        final int volume = audioManager.getStreamVolume(getStreamType());

        audioManager.setStreamVolume(getStreamType(), volume >= minVolume ? volume : minVolume, 0);
    }

    /**
     * Every volume change in this class targets STREAM_MUSIC, either through this method or
     * directly.
     */
    public static int getStreamType() { return AudioManager.STREAM_MUSIC; }

    private void loadSettings() {
        musicVolume = preferences.getInt("music_volume", 20);
        systemVolume = preferences.getInt("system_volume", 20);
        ringVolume = preferences.getInt("ring_volume", 20);
        ringerMode = preferences.getInt("ringer_mode", AudioManager.RINGER_MODE_NORMAL);
    }

    private void setLowVolume() {

        float percent = 35.0f;
        int maxVolume = audioManager.getStreamMaxVolume(VolumeController.getStreamType());

        // With a maximum of 15 this gives 15 / 100 * 35 = 5.25, which rounds to 5. The floor of 1
        // applies only when rounding gives 0, for example a maximum of 1 gives 0.35, then 0, then
        // 1.
        float dres = (float)maxVolume / 100.0f * percent;
        int res = Math.round(dres);
        applyMinVolume(res > 0 ? res : 1);
    }

    private void saveSettings() {
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("music_volume", musicVolume);
        editor.putInt("system_volume", systemVolume);
        editor.putInt("ring_volume", ringVolume);
        editor.putInt("ringer_mode", ringerMode);
        editor.apply();
    }

    public void restoreSound() {

        AppLogger.info("Sounds", "Возобновляем звуки в системе");
        // Call this after captureSound(false); otherwise the defaults or older saved values are
        // applied. A SecurityException is only printed, and because the volume is set first, a
        // failed ringer change leaves the new volume in place.
        loadSettings();
        try {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
            audioManager.setRingerMode(ringerMode);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void setMuted(boolean flag) {
    }

    public void setVibrateMode() {
        try {
            // The ringer is set to RINGER_MODE_NORMAL after the music stream has been raised to at
            // least 35% of its maximum.
            setLowVolume();
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void muteSystem() {
        AppLogger.info("Sounds", "Вырубаем звук в системе");
    }

    public boolean isSilent() {
        return audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }

    public void captureSound(boolean setupOnly) {
        AppLogger.info("Sounds","Сохраняем параметры звука в системе");
        // With setupOnly true only the fields change. restoreSound reloads them from preferences,
        // so it still applies the last values saved.
        musicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        ringerMode = audioManager.getRingerMode();

        if (!setupOnly) saveSettings();
    }
}
