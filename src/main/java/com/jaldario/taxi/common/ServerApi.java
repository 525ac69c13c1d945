/*
 * Sends login requests to a main server and then a backup server, and posts poll results to a host
 * taken from settings. The login URLs are chosen once, at class load, from the production build
 * flag. login calls requestFromServer, which runs an HttpCall into a ResponseHolder and turns a
 * recorded failure into an exception. Poll results go through sendInterviewResults, which logs and
 * rethrows any error, and HttpCall.send reports the result to the caller's callback.
 */
package com.jaldario.taxi.common;

import android.text.TextUtils;

import com.jaldario.db.AppSettings;
import com.jaldario.log.AppLogger;
import com.jaldario.taxi.http.Cancellable;
import com.jaldario.taxi.http.HttpCall;
import com.jaldario.taxi.http.Requester;

import java.util.LinkedHashMap;
import java.util.Map;

import org.koin.java.KoinJavaComponent;

import com.jaldario.taxi.BuildFlags;

public class ServerApi {
    private static final boolean useLocalHost = false;

    public static final boolean legacyMode = false;
    private static final String testUrls[] = {
            "http://not_resolved.vendor.example/",
            "http://izhevsk.vendor.example/asdf",
            "http://devhost.example:8888/",
            "http://devhost.example:9091/",
            "http://devhost.example:8666/",
            "http://sdfsdfsdf.ru/"

    };

    private static final int retryLimit = 5;

    public static void sendInterviewResults(String pollId, float value, String driverId, int idCity, Cancellable callback) throws Exception {
        try {
            AppLogger.info("INTERVIEW", "Отправляем результаты опроса");
            postPollResults(pollId, value, driverId, idCity, callback);
        } catch (Exception e) {
            AppLogger.error("INTERVIEW", "Ошибка при отправке результатов опроса", e);
            throw e;
        }
    }

    /**
     * Records the outcome of a single call. The failed flag is what separates a failure from a
     * success that carried no data.
     */
    private static class ResponseHolder implements Cancellable {
        private String responseData;
        private Exception error;
        private int responseCode;
        private boolean failed;

        public String getResponseData() {
            return responseData;
        }

        public Exception getError() {
            return error;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public boolean isFailed() {
            return failed;
        }

        @Override
        public void onSuccess(String response) {
            responseData = response;
        }

        @Override
        public void onFailure(int responseCode, Exception e, String response) {
            failed = true;
            this.responseCode = responseCode;
            error = e;
        }
    }

    /**
     * Index 0 is the main login server and index 1 is the backup; login addresses them by these
     * positions.
     */
    private final static String[] serverUrls =  BuildFlags.isProduction()
        ?new String[]{
            "https://login.vendor.example:8443/globalReplicator/", // главный
            "https://login2.vendor.example:8443/TaxiWebOrder/", // запасной
    } : new String[]{
            "http://login.vendor.example/globalReplicator/",
            "http://login2.vendor.example:8888/TaxiWebOrder/", // запасной
    };

    private static final String testServerUrl = BuildFlags.isProduction()
            ?"https://testmost.vendor.example:8445/globalReplicator/"
            : "http://192.168.0.151:8888/globalReplicator/";

    /**
     * Returns the main server's response if it is non-empty. An exception or an empty response
     * from the main server causes the backup to be tried. An exception from the backup is
     * rethrown, while an empty response from the backup is returned as is.
     */
    public static String login(String request) throws Exception {
        String response;
        try {
            AppLogger.info("LOGIN", "Запрашиваем первый логин сервер");
            response = requestFromServer(0, request);
        } catch (Exception e) {
            AppLogger.error("LOGIN", "Ошибка при обращении к первому логин серверу", e);
            response = "";
        }
        // the backup server is asked only when the main one gave nothing
        if (response.length() == 0) {
            try {
                AppLogger.info("LOGIN", "Запрашиваем второй логин сервер");
                response = requestFromServer(1, request);
            } catch (Exception e) {
                AppLogger.error("LOGIN", "Ошибка при обращении ко второму логин серверу. Ни один не работает!", e);
                throw e;
            }
        }

        return response;

    }

    private static void postPollResults(String pollId, float value, String driverId, int idCity, Cancellable callback) throws Exception {
        // The server URL from the settings takes the place of the fixed host when it is set.
        String serverUrl = KoinJavaComponent.<AppSettings>get(AppSettings.class).getServerUrl();
        String fullUrl = (TextUtils.isEmpty(serverUrl) ? "http://moscow.vendor.example/" : serverUrl) + "nps/";
        // A LinkedHashMap keeps the parameters in insertion order: id_poll, value, id_driver,
        // id_city.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("id_poll", pollId);
        params.put("value", value);
        params.put("id_driver", driverId);
        params.put("id_city", idCity);
        ResponseHolder responseHolder = new ResponseHolder();
        new HttpCall("http.login", null, null).send(false, fullUrl, params, callback);
    }

    private static String requestFromServer(int serverNo, String request) throws Exception {
        // The request text is appended to the base URL unchanged. A serverNo other than 0 or 1
        // throws ArrayIndexOutOfBoundsException.
        String fullUrl = serverUrls[serverNo] + request;
        ResponseHolder responseHolder = new ResponseHolder();
        new HttpCall("http.login", null, null).execute(fullUrl, responseHolder);
        // The holder is read right after execute returns.
        if (responseHolder.isFailed()) {
            // A response code of 0 together with an exception means no HTTP status was received,
            // so the original exception is rethrown. Anything else, such as code 500 or code 0
            // with no exception, is reported as InvalidResponseCodeException carrying that code.
            throw responseHolder.getResponseCode() == 0 && responseHolder.getError()!=null
                    ? responseHolder.getError()
                    : new Requester.InvalidResponseCodeException(responseHolder.getResponseCode());
        }

        return responseHolder.getResponseData();
    }

}
