// Stand-in for xUtils 2 RequestParams: query parameters for the url and files for a multipart body, as OkHttp parts.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Only query strings and files; xUtils also takes string body parameters and headers.
 */
public class RequestParams {
    private final List<String[]> query = new ArrayList<>();
    private final MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasFile;

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        addBodyParameter(name, file, "application/octet-stream");
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        multipart.addFormDataPart(name, file.getName(), RequestBody.create(MediaType.parse(mimeType), file));
        hasFile = true;
    }

    public HttpUrl url(String url) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String[] p : query) builder.addQueryParameter(p[0], p[1]);
        return builder.build();
    }

    // 有文件时为 multipart/form-data，否则是空的表单
    public RequestBody body() {
        return hasFile ? multipart.build() : new FormBody.Builder().build();
    }
}
