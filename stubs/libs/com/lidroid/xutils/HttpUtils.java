// Stand-in for xUtils 2 HttpUtils: hands requests on to OkHttp (asynchronous) and delivers the callbacks on the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    // 查询参数拼在 url 上，其余参数放在请求体里；2xx 回调 onSuccess，其它状态或网络错误回调 onFailure
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, final RequestCallBack<String> callBack) {
        // Unlike xUtils 2, whose send returns an HttpHandler that can cancel the call, this send
        // returns nothing, so a request cannot be cancelled once it is enqueued.
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(params.url(url)).method(method.name(), params.body()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException(r.code() + " " + r.message());
                    final String result = r.body().string();
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }
}
