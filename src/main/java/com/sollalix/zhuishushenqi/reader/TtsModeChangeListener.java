/*
 * Switches the read-aloud settings between the local and cloud voice engines when the radio group
 * changes. For each it stores the engine type string on the widget, refreshes that engine's voice
 * list, shows its list and hides the other, and logs the choice.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.RadioGroup;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.util.EventLogger;

final class TtsModeChangeListener implements RadioGroup.OnCheckedChangeListener {

    private ReaderTtsSetWidget_2 widget;

    TtsModeChangeListener(ReaderTtsSetWidget_2 widget) {
        this.widget = widget;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Shown for every checked id, including one that matches neither case.
        this.widget.voicerGroup.setVisibility(View.VISIBLE);
        switch (checkedId) {
            // engineType is assigned before the refresh, so the widget already holds the new type
            // when refreshLocalVoicers runs. Each case returns, and unknown ids change nothing
            // besides voicerGroup.
            case R.id.tts_radioLocal:
                this.widget.engineType = "local";
                this.widget.refreshLocalVoicers();
                this.widget.cloudList.setVisibility(View.GONE);
                this.widget.localList.setVisibility(View.VISIBLE);
                EventLogger.logXunfeiReader(this.widget.getContext(), "离线语音");
                return;
            case R.id.tts_radioCloud:
                this.widget.engineType = "cloud";
                this.widget.refreshCloudVoicers();
                this.widget.cloudList.setVisibility(View.VISIBLE);
                this.widget.localList.setVisibility(View.GONE);
                EventLogger.logXunfeiReader(this.widget.getContext(), "在线语音");
                return;
        }
    }
}
