/*
 * Book variant of AddTopicActivity. publish sends the topic to the book id from
 * "book_post_list_bookId" together with getVotes, which is null here. A successful post also
 * broadcasts a PostManagerEvent for "book" before the base success step closes the screen.
 */
package com.sollalix.zhuishushenqi.ui.post;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.event.PostManagerEvent;

import java.io.IOException;

/**
 * Writes a topic in the community of the book "book_post_list_bookId".
 */
public class AddTopicActivity_Old extends AddTopicActivity {

    @Override
    String getPageTitle() {
        return "发布话题";
    }

    @Override
    PostPublish publish(String token, String title, String content) throws IOException {
        return ApiClient.getApi().addBookPost(token, getIntent().getStringExtra("book_post_list_bookId"), title, content, getVotes());
    }

    /**
     * Subclasses that add vote choices override this; null sends a plain topic.
     */
    String getVotes() {
        return null;
    }

    @Override
    void onPublished() {
        BusProvider.getDefault().post(new PostManagerEvent("book"));
        super.onPublished();
    }
}
