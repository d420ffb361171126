/*
 * Uploads AppLog batches to a signed URL. upload builds the URL from the body and sends that same
 * body as a HEADJSON request, with the reply going to AppLogResponseCallback. The MD5 signature
 * covers the body, a random number and a timestamp, and the latter two also go into the query.
 */
package com.sollalix.zhuishushenqi.analytics;

import android.util.Base64;

import com.sollalix.zhuishushenqi.httputils.HttpManager;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.model.AddBookResponse;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * AppLog 上传接口
 */

public final class AppLogUploader {
    public static String logUploadUrl = "http://logs.example:50207/v1.0.0/h/warehouse/log/applog/batch/receive?timestamp=%s&product_line=4&rn=%s&sign_type=MD5&sign=%s";
    /**
     * Keys appear in alphabetical order; the placeholders take the body, rn and timestamp in that
     * order.
     */
    private static String signTemplate = "app_secret=YOUR_APP_SECRET&biz_content=%s&product_line=4&rn=%s&sign_type=MD5&timestamp=%s";

    public static void upload(String requestPostBody) {
        try {
            String url = buildUploadUrl(requestPostBody);
            HttpManager.getInstance().request(HttpRequestMethod.HEADJSON, url, requestPostBody, AddBookResponse.class, new AppLogResponseCallback());
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static String buildUploadUrl(String requestPostBody) {
        String urlFullPath = null;
        try {
            long t = System.currentTimeMillis();
            String timestamp = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date(t));
            // Always six digits: a random value of 0 gives 100000, and a value just under 1 gives
            // 999999 after truncation.
            String rn = (int)((Math.random() * 9.0D + 1.0D) * 100000.0D) + "";

            String signSource = String.format(signTemplate, requestPostBody, rn, timestamp);
            byte[] data = MessageDigest.getInstance("MD5").digest(signSource.getBytes("UTF-8"));
            // The 16 MD5 bytes give 22 URL-safe unpadded Base64 characters; without NO_WRAP
            // Android adds a line break, which is stripped here.
            String sign = Base64.encodeToString(data, Base64.URL_SAFE|Base64.NO_PADDING).replaceAll("\n", "").trim();
            urlFullPath = String.format(logUploadUrl, timestamp, rn, sign);
        } catch (Exception ex) { ex.printStackTrace(); }
        // Null if hashing or formatting threw.
        return urlFullPath;
    }
}
