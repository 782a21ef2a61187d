/*
 * Stand-in for the app's dispatch server (which cannot be had here), started on 127.0.0.1 on free
 * ports: the HTTP API (JSON posts to <baseUrl()><action>...), the WebSocket that Service_Socket keeps
 * open (socketHost()), and SFTP for photos, signatures and voice notes (uploadHost(), files landing in
 * uploadDir()), and beside the API the card payment provider's page (PaymentProvider). Runs and
 * tests point the app's preferences at it: Keys.bv = baseUrl(), Keys.be = socketHost(),
 * Keys.bb = uploadHost().
 */
package com.brilelix.driver.stub;

import static com.brilelix.driver.stub.DispatchStore.str;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Executors;

public final class DispatchServer {

    /** The app's upload account, made from the same constants as Act_Main.uploadFile. */
    static final String UPLOAD_USER = StringUtils.join(StringUtils.aD, StringUtils.ac, StringUtils.w, StringUtils.ao, StringUtils.d, StringUtils.S, StringUtils.az, StringUtils.an, StringUtils.as);
    static final String UPLOAD_PASSWORD = StringUtils.join(StringUtils.aD, StringUtils.ac, StringUtils.w, StringUtils.aa, StringUtils.y, StringUtils.ab, StringUtils.z);

    /** The "protocol" the config reply hands out (pref rESp4Jet): 2 socket, 3 separate posts, else batches. */
    public volatile int protocol;

    final DispatchStore store;
    final DispatchApi api;
    /** The card payment provider's page, served beside the API (see PaymentProvider). */
    public final PaymentProvider payment = new PaymentProvider(this);
    private final File uploads;
    private HttpServer http;
    private DispatchSocket socket;
    private SshServer sftp;

    /** A stand-in on the seed file (null: the seed beside this class) and the upload folder. */
    public DispatchServer(final File seed, final File uploads) throws Exception {
        this.uploads = uploads;
        store = new DispatchStore(seed, uploads);
        api = new DispatchApi(store, this);
        protocol = ((Number) store.config.get("protocol")).intValue();
    }

    /** Starts a stand-in on the source tree's seed (or the class path's) and a new temporary upload folder. */
    public static DispatchServer start() throws Exception {
        return new DispatchServer(new File(DispatchStore.SEED),
                Files.createTempDirectory("dispatch-uploads").toFile()).startAll();
    }

