/*
 * Reacts to a choice in a list dialog by storing the chosen position in
 * NumberFormats.TimeFormat.index, a shared static that marks the current selection, and switching
 * the play mode to match. Position 0 stops the player and sets single-track mode. Positions 1 to 4
 * pass position plus one to PlayModeManager.setPlayMode. Any other position is stored but changes
 * no mode.
 */
package com.sollalix.zhuishushenqi.ui.audioreader;

import com.sollalix.zhuishushenqi.ui.ReportDialogBuilder;
import com.sollalix.zhuishushenqi.util.AudioPlayerManager;
import com.sollalix.zhuishushenqi.util.NumberFormats;
import com.sollalix.zhuishushenqi.util.PlayModeManager;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;

//有关于播放模式的更改
final class PlayModeChangeListener implements ReportDialogBuilder.OnReportItemSelectedListener {
    /**
     * The fragment argument is not kept; the listener works only on static managers.
     */
    PlayModeChangeListener(AudioReaderBookPlayFragment fragment) {
    }

    @Override
    public final void onSelected(int position) {
        // Choosing the position that is already selected does nothing at all.
        if (NumberFormats.TimeFormat.index != position) {
            //切换模式
            NumberFormats.TimeFormat.index = position;
            // The index is assigned before the switch, so each case writes it a second time with
            // the same value.
            switch (position) {
                // An out-of-range position stays stored in the index without any mode change.
                default:
                    break;
                case 0:
                    NumberFormats.TimeFormat.index = 0;
                    AudioPlayerManager.stop();
                    AudioPlayerManager.setPlayMode(XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE);
                    break;
                // For example, position 3 calls setPlayMode(4).
                case 1:
                    NumberFormats.TimeFormat.index = 1;
                    PlayModeManager.getInstance().setPlayMode(2);
                    break;
                case 2:
                    NumberFormats.TimeFormat.index = 2;
                    PlayModeManager.getInstance().setPlayMode(3);
                    break;
                case 3:
                    NumberFormats.TimeFormat.index = 3;
                    PlayModeManager.getInstance().setPlayMode(4);
                    break;
                case 4:
                    NumberFormats.TimeFormat.index = 4;
                    PlayModeManager.getInstance().setPlayMode(5);
                    break;
            }
        }
    }
}
