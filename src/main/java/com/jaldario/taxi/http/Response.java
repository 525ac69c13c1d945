/*
 * Holds the outcome of one HTTP request together with the caller's userInfo map, in one of three
 * states: succeeded when built from a JSON body, failed when built from an exception, or in
 * process when built from neither. For a JSON body it also keeps the server's isSuccess flag, its
 * error fields and a creation time from SystemClock.elapsedRealtime, which isLive uses for age
 * checks. ResponseFactory wraps the constructors behind overridable methods.
 */
package com.jaldario.taxi.http;

import android.os.SystemClock;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Response implements Serializable {

    private static final long serialVersionUID = 994620636554571816L;

    private long createTime;
    private boolean succeeded;
    /**
     * Server-side flag read from the body, distinct from succeeded, which only means a JSON body
     * arrived.
     */
    private boolean isSuccess;
    private String errorCode;
    private String errorDescription;
    private Exception exception;

    protected Map<String, Object> userInfo;

    protected Response() {
    }

    public Response(String responseData, Map<String, Object> userInfo) throws JSONException {
        this(new JSONObject(responseData), null, userInfo);
    }

    public Response(JSONObject responseData, Map<String, Object> userInfo) throws JSONException {
        this(responseData, null, userInfo);
    }

    public Response(Exception exception, Map<String, Object> userInfo) {
        this(null, exception, userInfo);
    }

    public Response(Map<String, Object> userInfo) {
        this(null, null, userInfo);
    }

    private Response(JSONObject responseData, Exception exception, Map<String, Object> userInfo) {

        // A response cannot be both parsed and failed, so passing both is rejected.
        if (responseData != null && exception != null) {
            throw new IllegalArgumentException("Illegal arguments in response");
        }

        if (responseData != null) {

            this.succeeded = true;
            // A body without isSuccess counts as success; missing error fields become empty
            // strings through optString.
            this.isSuccess = responseData.optBoolean("isSuccess", true);
            this.errorDescription = responseData.optString("errorDescription");
            this.errorCode = responseData.optString("errorCode");
            // Only JSON responses get a timestamp; the others keep 0.
            this.createTime = SystemClock.elapsedRealtime();
        }

        this.exception = exception;
        this.userInfo = userInfo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public Exception getException() {
        return exception;
    }

    public boolean isFailed() {
        return exception != null;
    }

    public boolean isInProcess() {
        return !succeeded && exception == null;
    }

    /**
     * True while the response is younger than afterTime ms; e.g. created at 10000 and checked at
     * 13000 with afterTime 5000 gives 3000 < 5000, true. A createTime of 0 measures age from boot.
     */
    public boolean isLive(long afterTime) {
        long elapsed = SystemClock.elapsedRealtime();
        return elapsed - createTime < afterTime;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public static class ResponseFactory {

        public Response createFromString(String data, Map<String, Object> userInfo)
                throws JSONException {
            return new Response(data, userInfo);
        }

        public Response createFromJson(JSONObject json, Map<String, Object> userInfo)
                throws JSONException {
            return new Response(json, userInfo);
        }

        public Response createInProcess(Map<String, Object> userInfo) {
            return new Response(userInfo);
        }

        public Response createFailed(Exception e, Map<String, Object> userInfo) {
            return new Response(e, userInfo);
        }
    }
}
