/*
 * Receives the book-detail result for NewBookInfoActivity. If the screen is still alive, a
 * non-null BookInfo switches the screen to state 1, is stored and bound, and the related fragments
 * are shown. It then starts the table-of-contents fetch and a background statistics report. A null
 * result or an error switches the screen to state 2.
 */
package com.sollalix.zhuishushenqi.ui.bookinfo;

import android.text.TextUtils;

import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpRequestBody;
import com.sollalix.zhuishushenqi.util.ExposureManager;

final class BookInfoLoadCallback implements ResultCallback2 {
    private NewBookInfoActivity activity;

    BookInfoLoadCallback(NewBookInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(Object result) {
        BookInfo info = (BookInfo) result;
        // Results that arrive after the activity is finishing or destroyed are dropped, so no
        // views of a dead screen are touched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (info != null) {
            NewBookInfoActivity.changeState(activity, 1);

            activity.bookInfo = info;
            activity.notifyBookChanged();
            NewBookInfoActivity.showRelatedFragments(activity);
            NewBookInfoActivity.bindBookInfo(activity, activity.bookInfo);

            // The fetch needs a non-empty book id; the two flags read from the book are passed
            // through to the request unchanged.
            if (!(TextUtils.isEmpty(activity.bookId) || activity.bookInfo == null)) {
                String empty = activity.bookId;
                boolean hasLe = activity.bookInfo.is_le();
                boolean hasSs = activity.bookInfo.is_ss();
                BookInfoApi.getInstance().fetchToc(empty, HttpRequestBody.HttpUiThread.MAINTHREAD, hasLe, hasSs,
                        new TocHttpCallback(activity.tocCallback));
            }

            // Captures the arguments, the book and the host, so the reporter runs on the
            // ExposureManager executor off the UI thread.
            BookDetailArgs args = activity.bookParams;
            BookInfo bookInfoRef = activity.bookInfo;
            NewBookInfoActivity host = activity;

            ExposureManager.getExecutor().execute(new BookInfoStatReporter(args, bookInfoRef, host));
        } else {
            NewBookInfoActivity.changeState(activity, 2);
        }
    }

    @Override
    public final void onError() {
        // Unlike onResult, the error path does not check whether the activity is finishing.
        NewBookInfoActivity.changeState(activity, 2);
    }
}
