/*
 * Starts font downloads and parses flat JSON objects into string maps. downloadFont targets
 * fontDir plus the font's name and extension. It hands progress, success and failure to a
 * FontDownloadCallback bound to the font and its position.
 */
package com.sollalix.zhuishushenqi.fonts;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字体管理，下载
 */

@NBSInstrumented
public class FontDownloader {
    /**
     * 下载字体
     */
    public static void downloadFont(String url, FontDataModel fontModel, int position) {
        RequestDownLoadModel downloadModel = new RequestDownLoadModel(
                AppConstants.fontDir,
                fontModel.getFileName() + fontModel.getFileNameExt(),
                fontModel.getDownUrl());
        // Passes no response class; the outcome is reported only through FontDownloadCallback.
        HttpManager.getInstance().request(HttpRequestMethod.DOWN_LOAD, url, downloadModel, null, new FontDownloadCallback(fontModel, position));
    }


    /**
     * Returns null when parsing throws JSONException, and an empty map for {}. Every value must be
     * a string: {"size":"12"} maps size to 12, but {"size":12} fails the String cast with a
     * ClassCastException that is not caught.
     */
    public static Map<String, String> parseJson(String json) {
        JSONObject object;
        Map<String, String> map;
        try {
            object = NBSJSONObjectInstrumentation.init(json);
            Iterator<String> keys = object.keys();
            map = new HashMap();
            while (keys.hasNext()) {
                String key = keys.next();
                String value = (String) object.get(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            map = null;
        }
        return map;
    }
}
