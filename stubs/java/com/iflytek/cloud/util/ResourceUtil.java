// Stand-in for the iFlytek speech SDK: builds the path string of an offline voice resource.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {
    public enum RESOURCE_TYPE {
        path
    }

    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return "fo|" + path;
    }
}
