// Part of the stand-in for the app's back-end (which can't be had): its push socket.
package server;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The back-end's push socket: ws://127.0.0.1:PORT/push?access-token=TOKEN binds the connection
 * to the token's driver; messages are {"type": ..., "data": ...} texts.
 */
class PushSocket extends WebSocketServer {

    private final YuntongServer server;
    /** connection -> driver phone */
    private final Map<WebSocket, String> bound = new ConcurrentHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;

    PushSocket(YuntongServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
        setDaemon(true);
    }

    /** Starts and waits until the port is bound. */
    void startAndWait() throws Exception {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("push socket did not start");
        if (startError != null) throw startError;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String resource = handshake.getResourceDescriptor();
        String[] parts = resource.split("\\?", 2);
        Map<String, String> query = new HashMap<>();
        try {
            if (parts.length > 1) YuntongServer.parseForm(parts[1], query);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String phone = server.phoneOfToken(query.get("access-token"));
        if (!"/push".equals(parts[0]) || phone == null) {
            System.out.println("[push] refused " + resource);
            conn.close(4001, "unauthorized");
            return;
        }
        bound.put(conn, phone);
        System.out.println("[push] driver " + phone + " connected");
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String phone = bound.remove(conn);
        if (phone != null) System.out.println("[push] driver " + phone + " disconnected");
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // the app sends nothing the server needs
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            startError = ex;
            started.countDown();
        } else {
            System.out.println("[push] " + ex);
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    /** Sends the text to every connection of the driver; answers how many got it. */
    int send(String phone, String text) {
        List<WebSocket> to = new ArrayList<>();
        for (Map.Entry<WebSocket, String> e : bound.entrySet()) {
            if (e.getValue().equals(phone) && e.getKey().isOpen()) to.add(e.getKey());
        }
        for (WebSocket c : to) c.send(text);
        return to.size();
    }

    /** Drops the connections of a driver (token expired). */
    void drop(String phone) {
        for (Map.Entry<WebSocket, String> e : bound.entrySet()) {
            if (e.getValue().equals(phone)) e.getKey().close(4001, "unauthorized");
        }
    }

    int connections(String phone) {
        int n = 0;
        for (String p : bound.values()) {
            if (p.equals(phone)) n++;
        }
        return n;
    }
}
