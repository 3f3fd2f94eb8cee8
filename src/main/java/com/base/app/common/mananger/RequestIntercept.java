package com.base.app.common.mananger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把每个请求和响应交给 GlobeHttpHandler 处理的 OkHttp 拦截器。
 */
public class RequestIntercept implements Interceptor {

    /** 读取响应体文本的上限，超出部分不读 */
    private static final long MAX_PEEK_BYTES = 1024 * 1024;

    private final GlobeHttpHandler mHandler;

    public RequestIntercept(GlobeHttpHandler handler) {
        this.mHandler = handler;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = mHandler.onHttpRequestBefore(chain, chain.request());
        Response response = chain.proceed(request);
        // peekBody reads a copy, so the body is still there for the converter.
        ResponseBody peeked = response.peekBody(MAX_PEEK_BYTES);
        return mHandler.onHttpResultResponse(peeked.string(), chain, response);
    }
}
