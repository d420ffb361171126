/*
 * Base for third-party ads. It holds the source name in type, the AdvertData shown to the user,
 * and the SDK's raw response object for subclasses to call into. The display getters read through
 * data and return null, or false for isApk, until setData runs. handleClick decides whether a tap
 * goes straight to processClick or first through a download confirmation dialog. Subclasses supply
 * the tracking and click behaviour for each source.
 */
package com.sollalix.zhuishushenqi.util.adutil;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.model.Advert;
import com.sollalix.zhuishushenqi.model.AdvertData;

public abstract class BaseAdvert extends Advert {
    private String type;
    private String position;
    private AdvertData data;
    protected Object response;
    /**
     * Per-ad flag that lets a subclass report a ninth-slot shelf impression only once.
     */
    private boolean recordShowShelfNith;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public AdvertData getData() {
        return data;
    }

    public void setData(AdvertData data) {
        this.data = data;
    }

    public Object getResponse() {
        return response;
    }

    public void setResponse(Object response) {
        this.response = response;
    }

    public boolean isRecordShowShelfNith() {
        return recordShowShelfNith;
    }

    public void setRecordShowShelfNith(boolean recorded) {
        this.recordShowShelfNith = recorded;
    }

    public boolean isApk() {
        return data != null && data.isApk();
    }

    public String getTitle() {
        return data == null ? null : data.getTitle();
    }

    public String getDesc() {
        return data == null ? null : data.getDesc();
    }

    public String getImg() {
        return data == null ? null : data.getImg();
    }

    public String getUrl() {
        return data == null ? null : data.getUrl();
    }

    public void recordDownload(Context context) {
        com.umeng.a.b_2.a(context, "third_ad_download", type);
    }

    /**
     * A tap on the ad. App ads of the SDKs (GDT, Baidu) first ask before downloading; where picks
     * the dialog's listeners: "shelf", "reader" or any other place.
     */
    public void handleClick(Context context, View view, String where) {
        // For example, a Baidu ad with isApk false, or a DaKang app ad, goes straight to
        // processClick. Only GDT and Baidu app ads reach the dialog.
        if (!isApk() || !("GDT".equals(type) || "Baidu".equals(type))) {
            processClick(view);
            return;
        }
        DialogInterface.OnClickListener confirm;
        DialogInterface.OnClickListener cancel;
        // A null where fails both equals checks and gets the generic listeners.
        if ("shelf".equals(where)) {
            confirm = new ShelfDownloadListener(this, view, context);
            cancel = new ShelfDismissListener(this);
        } else if ("reader".equals(where)) {
            confirm = new ReaderDownloadListener(this, view, context);
            cancel = new ReaderDismissListener(this);
        } else {
            confirm = new AdvertDownloadListener(this, view, context);
            cancel = new AdvertDismissListener(this);
        }
        uk.me.lewisdeane.ldialogs.f dialog = new uk.me.lewisdeane.ldialogs.f(context).a(R.string.download);
        // The dialog message comes from getDownloadTitle, so each subclass decides the prompt
        // text.
        dialog.e = getDownloadTitle(context);
        dialog.a(R.string.ok, confirm).b(R.string.cancel, cancel).b();
    }

    /**
     * The source's own click action, called directly by handleClick when no confirmation dialog is
     * shown.
     */
    public abstract void processClick(View view);

    public abstract void recordShow(Context context);

    public abstract void recordShowShelfNith(Context context);

    public abstract void recordClick(View view);

    public abstract String getFullImg();

    public abstract String getDownloadTitle(Context context);

    public abstract void onAdClick(View view);
}