    public DispatchServer startAll() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/api/", this::api);
        http.createContext("/api/paydollor/", payment::page);
        http.createContext("/files/", this::file);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        socket = new DispatchSocket(this);
        socket.begin();
        sftp = SshServer.setUpDefaultServer();
        sftp.setHost("127.0.0.1");
        sftp.setPort(0);
        sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sftp.setPasswordAuthenticator((user, password, session) -> UPLOAD_USER.equals(user)
                && UPLOAD_PASSWORD.equals(password) || store.driverByLogin(user, password) != null);
        sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
        sftp.setFileSystemFactory(new VirtualFileSystemFactory(uploads.toPath()));
        sftp.start();
        return this;
    }

    public void stop() throws Exception {
        if (sftp != null) {
            sftp.stop(true);
        }
        if (socket != null) {
            socket.stop(1000);
        }
        if (http != null) {
            http.stop(0);
        }
    }

    /** Value for pref Keys.bv: the API base URL (the app appends action + Keys.aK). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/api/";
    }

    /** Value for pref Keys.be: the socket host. */
    public String socketHost() {
        return "127.0.0.1:" + socket.getPort();
    }

    /** Value for pref Keys.bb: the SFTP upload host. */
    public String uploadHost() {
        return "127.0.0.1:" + sftp.getPort();
    }

    public int sftpPort() {
        return sftp.getPort();
    }

    public File uploadDir() {
        return uploads;
    }

    String fileUrl(final String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    /** Pushes a raw socket message to the driver's connections; returns how many got it. */
    public int push(final String user, final JSONObject message) {
        return socket.push(user, message.toJSONString());
    }

    /**
     * Pushes action to the driver as the server would: with the store's answer to that action for
     * the driver as payload (new orders Keys.af / Keys.ai, duty Keys.l ...), or bare (Keys.e, SocketMessage.LOGOUT, SocketMessage.DUPLICATE_LOGIN).
     */
    public int push(final String user, final String action) {
        final JSONObject driver = DispatchStore.find(store.drivers, Keys.bs, user);
        final Object reply = api.handle(DispatchApi.obj(Keys.b, action, Keys.br, store.tokenOf(driver)));
        final boolean known = !(reply instanceof JSONObject)
                || !DispatchApi.REFUSED.equals(((JSONObject) reply).get("status"));
        return socket.push(user, DispatchSocket.message(action, known ? reply : null));
    }

    /** Adds an order (owner user name, or null for a broadcast order) as the dispatcher would. */
    @SuppressWarnings("unchecked")
    public void addOrder(final JSONObject order, final String user) {
        synchronized (store) {
            if (user != null) {
                order.put(DispatchStore.OWNER, user);
            }
            store.orders.add(order);
        }
    }

    /** Marks the bank-in verified, as the office does once the money is in. */
    @SuppressWarnings("unchecked")
    public void verifyBankin(final Object id) {
        synchronized (store) {
            DispatchStore.find(store.bankins, Keys.at, id).put(Keys.r, StringUtils.ah);
        }
    }

    /** The order as the app would get it, or null. */
    public JSONObject order(final String id) {
        synchronized (store) {
            final JSONObject o = DispatchStore.find(store.orders, Keys.at, id);
            return o == null ? null : DispatchStore.pub(o);
        }
    }

    /** The driver's record as the stand-in keeps it, with what the app reported (_position, _gcm). */
    public JSONObject driver(final String user) {
        synchronized (store) {
            return (JSONObject) DispatchStore.find(store.drivers, Keys.bs, user).clone();
        }
    }

    // ---- HTTP

    private void api(final HttpExchange x) throws IOException {
        final String body = new String(readAll(x), StandardCharsets.UTF_8).trim();
        final JSONObject request = request(body);
        Object reply = api.handle(request);
        if (Keys.ad.equals(request.get(Keys.b)) && StringUtils.av.equals(((JSONObject) reply).get("status"))) {
            // a login over HTTP answers a bare array of account records: the form reads their K and bt each under its own key
            reply = "[" + ((JSONObject) reply).get("result") + "]";
        }
        send(x, "application/json", reply instanceof JSONObject ? ((JSONObject) reply).toJSONString() : str(reply));
    }

    /** Answers the exchange with the text, in UTF-8. */
    static void send(final HttpExchange x, final String type, final String text) throws IOException {
        final byte[] out = text.getBytes(StandardCharsets.UTF_8);
        x.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        x.sendResponseHeaders(200, out.length);
        try (OutputStream o = x.getResponseBody()) {
            o.write(out);
        }
    }

    /** The request JSON: the body itself, a form field holding JSON, or the form fields. */
    @SuppressWarnings("unchecked")
    static JSONObject request(final String body) throws IOException {
        if (body.startsWith("{")) {
            return (JSONObject) JSONValue.parse(body);
        }
        final JSONObject fields = new JSONObject();
        for (final String pair : body.split("&")) {
            final int eq = pair.indexOf('=');
            final String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            final String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            if (value.startsWith("{")) {
                return (JSONObject) JSONValue.parse(value);
            }
            fields.put(key, value);
        }
        return fields;
    }

    private void file(final HttpExchange x) throws IOException {
        final File f = store.upload(x.getRequestURI().getPath().substring("/files/".length()));
        readAll(x);
        if (f == null) {
            x.sendResponseHeaders(404, -1);
            x.close();
            return;
        }
        x.sendResponseHeaders(200, f.length());
        try (OutputStream o = x.getResponseBody()) {
            Files.copy(f.toPath(), o);
        }
    }

    static byte[] readAll(final HttpExchange x) throws IOException {
        final java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        final byte[] buf = new byte[8192];
        for (int n; (n = x.getRequestBody().read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Start command: runs the stand-in until stopped and prints the preference values to set. */
    public static void main(final String[] args) throws Exception {
        final DispatchServer s = start();
        System.out.println("Keys.bv (API base URL): " + s.baseUrl());
        System.out.println("Keys.be (socket host):  " + s.socketHost());
        System.out.println("Keys.bb (upload host):  " + s.uploadHost());
        System.out.println("uploads: " + s.uploadDir());
        Thread.currentThread().join();
    }
}
