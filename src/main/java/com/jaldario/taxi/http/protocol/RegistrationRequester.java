/*
 * Builds GET URLs for a driver bank-card registration service and passes each to the inherited
 * request method. Each call also gets an authorization string, a response factory and a userInfo
 * map keyed by the class constants. The three public methods follow the same path: base URL from
 * host and repository web port, endpoint path with query parameters, info map, then a cast of the
 * result to the factory's response type and a log line. The repository is the only shared state,
 * supplying host, port, server number, password and the authorization builder.
 */
package com.jaldario.taxi.http.protocol;

import com.jaldario.log.AppLogger;
import com.jaldario.taxi.http.Requester;

import java.util.HashMap;
import java.util.Map;

import app.repository.DataRepository;

public class RegistrationRequester extends Requester {
	/**
	 * These keys fill the userInfo map; ResponseRegistrationCheck.getDriverId reads DRIVER_ID_KEY
	 * back with an Integer cast, so the driver id must stay a boxed int.
	 */
	public static final String DRIVER_ID_KEY = "driver_id";
	public static final String PHONE_CODE_KEY = "phone_code";
	/**
	 * Request type names, passed as the first argument to request.
	 */
	public static final String REGISTRATION_REQUEST = "REGISTRATION";
	public static final String PHONE_KEY = "phone";
	public static final String REQUEST_REGISTRATION_CHECK = "REGISTRATION_CHECK";
	public static final String SEND_SMS_REQUEST = "SEND_SMS";

	private final DataRepository repository;

	public RegistrationRequester(DataRepository repository) {
		this.repository = repository;
	}

	private String buildBaseUrl() {
		String host = buildHost();
		String port = repository.getWebPort();
		String url = "/TaxiWebOrder/taxi/bank_payment/";

		return host + ":" + port + url;
	}

	private String buildAuth(int driverId) {
		// signed with the taxi login's password (getCredentials holds the bridge's)
		return repository.buildAuthorization(driverId, repository.getPassword());
	}

	private String buildHost() {
		String host = "http://";

		// Server number 151 selects a fixed address instead of repository.getHost(); the scheme is
		// always plain http.
		if (repository.getServerNumber() == 151) {
			host += "192.168.0.151";
		} else {
			host += repository.getHost();
		}

		return host;
	}

	@Override
	protected String getLogTag() {
		return "http.bank";
	}

	@Override
	public void sendDriverCode(int driverId, String phoneCode) {
		// Values are appended as given, e.g. driverId 7 and phoneCode "1234" give base +
		// "registerDriver.json?driverId=7&phoneCode=1234".
		String url = buildBaseUrl() + "registerDriver.json?driverId=" + driverId + "&phoneCode=" + phoneCode;

		Map<String, Object> info = new HashMap<String, Object>();
		info.put(DRIVER_ID_KEY, driverId);
		info.put(PHONE_CODE_KEY, phoneCode);

		// The cast expects request to return an object built by the given factory; any other type
		// would throw ClassCastException here.
		ResponseRegistration response = (ResponseRegistration) request(REGISTRATION_REQUEST, url, buildAuth(driverId), new ResponseRegistration.ResponseRegistrationFactory(), info);

		// The response is only tested for null to choose between the "started" and "in process,
		// wait" log lines; its contents are not read.
		if (response == null) {
			AppLogger.info("register: driverId=" + driverId + " phoneCode=" + phoneCode + " started");
		} else {
			AppLogger.info("register: driverId=" + driverId + " phoneCode=" + phoneCode + " in process, wait");
		}
	}

	@Override
	public void sendDriverPhone(int driverId, String phone) {
		String url = buildBaseUrl() + "sendSmsCode?driverId=" + driverId + "&phone=" + phone;

		Map<String, Object> info = new HashMap<String, Object>();
		info.put(DRIVER_ID_KEY, driverId);
		info.put(PHONE_KEY, phone);

		ResponseSendSms response = (ResponseSendSms) request(SEND_SMS_REQUEST, url, buildAuth(driverId), new ResponseSendSms.ResponseSendSmsFactory(), info);

		if (response == null) {
			AppLogger.info("sendSms: driverId=" + driverId + " phone=" + phone + " started");
		} else {
			AppLogger.info("sendSms: driverId=" + driverId + " phone=" + phone + " in process, wait");
		}
	}

	@Override
	public void cancelDriverOrder(int driverId) {
		// Hits getDriverBankCard and parses the reply with ResponseRegistrationCheck, whose
		// isRegistered depends on the returned merchant token.
		String url = buildBaseUrl() + "getDriverBankCard?driverId=" + driverId;

		Map<String, Object> info = new HashMap<String, Object>();
		info.put(DRIVER_ID_KEY, driverId);

		ResponseRegistrationCheck response = (ResponseRegistrationCheck) request(REQUEST_REGISTRATION_CHECK, url, buildAuth(driverId), new ResponseRegistrationCheck.ResponseRegistrationCheckFactory(), info);

		if (response == null) {
			AppLogger.info("checkRegistered: driverId=" + driverId + " started");
		} else {
			AppLogger.info("checkRegistered: driverId=" + driverId + " in process, wait");
		}
	}
}
