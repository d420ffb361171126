/*
 * Shows one chapter in the cartoon reader, but only when the reader view exists. It ends the
 * loading state, takes the chapter bean at index, and records it as current and as loaded. It then
 * copies the bean's page count and index into the activity and opens the chapter at the given
 * page. A missing bean only shows a toast.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import com.lianyou.comicsreader.bean.ChapterBean;
import com.sollalix.zhuishushenqi.util.ToastUtil;

final class ChapterLoadRunnable implements Runnable {
    private CartoonReaderActivity activity;
    private int index;
    private int page;

    ChapterLoadRunnable(CartoonReaderActivity activity, int index, int page) {
        this.activity = activity;
        this.index = index;
        this.page = page;
    }

    public final void run() {
        if (activity.readerView != null) {
            CartoonReaderActivity.setLoading(activity, false);
            ChapterBean bean = activity.getChapterBean(index);
            if (bean != null) {
                activity.currentChapter = bean;
                activity.loadedChapterIds.add(bean.chapterId);
                activity.totalPages = activity.currentChapter.totalPager;
                // Activity state is set before the view is given the chapter, and
                // updateChapterInfo runs last.
                activity.currentPage = page;
                activity.currentChapterIndex = activity.currentChapter.chapterIndex;
                activity.readerView.setChapter(bean, page);
                activity.updateChapterInfo();
            } else {
                ToastUtil.showForActivity(activity, "");
            }
        }
    }
}
