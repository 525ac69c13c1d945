/*
 * Checks user-entered text fields such as passwords, call ids, phone and city numbers, message
 * text and contract numbers. Each method returns an empty string when the input passes. Otherwise
 * it returns a localized error message, which usually ends in a newline so several results can be
 * concatenated. Every input string must be non-null, because each method starts by calling
 * length() on it.
 */
package com.jaldario.taxi.utils;

import android.content.Context;

import com.taptaxi.terminal.R;

public class InputValidator {

	/**
	 * Accepts exactly six characters of any kind, with no digit check. An empty string gets the
	 * "not empty" message instead of the length message.
	 */
	public static String validateSixDigitPassword(Context activity, String password) {
		String errors = "";
		if(password.length()==0) {
			errors += activity.getString(R.string.Validator_password_must_be_not_empty)+"\n";
		}else if(password.length() != 6){
			errors += activity.getString(R.string.Validator_password_must_contain_six_characters)+"\n";
		}
		return errors;
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so only one message is returned,
	 * and it has no trailing newline, unlike most validators here. For example, "12a4" reports
	 * "digits only" before length is considered, "1111" and "4321" are rejected as too simple, and
	 * "1357" with a retry of "1358" reports a mismatch.
	 */
	public static String validateDriverPassword(Context activity, String password, String retryPassword) {
		if(password.length()==0) {
			return activity.getString(R.string.validate_driver_password_is_empty);
		}
		if(!password.matches("[0-9]+")) {
            return activity.getString(R.string.validate_driver_password_contains_only_digits);
		}
		if(password.length() != 4){
            return activity.getString(R.string.validate_driver_password_length_is_invalid);
		}
		if(password.matches("0+|1+|2+|3+|4+|5+|6+|7+|8+|9+|1234|4321")){
            return activity.getString(R.string.validate_driver_password_is_too_simple);
		}
		// A null retryPassword skips both confirmation checks, which lets this method validate a
		// single field.
		if(retryPassword != null && retryPassword.length() == 0){
			return activity.getString(R.string.validate_driver_password_need_to_be_confirmed);
		}
		if(retryPassword != null && !password.equals(retryPassword)){
			return activity.getString(R.string.validate_driver_password_mismatches);
		}
		
		return "";
	}

	/**
	 * With zeroAllowed false, only the exact string "0" is treated as zero, so "00" passes the
	 * first check. The later checks limit the value to one to five digits; for example "12345"
	 * passes and "123456" fails.
	 */
	public static String validateCallId(Context activity, String callId, boolean zeroAllowed) {
		if(zeroAllowed){
			if(callId.length()==0) {
				return activity.getString(R.string.Validator_callid_must_be_not_empty)+"\n";
			}
		}else{
			if(callId.length()==0 || callId.equals("0")) {
				return activity.getString(R.string.Validator_callid_must_be_not_empty_and_not_zero)+"\n";
			}		
		}
		
		if(!callId.matches("[0-9]+")) {
       		return activity.getString(R.string.Validator_callid_must_contain_only_digits)+"\n";
		}
		if(callId.length()>5) {
			return activity.getString(R.string.Validator_callid_must_contain_not_more_than_five_digits)+"\n";
		}
		return "";
	}

	public static String validateConfirmationCode(Context activity, String confirmationCode) {
		return (confirmationCode.length() == 0) ? (activity.getString(R.string.Validator_confirmation_code_must_be_not_empty)+"\n") : "";		
	}

	/**
	 * Numbers starting with 8 or 7 must be 11 digits and numbers starting with 0 must be 10
	 * digits. For example "0123456789" passes and "812345" fails on length.
	 */
	public static String validatePhoneNumberAnyPrefix(Context activity, String phoneNumber) {
		if(phoneNumber.length()==0) {
			return activity.getString(R.string.Validator_phone_number_empty)+"\n";
		}
		
	   	if(!phoneNumber.matches("[0-9]+")) {
       		return activity.getString(R.string.Validator_phone_number_digits)+"\n";
		}
	   	
		if(phoneNumber.startsWith("8") && phoneNumber.length()!=11) {
			return activity.getString(R.string.Validator_phone_number_length_starts_with_8)+"\n";
		}
		if(phoneNumber.startsWith("7") && phoneNumber.length()!=11) {
			return activity.getString(R.string.Validator_phone_number_length_starts_with_7)+"\n";
		}
		if(phoneNumber.startsWith("0") && phoneNumber.length()!=10) {
			return activity.getString(R.string.Validator_phone_number_length_starts_with_0)+"!\n";
		}
		// Runs only after the length checks. A number with any other first digit reaches this line
		// whatever its length, and gets the prefix message.
		if (!phoneNumber.startsWith("0") && !phoneNumber.startsWith("8") && !phoneNumber.startsWith("7")) {
			return activity.getString(R.string.Validator_phone_number_starts_with_8_or_0)+"\n";			
		}

		return "";
	}

	/**
	 * Applies the same rules as validateCallId with zero not allowed: not empty, not "0", digits
	 * only, at most five digits.
	 */
	public static String validateCityNumber(Context activity, String cityNumber) {
		if(cityNumber.length()==0 || cityNumber.equals("0")) {
			return activity.getString(R.string.Validator_city_number_must_be_not_empty_and_not_zero)+"\n";
		}
		if(!cityNumber.matches("[0-9]+")) {
       		return activity.getString(R.string.Validator_city_number_must_contain_only_digits)+"\n";
		}
		if(cityNumber.length()>5) {
			return activity.getString(R.string.Validator_city_number_must_contain_not_more_than_five_digits)+"\n";
		}
		return "";
	}

	public static String validateMinSixPassword(Context activity, String password) {
		String errors = "";
	
		// Any length below six fails, including empty, and the message asks the user to enter a
		// password rather than describing the length rule.
		if(password.length()==0 || password.length()<6) {
			errors += activity.getString(R.string.enter_password)+"\n";
		}
		return errors;
	}

    /**
     * The else-if chain yields at most one message. Only 7 and 8 are accepted as prefixes here,
     * and each needs 11 digits. A number such as "0123456789", which validatePhoneNumberAnyPrefix
     * accepts, fails here with the prefix message.
     */
    public static String validatePhoneNumber(Context activity, String phoneNumber) {
	   	String errors = "";
	   	
	   	if(phoneNumber.length()==0) {
	   		errors+= activity.getString(R.string.Validator_phone_number_empty)+"\n";		
	   	}else if(!phoneNumber.matches("[0-9]+")) {
       		errors += activity.getString(R.string.Validator_phone_number_digits)+"\n";
		}
		
		else if(phoneNumber.startsWith("8")) {
			if (phoneNumber.length()!=11){
				errors += activity.getString(R.string.Validator_phone_number_length_starts_with_8)+"\n";
			}
		}
		else if(phoneNumber.startsWith("7")) {
			if (phoneNumber.length()!=11){
				errors += activity.getString(R.string.Validator_phone_number_length_starts_with_7)+"\n";
			}
		}
		else{
			if (!phoneNumber.startsWith("7") && !phoneNumber.startsWith("8")) {
				errors += activity.getString(R.string.Validator_phone_number_starts_with_8_or_7)+"\n";			
			}
		}

		return errors;
	}

	/**
	 * The limit is inclusive: a text of exactly maxCharacters passes. The limit is also passed
	 * into the message format so the user sees the number.
	 */
	public static String validateMessageText(Context activity, String messageText, int maxCharacters) {
		String errors = "";
		
		if(messageText.length() == 0) {
			errors += activity.getString(R.string.Validator_message_text_empty)+"\n";
		}else if(messageText.length() > maxCharacters){
			errors += activity.getString(R.string.Validator_message_text_length, maxCharacters)+"\n";			
		}
		
		return errors;
	}

	public static String validateNonZeroCallId(Context activity, String callId) {
		return InputValidator.validateCallId(activity, callId, false);
	}

	public static String validateContractNumber(Context activity, String contractNumber) {
		String errors = "";
		if(contractNumber.length() == 0) {
			errors+= activity.getString(R.string.Enter_the_contract_number)+"\n";
		}
		return errors;
	}

	/**
	 * Applies the same rules as validatePhoneNumber: digits only, first digit 7 or 8, 11 digits
	 * long.
	 */
	public static String validateMobilePhoneNumber(Context activity, String phoneNumber) {
	   	String errors = "";
	   	
	   	if(phoneNumber.length()==0) {
	   		errors+= activity.getString(R.string.Validator_phone_number_empty)+"\n";		
	   	}else if(!phoneNumber.matches("[0-9]+")) {
       		errors += activity.getString(R.string.Validator_phone_number_digits)+"\n";
		}
		
		else if(phoneNumber.startsWith("8")) {
			if (phoneNumber.length()!=11){
				errors += activity.getString(R.string.Validator_phone_number_length_starts_with_8)+"\n";
			}
		}
		else if(phoneNumber.startsWith("7")) {
			if (phoneNumber.length()!=11){
				errors += activity.getString(R.string.Validator_phone_number_length_starts_with_7)+"\n";
			}
		}
		else{
			if (!phoneNumber.startsWith("7") && !phoneNumber.startsWith("8")) {
				errors += activity.getString(R.string.Validator_phone_number_starts_with_8_or_7)+"\n";
			}
		}

		return errors;
	}

	public static String validatePassword(Context activity, String password) {
		String errors = "";
		// Passwords of 4 or 6 characters are accepted
		if(password.length()<=0) {
			errors += activity.getString(R.string.Validator_password_must_be_not_empty)+"\n";
		}else if(password.length()==4){
		}else if(password.length()==6){
		}else{
			errors += activity.getString(R.string.Validator_password_must_contain_six_characters)+"\n";
		}
		return errors;
	}

}
