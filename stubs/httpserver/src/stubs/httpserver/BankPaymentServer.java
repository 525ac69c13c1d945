/*
 * Stand-in for the bank-payment service on the city's web port (the cities' dpPort), which
 * com.jaldario.taxi.http.protocol.RegistrationRequester calls under /TaxiWebOrder/taxi/bank_payment/
 * to register a driver's bank card. The real service can't be had. It answers from the "bankPayment"
 * part of data.json: each driver's id, phone and the SMS code it "sends"; it registers the driver when
 * the code matches and refuses a wrong one with its error code (the app asks nothing else of it). As the real service, it answers 401 to a
 * request without authorization; the app then signs it (Basic: the driver id and the SHA-256 hex of
 * the terminal's login password), which must name the requested driver and a password of the data's drivers.
 *
 * In a test: BankPaymentServer bank = BankPaymentServer.start(0, TaxiHttpServer.defaultData());
 */
package stubs.httpserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BankPaymentServer {
    private final HttpServer server;
    private final JsonObject data;
    /** The requests that passed the authorization: the path's last part and its query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private BankPaymentServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        server.createContext("/TaxiWebOrder/taxi/bank_payment/", this::handle);
    }

    public static BankPaymentServer start(int port, Reader dataFile) throws IOException {
        JsonObject data = JsonParser.parseReader(dataFile).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BankPaymentServer stub = new BankPaymentServer(http, data);
        http.start();
        return stub;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = TaxiHttpServer.parseQuery(exchange.getRequestURI().getRawQuery());
        if (!authorized(exchange.getRequestHeaders().getFirst("Authorization"), query.get("driverId"))) {
            TaxiHttpServer.send(exchange, 401, answer(false, "UNAUTHORIZED", "sign the request with the driver and the login password"));
            return;
        }
        requests.add(name + "?" + exchange.getRequestURI().getRawQuery());
        JsonObject driver = null;
        for (JsonElement element : data.getAsJsonObject("bankPayment").getAsJsonArray("drivers"))
            if (element.getAsJsonObject().get("driverId").getAsString().equals(query.get("driverId")))
                driver = element.getAsJsonObject();
        JsonObject answer;
        if (driver == null) {
            answer = answer(false, "DRIVER_NOT_FOUND", "no such driver");
        } else if (name.equals("sendSmsCode")) {
            boolean known = driver.get("phone").getAsString().equals(query.get("phone"));
            answer = known ? answer(true, null, null) : answer(false, "WRONG_PHONE", "the phone is not the driver's");
        } else if (name.equals("registerDriver.json")) {
            boolean right = driver.get("code").getAsString().equals(query.get("phoneCode"));
            answer = right ? answer(true, null, null) : answer(false, "WRONG_CODE", "wrong confirmation code");
        } else {
            answer = answer(false, "NOT_FOUND", name);
        }
        TaxiHttpServer.send(exchange, 200, answer);
    }

    /** Basic authorization of the requested driver with the SHA-256 hex of a password of the data's drivers. */
    private boolean authorized(String authorization, String driverId) {
        if (authorization == null || !authorization.startsWith("Basic "))
            return false;
        String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        if (pair.length < 2 || !pair[0].equals(driverId))
            return false;
        for (JsonElement driver : data.getAsJsonArray("drivers"))
            if (TaxiHttpServer.sha256(driver.getAsJsonObject().get("password").getAsString()).equals(pair[1]))
                return true;
        return false;
    }

    /** The service's answer, in the fields the app's Response reads. */
    private static JsonObject answer(boolean success, String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", success);
        if (code != null) {
            answer.addProperty("errorCode", code);
            answer.addProperty("errorDescription", description);
        }
        return answer;
    }
}
