/*
 * Downloads an update package named by the "apk_url" extra on a worker thread, writing it to a
 * fixed file in external storage, then asks the system to open it with the package installer.
 * onStartCommand only starts the thread and returns START_NOT_STICKY, so the system does not
 * restart a download after the process is killed. Each run calls stopSelf with its own startId on
 * success or failure, so the service stays up while a newer request is still running.
 */
package com.elsaria.diabetic.yuntangyi.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 后台下载新版本 apk（extra "apk_url"）到 AutoUpdate/ytys.apk，下载完打开安装
 */
public class DownAPKService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service is used only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String url = intent.getStringExtra("apk_url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every download writes the same path and replaces the previous file.
                File apk = new File(Environment.getExternalStorageDirectory() + "/AutoUpdate/ytys.apk");
                apk.getParentFile().mkdirs();
                try {
                    InputStream in = null;
                    OutputStream out = null;
                    try {
                        // Any other scheme raises IOException before a connection is opened and
                        // ends in the failure path below.
                        if (!"https".equals(new URL(url).getProtocol())) {// 安装包只经 https 下载
                            throw new IOException("not https: " + url);
                        }
                        in = new URL(url).openStream();
                        out = new FileOutputStream(apk);
                        byte[] buffer = new byte[8192];
                        // Copies in 8 KB chunks until read returns -1, writing only the n bytes
                        // actually read.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // The nested finally blocks close the output first and still close the
                        // input if closing the output throws.
                        try {
                            if (out != null) {
                                out.close();
                            }
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failure is only logged, and the install screen is not opened.
                    Log.e("DownAPKService", "下载失败", e);
                    stopSelf(startId);
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.parse("file://" + apk), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }
}
