/*
 * Captures the activity's decor view without the status bar strip and saves it as a PNG at the
 * given file, creating parent directories first.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 截屏
 */
public class ScreenShot {

    /** 当前页面（去掉状态栏）保存为 png */
    public static void shoot(Activity activity, File file) {
        View view = activity.getWindow().getDecorView();
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        // frame.top is the height above the visible frame, so a decor view 1920 pixels high with
        // frame.top 72 gives a bitmap 1848 pixels high.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight() - frame.top, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Shifting the canvas up by frame.top makes the status bar area draw outside the bitmap.
        canvas.translate(0, -frame.top);
        view.draw(canvas);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
