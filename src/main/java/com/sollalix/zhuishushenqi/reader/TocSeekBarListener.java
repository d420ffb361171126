/*
 * Moves the table-of-contents list when the seek bar's progress changes, unless fragment.scrolling
 * shows the list itself is moving, so bar updates from scrolling do not feed back into the list.
 */
package com.sollalix.zhuishushenqi.reader;

import android.widget.SeekBar;

final class TocSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private ReaderTocFragment fragment;

    TocSeekBarListener(ReaderTocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if(fragment.sortDown) {
            // Interior progress selects row max minus progress minus 4, e.g. max 200 and progress
            // 150 select row 46. Both sort branches do the same.
            if (progress == 0 || progress == seekBar.getMax() || fragment.scrolling) {
            } else {
                fragment.listView.setSelection(fragment.seekBar.getMax() - progress - 4);
            }
        }else{
            if (progress == 0 || progress == seekBar.getMax() || fragment.scrolling) {
            } else {
                fragment.listView.setSelection(fragment.seekBar.getMax() - progress - 4);
            }
        }

        // The ends are handled apart: full progress jumps to the first row, and zero progress
        // jumps to row max.
        if (progress == seekBar.getMax() && !fragment.scrolling) {
            fragment.listView.setSelection(0);
        }
        if (progress == 0 && !fragment.scrolling) {
            fragment.listView.setSelection(fragment.seekBar.getMax());
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
