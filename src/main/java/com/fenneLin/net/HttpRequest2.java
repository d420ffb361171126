/*
 * Describes one HTTP request: its id, URL, method, headers and callback, plus a results table
 * where the status code and body are stored once the request has run. The constructor normalizes
 * the URL and builds an HttpRequestBase holding the method, URI and ordered headers;
 * addDeviceHeaders can then add a large set of device, build and location headers. After the
 * response the status and body are written through setStatusCode and setBody and read back through
 * the matching getters, with -1 and null meaning "not set".
 */
package com.fenneLin.net;

import android.location.Location;
import android.os.Build;
import android.text.format.Time;

import com.fenneLin.app.AppEnv;
import com.fenneLin.utils.DeviceInfo;
import com.fenneLin.utils.DisplayUtils;
import com.fenneLin.utils.LocationHelper;

import java.net.URI;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

public final class HttpRequest2 {

    /**
     * Minimal request holder: method name, URI and headers in a LinkedHashMap, so headers keep
     * insertion order and setting a name again replaces its value in place.
     */
    public static final class HttpRequestBase {
        private final String method;
        private URI uri;
        private final Map<String, String> headers = new LinkedHashMap<>();

        HttpRequestBase(String method, String url) {
            this.method = method;
            // URI.create throws IllegalArgumentException for characters a URI cannot hold, which
            // is why the outer constructor escapes spaces first.
            this.uri = URI.create(url);
        }

        public String getMethod() {
            return method;
        }

        public URI getURI() {
            return uri;
        }

        public void setURI(URI uri) {
            this.uri = uri;
        }

        public void setHeader(String name, String value) {
            headers.put(name, value);
        }

        public Map<String, String> getHeaders() {
            return headers;
        }
    }

    /**
     * The numeric value gives each method a stable int code apart from its ordinal.
     */
    public enum HttpMethod {
        METHOD_GET(0),
        METHOD_POST(1);

        private final int value;

        HttpMethod(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }
    }
    private Callback callback;
    private String tag;
    private int requestId = -1;
    private int priority = -1;
    private int errorCode = 0;
    private String url;
    private HttpMethod method;
    private HttpRequestBase httpRequest;
    /**
     * Keyed by "status_code" and "body_obj"; a Hashtable, so values put here can never be null.
     */
    private Hashtable<String, Object> results;
    private boolean aborted = false;
    private boolean running;
    private boolean closed = false;
    public Object attachment = null;

    public HttpRequest2(int requestId, String url, Callback callback) {
        this(requestId, url, HttpMethod.METHOD_GET, callback);
    }

    public HttpRequest2(String url, Callback callback) {
        this(-1, url, HttpMethod.METHOD_GET, callback);
    }

    public HttpRequest2(int requestId, String url, HttpMethod method, Callback callback) {
        String url1 = url;
        if (!url1.startsWith("http://") && !url1.startsWith("https://")) {
            url1 = "http://" + url1;
        }
        this.running = false;
        this.requestId = requestId;
        this.url = url1;
        this.method = method;
        this.callback = callback;
        // Spaces become %20 only in the URI sent; the url field keeps the unescaped form.
        url1 = url1.replaceAll(" ", "%20");
        if (this.method == HttpMethod.METHOD_GET) {
            this.httpRequest = new HttpRequestBase("GET", url1);
        } else if (this.method == HttpMethod.METHOD_POST) {
            this.httpRequest = new HttpRequestBase("POST", url1);
        }
        this.results = new Hashtable<>();
        // httpRequest stays null when the method is neither GET nor POST (a null method), so every
        // later header write checks it first.
        if (this.httpRequest != null) {
            this.httpRequest.setHeader("Accept-Encoding", "gzip, deflate");
            this.httpRequest.setHeader("Accept-Language", "");
            this.httpRequest.setHeader("Accept-Charset", "");
            this.httpRequest.setHeader("Accept", "text/html,application/xml;q=0.9,application/xhtml+xml,text/xml;q=0.9,text/plain;q=0.8,image/png,*/*;q=0.5");
        }
    }

    public HttpRequest2(int requestId, String url, HttpMethod method, Callback callback, Object attachment) {
        this(requestId, url, method, callback);
        this.attachment = attachment;
    }

    public final Callback getCallback() {
        return this.callback;
    }

    public final void setStatusCode(int statusCode) {
        if (this.results != null) {
            this.results.put("status_code", statusCode);
        }
    }

    /**
     * Only the code is stored; the boolean has no effect.
     */
    public final void setErrorCode(int i, boolean z) {
        this.errorCode = i;
    }

