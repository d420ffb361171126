/*
 * Builds an ad request body and turns it into JSON. The constructor fills the app and device
 * details from the Activity and UserManager, then appends one ad slot with the given type and one
 * accepted size. Subclasses fix those three numbers. initTouTiaoParam serializes the whole object
 * tree with Gson, so every field name, including the snake_case ones, becomes a JSON key.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;
import android.os.Build;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TouTiaoParam {
    /**
     * A new random UUID for each instance, so every request object has its own id; reusing an
     * instance sends the same id again.
     */
    private String request_id = UUID.randomUUID().toString();
    private String api_version = "1.7";
    private AppBean app = new AppBean();
    private DeviceBean device = new DeviceBean();
    private List<AdslotBean> adslots = new ArrayList<>();

    public TouTiaoParam(Activity activity, int adType, int width, int height) {
        this.app.package_name = activity.getPackageName();
        this.device.did = UserManager.getImei(activity);
        this.device.android_id = UserManager.getAndroidId();
        this.device.mac = UserManager.getMacAddress();
        this.device.os_version = UserManager.getOsVersion();
        // Integer.parseInt throws NumberFormatException when the width or height text is null,
        // empty or not a plain integer, and that aborts construction.
        this.device.screen_width = Integer.parseInt(UserManager.getScreenWidth(activity));
        this.device.screen_height = Integer.parseInt(UserManager.getScreenHeight(activity));
        AdslotBean slot = new AdslotBean();
        slot.adtype = adType;
        // Exactly one size goes into the one slot; the list could hold more, but this constructor
        // adds no others.
        slot.accepted_size.add(new SizeBean(width, height));
        this.adslots.add(slot);
    }

    public static String initTouTiaoParam(TouTiaoParam param) {
        return new Gson().toJson(param);
    }

    /**
     * The nested beans have private fields and no accessors; Gson reads such fields reflectively,
     * so they exist only to shape the JSON.
     */
    static class AppBean {
        private String appid = "YOUR_TOUTIAO_APP_ID";
        private String package_name;
    }

    static class DeviceBean {
        private String did;
        private String android_id;
        private String mac;
        /**
         * type and os start at 1, and nothing in this class changes them.
         */
        private int type = 1;
        private int os = 1;
        private String os_version;
        /**
         * Brand and model are read from android.os.Build when each DeviceBean is created.
         */
        private String vendor = Build.BRAND;
        private String model = Build.MODEL;
        private int screen_width;
        private int screen_height;
    }

    static class AdslotBean {
        private String id = "YOUR_TOUTIAO_AD_SLOT_ID";
        private int adtype;
        private int ad_count = 1;
        private List<SizeBean> accepted_size = new ArrayList<>();
    }

    static class SizeBean {
        private int width;
        private int height;

        SizeBean(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
