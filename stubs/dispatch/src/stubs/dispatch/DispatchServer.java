/*
 * Stand-in for the dispatch server that the driver terminal keeps one TCP connection to
 * (com.jaldario.taxi.services.NetworkService over net.ApiClientImpl). The real server can't be
 * had. It speaks the terminal's frame format ([type:u8][packetId:i32][bodyLen:i16] + body, read and
 * written with the project's PacketReader / CompressingDataOutput) on a local port: it logs a
 * driver in by call sign and password, or by a phone login's token, against a small JSON data file (data.json beside this folder), or refuses it with the file's
 * "loginRefusal" as a chat message (5) and closes, then sends that file's
 * driver settings ("preferences", type 87), parkings (type 88), orders (type 80) and ready messages (4), and the program status (7) where the file has a
 * "carStatus", and the order given to the driver (84) where it has a "currentOrder"; it acknowledges every guaranteed packet (packetId != 0)
 * with a TypedIdPacket (21), answers order-list queries (61: free orders as 82, pre-orders as 80; kept),
 * keeps the current order's steps (61) and answers arrived, not coming (again) and the call to the
 * client with the same query (a confirmation; for the call: it could not be put through),
 * answers the car going on or off line (7) with that program status,
 * offers orders to the logged-in drivers (offerOrder: 81, the first of the order types, new orders),
 * keeps order answers (32), chat messages (5) and want-home parkings (54), answers pings (22),
 * keeps each order's client chat (95 from the driver, sendClientMessage from the client) and answers its
 * history request (94) with it (96), sends server messages (39: sendServerMessage),
 * sends the data file's "wantHome" state (89) after the login when it has one, answers the car's drivers query
 * (15, place 10) with the file's shift drivers and "shiftOptions" (55), followed by the photo request where the file
 * has "shiftPhoto", sends the file's "timeSettings" (60: with requestWayBill 1 a shift asks for the way bill) after the
 * login where it has them, keeps the drivers and ticked
 * options of shift openings (55) and answers them with program status 0 (shift open, off line),
 * answers the tariffs query (15, place 5) with its tariffs (85),
 * answers an order's trip end (20) with its payment as the file's "payment" tells (a 20 back, the payment state's
 * number in its end state: by card, the payment and after "seconds" paid; cash, and paid once the driver took it: 15, place 21),
 * and takes file uploads (50 -> 51 -> 52.../53, Adler32 checked). sendChat sends the logged-in
 * terminals a chat message (5), as the operator writes one.
 *
 * In a test: DispatchServer server = DispatchServer.start(0, DispatchServer.defaultData());
 * From the command line (after `mvn -o test-compile`):
 *   java -cp target/test-classes:target/classes:$HOME/.m2/repository/com/google/code/gson/gson/2.10.1/gson-2.10.1.jar \
 *        stubs.dispatch.DispatchServer [port] [stubs/dispatch/data.json]
 */
package stubs.dispatch;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldario.readwrite.CompressingDataOutput;
import com.jaldario.readwrite.PacketReader;
import com.jaldario.taxi.program.CurrentOrder.PaymentState;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.Adler32;

public class DispatchServer implements Runnable {

    static final byte LOGIN = 1, READY_MESSAGES = 4, CHAT = 5, CAR_STATUS = 7, ACK = 21, PING = 22, ORDER_REPLY = 32, FILE_NAME = 50, PLACES = 54, WANT_HOME = 89,
            FILE_REQUEST = 51, FILE_CHUNK = 52, FILE_LAST_CHUNK = 53, ORDER_QUERY = 61, PLACE_QUERY = 15, PLACE_DRIVERS = 10, SHIFT = 55,
            ORDERS = 80, PREFERENCES = 87, TIME_SETTINGS = 60, SERVER_MESSAGE = 39, TRIP_END = 20, PLACE_CASH_PAYMENT = 21,
            ORDER_ID = 94, ORDER_MESSAGE = 95, MESSAGE_LIST = 96, NEW_ORDERS = 81, ORDER_LIST = 82, CURRENT_ORDER = 84, TARIFFS = 85, PARKINGS = 88, PLACE_TARIFFS = 5;
    /** OrderQueryPacket codes: the free orders, the pre-orders. */
    static final int QUERY_FREE_ORDERS = 2, QUERY_PRE_ORDERS = 3;
    /**
     * OrderQueryPacket codes of the current order's steps that the server answers: arrived (1),
     * client not coming (6), not coming again (7), and the call to the client (9), which this
     * stand-in cannot put through, so its answer tells that the call failed.
     */
    static final List<Integer> ANSWERED_STEPS = Arrays.asList(1, 6, 7, 9);
    static final int CHUNK_SIZE = 4096;
    /** The payment states as the terminal numbers them (CurrentOrder.PaymentState): the card payment is on, the client pays cash, paid by cash, paid by card. */
    static final int PAYMENT = PaymentState.PAYMENT.ordinal(), CASH = PaymentState.CASH.ordinal(),
            PAID_BY_CASH = PaymentState.CLOSE_PAYMENT_BY_CASH_SUCCESSFUL.ordinal(), PAID_BY_CARD = PaymentState.CLOSE_PAYMENT_BY_CARD_SUCCESSFUL.ordinal();

