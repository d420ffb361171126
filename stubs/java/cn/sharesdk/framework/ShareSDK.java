// Stand-in for the ShareSDK: hands out local platforms that share nothing and sign in a fixed test identity.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
