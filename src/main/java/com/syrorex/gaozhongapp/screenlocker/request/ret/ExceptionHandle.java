/*
 * Turns any Throwable from a request into a ResponeThrowable that carries an integer code and a
 * display message. handleException tests the error's type in a fixed order where the first match
 * wins, then picks a code from the ERROR constants and a Chinese message. A ServerException
 * instead keeps its own code and message. The incoming error stays attached as the cause.
 */
package com.syrorex.gaozhongapp.screenlocker.request.ret;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.socks.library.KLog;

import java.io.EOFException;
import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

public class ExceptionHandle {

    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED        = 401;
    /**
     * These status codes serve only as switch labels, and all of them share one message.
     */
    private static final int FORBIDDEN           = 403;
    private static final int NOT_FOUND           = 404;
    private static final int REQUEST_TIMEOUT     = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY         = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT     = 504;

    /**
     * 自定义异常客服端异常
     */
    public static ResponeThrowable handleException(Throwable e) {
        // Logs before classification, so every error shows up in the log whichever branch it
        // takes.
        KLog.i("e.toString = " + e.toString());
        ResponeThrowable ex;
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new ResponeThrowable(e, ERROR.HTTP_ERROR);
            // Every label falls through to default, so any status, e.g. 401 or 418, ends with the
            // same message and the HTTP_ERROR code.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.message = "网络错误";  //均视为网络错误
                    break;
            }
            return ex;
        } else if (e instanceof ServerException) {    //服务器返回的错误
            ServerException resultException = (ServerException) e;
            ex = new ResponeThrowable(resultException, resultException.code);
            ex.message = resultException.message;
            return ex;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException) {
            ex = new ResponeThrowable(e, ERROR.PARSE_ERROR);
            ex.message = "解析错误";            //均视为解析错误
            return ex;
        } else if (e instanceof ConnectException) {
            ex = new ResponeThrowable(e, ERROR.NETWORD_ERROR);
            ex.message = "连接失败";  //均视为网络错误
            return ex;
        } else if (e instanceof SSLHandshakeException) {
            ex = new ResponeThrowable(e, ERROR.SSL_ERROR);
            ex.message = "证书验证失败";
            return ex;
        } else if (e instanceof EOFException) {
            ex = new ResponeThrowable(e, ERROR.OSD_ERROR);
            ex.message = "没有更多";
            return ex;
        } else {
            ex = new ResponeThrowable(e, ERROR.UNKNOWN);
            ex.message = "未知错误";          //未知错误
            return ex;
        }
    }

    /**
     * 约定异常
     */
    public class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN          = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR      = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORD_ERROR    = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR       = 1003;
        /**
         * 证书出错
         */
        public static final int SSL_ERROR        = 1005;
        /**
         * 已经没有更多数据
         */
        public static final int OSD_ERROR        = 1006;
    }

    /**
     * 自定义错误类型
     */
    public static class ResponeThrowable extends Exception {
        public int code;
        /**
         * Separate from Throwable's own message: getMessage() still returns the cause's
         * toString(), because the Exception(Throwable) constructor sets it, so read this field for
         * the display text.
         */
        public String message;

        /**
         * Leaves message null; every path in handleException sets it right after construction.
         */
        public ResponeThrowable(Throwable throwable, int code) {
            super(throwable);
            this.code = code;
        }
    }

    /**
     * 服务器返回的错误信息
     */

    class ServerException extends RuntimeException {
        int code;
        String message;
    }

}
