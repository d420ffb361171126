// Stand-in for the Huawei HMS SDK: a signed-in Huawei ID.
package com.huawei.hms.support.api.hwid;

public class SignInHuaweiId {
    private final String openId;
    private final String accessToken;
    private final String displayName;

    public SignInHuaweiId(String openId, String accessToken, String displayName) {
        this.openId = openId;
        this.accessToken = accessToken;
        this.displayName = displayName;
    }

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Always empty here; the SDK returns the account's photo URL.
     */
    public String getPhotoUrl() {
        return "";
    }

    @Override
    public String toString() {
        return "SignInHuaweiId{openId=" + openId + ", displayName=" + displayName + "}";
    }
}
