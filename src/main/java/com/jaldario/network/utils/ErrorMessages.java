/*
 * Turns error-code strings into localized messages through Android string resources, and holds
 * three groups of string constants (error codes, bridge states, record statuses). Each group has a
 * source-retention @StringDef annotation so that lint can check String parameters and fields
 * against the listed values. getErrorMessage is one switch over the ErrorCode values, with every
 * unmatched code falling through to the UNKNOWN message. The class is abstract and has only static
 * members, so it is used without instances.
 */
package com.jaldario.network.utils;

import android.content.Context;

import androidx.annotation.StringDef;

import com.taptaxi.terminal.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public abstract class ErrorMessages {

    public static String getErrorMessage(Context context, String errorCode) {
        // Switching on a String compares with equals, so matching is exact and case-sensitive, and
        // a null errorCode throws NullPointerException before any case is tested.
        switch (errorCode){
            case ErrorCode.WRONG_PHONE_FORMAT: return  context.getString(R.string.BAEC_WRONG_PHONE_FORMAT_LONG);
            case ErrorCode.REMOTE_SERVICE_IS_UNAVAILABLE: return context.getString(R.string.BAEC_REMOTE_SERVICE_IS_UNAVAILABLE);
            case ErrorCode.DRIVER_WRONG_CALLSIGN_OR_CITY_ID: return  context.getString(R.string.BAEC_DRIVER_WRONG_CALLSIGN_OR_CITY_ID);
            case ErrorCode.TOO_MANY_ATTEMPTS: return context.getString(R.string.BAEC_TOO_MANY_ATTEMPTS);
            case ErrorCode.DRIVER_WRONG_CONTRACT_NUMBER: return context.getString(R.string.BAEC_DRIVER_WRONG_CONTRACT_NUMBER);
            case ErrorCode.DRIVER_WRONG_PASSWORD: return context.getString(R.string.BAEC_DRIVER_WRONG_PASSWORD);
            case ErrorCode.DRIVER_WRONG_STATE: return context.getString(R.string.BAEC_DRIVER_WRONG_STATE);
            case ErrorCode.NO_AUTHORIZATION: return context.getString(R.string.BAEC_NO_AUTHORIZATION);
            // UNKNOWN shares the default branch, so an explicit UNKNOWN and any unrecognised code
            // such as "wrong_password" in lower case both give the same generic message.
            case ErrorCode.UNKNOWN:
            default: return context.getString(R.string.BAEC_UNKNOWN);
        }
    }

    /**
     * SOURCE retention means the annotation is dropped after compilation: it only lets tools check
     * assignments at build time and has no effect at run time.
     */
    @StringDef({
            ErrorCode.WRONG_PHONE_FORMAT,
            ErrorCode.REMOTE_SERVICE_IS_UNAVAILABLE,
            ErrorCode.DRIVER_WRONG_CALLSIGN_OR_CITY_ID,
            ErrorCode.TOO_MANY_ATTEMPTS,
            ErrorCode.DRIVER_WRONG_CONTRACT_NUMBER,
            ErrorCode.DRIVER_WRONG_PASSWORD,
            ErrorCode.DRIVER_WRONG_STATE,
            ErrorCode.NO_AUTHORIZATION,
            ErrorCode.UNKNOWN
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ErrorCode {
        // Each value is spelled exactly like its constant name, so a code string matches a case
        // only when it is written that way.
        String WRONG_PHONE_FORMAT = "WRONG_PHONE_FORMAT";
        String REMOTE_SERVICE_IS_UNAVAILABLE = "REMOTE_SERVICE_IS_UNAVAILABLE";
        String DRIVER_WRONG_CALLSIGN_OR_CITY_ID = "DRIVER_WRONG_CALLSIGN_OR_CITY_ID";
        String TOO_MANY_ATTEMPTS = "TOO_MANY_ATTEMPTS";
        String DRIVER_WRONG_CONTRACT_NUMBER = "DRIVER_WRONG_CONTRACT_NUMBER";
        String DRIVER_WRONG_PASSWORD = "DRIVER_WRONG_PASSWORD";
        String DRIVER_WRONG_STATE = "DRIVER_WRONG_STATE";
        String NO_AUTHORIZATION = "NO_AUTHORIZATION";
        String UNKNOWN = "UNKNOWN";
    }

    /**
     * The same kind of compile-time constraint as ErrorCode, applied to values that describe the
     * bridge's connection state.
     */
    @StringDef({
            BridgeState.NO_BRIDGE_CONNECTION,
            BridgeState.CONNECTING,
            BridgeState.NO_CITY,
            BridgeState.NO_CITIES,
            BridgeState.NO_GPS,
            BridgeState.OK,
            BridgeState.NO_AUTHORIZATION,
            BridgeState.NO_CONNECTION,
            BridgeState.NO_RESPONSE,
            BridgeState.BRIDGE_IS_OFF_IN_HOME_CITY
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface BridgeState {
        String NO_BRIDGE_CONNECTION = "NO_BRIDGE_CONNECTION";
        String CONNECTING = "CONNECTING";
        String NO_CITY = "NO_CITY";
        String NO_CITIES = "NO_CITIES";
        String NO_GPS = "NO_GPS";
        String OK = "OK";
        // This value is the same string as ErrorCode.NO_AUTHORIZATION, so "NO_AUTHORIZATION" is
        // valid in both groups and getErrorMessage maps it to its own message.
        String NO_AUTHORIZATION = "NO_AUTHORIZATION";
        String NO_CONNECTION = "NO_CONNECTION";
        String NO_RESPONSE = "NO_RESPONSE";
        String BRIDGE_IS_OFF_IN_HOME_CITY = "BRIDGE_IS_OFF_IN_HOME_CITY";
    }

    @StringDef({
            RecordStatus.STATUS_OK,
            RecordStatus.STATUS_DELETED,
            RecordStatus.STATUS_NEW,
            RecordStatus.STATUS_REPEAT,
            RecordStatus.STATUS_REJECTED,
            RecordStatus.STATUS_BLOCKED,
            RecordStatus.STATUS_OK_NEW
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface RecordStatus {
        // The values leave out the STATUS_ prefix, so STATUS_OK is "OK", which is also the value
        // of BridgeState.OK.
        String STATUS_OK = "OK";
        String STATUS_DELETED = "DELETED";
        String STATUS_NEW = "NEW";
        String STATUS_REPEAT = "REPEAT";
        String STATUS_REJECTED = "REJECTED";
        String STATUS_BLOCKED = "BLOCKED";
        String STATUS_OK_NEW = "OK_NEW";
    }
}
