/*
 * Stand-in for the card payment provider (a billing service that cannot be had here): the page the
 * app's WebView posts its payment form to, <baseUrl()>paydollor/pay/pay_new.php. It serves a plain
 * page, takes no card, and reports every payment as not paid through the GCM push the app listens
 * for (paymentDataFeed2 for a hold, paymentDataFeed4 for a normal payment). Only a test's own call,
 * paid(), reports a payment as done. There is no GCM service either: pushes are kept in pushes for
 * a test to hand to the app.
 */
package com.brilelix.driver.stub;

import static com.brilelix.driver.stub.DispatchStore.str;

import android.support.v4.h.Keys;
import com.sun.net.httpserver.HttpExchange;

import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

public final class PaymentProvider {

    /** The payment forms posted to the page, oldest first: the form fields, and "_paid". */
    public final List<JSONObject> payments = Collections.synchronizedList(new ArrayList<JSONObject>());
    /** The GCM pushes sent, oldest first: {"to": the driver's registration id, "message": text}. */
    public final List<JSONObject> pushes = Collections.synchronizedList(new ArrayList<JSONObject>());

    private final DispatchServer server;

    PaymentProvider(final DispatchServer server) {
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    void page(final HttpExchange x) throws IOException {
        final JSONObject form = DispatchServer.request(
                new String(DispatchServer.readAll(x), StandardCharsets.UTF_8).trim());
        form.put("_paid", false);
        payments.add(form);
        push(form, hold(form) ? "paymentDataFeed2" : "paymentDataFeed4");
        DispatchServer.send(x, "text/html", "<html><body><p>Card payment of " + str(form.get("amount"))
                + "</p><p>This stand-in takes no card.</p></body></html>");
    }

    /**
     * A test's own call: reports payment number index as done. A normal payment's remark (the
     * app's bank-in request) then goes to the dispatch server, as the provider's notice would.
     */
    @SuppressWarnings("unchecked")
    public void paid(final int index) {
        final JSONObject form = payments.get(index);
        form.put("_paid", true);
        if (!hold(form)) {
            server.api.handle((JSONObject) JSONValue.parse(new String(
                    Base64.getUrlDecoder().decode(str(form.get("remark"))), StandardCharsets.UTF_8)));
        }
        push(form, hold(form) ? "paymentDataFeed1" : "paymentDataFeed3");
    }

    private static boolean hold(final JSONObject form) {
        return "hold".equals(form.get("pType"));
    }

    @SuppressWarnings("unchecked")
    private void push(final JSONObject form, final String message) {
        final JSONObject driver;
        synchronized (server.store) {
            driver = DispatchStore.find(server.store.drivers, Keys.bs, form.get("driver_code"));
        }
        pushes.add(DispatchApi.obj("to", driver == null ? null : driver.get("_gcm"), "message", message));
    }
}
