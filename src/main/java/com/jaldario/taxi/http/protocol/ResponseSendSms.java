package com.jaldario.taxi.http.protocol;

import com.jaldario.taxi.http.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON answer of the SMS code request (sendSmsCode); only isSuccess and the error fields of
 * {@link Response} are read from it.
 */
public class ResponseSendSms extends Response {

	public static class ResponseSendSmsFactory extends ResponseFactory {
		@Override
		public Response createFailed(Exception exception, Map<String, Object> userInfo) {
			return new ResponseSendSms(exception, userInfo);
		}

		@Override
		public Response createFromJson(JSONObject json, Map<String, Object> userInfo) throws JSONException {
			return new ResponseSendSms(json, userInfo);
		}

		@Override
		public Response createInProcess(Map<String, Object> userInfo) {
			return new ResponseSendSms(userInfo);
		}
	}

	private static final long serialVersionUID = 1L;

	public ResponseSendSms(Exception exception, Map<String, Object> userInfo) {
		super(exception, userInfo);
	}

	public ResponseSendSms(JSONObject json, Map<String, Object> userInfo) throws JSONException {
		super(json, userInfo);
	}

	public ResponseSendSms(Map<String, Object> userInfo) {
		super(userInfo);
	}
}
