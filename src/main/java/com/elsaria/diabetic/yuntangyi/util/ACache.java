/*
 * Stores lists of strings as files in a folder under the app cache directory, one file per key, so
 * data saved earlier can be read back later. Each put writes the list as one JSON array line, and
 * getAsJSONArray reads that line back. Every instance made by get holds only the folder path, so
 * all instances share data through the file system.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * 缓存目录下的简单文件缓存（断网时用上次的数据）
 */
public class ACache {
    private final File dir;

    private ACache(File dir) {
        this.dir = dir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    /** 清空缓存 */
    public void clear() {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                // Only files directly in the folder are removed, and the results of delete are
                // ignored.
                f.delete();
            }
        }
    }

    /** 以 JSON 数组保存字符串列表 */
    public void put(String key, List<String> value) {
        // get does not create the folder, so it is made here on the first put.
        dir.mkdirs();
        FileWriter out = null;
        try {
            out = new FileWriter(new File(dir, key));
            out.write(new JSONArray(value).toString());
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

    /** 读取保存的 JSON 数组，没有时为 null */
    public JSONArray getAsJSONArray(String key) {
        try {
            BufferedReader in = null;
            try {
                in = new BufferedReader(new FileReader(new File(dir, key)));
                // Only the first line is read. This is enough because put writes the array with
                // compact toString, which escapes newlines inside strings.
                return new JSONArray(in.readLine());
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        } catch (IOException | JSONException e) {
            // A missing file, a read error and text that is not a JSON array all give null.
            return null;
        }
    }
}
