// Stand-in for the Xiaomi SDK's file utilities (com.xiaomi.channel.commonutils.file.c): d() = external storage is available.
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

public class c {
    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
