package com.sollalix.zhuishushenqi.util;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.TopicCount;
import com.sollalix.zhuishushenqi.ui.bookinfo.httputils.HttpExecutorPool;

/**
 * Fetches the number of community topics of a book and tells the listener on the UI thread.
 */
public final class ReadCountNotifier {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void request(String bookId, ReadCountListener listener) {
        HttpExecutorPool.getExecutor().execute(() -> {
            try {
                TopicCount count = ApiClient.getApi().getTopicCount(bookId);
                if (count != null && count.isOk()) {
                    handler.post(() -> listener.onCountUpdated(bookId, count.getCount()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public interface ReadCountListener {
        void onCountUpdated(String bookId, int topicCount);
    }
}
