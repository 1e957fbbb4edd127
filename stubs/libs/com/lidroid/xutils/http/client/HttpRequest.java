// Stand-in for xUtils 2 HttpRequest: only its method enum, whose name goes to OkHttp as the HTTP method.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod { POST }
}
