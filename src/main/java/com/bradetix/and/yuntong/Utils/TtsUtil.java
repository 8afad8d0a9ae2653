package com.bradetix.and.yuntong.Utils;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.bradetix.and.yuntong.App;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 语音播报（系统 TextToSpeech），第一次使用时初始化；引擎未就绪时先排队，就绪后播出
 */
public class TtsUtil implements TextToSpeech.OnInitListener {

    private static TtsUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> pending = new ArrayList<>();
    private TextToSpeech tts;
    private boolean ready;

    public static synchronized TtsUtil getInstance() {
        if (instance == null) {
            instance = new TtsUtil();
        }
        return instance;
    }

    private TtsUtil() {
    }

    public void startSpeaking(final String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startSpeaking(text);
                }
            });
            return;
        }
        if (tts == null) {
            tts = new TextToSpeech(App.getInstance(), this);
        }
        if (ready) {
            speak(text);
            return;
        }
        // 引擎未绑定时 speak 返回 ERROR，先排队等 onInit
        if (pending.isEmpty() && speak(text) == TextToSpeech.SUCCESS) {
            return;
        }
        pending.add(text);
    }

    private int speak(String text) {
        return tts.speak(text, TextToSpeech.QUEUE_ADD, null, "tts" + System.nanoTime());
    }

    @Override
    public void onInit(final int status) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (status != TextToSpeech.SUCCESS || tts == null) {
                    pending.clear();
                    return;
                }
                tts.setLanguage(Locale.CHINA);
                ready = true;
                for (String s : pending) {
                    speak(s);
                }
                pending.clear();
            }
        });
    }
}
