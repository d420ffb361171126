// Stand-in for the iFlytek speech SDK: makes no sound; speaking a text reports it spoken through the listener.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechSynthesizer {
    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean speaking;

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.handler.post(() -> listener.onInit(0));
        }
        return synthesizer;
    }

    public static SpeechSynthesizer getSynthesizer() {
        return synthesizer;
    }

    /**
     * Ignores every key and value yet answers true, so voice, speed and engine settings change
     * nothing, unlike the iFlytek SDK, which applies them.
     */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        handler.removeCallbacksAndMessages(null);
        speaking = true;
        handler.post(() -> {
            listener.onSpeakBegin();
            listener.onSpeakProgress(100, 0, text.length());
            speaking = false;
            listener.onCompleted(null);
        });
        return 0;
    }

    /**
     * Does nothing and sends no onSpeakPaused, unlike the iFlytek SDK, which pauses playback.
     */
    public void pauseSpeaking() {
    }

    public void resumeSpeaking() {
    }

    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
        speaking = false;
    }

    public boolean isSpeaking() {
        return speaking;
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            synthesizer = null;
        }
        return true;
    }
}
