package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.XunFeiVoicerBean;

/**
 * The last entry ("更多") opens the voice screen; any other makes that cloud voice the current one,
 * kept in the preferences, and speech goes on with it.
 */
final class CloudVoicerClickListener implements AdapterView.OnItemClickListener {

    private ReaderTtsSetWidget_2 widget;

    CloudVoicerClickListener(ReaderTtsSetWidget_2 widget) {
        this.widget = widget;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XunFeiVoicerBean voicer = widget.cloudVoicers.get(position);
        if (position == widget.cloudVoicers.size() - 1) {
            ReaderTtsSetWidget_2.openSpeakerSetting(widget, "cloud");
            return;
        }
        ReaderTtsSetWidget_2.cloudVoicer = voicer.getName();
        com.arcsoft.hpay100.b.c.putPreference(widget.getContext(), "lastCloudVoicer", voicer.getName());
        com.arcsoft.hpay100.b.c.putPreference(widget.getContext(), "lastEngineType", "cloud");
        widget.cloudAdapter.setSelectedPosition(position);
        widget.cloudAdapter.notifyDataSetChanged();
        widget.setSpeechVoice(voicer.getName(), 2);
    }
}
