// Stand-in for the app's own EaseUI addition MLog: hands on to android.util.Log.
package com.hyphenate.easeui;

import android.util.Log;

public class MLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
