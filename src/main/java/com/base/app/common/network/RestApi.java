/*
 * Builds Retrofit service proxies that parse JSON with Gson and return RxJava 2 types, each backed
 * by an OkHttpClient with 30-second timeouts, no proxy and a request interceptor. Every create
 * call builds a new Retrofit and a new OkHttpClient, so clients share no connection pool or other
 * state. The interceptor copies each outgoing request, adds a token header read from KVSpUtils at
 * send time and leaves responses untouched.
 */
package com.base.app.common.network;

import android.text.TextUtils;

import com.base.app.common.mananger.GlobeHttpHandler;
import com.base.app.common.mananger.RequestIntercept;
import com.base.app.common.utils.KVSpUtils;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 二次封装Retrofit
 */
public class RestApi {

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM's
     * class initialization makes that happen once.
     */
    private static class SingletonHolder {
        private static final RestApi INSTANCE = new RestApi();
        private SingletonHolder() {
            throw new UnsupportedOperationException("u can't instantiate SingletonHolder...");
        }
    }

    public static synchronized RestApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public <T> T create(Class<T> service) {
        // Uses a fixed base URL string; callers needing another host use the two-argument
        // overload.
        return createApiClient("ptah").create(service);
    }

    public <T> T create(String baseUrl, Class<T> service) {
        // A null or empty baseUrl is replaced by a fixed string before Retrofit validates it.
        if (TextUtils.isEmpty(baseUrl)) baseUrl = "path";
        return createApiClient(baseUrl).create(service);
    }

    /**
     * 创建ApiClient
     */
    private Retrofit createApiClient(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createOkHttpClient(false))
                .build();
    }

    /**
     * Timeouts apply per phase, so a slow request can take up to 30 seconds each to connect, write
     * and read.
     */
    private OkHttpClient createOkHttpClient(boolean isDebug) {
        //网络请求默认设置
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY) //禁制代理
                .addInterceptor(new RequestIntercept(new GlobeHttpHandler() {
                    @Override
                    public Request onHttpRequestBefore(Interceptor.Chain chain, Request request) {
                        Request.Builder builder = request.newBuilder(); //请求构建器
                        //添加全局 Header
                        builder.addHeader("token", KVSpUtils.decodeString("token"));
                        // Re-applies the original method and body so the copy sends the same
                        // payload.
                        builder = builder.method(request.method(), request.body());
                        // URL 重新设置
                        try {
                            // The URL is kept exactly as encoded. If rebuilding throws, the
                            // untouched request is sent, without the token header.
                            return builder.url(request.url()).build();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return request;
                    }

                    @Override
                    public Response onHttpResultResponse(String httpResult, Interceptor.Chain chain, Response response) {
                        // Responses pass through unchanged; the raw body string is not inspected.
                        return response;
                    }
                }));

        return builder.build();
    }

}
