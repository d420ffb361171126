package com.sollalix.zhuishushenqi.reader;

import android.widget.SeekBar;

final class TtsSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private ReaderTtsSetWidget_2 widget;

    TtsSeekBarListener(ReaderTtsSetWidget_2 widget) {
        this.widget = widget;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Speed changes apply once, when the drag ends. Paused is cleared on both the widget and the
     * play listener before onResume runs.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.widget.paused = false;
        this.widget.playListener.onPauseChanged(false);
        this.widget.playListener.onSpeedChanged(seekBar.getProgress());
        this.widget.playListener.onResume();
    }
}