    private final ServerSocket serverSocket;
    private final JsonObject data;
    /** Call signs logged in, in order. */
    public final List<String> logins = new CopyOnWriteArrayList<>();
    /** "type:packetId" of every packet acknowledged, in order. */
    public final List<String> acknowledged = new CopyOnWriteArrayList<>();
    /** Chat texts received ("#code" for a standard message), in order. */
    public final List<String> chat = new CopyOnWriteArrayList<>();
    /** The other order queries (the current order's steps: ANSWERED_STEPS, call-off 8, ...) as "query:orderId". */
    public final List<String> orderQueries = new CopyOnWriteArrayList<>();
    /** Order answers received as "orderId:reply". */
    public final List<String> answers = new CopyOnWriteArrayList<>();
    /** Want-home parkings received as "id,id:paidOption" (":paidOption" alone for none). */
    public final List<String> places = new CopyOnWriteArrayList<>();
    /** Order-list query codes received, in order. */
    public final List<Integer> queries = new CopyOnWriteArrayList<>();
    /** Driver ids of the shift openings received, in order. */
    public final List<Integer> shifts = new CopyOnWriteArrayList<>();
    /** What each shift opening ticked: "cards" when the driver takes bank cards, then the option ids ("cards,1"). */
    public final List<String> shiftOptions = new CopyOnWriteArrayList<>();
    /** Each order's client chat, oldest first: [type (0 the driver, 1 the client), sender, text, time in s]. */
    private final Map<Integer, List<Object[]>> orderChats = new ConcurrentHashMap<>();
    /** Files received whole, by name. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final List<Session> sessions = new CopyOnWriteArrayList<>();

    private DispatchServer(ServerSocket serverSocket, JsonObject data) {
        this.serverSocket = serverSocket;
        this.data = data;
    }

    public static JsonObject defaultData() throws IOException {
        File file = new File("stubs/dispatch/data.json");
        try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** Listens on the loopback address; port 0 takes a free one (see getPort). */
    public static DispatchServer start(int port, JsonObject data) throws IOException {
        DispatchServer server = new DispatchServer(new ServerSocket(port, 10, InetAddress.getLoopbackAddress()), data);
        Thread thread = new Thread(server, "DispatchServer");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() throws IOException {
        serverSocket.close();
    }

    /** Sends every logged-in terminal a free-text chat message from src (0: the operator). */
    public void sendChat(int src, String text) throws IOException {
        for (Session session : sessions)
            sendChat(session.out, Integer.parseInt(session.callId), src, text);
    }

    /** Sends every logged-in terminal a server message (39), as the server's own notices come. */
    public void sendServerMessage(String text) throws IOException {
        for (Session session : sessions)
            send(session.out, SERVER_MESSAGE, 0, w -> w.writeMappedString(text));
    }

    /** The client of an order writes to its driver: kept in the order's chat and sent on (95). */
    public void sendClientMessage(int orderId, String text) throws IOException {
        addOrderChat(orderId, 1, "client", text);
        for (Session session : sessions)
            send(session.out, ORDER_MESSAGE, 0, w -> {
                w.writeInt(orderId);
                w.writeMappedString(text);
            });
    }

    /** The texts of an order's client chat, oldest first. */
    public List<String> orderChat(int orderId) {
        List<String> texts = new CopyOnWriteArrayList<>();
        for (Object[] record : orderChats.getOrDefault(orderId, List.of()))
            texts.add((String) record[2]);
        return texts;
    }

    private void addOrderChat(int orderId, int type, String sender, String text) {
        orderChats.computeIfAbsent(orderId, id -> new CopyOnWriteArrayList<>())
                .add(new Object[]{type, sender, text, (int) (System.currentTimeMillis() / 1000)});
    }

    private static void sendChat(DataOutputStream out, int recipient, int src, String text) throws IOException {
        send(out, CHAT, 0, w -> {
            w.writeInt(recipient);
            w.writeInt(src);
            w.writeByte(0); // no standard message: the text follows
            w.writeUtf8String(text);
            w.writeByte(0); // icon: info
            w.writeBoolean(false); // not from a client
            w.writeBoolean(false); // not an order's client chat
        });
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> serve(socket), "DispatchClient");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Session session = new Session();
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            session.out = out;
            while (true) {
                byte type = in.readByte();
                int packetId = in.readInt();
                byte[] body = new byte[in.readShort() & 0xFFFF];
                in.readFully(body);
                if (!handle(session, type, packetId, new PacketReader(new ByteArrayInputStream(body)), out))
                    return;
                if (packetId != 0 && type != LOGIN) {
                    acknowledged.add(type + ":" + packetId);
                    send(out, ACK, 0, w -> {
                        w.writeByte(type);
                        w.writeInt(packetId);
                    });
                }
            }
        } catch (IOException e) {
            // the terminal closed the connection
        } finally {
            sessions.remove(session);
        }
    }

    /** Returns false to close the connection. */
    private boolean handle(Session session, byte type, int packetId, PacketReader in, DataOutputStream out) throws IOException {
        if (type == LOGIN) {
            String callId = knownDriver(in.readMappedString(), in.readMappedString());
            if (callId == null) {
                sendChat(out, 0, 0, data.get("loginRefusal").getAsString()); // the refusal, as a message from the dispatcher
                return false;
            }
            session.callId = callId;
            logins.add(callId);
            sessions.add(session);
            if (data.has("preferences"))
                sendJson(out, PREFERENCES, data.get("preferences"));
            sendJson(out, PARKINGS, data.get("parkings"));
            sendJson(out, ORDERS, data.get("orders"));
            JsonArray phrases = data.getAsJsonArray("readyMessages");
            send(out, READY_MESSAGES, 0, w -> {
                w.writeInt(phrases.size());
                for (JsonElement phrase : phrases) {
                    w.writeShort(phrase.getAsJsonObject().get("id").getAsShort());
                    w.writeMappedString(phrase.getAsJsonObject().get("text").getAsString());
                    w.writeBoolean(false);
                }
            });
            if (data.has("wantHome"))
                sendJson(out, WANT_HOME, data.get("wantHome"));
            if (data.has("currentOrder"))
                sendJson(out, CURRENT_ORDER, data.get("currentOrder"));
            if (data.has("carStatus"))
                sendCarStatus(out, data.get("carStatus").getAsInt());
            if (data.has("timeSettings")) // the order's time-outs (s), the reach radius, the meter's locks and the way-bill request
                send(out, TIME_SETTINGS, 0, w -> {
                    for (String key : new String[]{"notComingTime", "notComingAgainTime", "callOffOrderTime", "notComingAgainCallOffTime",
                            "reachRadius", "taxStartedUIAccessibleTime", "taxPausedUIAccessibleTime", "requestWayBill"})
                        w.writeLong(data.getAsJsonObject("timeSettings").get(key).getAsLong());
                });
            return true;
        }
        if (session.callId == null)
            return false;
        switch (type) {
            case PING:
                send(out, PING, 0, w -> { });
                break;
            case CAR_STATUS: // the car goes on or off line: that is its program status now
                int status = in.readByte();
                data.addProperty("carStatus", status);
                sendCarStatus(out, status);
                break;
            case CHAT:
                in.readInt(); // recipient
                in.readInt(); // sender
                byte stdMsg = in.readByte();
                chat.add(stdMsg == 0 ? in.readString() : "#" + stdMsg);
                break;
            case ORDER_MESSAGE: // the driver writes to the order's client
                addOrderChat(in.readInt(), 0, session.callId, in.readMappedString());
                break;
            case ORDER_ID: // the order's chat history
                List<Object[]> records = orderChats.getOrDefault(in.readInt(), List.of());
                send(out, MESSAGE_LIST, 0, w -> {
                    w.writeInt(records.size());
                    for (Object[] record : records) {
                        w.writeByte((Integer) record[0]);
                        w.writeMappedString((String) record[1]);
                        w.writeMappedString((String) record[2]);
                        w.writeInt((Integer) record[3]);
                    }
                });
                break;
            case ORDER_QUERY:
                JsonObject request = JsonParser.parseString(in.readMappedString()).getAsJsonObject();
                int query = request.get("query").getAsInt();
                queries.add(query);
                if (query == QUERY_FREE_ORDERS)
                    send(out, ORDER_LIST, 0, w -> {
                        w.writeMappedString(data.getAsJsonObject("orders").get("orders").toString());
                        w.writeMappedString("0");
                    });
                else if (query == QUERY_PRE_ORDERS)
                    sendJson(out, ORDERS, data.get("orders"));
                else {
                    orderQueries.add(query + ":" + request.get("orders").getAsString());
                    if (ANSWERED_STEPS.contains(query))
                        sendJson(out, ORDER_QUERY, request); // the same query back: the step is confirmed
                }
                break;
            case TRIP_END: // the client of an order pays as the data file's "payment" tells: "card" (paid after "seconds") or "cash"
                in.readInt(); // time
                in.readInt(); // amount
                in.readInt(); // length
                in.readByte(); // end state
                session.paidOrder = in.readInt();
                JsonObject payment = data.getAsJsonObject("payment");
                if (payment == null || session.paidOrder == 0)
                    break;
                boolean card = payment.get("by").getAsString().equals("card");
                sendPayment(out, session.paidOrder, card ? PAYMENT : CASH);
                if (card) {
                    int orderId = session.paidOrder;
                    Thread bank = new Thread(() -> {
                        try {
                            Thread.sleep(payment.get("seconds").getAsInt() * 1000L);
                            sendPayment(out, orderId, PAID_BY_CARD);
                        } catch (Exception e) {
                            // the terminal is gone
                        }
                    }, "DispatchCardPayment");
                    bank.setDaemon(true);
                    bank.start();
                }
                break;
            case PLACE_QUERY:
                byte place = in.readByte();
                if (place == PLACE_CASH_PAYMENT && session.paidOrder != 0) // the driver took the cash
                    sendPayment(out, session.paidOrder, PAID_BY_CASH);
                else if (place == PLACE_TARIFFS)
                    sendJson(out, TARIFFS, data.get("tariffs"));
                else if (place == PLACE_DRIVERS)
                    send(out, SHIFT, 0, w -> {
                        w.writeMappedString("");
                        w.writeByte(data.getAsJsonArray("shiftDrivers").size());
                        for (JsonElement driver : data.getAsJsonArray("shiftDrivers")) {
                            JsonObject d = driver.getAsJsonObject();
                            w.writeInt(d.get("id").getAsInt());
                            w.writeMappedString(d.get("name").getAsString());
                            w.writeMappedString(d.get("password").getAsString());
                            w.writeBoolean(d.get("cards").getAsBoolean()); // may take bank cards
                        }
                        w.writeByte(data.getAsJsonArray("shiftOptions").size());
                        for (JsonElement option : data.getAsJsonArray("shiftOptions")) {
                            w.writeInt(option.getAsJsonObject().get("id").getAsInt());
                            w.writeMappedString(option.getAsJsonObject().get("name").getAsString());
                            w.writeBoolean(false); // not ticked
                        }
                        if (data.has("shiftPhoto")) { // the flags after the options: the shift asks for the car's photo
                            w.writeInt(0); // last news id
                            w.writeBoolean(data.get("shiftPhoto").getAsBoolean());
                            w.writeBoolean(false); // the password is asked
                        }
                    });
                break;
            case SHIFT:
                in.readMappedString(); // photo file name
                in.readByte(); // driver count, always 1
                shifts.add(in.readInt());
                in.readMappedString(); // driver's name
                in.readMappedString(); // driver's password
                StringBuilder ticked = new StringBuilder(in.readBoolean() ? "cards" : "");
                for (int i = in.readByte(); i > 0; i--) {
                    int id = in.readInt();
                    in.readMappedString(); // option's name
                    if (in.readBoolean())
                        ticked.append(ticked.length() > 0 ? "," : "").append(id);
                }
                shiftOptions.add(ticked.toString());
                sendCarStatus(out, 0); // the shift is open, the car off line
                break;
            case ORDER_REPLY:
                int orderId = in.readInt();
                answers.add(orderId + ":" + in.readByte());
                break;
            case PLACES:
                StringBuilder ids = new StringBuilder();
                for (int i = in.readInt(); i > 0; i--)
                    ids.append(ids.length() > 0 ? "," : "").append(in.readInt());
                places.add(ids + ":" + in.readBoolean());
                break;
            case FILE_NAME:
                String name = in.readUTF();
                session.fileName = name;
                session.file = new ByteArrayOutputStream();
                session.checksum = new Adler32();
                send(out, FILE_REQUEST, 0, w -> {
                    w.writeUTF(name);
                    w.writeInt(CHUNK_SIZE);
                    w.writeLong(0);
                });
                break;
            case FILE_CHUNK:
            case FILE_LAST_CHUNK:
                in.readLong(); // offset
                long length = in.readLong(); // a whole chunk (52) carries the file's size here; its bytes fill the body
                byte[] chunk = new byte[type == FILE_CHUNK ? in.available() : (int) length];
                in.readFully(chunk);
                session.file.write(chunk);
                session.checksum.update(chunk, 0, chunk.length);
                if (type == FILE_LAST_CHUNK && in.readInt() == (int) session.checksum.getValue())
                    files.put(session.fileName, session.file.toByteArray());
                break;
            default:
                break;
        }
        return true;
    }

    /** The payment state of an order's trip, as the terminal's trip end (20) with the state in its end state. */
    private static void sendPayment(DataOutputStream out, int orderId, int state) throws IOException {
        send(out, TRIP_END, 0, w -> {
            w.writeInt((int) (System.currentTimeMillis() / 1000));
            w.writeInt(0); // amount
            w.writeInt(0); // length
            w.writeByte(state);
            w.writeInt(orderId);
            w.writeDouble(0); // stop point: latitude
            w.writeDouble(0); // longitude
        });
    }

    private static void sendCarStatus(DataOutputStream out, int status) throws IOException {
        send(out, CAR_STATUS, 0, w -> {
            w.writeByte(status);
            w.writeInt(-1); // parking
            w.writeInt(0); // place in its queue
            w.writeInt(-1); // assigned parking
            w.writeDouble(0); // minimal cost
            w.writeInt(0); // no records
        });
    }

    /** Offers the orders (a JSON array of orders) to the logged-in drivers, as a dispatcher does. */
    public void offerOrder(JsonElement orders) throws IOException {
        for (Session session : sessions)
            sendJson(session.out, NEW_ORDERS, orders);
    }

    /** The call sign of the driver with this call sign and password, or with this token in place of the password (a phone login); null for none. */
    private String knownDriver(String callId, String password) {
        for (JsonElement driver : data.getAsJsonArray("drivers")) {
            JsonObject d = driver.getAsJsonObject();
            if (d.get("callId").getAsString().equals(callId) && d.get("password").getAsString().equals(password)
                    || d.has("token") && d.get("token").getAsString().equals(password))
                return d.get("callId").getAsString();
        }
        return null;
    }

    private void sendJson(DataOutputStream out, byte type, JsonElement json) throws IOException {
        send(out, type, 0, w -> w.writeMappedString(json.toString()));
    }

    interface Body {
        void write(CompressingDataOutput out) throws IOException;
    }

    private static synchronized void send(DataOutputStream out, byte type, int packetId, Body body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CompressingDataOutput w = new CompressingDataOutput(bytes);
        body.write(w);
        w.flush();
        out.writeByte(type);
        out.writeInt(packetId);
        out.writeShort(bytes.size());
        bytes.writeTo(out);
        out.flush();
    }

    private static class Session {
        String callId;
        DataOutputStream out;
        String fileName;
        /** The order of the last trip end, whose payment the stand-in tells. */
        int paidOrder;
        ByteArrayOutputStream file;
        Adler32 checksum;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 7070;
        JsonObject data = args.length > 1
                ? JsonParser.parseString(new String(Files.readAllBytes(new File(args[1]).toPath()), StandardCharsets.UTF_8)).getAsJsonObject()
                : defaultData();
        DispatchServer server = start(port, data);
        System.out.println("Dispatch stand-in on port " + server.getPort());
        Thread.currentThread().join();
    }
}
