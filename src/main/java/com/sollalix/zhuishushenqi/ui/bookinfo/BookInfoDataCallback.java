/*
 * Handles the list of table-of-contents sources for the book screen. A non-empty list goes to the
 * activity's TocSelector, and the selected entry's update time and last chapter are shown. On
 * failure, a book on the shelf falls back to its stored read record; otherwise a failure prompt
 * replaces the chapter title. It also holds a helper that formats rating scores.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.model.TocSummary;

import java.text.DecimalFormat;
import java.util.List;

public class BookInfoDataCallback implements ResultCallback2 {
    private NewBookInfoActivity activity;

    BookInfoDataCallback(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        List<TocSummary> tocList = (List<TocSummary>) result;
        // A null or empty list changes nothing; selectToc needs at least one entry.
        if (tocList != null && tocList.size() > 0) {
            activity.tocLoader.selectToc(tocList);

            if (activity.tocLoader.getSelectedToc() != null) {
                NewBookInfoActivity.enableTocContainer(activity);
                NewBookInfoActivity.updateTocInfo(activity, activity.tocLoader.getSelectedToc().getUpdated(),
                        activity.tocLoader.getSelectedToc().getLastChapter());
            }
        }
    }

    @Override
    public final void onError() {
        // Only a shelved book has a BookReadRecord to fall back on; if that record is missing, the
        // view stays as it was.
        if (activity.bookshelf.isOnShelf()) {
            BookReadRecord bookRead = BookReadRecord.get(activity.bookId);
            if (bookRead != null) {
                NewBookInfoActivity.enableTocContainer(activity);
                NewBookInfoActivity.updateTocInfo(activity, bookRead.getUpdated(),
                        bookRead.getLastChapter());
            }
        } else {
            NewBookInfoActivity.setTocChapterTitle(activity, "获取资源失败，请重试");
        }
    }

    /**
     * Scales the score by ten and keeps one decimal: for example, 0.75f becomes 7.5 and formats as
     * "7.5", and 0 gives "0.0".
     */
    public static String formatScore(float ratingScore) {
        DecimalFormat format = new DecimalFormat("##0.0");
        return format.format((double) (ratingScore * 10.0f));
    }
}
