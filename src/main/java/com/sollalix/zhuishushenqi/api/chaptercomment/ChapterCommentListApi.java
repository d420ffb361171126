/*
 * Sends a request for a chapter's comment list through the shared HttpClient. It turns the params
 * into a JSON body, expects a ChapterCommentBean reply, and passes the outcome to the caller's
 * AdCallback through a ChapterCommentListCallback.
 */
package com.sollalix.zhuishushenqi.api.chaptercomment;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.ChapterCommentBean;
import com.sollalix.zhuishushenqi.model.ChapterCommentParams;

public final class ChapterCommentListApi {
    private static String listUrl = "https://comments.example/blog/bloglist?channel=appstore&apptype=1&appversion=3.8.0";

    /** Points the client at another host; the address keeps its path and query. */
    public static void setBaseUrl(String url) {
        listUrl = listUrl.replaceFirst("^[a-z]+://[^/]+", url);
    }

    public static void fetchChapterComments(AdCallback callback, ChapterCommentParams params) {
        String body = ChapterCommentParams.initParams(params);
        HttpClient.getInstance().request(HttpRequestMethod.JSON, listUrl, body, ChapterCommentBean.class, new ChapterCommentListCallback(callback));
    }
}
