// Stand-in for the Testin A/B testing SDK: no experiments run, flags answer their default.
package cn.testin.analysis;

public class TestinApi {
    public static boolean getBooleanFlag(String key, boolean defaultValue) {
        return defaultValue;
    }

    public static void track(String event) {
    }
}
