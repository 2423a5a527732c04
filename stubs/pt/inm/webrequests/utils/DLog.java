// Stand-in for the maker's web-request library (pt.inm.webrequests.utils.DLog): debug logging through android.util.Log.
package pt.inm.webrequests.utils;

import android.util.Log;

public final class DLog {

    private DLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void w(String tag, String message) {
        Log.w(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
