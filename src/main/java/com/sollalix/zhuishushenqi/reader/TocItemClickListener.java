/*
 * Turns a tap on a table-of-contents row into a chapter selection: it logs the click, then hands
 * the row position to the fragment's tocCallback.
 */
package com.sollalix.zhuishushenqi.reader;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.zhuishushenqi.util.EventLogger;

final class TocItemClickListener implements AdapterView.OnItemClickListener {

    private ReaderTocFragment fragment;

    TocItemClickListener(ReaderTocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        EventLogger.logRevCatelogRelevantEvent(fragment.getActivity(), "目录章节点击次数");
        // Both branches call the same callback; only the sortDown branch first maps the position
        // through reverseIndex.
        if(fragment.sortDown) {
            position = ReaderTocFragment.reverseIndex(fragment, position);
            fragment.tocCallback.onChapterSelected(position);
        }else{
            fragment.tocCallback.onChapterSelected(position);
        }
    }
}
