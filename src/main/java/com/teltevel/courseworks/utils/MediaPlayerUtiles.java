/*
 * Plays one audio URL at a time through a single shared MediaPlayer; every new request stops and
 * releases the previous player first.
 */
package com.teltevel.courseworks.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import java.io.IOException;

/**
 * 播放网络音频（同一时间只播放一个）
 */
public class MediaPlayerUtiles {

    /**
     * The current player, or null when nothing is loaded.
     */
    private static MediaPlayer mediaPlayer;

    public static void playOnLineAudio(String url, boolean isLooping) {
        stopAudio();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final MediaPlayer player = new MediaPlayer();
        // Stored before setup, so that stopAudio can release it when setup fails.
        mediaPlayer = player;
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(url);
            player.setLooping(isLooping);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // Preparing runs asynchronously, and onPrepared starts playback once it is ready.
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
            stopAudio();
        }
    }

    public static void stopAudio() {
        if (mediaPlayer != null) {
            try {
                // isPlaying and stop can throw IllegalStateException in some player states, which
                // is caught so release still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