    public final void setBody(Object body) {
        if (this.results != null) {
            this.results.put("body_obj", body);
        }
    }

    /**
     * Unlike the constructor, no scheme is added and spaces are not escaped, so a URL with a space
     * makes URI.create throw here.
     */
    public final void setUrl(String str) {
        this.url = str;
        this.httpRequest.setURI(URI.create(str));
    }

    public final void setHeader(String str, String str2) {
        if (this.httpRequest != null) {
            this.httpRequest.setHeader(str, str2);
        }
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setPriority(int p) {
        this.priority = p;
    }

    public final void setTag(String tag) {
        this.tag = tag;
    }

    public final HttpRequestBase getHttpRequest() {
        return this.httpRequest;
    }

    /**
     * Adds device identity, build, memory, screen and network headers, all only when the
     * underlying request exists; existing headers with the same names are replaced.
     */
    public final void addDeviceHeaders(String pkgName) {
        if (this.httpRequest != null) {
            this.httpRequest.setHeader("info-source", "sdk");
            this.httpRequest.setHeader("info-adversion", "");
            this.httpRequest.setHeader("info-releasetime", "");
            this.httpRequest.setHeader("info-imei", DeviceInfo.getImei());
            this.httpRequest.setHeader("info-channel", "kaijuan");
            this.httpRequest.setHeader("info-mac", DeviceInfo.getMac());
            this.httpRequest.setHeader("info-imsi", DeviceInfo.getImsi());
            this.httpRequest.setHeader("info-androiid", DeviceInfo.getAndroidId());
            this.httpRequest.setHeader("info-version", AppEnv.versionName);
            this.httpRequest.setHeader("info-subversion", "0");
            this.httpRequest.setHeader("info-model", Build.MODEL);
            this.httpRequest.setHeader("info-os", Build.VERSION.RELEASE);
            this.httpRequest.setHeader("info-manufacturer", Build.MANUFACTURER);
            this.httpRequest.setHeader("info-brand", Build.BRAND);
            this.httpRequest.setHeader("info-vendor", Build.PRODUCT);
            this.httpRequest.setHeader("info-device", Build.DEVICE);
            this.httpRequest.setHeader("info-board", Build.BOARD);
            this.httpRequest.setHeader("info-hardware", Build.HARDWARE);
            this.httpRequest.setHeader("info-totalRam", String.valueOf(DeviceInfo.getTotalRam()));
            this.httpRequest.setHeader("info-totalRom", String.valueOf(DeviceInfo.getTotalRom()));
            this.httpRequest.setHeader("info-display", Build.DISPLAY);
            this.httpRequest.setHeader("info-platform", "android");
            this.httpRequest.setHeader("info-dt", "phone");
            // The current time is sent in milliseconds and then digested together with the version
            // name into info-vcode, so both headers must come from the same val.
            Time time = new Time();
            time.setToNow();
            String val = String.valueOf(time.toMillis(true));
            this.httpRequest.setHeader("info-time", val);
            String vcode = DigestUtil.hexDigest(val + AppEnv.versionName);
            this.httpRequest.setHeader("info-vcode", vcode);
            this.httpRequest.setHeader("info-product", pkgName);
            this.httpRequest.setHeader("info-sv", "7519");
            this.httpRequest.setHeader("info-network", String.valueOf(DisplayUtils.getNetworkType()));
            this.httpRequest.setHeader("screen-width", String.valueOf(DeviceInfo.getScreenSize().x));
            this.httpRequest.setHeader("screen-height", String.valueOf(DeviceInfo.getScreenSize().y));
            this.httpRequest.setHeader("screen-inches", String.format("", DeviceInfo.getScreenInches()));
            // Longitude and latitude headers are added only when a location is available;
            // otherwise they are left out entirely.
            Location location = LocationHelper.getLocation();
            if (location != null) {
                this.httpRequest.setHeader("info-lon", String.format("", location.getLongitude()));
                this.httpRequest.setHeader("info-lat", String.format("", location.getLatitude()));
            }
        }
    }

    public final int getRequestId() {
        return this.requestId;
    }

    /**
     * Returns -1 until setStatusCode has been called.
     */
    public final int getStatusCode() {
        if (this.results == null || !this.results.containsKey("status_code")) {
            return -1;
        }
        return ((Integer) this.results.get("status_code")).intValue();
    }

    public final Object getBody() {
        return (this.results == null || !this.results.containsKey("body_obj")) ? null : this.results.get("body_obj");
    }

    public final int getErrorCode() {
        return this.errorCode;
    }

    public final int getPriority() {
        return this.priority;
    }
}
