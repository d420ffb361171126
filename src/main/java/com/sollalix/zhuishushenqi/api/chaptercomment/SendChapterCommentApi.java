/*
 * Posts a new chapter comment through the shared HttpClient. The JSON body is built from
 * SendChapterCommentParams, the reply is read as a SendChapterCommentRespone, and
 * SendChapterCommentCallback returns the outcome to the caller's AdCallback.
 */
package com.sollalix.zhuishushenqi.api.chaptercomment;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.SendChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;

public final class SendChapterCommentApi {
    private static String sendUrl = "https://comments.example/blog/blogadd?channel=appstore&apptype=21&appversion=3.8.0";

    /** Points the client at another host; the address keeps its path and query. */
    public static void setBaseUrl(String url) {
        sendUrl = sendUrl.replaceFirst("^[a-z]+://[^/]+", url);
    }

    public static void postChapterComment(AdCallback callback, SendChapterCommentParams params) {
        String body = SendChapterCommentParams.initParams(params);
        HttpClient.getInstance().request(HttpRequestMethod.JSON, sendUrl, body, SendChapterCommentRespone.class, new SendChapterCommentCallback(callback));
    }
}
