/*
 * Resends an HttpCall request on demand and records the last failure it received. cancel resends
 * the request under getTag with this handler as callback, counting attempts, and reports true only
 * if onSuccess reset the counter before sendRequest returned.
 */
package com.jaldario.taxi.http;

public abstract class ResponseHandler implements Cancellable, ResponseCallback {

    private HttpCall call;

    private String data;
    private int code;
    private boolean received;
    private Exception exception;

    private volatile int attempts;
    private volatile boolean running;

    public abstract String getTag();

    public ResponseHandler(HttpCall call) {
        this.call = call;
    }

    @Override
    public void onFailure(int code, Exception exception, String data) {

        received = true;

        this.code = code;
        this.exception = exception;
        this.data = data;
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public boolean isReceived() {
        return received;
    }

    @Override
    public void onSuccess(String data) {
        attempts = 0;
    }

    @Override
    public final boolean cancel(int code) {

        // The running flag makes a nested cancel during a resend return false.
        if (running) {
            return false;
        }

        running = true;
        ++this.attempts;

        // Clears the previous failure so isReceived and getException describe only this attempt.
        received = false;
        exception = null;
        data = null;

        // A successful request resets the attempt counter in onSuccess
        call.sendRequest(getTag(), this);

        running = false;

        return this.attempts == 0;
    }

    public Exception getException() {
        return exception;
    }
}
