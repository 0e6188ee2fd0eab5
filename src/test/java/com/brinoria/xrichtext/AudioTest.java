package com.brinoria.xrichtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brinoria.xrichtext") // so that its clock is the looper's
public class AudioTest {
    @Test
    public void playAudioPlaysAFileAndReleasesThePlayerWhenDoneOrStopped() {
        String path = "/sdcard/note.amr";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        assertFalse(manager.playAudio(""));
        assertTrue(manager.playAudio(path));
        assertFalse(manager.playAudio(path));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(manager.playAudio(path));
        manager.stop();
        assertTrue(manager.playAudio(path));
        manager.stop();
    }

    @Test
    public void startRecorderReportsTheVolumeAndStopRecorderTheLengthRecorded() {
        final List<Integer> volumes = new ArrayList<>();
        MediaRecorderManager manager = MediaRecorderManager.getInstance();
        manager.setOnVolume(new MediaRecorderManager.OnVolume() {
            @Override
            public void onVolume(int volume) {
                volumes.add(volume);
            }
        });
        manager.startRecorder("/sdcard/note.amr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(1000, manager.stopRecorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(4, volumes.size());
        assertEquals(0, (int) volumes.get(0));
    }
}
