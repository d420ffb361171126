/*
 * Reads a chapter aloud segment by segment. start resets the position and calls speak, which hands
 * the unspoken rest of the current segment to the synthesizer. This class is the synthesizer's
 * listener: onSpeakProgress turns the reader's page as speech passes a page end, and onCompleted
 * moves on to the next segment. After the last segment, readNextChapter loads and splits the
 * following chapter. Pause, resume, stop, speed and timer events come from the settings widget,
 * and focus changes come from the audio manager. A null segments marks reading as stopped, and the
 * synthesizer and chapter-load callbacks check it before acting.
 */
package com.sollalix.zhuishushenqi.reader;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.TTSCompoundInfo;
import com.sollalix.zhuishushenqi.util.EventLogger;
import com.sollalix.zhuishushenqi.util.ToastUtil;

import java.util.List;

/**
 * Reads the book aloud from the current page: the segments of ChapterPage.splitText are spoken
 * one after another, the reader turns to the page being read, and at the end of a chapter the
 * next one is loaded; reading stops at a VIP chapter not bought. The settings panel (voice, speed,
 * sleep timer, exit) sits at the bottom of the reader while it runs.
 */
final class TtsPlayer implements ReaderTtsSetWidget_2.PlayChangeListener, SynthesizerListener,
        AudioManager.OnAudioFocusChangeListener {

    private final ReaderActivity activity;
    private final SpeechSynthesizer synthesizer;
    private final ReaderTtsSetWidget_2 widget;
    private ChapterPage page;
    private List<TTSCompoundInfo> segments;
    /**
     * Index into segments of the segment being spoken; a value equal to segments.size() means the
     * chapter is finished.
     */
    private int segment;
    // Characters of the current segment already spoken; a resume goes on from there.
    private int spoken;
    /**
     * endPos of the latest progress callback, counted within the substring started at spoken;
     * onResume adds it to spoken.
     */
    private int progress;
    /**
     * The segment index when startSpeaking was last called, so progress callbacks from an older
     * utterance can be told apart.
     */
    private int speaking;
    private boolean paused;

    TtsPlayer(ReaderActivity activity) {
        this.activity = activity;
        synthesizer = SpeechSynthesizer.createSynthesizer(activity, null);
        // Inflated without a parent and then added over the activity's content, pinned to the
        // bottom at full width.
        widget = (ReaderTtsSetWidget_2) activity.getLayoutInflater().inflate(R.layout.reader_tts_widget, null);
        activity.addContentView(widget, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        widget.init(synthesizer);
        widget.setOnPlayChangeListener(this);
        widget.setVisibility(View.GONE);
    }

    void start(List<TTSCompoundInfo> contents) {
        if (contents == null || contents.isEmpty()) {
            ToastUtil.show(activity, "获取章节内容失败,请退出后重试");
            return;
        }
        // locked shows its own message, so a refusal here needs nothing more.
        if (locked(activity.getCurrentPage())) {
            return;
        }
        page = activity.getCurrentPage();
        segments = contents;
        segment = 0;
        spoken = 0;
        paused = false;
        widget.setPause(false);
        // Focus is requested before speaking starts; later focus changes arrive in
        // onAudioFocusChange.
        audioManager().requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        com.arcsoft.hpay100.b.c.putPreference(activity, "tts_start_time", System.currentTimeMillis());
        // Only the stored value "local" selects the local engine; anything else, including the
        // default "cloud", selects the cloud one.
        int engine = "local".equals(com.arcsoft.hpay100.b.c.getPreference(activity, "lastEngineType", "cloud")) ? R.id.tts_radioLocal : R.id.tts_radioCloud;
        widget.engineGroup.check(engine);
        widget.onEngineChanged(engine);
        widget.setSpeechVoice(null, 3);
        speak();
    }

    private AudioManager audioManager() {
        return (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
    }

    private void speak() {
        if (segment >= segments.size()) {
            readNextChapter();
            return;
        }
        speaking = segment;
        progress = 0;
        // Resumes inside the segment. With a 100-character text and spoken 40, speech starts at
        // character 40. progress is reset because it counts from this new start. spoken must not
        // exceed the text length, or substring throws.
        synthesizer.startSpeaking(segments.get(segment).getText().substring(spoken), this);
    }

    private void readNextChapter() {
        int next = page.getChapterIndex() + 1;
        // After the book's last chapter, reading ends through stopCountdown with true.
        if (next >= activity.reader.getChapterCount()) {
            ToastUtil.show(activity, "已经读完了");
            ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, true);
            return;
        }
        activity.splitter.loadPageFromStart(next, new PageCallback<ChapterPage>() {
            public void onResult(ChapterPage nextPage) {
                // onStop may have run while the chapter was loading; segments is then null and the
                // result is dropped.
                if (segments == null) {
                    return;
                }
                if (nextPage == null) {
                    ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, true);
                    return;
                }
                // The new chapter is shown before the purchase check, so a locked chapter is still
                // displayed when reading stops there.
                show(nextPage);
                if (locked(nextPage)) {
                    ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, true);
                    return;
                }
                segments = nextPage.splitText(0);
                segment = 0;
                spoken = 0;
                if (segments == null || segments.isEmpty()) {
                    ToastUtil.show(activity, "获取章节内容失败,请退出后重试");
                    ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, true);
                    return;
                }
                speak();
            }
        }, true);
    }

    /**
     * A VIP chapter not bought has no text to read: reading stops there with a message.
     */
    private boolean locked(ChapterPage shown) {
        // The purchase check goes through the first page binder.
        if (!activity.pageBinders[0].needsPurchase(shown.getChapter())) {
            return false;
        }
        ToastUtil.show(activity, "本章为付费章节，购买后才能听书");
        return true;
    }

    private void show(ChapterPage shown) {
        page = shown;
        new ChapterShowCallback(activity).onResult(shown);
    }

    /**
     * Turns to the page holding the character offset once reading has passed the page's end.
     */
    private void followPage(int offset) {
        int[] offsets = page.getOffsets();
        int index = page.getOffsetIndex();
        // Turns only when offset has reached the start of the next page. With offsets {0, 500,
        // 1000} and index 0, offset 520 loads the page at 520, while 480 does nothing. On the last
        // page nothing is loaded.
        if (offsets == null || index + 1 >= offsets.length || offset < offsets[index + 1]) {
            return;
        }
        activity.splitter.loadPageRange(page.getChapterIndex(), offset, new PageCallback<ChapterPage>() {
            public void onResult(ChapterPage shown) {
                if (shown != null) {
                    show(shown);
                }
            }
        }, true);
    }

    @Override
    public void onPause() {
        // paused is set before pauseSpeaking, so onCompleted sees it and does not advance.
        onPauseChanged(true);
        synthesizer.pauseSpeaking();
    }

    @Override
    public void onPauseChanged(boolean paused) {
        this.paused = paused;
        widget.setPause(paused);
    }

    /**
     * The current segment is spoken again from where it stopped, with the voice and speed now set.
     */
    @Override
    public void onResume() {
        onPauseChanged(false);
        if (segments == null) {
            return;
        }
        // Restarting applies the current voice and speed, which a plain resume of the synthesizer
        // would not pick up.
        widget.setSpeechVoice(null, 3);
        synthesizer.stopSpeaking();
        // Moves the restart point by what was heard: spoken 40 plus progress 35 restarts at 75.
        // speak then resets progress, so a second resume adds only new progress.
        spoken += progress;
        speak();
    }

    @Override
    public void onSpeedChanged(int speed) {
        // The speed is only stored here; this method does not pass it to the synthesizer.
        com.arcsoft.hpay100.b.c.putPreference(activity, "speech_speed", speed);
    }

    /**
     * Starting the sleep timer un-pauses the panel, so speech goes on too.
     */
    @Override
    public void onCountdownStart() {
        if (paused) {
            onResume();
        }
    }

    @Override
    public void onStop() {
        // Already stopped: this return makes onStop safe to call twice, as destroy does after an
        // earlier stop.
        if (segments == null) {
            return;
        }
        // Cleared before stopSpeaking, so any callback that arrives during or after the stop finds
        // null and ignores it.
        segments = null;
        synthesizer.stopSpeaking();
        audioManager().abandonAudioFocus(this);
        EventLogger.logTtsSpeakingPeriod(activity);
    }

    void destroy() {
        onStop();
        synthesizer.destroy();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Permanent loss ends reading. Transient loss and a regain while paused go through
        // setSpeechVoice with codes 1 and 2.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, true);
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            widget.setSpeechVoice(null, 1);
        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN && paused) {
            widget.setSpeechVoice(null, 2);
        }
    }

    @Override
    public void onSpeakBegin() {
    }

    @Override
    public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
    }

    @Override
    public void onSpeakPaused() {
    }

    @Override
    public void onSpeakResumed() {
    }

    @Override
    public void onSpeakProgress(int percent, int beginPos, int endPos) {
        // Progress from an utterance of another segment is ignored.
        if (segments == null || speaking != segment) {
            return;
        }
        progress = endPos;
        // The chapter offset is the segment start plus spoken plus endPos: 1200 + 40 + 30 gives
        // 1270.
        followPage(segments.get(segment).getStartIndex() + spoken + endPos);
    }

    @Override
    public void onCompleted(SpeechError error) {
        // A completion caused by pause or stop must not advance the segment.
        if (segments == null || paused) {
            return;
        }
        if (error != null) {
            ToastUtil.show(activity, error.getErrorDescription());
            ReaderTtsSetWidget_2.stopCountdown(widget, widget.timeIndex, true);
            return;
        }
        segment++;
        spoken = 0;
        speak();
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
