/*
 * Posts a user's preferred categories. uploadLikeCate builds a map holding the token and the
 * category list serialized to JSON with Gson. It sends the map as a POST whose reply reaches the
 * caller through LikeCateCallback.
 */
package com.sollalix.zhuishushenqi.analytics;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.callback.AdCallback;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.PostRoot;
import com.sollalix.zhuishushenqi.model.UserLikeCateParam;

import java.util.HashMap;

/**
 * LikeCate 上传接口
 */

@NBSInstrumented
public final class LikeCateUploader {
    /**
     * Evaluated once when the class initializes, so a base URL changed later is not picked up.
     */
    private static String likeCateUrl = ApiService.getBaseUrl() + "/user/likecate";

    public static void uploadLikeCate(AdCallback responseHandler, UserLikeCateParam param) {
        // There is no try/catch here, so a null param throws to the caller.
        HashMap<String, String> map = new HashMap();
        map.put("token", param.getToken());
        map.put("likeCate", NBSGsonInstrumentation.toJson(new Gson(), param.getLikeCate()));
        HttpManager.getInstance().request(HttpRequestMethod.POST, likeCateUrl, map, PostRoot.class, new LikeCateCallback(responseHandler));
    }
}
