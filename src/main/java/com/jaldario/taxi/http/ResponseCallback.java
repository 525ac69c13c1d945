package com.jaldario.taxi.http;

/**
 * Receives the outcome of one HTTP call: the body of a 2xx answer, or the code (0 when no answer
 * came), the transport exception and the body of any other answer.
 */
public interface ResponseCallback {

    void onSuccess(String data);

    void onFailure(int code, Exception exception, String data);
}
