/*
 * Collected topics for the signed-in user. It reuses the parent fragment's paging and list,
 * changing only the request and the empty-list text.
 */
package com.sollalix.zhuishushenqi.ui.user;

import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Topic;

import java.io.IOException;

/**
 * The topics the signed-in user collected.
 */
public class MyFavTopicFragment extends MyTopicFragment {
    @Override
    protected Topic load(String token, int start) throws IOException {
        return ApiClient.getApi().getFavTopics(token, start, LIMIT);
    }

    @Override
    protected String emptyText() {
        return "还没有收藏过话题";
    }
}
