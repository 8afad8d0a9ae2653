package com.bradetix.and.yuntong.Utils;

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

    public void startSpeaking(String text) {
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

    // 在主线程回调
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.CHINA);
            ready = true;
            for (String s : pending) {
                speak(s);
            }
        }
        pending.clear();
    }
}
