// Stand-in for the ad SDK's logger: hands on to android.util.Log.
package com.adsdk.sdk;

public class Log {
    public static int v(String tag, String msg) {
        return android.util.Log.v(tag, msg);
    }
}
