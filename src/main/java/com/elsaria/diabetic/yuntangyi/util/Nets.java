/*
 * Static wrappers over OkHttpUtils. Form POSTs and GETs send a string map as parameters, use
 * AppFinal.APP_URL as the default address, and pass the response to the caller's Callback. Helpers
 * also build random numeric strings, query strings from maps, and models parsed with Gson.
 */
package com.elsaria.diabetic.yuntangyi.util;

import android.util.Log;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Nets {
    public static void post(Map<String, String> m, Callback<String> call) {
        post(AppFinal.APP_URL, m, call);
    }

    public static void post(String url, Map<String, String> m, Callback<String> call) {
        PostFormBuilder pfb = OkHttpUtils.post().url(url);
        pfb.params(m).build().execute(call);
    }

    public static void get(Map<String, String> m, Callback<String> call) {
        // The GET adds a trailing slash to APP_URL, unlike the POST methods.
        GetBuilder cb = OkHttpUtils.get().url(AppFinal.APP_URL + "/");
        cb.params(m).build().execute(call);
    }

    public static String getRnd() {
        Random rnd = new Random();
        // nextInt(999999) gives 0 to 999998 without padding, so the string has 1 to 6 digits; 42
        // gives "42".
        return "" + rnd.nextInt(999999);
    }

    /**
     * @param mFile 不能有空件，否则报错
     */
    public static void post(Map<String, String> m, Map<String, File> mFile, Callback<String> call) {
        PostFormBuilder pfb = OkHttpUtils.post().url(AppFinal.APP_URL);

        Set<String> setKey = mFile.keySet();
        Iterator<String> iterator = setKey.iterator();
        while (iterator.hasNext()) {
            String next = iterator.next();
            File file = mFile.get(next);
            // Each map key becomes the form field name, and the file's own name is sent as its
            // filename.
            pfb.addFile(next, file.getName(), file);
            Log.e("post: ", file.getName());
        }
        Log.e("post: ", m + "\n" + mFile);
        pfb.params(m).build().execute(call);
    }

    public static String Map2URL(Map<String, String> map) {
        StringBuilder s = new StringBuilder();
        boolean isFirst = true;
        Set<Map.Entry<String, String>> entries = map.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entries.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> next = iterator.next();
            // Nothing is URL-encoded, and pairs follow map order. {a=1, b=2} gives "a=1&b=2", and
            // an empty map gives "".
            if (isFirst) {
                isFirst = false;
                s.append(next.getKey() + "=" + next.getValue());
            } else {
                s.append("&" + next.getKey() + "=" + next.getValue());
            }

        }
        return s.toString();
    }

    /**
     * 转换json
     */
    public static <T> T toModel(String json, Class<T> c) {
        // A new Gson is made on every call, and malformed JSON makes fromJson throw.
        Gson gson = new Gson();
        T t = gson.fromJson(json, c);
        return t;
    }
}
