package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

public class SendChapterCommentParams {
    public static String initParams(SendChapterCommentParams params) {
        return new Gson().toJson(params);
    }
}
