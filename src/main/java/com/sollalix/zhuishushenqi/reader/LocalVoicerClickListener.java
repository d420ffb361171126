package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.model.XunFeiVoicerBean;

/**
 * The last entry ("更多") opens the voice screen; any other makes that local voice the current one,
 * kept in the preferences, and speech goes on with it.
 */
final class LocalVoicerClickListener implements AdapterView.OnItemClickListener {

    private ReaderTtsSetWidget_2 widget;

    LocalVoicerClickListener(ReaderTtsSetWidget_2 widget) {
        this.widget = widget;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        XunFeiVoicerBean voicer = widget.localVoicers.get(position);
        if (position == widget.localVoicers.size() - 1) {
            ReaderTtsSetWidget_2.openSpeakerSetting(widget, "local");
            return;
        }
        ReaderTtsSetWidget_2.localVoicer = voicer.getName();
        com.arcsoft.hpay100.b.c.putPreference(widget.getContext(), "lastLocalVoicer", voicer.getName());
        com.arcsoft.hpay100.b.c.putPreference(widget.getContext(), "lastEngineType", "local");
        widget.localAdapter.setSelectedPosition(position);
        widget.localAdapter.notifyDataSetChanged();
        widget.setSpeechVoice(voicer.getName(), 2);
    }
}
