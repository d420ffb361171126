/*
 * Posts a praise for a chapter comment through the shared HttpClient. The JSON body is built from
 * PriseChapterCommentParams, the reply is read as a SendChapterCommentRespone, and
 * PraiseChapterCommentCallback hands it back to the caller's AdCallback.
 */
package com.sollalix.zhuishushenqi.api.chaptercomment;

import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.PriseChapterCommentParams;
import com.sollalix.zhuishushenqi.model.SendChapterCommentRespone;

public final class PraiseChapterCommentApi {
    private static String praiseUrl = "https://comments.example/blog/blogpraise?channel=appstore&apptype=1&appversion=3.8.0";

    /** Points the client at another host; the address keeps its path and query. */
    public static void setBaseUrl(String url) {
        praiseUrl = praiseUrl.replaceFirst("^[a-z]+://[^/]+", url);
    }

    public static void postPraise(AdCallback callback, PriseChapterCommentParams params) {
        String body = PriseChapterCommentParams.initParams(params);
        HttpClient.getInstance().request(HttpRequestMethod.JSON, praiseUrl, body, SendChapterCommentRespone.class, new PraiseChapterCommentCallback(callback));
    }
}
