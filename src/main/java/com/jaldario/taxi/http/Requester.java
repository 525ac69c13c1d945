/*
 * Runs keyed HTTP requests and delivers each parsed Response to a single Listener. request
 * registers an HttpCall under its key in calls and starts it, and the call's callback parses the
 * body through a ResponseFactory and routes the result to notifySuccess or notifyFailure. While no
 * listener is set, results wait in pendingSuccesses and pendingFailures until setListener replays
 * them. All shared maps are guarded by the instance lock, and listener callbacks run while it is
 * held.
 */
package com.jaldario.taxi.http;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import com.jaldario.log.AppLogger;

public class Requester {

    private Listener listener;
    /**
     * In-flight calls by key; a key present here is what isPending reports and what the notify
     * methods require before delivering.
     */
    private final Map<String, HttpCall> calls = new HashMap<>();
    private final Map<String, Response> pendingSuccesses = new HashMap<>();
    private final Map<String, Response> pendingFailures = new HashMap<>();

    private synchronized void notifySuccess(String key, Response response) {

        // A key already removed by removeCall or by an earlier notify drops this result, so it
        // never reaches the listener.
        if (!isPending(key)) {
            return;
        }

        calls.remove(key);
        if (listener != null) {
            pendingSuccesses.remove(key);
            listener.onSuccess(key, response);
        } else {
            pendingSuccesses.put(key, response);
        }
    }

    private synchronized void notifyFailure(String key, Response response) {

        if (!isPending(key)) {
            return;
        }

        calls.remove(key);
        if (listener != null) {
            pendingFailures.remove(key);
            listener.onFailure(key, response);
        } else {
            pendingFailures.put(key, response);
        }
    }

    public void sendDriverCode(int taxiId, String driverCode) {
    }

    public final synchronized boolean isPending(String key) {
        return calls.containsKey(key);
    }

    public void cancelDriverOrder(int taxiId) {
    }

    public final synchronized void setListener(Listener listener) {

        this.listener = listener;

        if (listener != null) {

            // Replays buffered successes before buffered failures; each entry is removed through
            // the iterator before its callback, so it is delivered once.
            for (Iterator<Map.Entry<String, Response>> it =
                    pendingSuccesses.entrySet().iterator(); it.hasNext(); ) {

                Map.Entry<String, Response> pair = it.next();
                String key = pair.getKey();
                Response value = pair.getValue();

                it.remove();
                this.listener.onSuccess(key, value);
            }

            for (Iterator<Map.Entry<String, Response>> it =
                    pendingFailures.entrySet().iterator(); it.hasNext(); ) {

                Map.Entry<String, Response> pair = it.next();
                String key = pair.getKey();
                Response value = pair.getValue();

                it.remove();
                this.listener.onFailure(key, value);
            }
        }
    }

    /**
     * Forgetting the key makes any later result for it be ignored, and lets the next request with
     * this key start a new call.
     */
    public final synchronized void removeCall(String key) {
        calls.remove(key);
    }

    protected String getLogTag() {
        return "http";
    }

    protected final synchronized Response request(final String key, final String url,
                                                  final String requestTag,
                                                  final Response.ResponseFactory factory,
                                                  final Map<String, Object> userInfo) {
        // A request with a key already in flight starts nothing and returns an in-process Response
        // carrying the first call's userInfo.
        HttpCall call = calls.get(key);
        if (call != null) {
            return factory.createInProcess(call.getUserInfo());
        }

        call = new HttpCall(getLogTag(), userInfo);
        calls.put(key, call);

        if (requestTag != null) {

            // Handles 401 (unauthorized) responses using the given request tag
            call.setCodeHandler(401, new ResponseHandler(call) {

                @Override
                public String getTag() {
                    return requestTag;
                }
            });
        }

        call.execute(url, new ResponseCallback() {

            @Override
            public void onSuccess(String data) {

                // A body that is not valid JSON, or that the factory rejects, is reported as a
                // failure carrying the thrown exception.
                try {
                    JSONObject json = new JSONObject(data);
                    Response response = factory.createFromJson(json, userInfo);
                    notifySuccess(key, response);

                } catch (Exception e) {
                    AppLogger.error(getLogTag(), key + ": " + url, e);
                    Response response = factory.createFailed(e, userInfo);
                    notifyFailure(key, response);
                }
            }

            @Override
            public void onFailure(int code, Exception e, String data) {

                // A nonzero code or a missing exception becomes InvalidResponseCodeException; e.g.
                // code 500 yields InvalidResponseCodeException(500), while code 0 with an
                // exception keeps that exception.
                if (code != 0 || e == null) {
                    e = new InvalidResponseCodeException(code);
                }
                AppLogger.error(getLogTag(), key + ": " + url, e);
                Response response = factory.createFailed(e, userInfo);
                notifyFailure(key, response);
            }
        });

        // Null means a new call was started and its result will come through the Listener.
        return null;
    }

    public void sendDriverPhone(int taxiId, String phone) {
    }

    public interface Listener {

        void onSuccess(String key, Response response);

        void onFailure(String key, Response response);
    }

    /**
     * Failure cause carrying the HTTP status code, or 0 when none was given.
     */
    public static final class InvalidResponseCodeException extends Exception {

        private static final long serialVersionUID = -1257296543946734155L;

        private final int mCode;

        public InvalidResponseCodeException(int code) {
            mCode = code;
        }

        public int getCode() {
            return mCode;
        }
    }
}
