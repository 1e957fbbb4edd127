/*
 * Builds signed request parameters: getParam copies the caller's map and adds a signature from
 * getSign plus the current Unix time in seconds, and setParam turns the result into xUtils
 * query-string parameters.
 */
package com.elsaria.diabetic.yuntangyi.util;

import com.lidroid.xutils.http.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名：参数按名字排序后连同时间戳做 MD5，请求带上 sign 和 timestamp
 */
public class SignUtil {

    /** xUtils 请求参数：map 的参数加 sign、timestamp */
    public static RequestParams setParam(HashMap<String, String> map) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> e : getParam(map).entrySet()) {
            params.addQueryStringParameter(e.getKey(), e.getValue());
        }
        return params;
    }

    /** map 的参数加 sign 和 unix 时间戳（10位） */
    public static HashMap<String, String> getParam(HashMap<String, String> map) {
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        HashMap<String, String> params = new HashMap<>(map);
        // The sign is computed from the original map, before sign and timestamp are added, using
        // the same timestamp that is sent with it.
        params.put("sign", getSign(map, false, false, timestamp));
        params.put("timestamp", timestamp);
        return params;
    }

    /**
     * 参数按名字（ASCII）排序拼成 k=v&k=v&…，后接 timestamp=时间戳，取 MD5（调用处 urlEncode、keyToLower 都为 false）
     */
    public static String getSign(HashMap<String, String> map, boolean urlEncode, boolean keyToLower, String timestamp) {
        StringBuilder s = new StringBuilder();
        // TreeMap orders keys by String.compareTo, so {b=2, a=1} with timestamp T hashes
        // "a=1&b=2&timestamp=T"; a null key makes the TreeMap copy throw.
        for (Map.Entry<String, String> e : new TreeMap<>(map).entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        return MD5Util.getMD5String(s.append("timestamp=").append(timestamp).toString());
    }
}
