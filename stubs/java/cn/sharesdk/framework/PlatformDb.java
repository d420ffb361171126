// Stand-in for the ShareSDK: the signed-in identity of a platform (a fixed test identity).
package cn.sharesdk.framework;

public class PlatformDb {
    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getUserId() {
        return "test-openid-" + platformName;
    }

    public String getToken() {
        return "test-token-" + platformName;
    }

    public String getUserName() {
        return "Test User";
    }
}
