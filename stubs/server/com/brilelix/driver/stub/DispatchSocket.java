/*
 * Stand-in for the dispatch server's socket, the one Service_Socket keeps open: WebSocket text frames
 * of JSON. A request {Keys.b: action, ...} is answered {Keys.b: action, SocketMessage.DATA: envelope} (the same
 * envelope also under Keys.g, where the screens read it); a login binds the connection to its driver so
 * that pushes reach it, and a second login of the same driver tells the first connection SocketMessage.DUPLICATE_LOGIN.
 */
package com.brilelix.driver.stub;

import static com.brilelix.driver.stub.DispatchStore.str;

import android.support.v4.f.SocketMessage;
import android.support.v4.h.Keys;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

final class DispatchSocket extends WebSocketServer {

    private final DispatchServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    DispatchSocket(final DispatchServer server) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        this.server = server;
        setReuseAddr(true);
    }

    void begin() throws InterruptedException {
        start();
        if (!started.await(10, TimeUnit.SECONDS)) {
            throw new IllegalStateException("socket did not start");
        }
    }

    static String message(final Object action, final Object envelope) {
        return DispatchApi.obj(Keys.b, action, SocketMessage.DATA, envelope, Keys.g, envelope).toJSONString();
    }

    /** Sends the text to every connection bound to the driver; returns how many got it. */
    int push(final String user, final String text) {
        int sent = 0;
        for (final WebSocket c : getConnections()) {
            if (user.equals(c.getAttachment()) && c.isOpen()) {
                c.send(text);
                sent++;
            }
        }
        return sent;
    }

    @Override
    public void onMessage(final WebSocket conn, final String text) {
        final JSONObject q = (JSONObject) JSONValue.parse(text);
        final String action = str(q.get(Keys.b));
        if (SocketMessage.LOGOUT.equals(action)) {
            conn.setAttachment(null);
            return;
        }
        final Object reply = server.api.handle(q);
        if (DispatchApi.MULTI.equals(action) && reply instanceof JSONObject
                && ((JSONObject) reply).get("result") instanceof JSONArray) {
            // a batch over the socket comes back as one message per action
            for (final Object one : (JSONArray) ((JSONObject) reply).get("result")) {
                conn.send(message(((JSONObject) one).get(Keys.b), ((JSONObject) one).get(SocketMessage.DATA)));
            }
            return;
        }
        if (Keys.ad.equals(action) && reply instanceof JSONObject
                && ((JSONObject) reply).get("result") instanceof JSONObject) {
            final JSONObject driver = server.store.driverByToken(
                    ((JSONObject) ((JSONObject) reply).get("result")).get(Keys.at));
            final String user = str(driver.get(Keys.bs));
            for (final WebSocket other : getConnections()) {
                if (other != conn && user.equals(other.getAttachment())) {
                    // a connection still closing can take no message (send would throw and lose this reply)
                    if (other.isOpen()) {
                        other.send(message(SocketMessage.DUPLICATE_LOGIN, null));
                    }
                    other.setAttachment(null);
                }
            }
            conn.setAttachment(user);
        }
        conn.send(message(action, reply));
    }

    @Override
    public void onOpen(final WebSocket conn, final ClientHandshake handshake) {
    }

    @Override
    public void onClose(final WebSocket conn, final int code, final String reason, final boolean remote) {
    }

    @Override
    public void onError(final WebSocket conn, final Exception ex) {
        if (conn == null) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
