package com.jaldario.taxi.http.protocol;

import com.jaldario.taxi.http.Response;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON answer of the driver registration (registerDriver.json); only isSuccess and the error fields of
 * {@link Response} are read from it.
 */
public class ResponseRegistration extends Response {

	public static class ResponseRegistrationFactory extends ResponseFactory {
		@Override
		public Response createFailed(Exception exception, Map<String, Object> userInfo) {
			return new ResponseRegistration(exception, userInfo);
		}

		@Override
		public Response createFromJson(JSONObject json, Map<String, Object> userInfo) throws JSONException {
			return new ResponseRegistration(json, userInfo);
		}

		@Override
		public Response createInProcess(Map<String, Object> userInfo) {
			return new ResponseRegistration(userInfo);
		}
	}

	private static final long serialVersionUID = 1L;

	public ResponseRegistration(Exception exception, Map<String, Object> userInfo) {
		super(exception, userInfo);
	}

	public ResponseRegistration(JSONObject json, Map<String, Object> userInfo) throws JSONException {
		super(json, userInfo);
	}

	public ResponseRegistration(Map<String, Object> userInfo) {
		super(userInfo);
	}
}
