/*
 * Fetches native ads over HTTP and parses each JSON reply into an MNativeAdItem. The item is
 * stored in a map keyed by its id, and later calls look it up by that id to fire its tracking URLs
 * or open its page. loadAd builds its URL from the server base, the app id given to init and the
 * slot id. It always posts the result, or null, to the listener on the main thread. The map inside
 * the singleton is the state these methods share, and every access locks on the map itself.
 */
package com.fenneLin.views;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenneLin.adstore.AdServerUrls;
import com.fenneLin.app.AppEnv;
import com.fenneLin.net.Callback;
import com.fenneLin.net.HttpRequest2;
import com.fenneLin.net.NetExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Native (feed) ads of the ad server: init(context, appId) sets up, loadAd(slotId, listener) loads
 * one ad, reportShown(id) reports it shown, reportClicked(id) reports a click and
 * openAdPage(activity, id) opens its page.
 */
public final class NativeAdUtil {

    /**
     * Called once per loadAd. The item is null when the code isn't 200, the body is missing, the
     * JSON fails to parse, or the reply has no id.
     */
    public interface NativeAdListener {
        void onAdLoaded(MNativeAdItem item);
    }

    /**
     * Only the display fields have public getters; the enclosing class reads url, title and the
     * two URL arrays directly.
     */
    public static final class MNativeAdItem implements Parcelable {
        public static final Parcelable.Creator<MNativeAdItem> CREATOR = new NativeAdItemCreator();
        private String id;
        private String image;
        private String title;
        private String desc;
        private String url;
        private String[] showUrls;
        private String[] clickUrls;

        /**
         * optString turns a missing key into an empty string. A missing array stays null, and send
         * treats null as nothing to report.
         */
        MNativeAdItem(JSONObject json) {
            id = json.optString("id");
            image = json.optString("ad_pic");
            title = json.optString("text_title");
            desc = json.optString("content");
            url = json.optString("ad-hot-action-param");
            showUrls = strings(json.optJSONArray("showurl"));
            clickUrls = strings(json.optJSONArray("clickurl"));
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them; changing one order
         * without the other shifts every later field.
         */
        MNativeAdItem(Parcel source) {
            id = source.readString();
            image = source.readString();
            title = source.readString();
            desc = source.readString();
            url = source.readString();
            showUrls = source.createStringArray();
            clickUrls = source.createStringArray();
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        @Override
        public int describeContents() {
            // Zero, since the parcel carries only strings and string arrays and no file
            // descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(image);
            dest.writeString(title);
            dest.writeString(desc);
            dest.writeString(url);
            dest.writeStringArray(showUrls);
            dest.writeStringArray(clickUrls);
        }
    }

    private static NativeAdUtil instance;
    /**
     * Holds every ad loaded so far, by id. A later reply with the same id replaces the earlier
     * item.
     */
    private final Map<String, MNativeAdItem> items = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by init and used in both the request URLs and the device headers.
     */
    private String appId = "";

    /**
     * Synchronized so two first callers can't each create an instance.
     */
    public static synchronized NativeAdUtil getInstance() {
        if (instance == null) {
            instance = new NativeAdUtil();
        }
        return instance;
    }

    /**
     * Must run before loadAd so the app id reaches the URL and the headers.
     */
    public void init(Context context, String appId) {
        AppEnv.init(context);
        this.appId = appId;
    }

    public void loadAd(String slotId, final NativeAdListener listener) {
        // Example: slot "feed1" gives the server base + "/ads/native?app=" + appId +
        // "&place=feed1" + the URL suffix.
        HttpRequest2 request = new HttpRequest2(0, AdServerUrls.getAdServerUrl() + "/ads/native?app=" + appId + "&place="
                + slotId + AdServerUrls.getAdUrlSuffix(), new Callback() {
            @Override
            public void onResult(int requestId, int code, Object body, Object attachment) {
                MNativeAdItem item = null;
                // The body is cast to String inside the try, so a non-String body is caught and
                // leaves item null.
                if (code == 200 && body != null) {
                    try {
                        JSONObject json = new JSONObject((String) body);
                        // A reply without an id counts as no ad, because stored ads can only be
                        // found again by id.
                        if (json.optString("id").length() > 0) {
                            item = new MNativeAdItem(json);
                            synchronized (items) {
                                items.put(item.getId(), item);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final MNativeAdItem result = item;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAdLoaded(result);
                    }
                });
            }
        });
        request.addDeviceHeaders(appId);
        NetExecutor.getInstance().submit(request);
    }

    /**
     * Locked lookup that returns null for an id that was never loaded.
     */
    private MNativeAdItem item(String id) {
        synchronized (items) {
            return items.get(id);
        }
    }

    public void reportShown(String id) {
        MNativeAdItem item = item(id);
        if (item != null) {
            // Fires every show URL of the ad. Calling it twice reports the ad twice.
            send(item.showUrls);
        }
    }

    public void reportClicked(String id) {
        MNativeAdItem item = item(id);
        if (item != null) {
            send(item.clickUrls);
        }
    }

    public void openAdPage(Activity activity, String id) {
        MNativeAdItem item = item(id);
        // Opens the page only when the ad has a non-empty action param, and uses the ad's title
        // for the page.
        if (item != null && item.url.length() > 0) {
            GameWebView.launch(activity, item.url, item.title, false, null);
        }
    }

    /**
     * Sends one request per URL with no callback, so results are not checked. A null array sends
     * nothing.
     */
    private void send(String[] urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            HttpRequest2 request = new HttpRequest2(url, null);
            request.addDeviceHeaders(appId);
            NetExecutor.getInstance().submit(request);
        }
    }

    /**
     * A missing array stays null rather than becoming an empty array.
     */
    private static String[] strings(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] values = new String[array.length()];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.optString(i);
        }
        return values;
    }
}
