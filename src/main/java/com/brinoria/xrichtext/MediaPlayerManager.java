/*
 * Plays one audio file at a time through a single MediaPlayer held by a lazily created, shared
 * instance. playAudio builds, prepares and starts a player only when none exists, and stop
 * releases it and clears the field so the next play can start. The one-argument playAudio installs
 * listeners that call stop when playback ends or fails, so the player is freed without the caller
 * doing anything.
 */
package com.brinoria.xrichtext;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.text.TextUtils;

public class MediaPlayerManager {
    private static MediaPlayerManager mediaPlayerManager;
    /**
     * Non-null only while a player is built or playing. A non-null value makes playAudio refuse to
     * start another file.
     */
    private MediaPlayer mediaPlayer;

    private MediaPlayerManager() {

    }

    public static MediaPlayerManager getInstance() {
        if (mediaPlayerManager == null) {
            mediaPlayerManager = new MediaPlayerManager();
        }
        return mediaPlayerManager;
    }


    //开始播放
    public boolean playAudio(String audioPath) {
        return playAudio(audioPath, new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion clears the field, so a later playAudio call is not
                // blocked by a finished player.
                stop();
            }
        }, new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stop();
                // Returning false marks the error as unhandled, so MediaPlayer then calls the
                // completion listener. That second stop sees a null field and does nothing.
                return false;
            }
        });
    }

    public boolean playAudio(String audioPath, OnCompletionListener onCompletionListener, OnErrorListener onErrorListener) {
        boolean flag = false;
        // A null or empty path returns false without touching the player.
        if (!TextUtils.isEmpty(audioPath)) {
            try {
                // While a player already exists, the call does nothing and returns false. Callers
                // must call stop before switching files.
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioPath);
                    mediaPlayer.setVolume(0.7f, 0.7f);
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    // prepare is synchronous and blocks until the source is ready. An unreadable
                    // path throws here and goes to the catch block.
                    mediaPlayer.prepare();
                    //准备完毕后自动播放
                    mediaPlayer.start();
                    //监听播放完成事件
                    mediaPlayer.setOnCompletionListener(onCompletionListener);
                    //监听播放错误事件
                    mediaPlayer.setOnErrorListener(onErrorListener);
                    // The result is true only after start has run with no exception.
                    flag = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure part way leaves a half-built player, and stop releases it and clears
                // the field.
                stop();
            }
        }
        return flag;
    }



    //停止播放
    public void stop() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
            mediaPlayer.release();
        } finally {
            // Clearing the field in finally, on every path, lets the next playAudio build a fresh
            // player.
            mediaPlayer = null;
        }
    }
}
