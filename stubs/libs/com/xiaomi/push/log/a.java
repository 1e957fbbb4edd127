// Stand-in for the Xiaomi push SDK's log collector (com.xiaomi.push.log.a): this app writes no push log, so there
// is never a log file to collect.
package com.xiaomi.push.log;

import android.content.Context;

import java.io.File;
import java.util.Date;

public class a {
    public void a(int limit) {
    }

    public File a(Context context, Date from, Date to, File dir) {
        return null;
    }
}
