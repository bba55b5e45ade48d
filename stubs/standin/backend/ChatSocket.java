// Stand-in for the game's backend (not the real server): the chat websocket (TLS, path /ws, binary JSON frames).
package standin.backend;

import static standin.backend.BackendServer.get;
import static standin.backend.BackendServer.num;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import javax.net.ssl.SSLContext;
import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.DefaultSSLWebSocketServerFactory;
import org.java_websocket.server.WebSocketServer;

/**
 * SERVER_API.md section 6. A connection is accepted only on /ws and only when the first comma item of
 * Sec-WebSocket-Protocol is a token issued by api/session/v2. It answers heartbeats (type 1 with TS),
 * sends a type-9 receipt for every stored client frame, acknowledges withdraws (16) and read acks (17),
 * and has the agent read and answer each chat message (type 17, then a type-2 message) unless the robot
 * (ChatRobot) answers it.
 */
final class ChatSocket extends WebSocketServer {
    private final BackendServer backend;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    ChatSocket(BackendServer backend, InetSocketAddress address, SSLContext ssl) {
        super(address);
        this.backend = backend;
        setReuseAddr(true);
        setWebSocketFactory(new DefaultSSLWebSocketServerFactory(ssl));
    }

    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("chat socket did not start");
        if (startError != null) throw startError;
    }

    @Override
    public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
        ServerHandshakeBuilder reply = super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        if (!"/ws".equals(URI.create(request.getResourceDescriptor()).getPath()))
            throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "no such path");
        String token = request.getFieldValue("Sec-WebSocket-Protocol").split(",")[0].trim();
        BackendServer.Session session = backend.sessionByToken(token);
        if (session == null) throw new InvalidDataException(CloseFrame.POLICY_VALIDATION, "unknown token");
        conn.setAttachment(session);
        return reply;
    }

    @Override
    public void onStart() { started.countDown(); }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) { backend.count("ws connections"); }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {}

    @Override
    public void onError(WebSocket conn, Exception e) {
        if (conn == null) {
            startError = e;
            started.countDown();
        } else {
            System.err.println("[standin] chat socket: " + e);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer bytes) { onMessage(conn, StandardCharsets.UTF_8.decode(bytes).toString()); }

    @Override
    public void onMessage(WebSocket conn, String text) {
        BackendServer.Session s = conn.getAttachment();
        JsonObject f;
        try {
            f = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            backend.count("ws unreadable frames");
            return;
        }
        int type = (int) num(f, "Type", 0);
        backend.count("ws type " + type);
        synchronized (backend) {
            if (type == 1) {
                send(conn, obj("Type", 1, "SendTime", BackendServer.now(), "Content", content(1, obj("TS", BackendServer.now()).toString())));
                return;
            }
            if (type == 15) return; // "typing": not stored, not acknowledged
            String id = str(f, "ID");
            BackendServer.Chat c = backend.chats.get(String.valueOf(str(f, "ChatID") != null ? str(f, "ChatID") : s.chatId));
            if (c == null || !c.session.equals(s.id)) {
                send(conn, obj("Type", 8, "ID", id, "ChatID", str(f, "ChatID")));
                return;
            }
            switch (type) {
                case 9 -> {
                    long upTo = num(f, "Seq", c.seq);
                    for (BackendServer.Msg m : c.msgs) if (!m.sender.equals(s.id) && m.seq <= upTo) m.delivered = 1;
                }
                case 4 -> BackendServer.markRead(c, s.id, null);
                case 16 -> {
                    BackendServer.Msg target = bySeq(c, num(f, "Seq", num(f, "RelationSeq", -1)));
                    if (target == null || !target.sender.equals(s.id)) {
                        send(conn, obj("Type", 8, "ID", id, "ChatID", c.id));
                        return;
                    }
                    target.status = 2;
                    BackendServer.Msg w = backend.add(c, s.id, 16, 1, "");
                    w.relationSeq = target.seq;
                    send(conn, receipt(c, w.seq, id, 16));
                }
                case 17 -> {
                    List<Long> seqs = new ArrayList<>();
                    JsonElement list = get(f, "RelationSeqs");
                    if (list != null && list.isJsonArray()) list.getAsJsonArray().forEach(x -> seqs.add(x.getAsLong()));
                    BackendServer.markRead(c, s.id, seqs);
                    send(conn, receipt(c, c.seq, id, 17));
                }
                default -> {
                    JsonObject content = get(f, "Content") != null && get(f, "Content").isJsonObject() ? get(f, "Content").getAsJsonObject() : new JsonObject();
                    int contentType = (int) num(content, "Type", 1);
                    String msg = str(content, "MSG") == null ? "" : new String(Base64.getMimeDecoder().decode(str(content, "MSG")), StandardCharsets.UTF_8);
                    BackendServer.Msg m = backend.add(c, s.id, type, contentType, msg);
                    if (id != null) m.id = id;
                    JsonElement reply = get(f, "ReplyMsg");
                    if (reply != null && reply.isJsonObject()) m.reply = bySeq(c, num(reply.getAsJsonObject(), "Seq", -1));
                    if (get(f, "RelationSeq") != null) m.relationSeq = num(f, "RelationSeq", 0);
                    send(conn, receipt(c, m.seq, m.id, type));
                    m.read = 1;
                    push(c, obj("Type", 17, "ChatID", c.id, "SendTime", BackendServer.now(), "RelationSeqs", List.of(m.seq)));
                    // a message that names the stand-in's files gets the agent's echo and the files; another, the robot's answer where it has one
                    List<String> named = contentType == 1 ? backend.namedFiles(msg) : List.of();
                    if (!named.isEmpty() || !backend.robot.answer(c, m))
                        backend.agentSay(c, contentType == 1 ? "echo: " + msg : "received your " + (contentType == 2 ? "file" : contentType == 3 ? "voice message" : "message"));
                    backend.agentSendFiles(c, named);
                }
            }
        }
    }

    private static BackendServer.Msg bySeq(BackendServer.Chat c, long seq) {
        for (BackendServer.Msg m : c.msgs) if (m.seq == seq) return m;
        return null;
    }

    static JsonObject content(int type, String text) {
        return obj("Type", type, "MSG", Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8)));
    }

    /** Type 9: the server took the client's frame (MessageID) and gave it SEQ. */
    static JsonObject receipt(BackendServer.Chat c, long seq, String messageId, int msgType) {
        long now = BackendServer.now();
        return obj("Type", 9, "ChatID", c.id, "Seq", seq, "SendTime", now,
                "Content", content(2, obj("MessageID", messageId, "Time", now, "SEQ", seq, "MSGType", msgType, "Type", 2).toString()));
    }

    /** A stored message as a server-to-client frame. */
    static JsonObject frame(BackendServer.Chat c, BackendServer.Msg m) {
        return obj("Type", m.type, "ID", m.id, "ChatID", c.id, "Seq", m.seq, "Sender", m.sender, "Receiver", m.receiver,
                "SendTime", m.time, "Status", m.status, "Content", content(m.contentType, m.text));
    }

    private static void send(WebSocket conn, JsonObject frame) {
        if (conn.isOpen()) conn.send(frame.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Sends a frame to every open connection of the chat's session. */
    void push(BackendServer.Chat c, JsonObject frame) {
        for (WebSocket conn : getConnections()) {
            BackendServer.Session s = conn.getAttachment();
            if (s != null && s.id.equals(c.session)) send(conn, frame);
        }
    }
}
