/*
 * Records microphone audio to a file as AMR narrow-band through a shared, lazily created instance.
 * While recording, it samples the peak amplitude every 300 ms and turns it into a rough decibel
 * figure. Each figure is sent through a Handler to the OnVolume listener. startRecorder starts the
 * polling, and stopRecorder ends it by clearing the recorder, then returns the recording length in
 * milliseconds.
 */
package com.brinoria.xrichtext;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

public class MediaRecorderManager {

    /**
     * Optional listener. While it is null, volume messages are still sent but dropped.
     */
    private OnVolume onVolume;
    private static MediaRecorderManager mediaRecorderManager;
    private MediaRecorder mediaRecorder = null;
    private long startTime;
    private long endTime;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the instance, so
     * listener calls run on that thread.
     */
    private final Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //Received a message, modify the interface.
            if(MediaRecorderManager.this.onVolume!=null){
                int volume =  msg.arg1;
                MediaRecorderManager.this.onVolume.onVolume(volume);
            }
        }
    };


    private MediaRecorderManager() {
    }

    public static MediaRecorderManager getInstance() {
        if (mediaRecorderManager == null) {
            mediaRecorderManager = new MediaRecorderManager();
        }
        return mediaRecorderManager;
    }

    public void startRecorder(String audioPath) {
        try {
            if(mediaRecorder == null){
                mediaRecorder = new MediaRecorder();
            }
            // The audio source is set first and the encoder only after the output format, the
            // order MediaRecorder needs before prepare.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFile(audioPath);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置 AMR 压缩编码
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            mediaRecorder.prepare();
            mediaRecorder.start();

            // The start time is taken after start() succeeds, and stopRecorder subtracts it to get
            // the length.
            startTime = System.currentTimeMillis();

            //开始采集声音分贝值
            updateStatus();

        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and cleared, so the next startRecorder builds a
            // new one.
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }
    }
    /**
     * BASE divides the raw amplitude before the log step. SPACE is the polling delay in
     * milliseconds.
     */
    private int BASE = 600;
    private int SPACE = 300;

    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateStatus();
        }
    };

    private void updateStatus() {
        if(mediaRecorder!=null){
            // getMaxAmplitude gives the peak since the previous call. With amplitude 6000:
            // 6000/600 = 10, and 20*log10(10) = 20. With amplitude 1000: 1000/600 = 1, which is
            // not above 1, so the value is 0.
            int vuSize = mediaRecorder.getMaxAmplitude()/BASE;
            if (vuSize > 1) {
                vuSize = (int)(20 * Math.log10(vuSize));
            } else {
                vuSize = 0;
            }
            // It reschedules itself only while a recorder exists, so clearing the field in
            // stopRecorder ends the loop at the next tick.
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
            Message message =Message.obtain();
            message.arg1 = vuSize;
            mHandler.sendMessage(message);
        }
    }

    public void setOnVolume(OnVolume onVolume){
        this.onVolume=onVolume;
    }

    public interface OnVolume{
        void onVolume(int volume);
    }

    public long stopRecorder() {
        long interval=0;
        if (mediaRecorder != null) {
            // Example: start at 1000 ms and stop at 4500 ms give 3500. If stop throws, the result
            // stays 0.
            endTime = System.currentTimeMillis();
            try {
                mediaRecorder.stop();
                interval = endTime - startTime;
            } catch (RuntimeException e) {
                //no sound came in before the stop, so nothing was recorded
                e.printStackTrace();
            }
            // Reset and release run even when stop failed, and clearing the field stops the
            // amplitude polling.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        return interval;
    }
}
