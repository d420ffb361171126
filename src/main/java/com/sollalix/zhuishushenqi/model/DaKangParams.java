/*
 * Gathers device, network and screen details into a flat set of string fields when an instance is
 * constructed, and initDaKangParam turns one instance into a JSON string. The constructor fills
 * every field except c_os, muidtype and vendor, which come from field initializers. Its values
 * come from the caller's two strings and from UserManager, Build and calls on c. The setters can
 * replace any value before serializing.
 */
package com.sollalix.zhuishushenqi.model;

import android.app.Activity;
import android.os.Build;

import com.arcsoft.hpay100.b.c;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.zhuishushenqi.MyApplication;
import com.sollalix.zhuishushenqi.util.UserManager;

@NBSInstrumented
public class DaKangParams {
    private String aid;
    /**
     * Field initializers such as this one and vendor run before the constructor body, so these
     * defaults are in place even though the constructor never assigns them.
     */
    private String c_os = "0";
    private String carrier;
    private String cip;
    private String ch;
    private String cmac;
    private String conn;
    private String cori;
    private String cua;
    private String cw;
    private String model;
    private String muid;
    private String muidtype = "imei";
    private String tdevice;
    private String vendor = Build.BRAND;
    private String vos;

    public DaKangParams(Activity mContext, String cua, String cori) {
        // Stored client IP, falling back to the locally detected address
        String ip = c.getPreference(mContext, "dakang_ad_cip", "");
        // The lookup defaults to an empty string, so both a null and an empty result fall back to
        // the detected address.
        if (ip == null || ip.length() == 0) {
            ip = UserManager.getIpAddress(MyApplication.getInstance());
        }
        this.cip = ip;
        this.cua = cua;
        this.vos = UserManager.getOsVersion();
        // Falls back to UserManager.getUniqueId() only when the IMEI lookup returns exactly "0";
        // any other value, including an empty string, is kept as the id.
        this.muid = UserManager.getImei(MyApplication.getInstance()).equals("0") ? UserManager.getUniqueId() : UserManager.getImei(MyApplication.getInstance());
        // Concatenating with an empty string converts whatever the call returns into its String
        // form, here and on the next line.
        this.conn = "" + c.getNetworkType(MyApplication.getInstance());
        this.carrier = "" + c.getMobileOperator(MyApplication.getInstance());
        this.cw = UserManager.getScreenWidth(mContext);
        this.ch = UserManager.getScreenHeight(mContext);
        this.model = Build.MODEL;
        this.tdevice = UserManager.isPhone(MyApplication.getInstance()) ? "0" : "1";
        this.cori = cori;
        this.cmac = UserManager.getMacAddress();
        this.aid = UserManager.getAndroidId();
    }

    public String getCua() {
        return this.cua;
    }

    public void setCua(String cua) {
        this.cua = cua;
    }

    public String getVos() {
        return this.vos;
    }

    public void setVos(String vos) {
        this.vos = vos;
    }

    public String getC_os() {
        return this.c_os;
    }

    public void setC_os(String c_os) {
        this.c_os = c_os;
    }

    public String getMuidtype() {
        return this.muidtype;
    }

    public void setMuidtype(String muidtype) {
        this.muidtype = muidtype;
    }

    public String getMuid() {
        return this.muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getConn() {
        return this.conn;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public String getCarrier() {
        return this.carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getCip() {
        return this.cip;
    }

    public void setCip(String cip) {
        this.cip = cip;
    }

    public String getCw() {
        return this.cw;
    }

    public void setCw(String cw) {
        this.cw = cw;
    }

    public String getCh() {
        return this.ch;
    }

    public void setCh(String ch) {
        this.ch = ch;
    }

    public String getVendor() {
        return this.vendor;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public String getModel() {
        return this.model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTdevice() {
        return this.tdevice;
    }

    public void setTdevice(String tdevice) {
        this.tdevice = tdevice;
    }

    public String getCori() {
        return this.cori;
    }

    public void setCori(String cori) {
        this.cori = cori;
    }

    public String getCmac() {
        return this.cmac;
    }

    public void setCmac(String cmac) {
        this.cmac = cmac;
    }

    public String getAid() {
        return this.aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    /**
     * Gson writes each non-null field under its Java name, so renaming a field changes its JSON
     * key, and fields left null are omitted. The instanceof test passes for the instance just
     * built, so the result comes from NBSGsonInstrumentation.toJson.
     */
    public static String initDaKangParam(DaKangParams params) {
        Gson gson = new Gson();
        if (gson instanceof Gson) {
            return NBSGsonInstrumentation.toJson(gson, params);
        }
        return gson.toJson(params);
    }
}
