package com.base.app.common.mananger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 全局网络请求处理：请求发出前和响应返回后各回调一次。
 */
public interface GlobeHttpHandler {

    /**
     * 请求发出前调用，返回实际要发出的请求（可在此添加 Header 等）。
     */
    Request onHttpRequestBefore(Interceptor.Chain chain, Request request);

    /**
     * 响应返回后调用；httpResult 是响应体文本（响应体本身未被消费），返回交给上层的响应。
     */
    Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response);
}
