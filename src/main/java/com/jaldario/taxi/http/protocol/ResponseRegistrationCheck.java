/*
 * Parses the bank-card check reply into a Response subclass that may hold a DriverBankCard. The
 * nested factory lets the requester build instances for the failed, JSON, raw-string and
 * in-process cases. Only the JSON and string paths can fill the card. isRegistered combines the
 * base-class success flag with a non-empty merchant token.
 */
package com.jaldario.taxi.http.protocol;

import com.jaldario.taxi.http.Response;
import com.jaldario.utils.StringUtils;

import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseRegistrationCheck extends Response {

	public static class DriverBankCard implements Serializable {
		private static final long serialVersionUID = 2496386223337595617L;

		private String merchantToken;
		private String cardMask;
		private String phone;
		private String cardType;

		/**
		 * org.json optString yields an empty string for a missing key, so absent fields read as ""
		 * rather than null.
		 */
		public DriverBankCard(JSONObject json) {
			merchantToken = json.optString("merchantToken");
			cardMask = json.optString("cardMask");
			phone = json.optString("phone");
			cardType = json.optString("cardType");
		}

		public String getCardMask() {
			return cardMask;
		}
		
		public String getCardType() {
			return cardType;
		}

		public String getMerchantToken() {
			return merchantToken;
		}

		public String getPhone() {
			return phone;
		}

		/**
		 * True only for a non-empty token; a missing "merchantToken" key gives "" and so false.
		 */
		public boolean isRegistered() {
			return StringUtils.isNotEmpty(merchantToken);
		}
	}

	public static class ResponseRegistrationCheckFactory extends ResponseFactory {
		@Override
		public Response createFailed(Exception exception, Map<String, Object> userInfo) {
			return new ResponseRegistrationCheck(exception, userInfo);
		}

		@Override
		public Response createFromJson(JSONObject json, Map<String, Object> userInfo) throws JSONException {
			return new ResponseRegistrationCheck(json, userInfo);
		}

		@Override
		public Response createFromString(String chunk, Map<String, Object> userInfo) throws JSONException {
			return new ResponseRegistrationCheck(chunk, userInfo);
		}

		@Override
		public Response createInProcess(Map<String, Object> userInfo) {
			return new ResponseRegistrationCheck(userInfo);
		}
	}

	private static final long serialVersionUID = 2915528213247786586L;
	private DriverBankCard driverBankCard;

	public ResponseRegistrationCheck(Exception exception, Map<String, Object> userInfo) {
		super(exception, userInfo);
	}

	public ResponseRegistrationCheck(JSONObject json, Map<String, Object> userInfo) throws JSONException {
		super(json, userInfo);

		if (json != null) {
			JSONObject driver = json.optJSONObject("driverBankCard");
			// A missing or non-object "driverBankCard" leaves the field null, which makes
			// isRegistered return false.
			driverBankCard = driver == null ? null : new DriverBankCard(driver);
		}
	}

	public ResponseRegistrationCheck(String chunk, Map<String, Object> userInfo) throws JSONException {
		// Malformed text throws JSONException from the JSONObject constructor, so no instance is
		// created.
		this(new JSONObject(chunk), userInfo);
	}

	/**
	 * In-process and failed instances never carry a card.
	 */
	public ResponseRegistrationCheck(Map<String, Object> userInfo) {
		super(userInfo);
	}

	public DriverBankCard getDriverBankCard() {
		return driverBankCard;
	}

	public int getDriverId() {
		// The unboxing cast needs userInfo to hold DRIVER_ID_KEY as an Integer, as the
		// RegistrationRequester methods put it; a missing key throws NullPointerException.
		return (Integer) userInfo.get(RegistrationRequester.DRIVER_ID_KEY);
	}

	public boolean isRegistered() {
		// A successful reply without a card, or a failed one with a card, both count as not
		// registered.
		if (isSuccess() && driverBankCard != null) {
			return driverBankCard.isRegistered();
		}

		return false;
	}
}
