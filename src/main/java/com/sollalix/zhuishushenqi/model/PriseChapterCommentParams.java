package com.sollalix.zhuishushenqi.model;

import com.google.gson.Gson;

public class PriseChapterCommentParams {
    public static String initParams(PriseChapterCommentParams params) {
        return new Gson().toJson(params);
    }
}
