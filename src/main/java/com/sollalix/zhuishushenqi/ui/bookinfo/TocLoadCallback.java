/*
 * Connects TocSelector loading events to NewBookInfoTocDialog. The callbacks set the dialog to
 * view state 0 while loading, 1 on success and 2 on failure or an empty TOC. On success it copies
 * the chapters, sizes the seek bar, fills the adapter and scrolls near the reader's current
 * chapter.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.view.View;

import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;

final class TocLoadCallback implements TocSelector.TocListener {

    private NewBookInfoTocDialog dialog;

    TocLoadCallback(NewBookInfoTocDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTocLoading() {
        NewBookInfoTocDialog.setViewState(dialog, 0);
    }

    @Override
    public final void onTocLoaded(Toc toc) {
        // A null TOC, a null chapter array or zero chapters are all treated like a failure.
        if (toc == null || toc.getChapters() == null || toc.getChapters().length <= 0) {
            NewBookInfoTocDialog.setViewState(dialog, 2);
            return;
        }

        NewBookInfoTocDialog.setViewState(dialog, 1);

        // The dialog keeps its own copy of the chapter array, so later changes to the Toc object
        // do not alter the list.
        dialog.chapters = toc.getChapters().clone();
        int chapterCount = dialog.chapters.length;

        // 设置进度条可见性
        if (chapterCount > 50) {
            dialog.seekBar.setVisibility(View.VISIBLE);
        } else {
            dialog.seekBar.setVisibility(View.GONE);
        }

        // The seek bar maximum equals the chapter count even when the bar is hidden at 50 chapters
        // or fewer.
        dialog.seekBar.setMax(chapterCount);

        // Without an adapter the list and seek-bar position are left untouched.
        if (dialog.adapter != null) {
            dialog.adapter.setChapters(dialog.chapters);
            int readChapterIndex = dialog.adapter.getReadChapterIndex();
            if (readChapterIndex == -1) { // 没有阅读记录
                dialog.tocList.setSelection(0);
            } else {
                // Scrolls so the read chapter sits a few rows down. Read index 10 selects row 6,
                // while index 2 is clamped to row 0.
                dialog.tocList.setSelection(Math.max(readChapterIndex - 4, 0));
                // The seek bar uses the dialog's reversed mapping of the index, clamped so it
                // never goes below zero.
                dialog.seekBar.setProgress(Math.max(NewBookInfoTocDialog.getReversedPosition(dialog, readChapterIndex), 0));
            }
        }
    }

    @Override
    public final void onTocFailed() {
        NewBookInfoTocDialog.setViewState(dialog, 2);
    }
}
