/*
 * Checks the audio playback and recording managers under Robolectric. Playback uses media
 * registered with ShadowMediaPlayer. Recording swaps in DeviceMediaRecorder, which adds a device's
 * stricter failures on top of ShadowMediaRecorder. Time moves forward by idling the main looper,
 * which also advances SystemClock, so recorded lengths and volume readings can be checked in exact
 * milliseconds.
 */
package com.brinoria.xrichtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.brinoria.xrichtext") // so that its clock is the looper's
public class AudioTest {
    /** A recorder that fails as a device's does: on a folder that isn't there, on a step out of order, and when stopped before any sound came in. */
    @Implements(MediaRecorder.class)
    public static class DeviceMediaRecorder extends ShadowMediaRecorder {
        /**
         * -1 until start runs; stop compares the clock against it.
         */
        private long startTime = -1;

        @Implementation
        protected void setAudioSource(int audioSource) {
            // A source may be set only on a recorder in its initial state, so a second start after
            // a failure needs a reset or a fresh recorder.
            if (getState() != STATE_INITIAL) {
                throw new IllegalStateException();
            }
            super.setAudioSource(audioSource);
        }

        @Implementation
        protected void prepare() {
            // The file itself may be new, but its folder must already exist.
            if (!new File(getOutputPath()).getParentFile().isDirectory()) {
                throw new IllegalStateException("no folder for " + getOutputPath());
            }
            super.prepare();
        }

        @Implementation
        protected void start() {
            super.start();
            startTime = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void stop() {
            // Stopping in the same uptime millisecond as start counts as no sound having come in.
            if (SystemClock.uptimeMillis() == startTime) {
                throw new RuntimeException("stop failed");
            }
            super.stop();
        }
    }

    @Test
    public void playAudioPlaysAFileAndReleasesThePlayerWhenDoneOrStopped() {
        String path = "/sdcard/note.amr";
        // Registered as 1000 ms long with no preparation delay, so playback completes after a
        // one-second idle.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Preparing this path throws, so playAudio must report false instead of failing.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/missing.amr"), new IOException("missing"));
        MediaPlayerManager manager = MediaPlayerManager.getInstance();
        // An empty path is refused.
        assertFalse(manager.playAudio(""));
        assertFalse(manager.playAudio("/sdcard/missing.amr"));
        assertTrue(manager.playAudio(path));
        // A second call while the first is still playing returns false.
        assertFalse(manager.playAudio(path));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Once the clip's 1000 ms have run, the player is done and playing again works.
        assertTrue(manager.playAudio(path));
        manager.stop();
        // stop also releases the player, so a new playback can start right away.
        assertTrue(manager.playAudio(path));
        manager.stop();
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void startRecorderReportsTheVolumeAndStopRecorderTheLengthRecorded() {
        final List<Integer> volumes = new ArrayList<>();
        MediaRecorderManager manager = MediaRecorderManager.getInstance();
        manager.setOnVolume(new MediaRecorderManager.OnVolume() {
            @Override
            public void onVolume(int volume) {
                volumes.add(volume);
            }
        });
        String folder = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        // prepare throws for the missing folder; the manager has to absorb this and be ready for
        // the next start.
        manager.startRecorder(folder + "/missing/note.amr");
        manager.startRecorder(folder + "/note.amr");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // The one second idled comes back as the length recorded, in milliseconds.
        assertEquals(1000, manager.stopRecorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After the extra second there are four volume readings in all, the first being 0.
        assertEquals(4, volumes.size());
        assertEquals(0, (int) volumes.get(0));
        manager.startRecorder(folder + "/note.amr");
        // Stopping with no time passed makes the shadow's stop throw, and stopRecorder then
        // returns 0.
        assertEquals(0, manager.stopRecorder());
    }
}
