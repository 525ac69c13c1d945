/*
 * Stand-in for the HTTP servers that com.jaldario.network.DriverApi calls (login, city data,
 * forbidden apps, the bridge "ws/driverServices" endpoints, bridge addresses, the driver
 * portal and the two password-restore requests). The real servers can't be had. It answers on
 * a local port from the request and a small JSON data file (data.json beside this folder),
 * keeping sessions, positions, desired places, sent messages and registrations in memory. The app reaches it through its server URL setting.
 *
 * In a test: TaxiHttpServer server = TaxiHttpServer.start(0, TaxiHttpServer.defaultData());
 * From the command line (after `mvn -o test-compile`):
 *   java -cp target/test-classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *        stubs.httpserver.TaxiHttpServer [port] [stubs/httpserver/data.json]
 */
package stubs.httpserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TaxiHttpServer {
    private static final String SESSION = "ws_session";

    private final HttpServer server;
    private final JsonObject data;
    /** Session cookie value -> state of the driver logged in with it. */
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** Driver registrations received (the request body, with the contract number and password given), in order. */
    public final List<JsonObject> registrations = new CopyOnWriteArrayList<>();
    /** Poll answers received (the form fields of each), in order. */
    public final List<Map<String, String>> polls = new CopyOnWriteArrayList<>();
    /** Document uploads received, in order: the form fields (query) of each and its multipart body. */
    public final List<Map.Entry<Map<String, String>, byte[]>> uploads = new CopyOnWriteArrayList<>();
    /** Password-restore requests of known drivers (the taxi password page, the bridge call), their query fields, in order. */
    public final List<Map<String, String>> restores = new CopyOnWriteArrayList<>();
    /** Driver action names received (newAction), in order. */
    public final List<String> actions = new CopyOnWriteArrayList<>();

    private TaxiHttpServer(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
        server.createContext("/", this::handle);
    }

    public static TaxiHttpServer start(int port, Reader dataFile) throws IOException {
        JsonObject data = JsonParser.parseReader(dataFile).getAsJsonObject();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        TaxiHttpServer stub = new TaxiHttpServer(http, data);
        http.start();
        return stub;
    }

    /** The data file beside this folder, found from the working directory (the project root). */
    public static Reader defaultData() throws IOException {
        return Files.newBufferedReader(Paths.get("stubs", "httpserver", "data.json"), StandardCharsets.UTF_8);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/httpserver/data.json");
        TaxiHttpServer stub = start(port, Files.newBufferedReader(file, StandardCharsets.UTF_8));
        System.out.println("HTTP stand-in listening on " + stub.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] raw = readAll(exchange.getRequestBody());
            JsonObject body = type != null && type.startsWith("application/json") && raw.length > 0
                    ? JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
            if (path.endsWith("/nps/")) {
                polls.add(parseQuery(new String(raw, StandardCharsets.UTF_8)));
                send(exchange, 200, ok(null, null));
            } else if (path.endsWith("/ws/login_voiceover")) {
                // the bridge's restore: a call to the driver's phone, asked with a reCAPTCHA token
                restore(exchange, query, exchange.getRequestHeaders().getFirst("Captcha") != null
                        && findDriver("phone", query.get("phone"), null, false) != null);
            } else if (path.contains("/ws/driverServices/")) {
                driverService(exchange, path.substring(path.lastIndexOf('/') + 1), query, body);
            } else {
                open(exchange, path, query, body, raw);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, fail("BAD_REQUEST", String.valueOf(e.getMessage())));
        }
    }

    /** Endpoints that need no session. */
    private void open(HttpExchange exchange, String path, Map<String, String> query, JsonObject body, byte[] raw) throws IOException {
        if (path.endsWith("/cities.json")) {
            // updated now: the app refetches a list whose first city is more than a day old
            JsonArray cities = data.getAsJsonArray("cities").deepCopy();
            cities.forEach(city -> city.getAsJsonObject().addProperty("updatedAt", System.currentTimeMillis()));
            send(exchange, 200, ok("all", cities));
        } else if (path.endsWith("/all")) {
            send(exchange, 200, ok("data", data.get("cityChannels")));
        } else if (path.endsWith("/forbiddenApps")) {
            send(exchange, 200, ok("data", data.get("forbiddenApps")));
        } else if (path.endsWith("/address")) {
            JsonElement address = data.getAsJsonObject("cityAddresses").get(body.get("cityId").getAsString());
            send(exchange, address != null ? 200 : 404, address != null ? ok("data", address) : fail("CITY_NOT_FOUND", "no such city"));
        } else if (path.endsWith("/BridgeAddress/get_cities")) {
            String prefix = query.getOrDefault("city", "").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement place : data.getAsJsonArray("bridgeCities")) {
                if (place.getAsJsonObject().get("city").getAsString().toLowerCase().startsWith(prefix)) {
                    found.add(place);
                }
            }
            send(exchange, 200, ok("result", found));
        } else if (path.endsWith("/auth/login")) {
            JsonObject driver = findDriver("phone", query.get("phone"), query.get("password"), false);
            send(exchange, driver != null ? 200 : 403, driver != null ? ok("data", authOf(driver)) : fail("WRONG_LOGIN", "unknown phone or password"));
        } else if (path.endsWith("/car-features")) {
            send(exchange, 200, ok("data", data.get("features")));
        } else if (path.endsWith("/driverPortal/registerDriver")) {
            JsonObject registration = body.deepCopy();
            registration.addProperty("contractNumber", String.valueOf(100000 + registrations.size() + 1));
            registration.addProperty("password", Integer.toHexString(registration.hashCode() & 0xffffff));
            registrations.add(registration);
            JsonObject answer = ok(null, null);
            answer.add("contractNumber", registration.get("contractNumber"));
            answer.add("password", registration.get("password"));
            send(exchange, 200, answer);
        } else if (path.endsWith("/driverPortal/driver-password.html")) {
            // the taxi restore: the password goes to the phone of the city's driver
            JsonObject driver = findDriver("phone", query.get("phone"), null, false);
            restore(exchange, query, driver != null && driver.get("cityId").getAsString().equals(query.get("cityId")));
        } else if (path.endsWith("/driverPortal/checkDriverRegistration")) {
            JsonObject registration = findRegistration(query.get("contractNumber"), query.get("password"));
            send(exchange, registration != null ? 200 : 404, registration != null ? ok("carData", registration) : fail("NOT_REGISTERED", "no such registration"));
        } else if (path.contains("/driverPortal/")) {
            // Document uploads: accepted when a file came with them.
            if (raw.length > 0) {
                uploads.add(new AbstractMap.SimpleEntry<>(query, raw));
            }
            send(exchange, raw.length > 0 ? 200 : 400, raw.length > 0 ? ok(null, null) : fail("NO_FILE", "empty upload"));
        } else {
            send(exchange, 404, fail("NOT_FOUND", path));
        }
    }

    /** The bridge driver services: authorization opens a session, the rest need its cookie. */
    private void driverService(HttpExchange exchange, String name, Map<String, String> query, JsonObject body) throws IOException {
        if (name.equals("authorization")) {
            // by token, by call sign and city (the inner bridge) or by contract number (the outer bridge);
            // a refusal names what failed with the authorization error codes the app knows
            String key = query.containsKey("token") ? "token" : query.containsKey("contractNumber") ? "contractNumber" : "callsign";
            JsonObject driver = findDriver(key, query.get(key), null, true);
            String hash = exchange.getRequestHeaders().getFirst("hash");
            String refusal = null;
            if (driver == null || query.containsKey("cityId") && !query.get("cityId").equals(driver.get("cityId").getAsString())) {
                refusal = key.equals("token") ? "NO_AUTHORIZATION" : key.equals("contractNumber") ? "DRIVER_WRONG_CONTRACT_NUMBER" : "DRIVER_WRONG_CALLSIGN_OR_CITY_ID";
            } else if (!key.equals("token") && findDriver(key, query.get(key), query.get("password"), true) == null) {
                refusal = "DRIVER_WRONG_PASSWORD";
            } else if (hash == null || hash.isEmpty()) {
                refusal = "NO_AUTHORIZATION";
            }
            if (refusal != null) {
                send(exchange, 403, fail(refusal, "authorization refused"));
                return;
            }
            String session = UUID.randomUUID().toString();
            JsonObject state = new JsonObject();
            state.add("driver", driver);
            state.add("messages", data.getAsJsonArray("messages").deepCopy());
            state.add("sent", new JsonArray());
            sessions.put(session, state);
            exchange.getResponseHeaders().add("Set-Cookie", SESSION + "=" + session + "; Path=/");
            send(exchange, 200, ok(null, null));
            return;
        }
        JsonObject state = sessionOf(exchange.getRequestHeaders().getFirst("Cookie"));
        if (state == null) {
            send(exchange, 401, fail("NOT_AUTHORIZED", "no session"));
            return;
        }
        JsonObject answer = ok(null, null);
        switch (name) {
            case "getOrders":
                answer.addProperty("availableNewMessages", state.getAsJsonArray("messages").size() > 0);
                answer.add("freeOrders", data.get("orders"));
                answer.add("currentOrder", state.has("currentOrder") ? state.get("currentOrder") : JsonNull.INSTANCE);
                if (state.has("currentOrder")) {
                    answer.add("idCurrentOrder", state.getAsJsonObject("currentOrder").get("orderId"));
                    answer.add("stateCurrentOrder", state.getAsJsonObject("currentOrder").get("currentState"));
                }
                answer.add("newOrders", new JsonArray());
                answer.add("reservationOrders", new JsonArray());
                answer.add("needApproveReservationOrders", new JsonArray());
                break;
            case "newAction":
                actions.add(body.get("actionName").getAsString());
                JsonElement next = data.getAsJsonObject("actionStates").get(body.get("actionName").getAsString());
                if (next == null) {
                    send(exchange, 400, fail("UNKNOWN_ACTION", body.get("actionName").getAsString()));
                    return;
                }
                state.add("currentOrder", currentOrder(body.get("orderId").getAsInt(), next));
                answer.add("state", next);
                break;
            case "getNewMessages":
                answer.add("messages", state.remove("messages"));
                state.add("messages", new JsonArray());
                break;
            case "newMessageToDispatcher":
                state.getAsJsonArray("sent").add(body);
                break;
            case "putGps":
                state.add("position", body);
                break;
            case "setDesiredPlace":
                JsonObject desired = new JsonObject();
                desired.add("name", body.get("desiredPlaceName"));
                desired.add("longName", body.get("desiredPlaceName"));
                JsonObject pos = new JsonObject();
                pos.add("latitude", body.get("desiredPlaceLat"));
                pos.add("longitude", body.get("desiredPlaceLon"));
                desired.add("pos", pos);
                state.add("desiredCity", desired);
                // falls through: the answer carries the places as getDesiredPlace does
            case "getDesiredPlace":
                answer.add("desiredCity", state.has("desiredCity") ? state.get("desiredCity") : JsonNull.INSTANCE);
                answer.add("homeCity", state.getAsJsonObject("driver").get("homeCity"));
                break;
            case "setDesiredCities":
                state.add("desiredCities", body);
                break;
            case "getTextForInfo":
                JsonObject texts = data.getAsJsonObject("infoTexts");
                String language = body.has("language") ? body.get("language").getAsString() : "";
                answer.add("values", texts.has(language) ? texts.get(language) : texts.get("default"));
                break;
            default:
                send(exchange, 404, fail("NOT_FOUND", name));
                return;
        }
        send(exchange, 200, answer);
    }

    private JsonObject currentOrder(int orderId, JsonElement state) {
        for (JsonElement order : data.getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsInt() == orderId) {
                JsonObject current = order.getAsJsonObject().deepCopy();
                current.add("currentState", state);
                return current;
            }
        }
        throw new IllegalArgumentException("no order " + orderId);
    }

    private JsonObject sessionOf(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals(SESSION) && sessions.containsKey(pair[1])) {
                return sessions.get(pair[1]);
            }
        }
        return null;
    }

    /** A driver of the data file whose key field equals value (and whose password matches, if given;
     *  hashed: the bridge sends the SHA-256 hex of the password, as PasswordHasher makes it). */
    private JsonObject findDriver(String key, String value, String password, boolean hashed) {
        for (JsonElement element : data.getAsJsonArray("drivers")) {
            JsonObject driver = element.getAsJsonObject();
            if (value != null && driver.has(key) && driver.get(key).getAsString().equals(value)
                    && (password == null || password.equals(hashed ? sha256(driver.get("password").getAsString())
                            : driver.get("password").getAsString()))) {
                return driver;
            }
        }
        return null;
    }

    private JsonObject findRegistration(String contractNumber, String password) {
        for (JsonObject registration : registrations) {
            if (registration.get("contractNumber").getAsString().equals(contractNumber)
                    && sha256(registration.get("password").getAsString()).equals(password)) {
                return registration;
            }
        }
        return null;
    }

    /** The password as the app sends it to the driver portal: SHA-256, in hex. */
    static String sha256(String text) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone login's answer: the driver's token, city and the city's dispatch address. */
    private JsonObject authOf(JsonObject driver) {
        JsonObject auth = new JsonObject();
        auth.add("token", driver.get("token"));
        auth.add("cityId", driver.get("cityId"));
        auth.add("address", data.getAsJsonObject("cityAddresses").get(driver.get("cityId").getAsString()));
        return auth;
    }

    /** A restore request: kept and answered when it names a known driver. */
    private void restore(HttpExchange exchange, Map<String, String> query, boolean known) throws IOException {
        if (known) {
            restores.add(query);
        }
        send(exchange, known ? 200 : 404, known ? ok(null, null) : fail("PHONE_NOT_FOUND", "no driver with this phone"));
    }

    private static JsonObject ok(String key, JsonElement value) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        if (key != null) {
            answer.add(key, value);
        }
        return answer;
    }

    private static JsonObject fail(String code, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", false);
        answer.addProperty("errorCode", code);
        answer.addProperty("errorDescription", description);
        return answer;
    }

    static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
