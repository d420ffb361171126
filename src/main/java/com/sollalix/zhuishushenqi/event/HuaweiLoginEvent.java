/*
 * Carries a login token, user id, display name and picture URL as public final fields, all set at
 * construction.
 */
package com.sollalix.zhuishushenqi.event;

public class HuaweiLoginEvent {
    public final String token;
    public final String uid;
    public final String displayName;
    public final String picUrl;

    public HuaweiLoginEvent(String token, String uid, String displayName, String picUrl) {
        this.token = token;
        this.uid = uid;
        this.displayName = displayName;
        this.picUrl = picUrl;
    }
}
