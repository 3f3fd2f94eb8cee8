/*
 * Single exception type for network requests. from maps any Throwable to one of five codes with a
 * user-facing Chinese message and keeps the original as cause. isNetworkError marks the two codes
 * worth retrying. The retry function, ExceptionFunc and the request observer all go through from,
 * so the order of its instanceof checks decides how each failure is classed.
 */
package com.base.app.common.network.exception;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.io.InterruptedIOException;

import retrofit2.HttpException;

/**
 * 网络请求的统一异常：message 是可以直接展示给用户的文字，原始异常保存在 cause 中。
 */
public class CommonException extends Exception {

    /** 未知错误 */
    public static final int UNKNOWN = 1000;
    /** 网络连接失败（连接被拒、无法解析域名、连接中断等） */
    public static final int NETWORK_ERROR = 1001;
    /** 连接或读取超时 */
    public static final int TIMEOUT_ERROR = 1002;
    /** 服务器返回的 HTTP 错误码 */
    public static final int HTTP_ERROR = 1003;
    /** 数据解析错误 */
    public static final int PARSE_ERROR = 1004;

    private final int code;

    public CommonException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 网络类故障（超时、连接失败），重试可能成功。
     */
    public boolean isNetworkError() {
        return code == NETWORK_ERROR || code == TIMEOUT_ERROR;
    }

    /**
     * 把任意异常转换为带可读提示的 CommonException；已经是 CommonException 的原样返回。
     */
    public static CommonException from(Throwable e) {
        // Returning an existing CommonException unchanged means converting twice never nests one
        // inside another.
        if (e instanceof CommonException) {
            return (CommonException) e;
        }
        if (e instanceof HttpException) {
            // Status taken from Retrofit's HttpException; for example, 503 becomes HTTP_ERROR with
            // the server-error text.
            int httpCode = ((HttpException) e).code();
            return new CommonException(HTTP_ERROR, httpMessage(httpCode), e);
        }
        // Checked before IOException: gson's MalformedJsonException is an IOException.
        if (e instanceof JsonParseException || e instanceof JSONException
                || e instanceof ParseException
                || e instanceof com.google.gson.stream.MalformedJsonException) {
            return new CommonException(PARSE_ERROR, "数据解析错误", e);
        }
        // SocketTimeoutException and OkHttp's call timeout are both InterruptedIOException.
        if (e instanceof InterruptedIOException) {
            // Must stay before the IOException check, since InterruptedIOException is itself an
            // IOException.
            return new CommonException(TIMEOUT_ERROR, "连接超时，请检查网络", e);
        }
        if (e instanceof IOException) {
            return new CommonException(NETWORK_ERROR, "网络连接失败，请检查网络", e);
        }
        return new CommonException(UNKNOWN, "未知错误", e);
    }

    private static String httpMessage(int httpCode) {
        // Worked cases: 401 gives the permission text, 504 the timeout text because it is matched
        // before the >= 500 branch, 502 the server-error text, and 400 the generic text.
        if (httpCode == 401 || httpCode == 403) {
            return "没有访问权限（" + httpCode + "）";
        }
        if (httpCode == 404) {
            return "请求的地址不存在（404）";
        }
        if (httpCode == 408 || httpCode == 504) {
            return "服务器响应超时（" + httpCode + "）";
        }
        if (httpCode >= 500) {
            return "服务器错误，请稍后重试（" + httpCode + "）";
        }
        return "请求失败（" + httpCode + "）";
    }
}
