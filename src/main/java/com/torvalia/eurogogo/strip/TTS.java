/*
 * Wraps Android TextToSpeech so callers can ask for speech before the engine is ready. open maps a
 * numeric language code to a locale, then either speaks at once or stores the request in a list.
 * When onInit reports success and US English is usable, status becomes SUCCESS and the stored
 * requests are spoken in arrival order. Every utterance is appended to the engine's queue instead
 * of interrupting the current one.
 */
package com.torvalia.eurogogo.strip;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Locale;

public class TTS implements TextToSpeech.OnInitListener {

    private final TextToSpeech textToSpeech;
    /**
     * TextToSpeech.ERROR means the engine has not finished initializing, so requests made in the
     * meantime are queued.
     */
    private int status = TextToSpeech.ERROR;
    private final Context context;

    private static class Queue {
        public String message;
        public Locale locale;
        public String speed;

        public Queue(String message, Locale locale, String speed) {
            this.message = message;
            this.locale = locale;
            this.speed = speed;
        }
    }

    private final ArrayList<Queue> queues = new ArrayList<>();

    public TTS(Context context) {
        this.context = context;
        textToSpeech = new TextToSpeech(context, this);
    }

    /** Unbinds the speech engine; the owner calls this when it is destroyed. */
    public void shutdown() {
        textToSpeech.shutdown();
    }

    public void open(String message, String lang, String speed) {
        Locale locale;
        // lang must be a decimal integer string, or parseInt throws NumberFormatException. 0
        // selects Cantonese for Hong Kong, 1 selects Simplified Chinese for China, and any other
        // number, such as 2 or -1, falls back to US English.
        switch (Integer.parseInt(lang)) {
            case 0:
                locale = new Locale("yue", "HKG");
                break;
            case 1:
                locale = Locale.CHINA;
                break;
            default:
                locale = Locale.US;
                break;
        }

        if (status == TextToSpeech.SUCCESS) {
            play(message, locale, speed);
        } else {
            queues.add(new Queue(message, locale, speed));
        }
    }

    private void play(String message, Locale locale, String speed) {
        textToSpeech.setLanguage(locale);
        // speed is a rate multiplier, so "1.5" speaks at one and a half times normal speed. A
        // non-numeric string throws NumberFormatException.
        textToSpeech.setSpeechRate(Float.parseFloat(speed));
        textToSpeech.setPitch(1);
        textToSpeech.speak(message, TextToSpeech.QUEUE_ADD, null, null);
    }

    @Override
    public void onInit(int initStatus) {
        // If the engine itself fails to initialize, nothing changes and the queued requests stay
        // unplayed.
        if (initStatus == TextToSpeech.SUCCESS) {
            // Only US English support is checked here. If it is missing, status stays ERROR and
            // later requests keep queueing.
            int result = textToSpeech.setLanguage(Locale.US);
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(context, "語音初始化失敗", Toast.LENGTH_SHORT).show();
            } else {
                status = TextToSpeech.SUCCESS;
                // Stored requests replay in insertion order. Since status is now SUCCESS, open no
                // longer adds to the list, so clearing it afterwards cannot drop a new request.
                for (Queue queue : queues) {
                    play(queue.message, queue.locale, queue.speed);
                }
                queues.clear();
            }
        }
    }
}
