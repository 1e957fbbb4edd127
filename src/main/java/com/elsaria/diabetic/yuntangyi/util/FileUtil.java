/*
 * Writes a Bitmap as a full-quality JPEG named fileName under AppFinal.IMGPATH, creating any
 * missing directories first, and returns its absolute path.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片存到 sd 卡的 yuntangyi 目录
 */
public class FileUtil {

    /** 保存为 JPEG，返回文件路径 */
    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File file = new File(AppFinal.IMGPATH, fileName);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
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
        // The path is returned even when opening or compressing failed, so the file it names may
        // be missing or partial.
        return file.getAbsolutePath();
    }
}
