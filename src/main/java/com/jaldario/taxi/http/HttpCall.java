package com.jaldario.taxi.http;

import com.jaldario.log.AppLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * One HTTP request and its answer. A 2xx answer goes to the callback's onSuccess with its body;
 * any other answer, or none, goes to onFailure, unless a handler set for the answer's code (or a
 * {@link Cancellable} callback) takes it over first.
 */
public class HttpCall {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private final String logTag;
    private final Map<String, Object> userInfo;
    /** Where the calls run; null runs them on the calling thread. */
    private final Executor executor;
    private final Map<Integer, ResponseHandler> codeHandlers = new ConcurrentHashMap<>();

    /** The last request sent, so that a handler can send it again. */
    private volatile String url;
    private volatile Map<String, Object> params;
    /** Body of the last 2xx answer: a handler's retry that succeeds hands it on to the callback. */
    private volatile String lastData;

    /** Calls run on a background thread. */
    public HttpCall(String logTag, Map<String, Object> userInfo) {
        this(logTag, userInfo, BACKGROUND);
    }

    public HttpCall(String logTag, Map<String, Object> userInfo, Executor executor) {
        this.logTag = logTag;
        this.userInfo = userInfo;
        this.executor = executor;
    }

    public Map<String, Object> getUserInfo() {
        return userInfo;
    }

    public void setCodeHandler(int code, ResponseHandler handler) {
        codeHandlers.put(code, handler);
    }

    /** GET of the url, on this call's executor. */
    public void execute(String url, ResponseCallback callback) {
        start(url, null, callback, executor);
    }

    /**
     * POST of the params as a form to the url: on the calling thread when synchronous, else on
     * this call's executor, or a background thread when it has none.
     */
    public void send(boolean synchronous, String url, Map<String, Object> params,
                     ResponseCallback callback) {
        start(url, params, callback, synchronous ? null : executor == null ? BACKGROUND : executor);
    }

    /** Sends the last request again with the given Authorization header, on the calling thread. */
    public void sendRequest(String authorization, ResponseCallback callback) {
        perform(authorization, callback);
    }

    private void start(String url, Map<String, Object> params, ResponseCallback callback,
                       Executor executor) {
        this.url = url;
        this.params = params;
        Runnable run = () -> perform(null, new ResponseCallback() {

            @Override
            public void onSuccess(String data) {
                callback.onSuccess(data);
            }

            @Override
            public void onFailure(int code, Exception exception, String data) {
                ResponseHandler handler = codeHandlers.get(code);
                if (handler != null) {
                    if (handler.cancel(code)) {
                        callback.onSuccess(lastData);
                        return;
                    }
                    if (handler.isReceived()) {
                        code = handler.getCode();
                        exception = handler.getException();
                        data = handler.getData();
                    }
                }
                if (callback instanceof Cancellable && ((Cancellable) callback).cancel(code)) {
                    return;
                }
                callback.onFailure(code, exception, data);
            }
        });
        if (executor == null) {
            run.run();
        } else {
            executor.execute(run);
        }
    }

    private void perform(String authorization, ResponseCallback callback) {
        Request.Builder request;
        int code = 0;
        String data = null;
        Exception exception = null;
        try {
            request = new Request.Builder().url(url);
            if (authorization != null) {
                request.header("Authorization", authorization);
            }
            if (params != null) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> param : params.entrySet()) {
                    form.add(param.getKey(), String.valueOf(param.getValue()));
                }
                RequestBody body = form.build();
                request.post(body);
            }
            AppLogger.debug(logTag, "-> " + url);
            try (okhttp3.Response response = CLIENT.newCall(request.build()).execute()) {
                code = response.code();
                ResponseBody body = response.body();
                data = body == null ? "" : body.string();
            }
        } catch (Exception e) {
            AppLogger.error(logTag, url, e);
            code = 0;
            exception = e;
        }
        if (exception == null && code >= 200 && code < 300) {
            lastData = data;
            callback.onSuccess(data);
        } else {
            callback.onFailure(code, exception, data);
        }
    }
}
