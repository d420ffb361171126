package com.sollalix.zhuishushenqi.util;

import com.sollalix.zhuishushenqi.async.TopicCountTask;
import com.sollalix.zhuishushenqi.model.TopicCount;

/**
 * Fetches the number of community topics of a book and tells the listener on the UI thread.
 */
public final class ReadCountNotifier {

    public static void request(final String bookId, final ReadCountListener listener) {
        new TopicCountTask() {
            @Override
            protected void onCountLoaded(TopicCount count) {
                listener.onCountUpdated(bookId, count.getCount());
            }
        }.start(bookId);
    }

    public interface ReadCountListener {
        void onCountUpdated(String bookId, int topicCount);
    }
}
