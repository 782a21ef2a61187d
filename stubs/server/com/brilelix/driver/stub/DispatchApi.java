/*
 * Stand-in for the dispatch server's API actions (the app's server cannot be had here): one entry per
 * action the app sends, over HTTP or the socket, answered from DispatchStore in the envelope the app
 * checks: {"status": c_2.av, "result": object or array}, "108" for an unknown token, any other
 * status with an error message as result. Action names and keys are the app's own constants.
 */
package com.brilelix.driver.stub;

import static com.brilelix.driver.stub.DispatchStore.OWNER;
import static com.brilelix.driver.stub.DispatchStore.SEQ;
import static com.brilelix.driver.stub.DispatchStore.find;
import static com.brilelix.driver.stub.DispatchStore.mine;
import static com.brilelix.driver.stub.DispatchStore.now;
import static com.brilelix.driver.stub.DispatchStore.owns;
import static com.brilelix.driver.stub.DispatchStore.pub;
import static com.brilelix.driver.stub.DispatchStore.str;

import android.support.v4.d.c_2;
import android.support.v4.h.a_2;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DispatchApi {

    /** Status of a refused request (any value but the success value and "108"). */
    static final String REFUSED = "500";
    static final String MULTI = "mutiAction";

    /** A refused request: its message goes back as the result. */
    static final class Refusal extends Exception {
        Refusal(final String message) {
            super(message);
        }
    }

    interface Action {
        Object run(JSONObject request, JSONObject driver) throws Refusal;
    }

    private final DispatchStore store;
    private final DispatchServer server;
    /** Actions answered without a token, and those that need a known one. */
    private final Map<String, Action> open = new HashMap<>(), auth = new HashMap<>();

    DispatchApi(final DispatchStore store, final DispatchServer server) {
        this.store = store;
        this.server = server;
        open.put(a_2.am, (q, d) -> config());
        open.put(a_2.ap, (q, d) -> obj(a_2.be, server.socketHost()));
        open.put(a_2.ad, (q, d) -> login(q));
        open.put("gcm_register", (q, d) -> {
            if (d != null) {
                d.put("_gcm", q.get("regId"));
            }
            return obj();
        });
        open.put(android.support.v4.f.h.h, (q, d) -> obj());
        open.put("problemalert", (q, d) -> obj());
        auth.put(a_2.bj, (q, d) -> now());
        auth.put("getAvatar", (q, d) -> obj("user_icon", str(d.get("user_icon"))));
        auth.put(a_2.R, (q, d) -> {
            d.put("user_icon", server.fileUrl(upload(q, a_2.au, true)));
            return obj(a_2.au, q.get(a_2.au));
        });
        // reference lists
        auth.put(a_2.W, (q, d) -> {
            final JSONArray rows = new JSONArray();
            for (final JSONObject g : store.groups) {
                rows.add(obj(a_2.as, g.get(a_2.as), a_2.ba, g.get(a_2.ba),
                        a_2.ay, str(g.get("lat")) + c_2.e + str(g.get("lng")), a_2.z, g.get(a_2.z)));
            }
            return rows;
        });
        auth.put(a_2.aa, (q, d) -> rows(store.dutyGroups));
        auth.put(a_2.U, (q, d) -> {
            // the group's id, or its name (a_2.z of an a_2.aa row) as the order screens send it
            final JSONObject named = find(store.dutyGroups, a_2.z, q.get(a_2.as));
            final String group = named != null ? str(named.get(a_2.as)) : str(q.get(a_2.as));
            final JSONArray rows = new JSONArray();
            for (final JSONObject x : store.drivers) {
                if (x != d && group.equals(str(x.get(a_2.as)))) {
                    rows.add(obj(a_2.bs, x.get(a_2.bs), a_2.L, x.get(a_2.L)));
                }
            }
            return rows;
        });
        // duty
        auth.put(a_2.aq, (q, d) -> page(dutyRows(d), q));
        auth.put(a_2.l, this::dutyOn);
        auth.put(a_2.N, this::dutyOff);
        auth.put(a_2.k, (q, d) -> {
            d.put("_position", q.get(a_2.ay));
            return obj();
        });
        // orders
        final Action broadcast = (q, d) -> {
            final JSONArray rows = new JSONArray();
            for (final JSONObject o : store.orders) {
                if (o.get(OWNER) == null && str(o.get(a_2.aE)).matches("31.")) {
                    rows.add(pub(o));
                }
            }
            return rows;
        };
        final Action onHand = (q, d) -> {
            final JSONArray rows = new JSONArray();
            store.orders.stream().filter(o -> mineOpen(o, d))
                    .sorted((a, b) -> Integer.compare(seq(a), seq(b))).forEach(o -> rows.add(pub(o)));
            return rows;
        };
        auth.put(a_2.ai, broadcast);
        auth.put(a_2.ah, broadcast);
        auth.put(a_2.af, onHand);
        auth.put(a_2.ae, onHand);
        auth.put(a_2.ag, (q, d) -> {
            final JSONObject o = order(q);
            if (o == null || o.get(OWNER) != null && !owns(o, d)) {
                throw new Refusal("order not found");
            }
            return pub(o);
        });
        auth.put(a_2.h, this::accept);
        auth.put(a_2.O, (q, d) -> {
            final JSONObject o = order(q);
            if (o == null || !owns(o, d)) {
                return obj(a_2.at, "-5");
            }
            if (store.openDuty(d) == null) {
                return obj(a_2.at, "-3");
            }
            step(o, q.get(a_2.aE), d);
            return obj(a_2.at, c_2.av, a_2.aE, o.get(a_2.aE), a_2.aC, o.get(a_2.aC));
        });
        auth.put(a_2.M, (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            copy(q, o, a_2.B, a_2.aN);
            return obj(a_2.at, o.get(a_2.at), a_2.aC, o.get(a_2.aC));
        });
        auth.put(a_2.P, (q, d) -> {
            final List<String> ids = bracketed(q.get(a_2.at)), places = bracketed(q.get(a_2.aD));
            for (int i = 0; i < ids.size(); i++) {
                final JSONObject o = find(store.orders, a_2.at, ids.get(i));
                if (o != null && owns(o, d)) {
                    o.put(SEQ, i < places.size() ? Integer.parseInt(places.get(i)) : i);
                }
            }
            return obj();
        });
        auth.put(a_2.aZ, (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            final List<String> to = bracketed(q.get(a_2.aJ));
            final JSONObject target = to.isEmpty() ? null : find(store.drivers, a_2.L, to.get(0));
            if (target == null) {
                throw new Refusal("driver not found");
            }
            o.put(OWNER, target.get(a_2.bs));
            step(o, q.get(a_2.aE), d);
            return obj(a_2.at, c_2.av);
        });
        auth.put(a_2.o, (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            o.put("_signature", q.get(a_2.bi));
            o.put("_signComment", q.get(a_2.v));
            o.put("_signPhotos", q.get(a_2.au));
            return obj(a_2.at, o.get(a_2.at));
        });
        auth.put("addOrderCodCheque", (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            o.put("_cheque", upload(q, a_2.au, true));
            return obj(a_2.at, o.get(a_2.at));
        });
        auth.put(a_2.ac, (q, d) -> page(dutyRows(d), q));
        auth.put(a_2.an, (q, d) -> {
            final JSONArray rows = new JSONArray();
            for (final JSONObject o : store.orders) {
                if (owns(o, d) && str(q.get(a_2.bc)).equals(str(o.get(a_2.bc)))) {
                    rows.add(pub(o));
                }
            }
            return rows;
        });
        // credit and bank-in
        auth.put(a_2.X, (q, d) -> obj(a_2.p, d.get(a_2.p), a_2.bk, owed(d).toPlainString(), a_2.x, d.get(a_2.x)));
        auth.put(a_2.Y, (q, d) -> bankable(d, true));
        auth.put(a_2.ao, (q, d) -> bankable(d, false));
        auth.put(a_2.Z, (q, d) -> rows(store.banks));
        auth.put(a_2.i, this::bankIn);
        auth.put(a_2.V, (q, d) -> {
            // grouped by state as the history heads them (waiting first), newest first in a group
            final JSONArray rows = mine(store.bankins, d);
            rows.sort(java.util.Comparator.comparing(r -> !c_2.N.equals(str(((JSONObject) r).get(a_2.r)))));
            return rows;
        });
        // roster
        auth.put(a_2.n, (q, d) -> {
            final String file = upload(q, a_2.au, true);
            store.rosters.add(obj(a_2.at, store.newId(), a_2.x, now(), a_2.bh, now(), a_2.z, file, OWNER, d.get(a_2.bs)));
            return obj(a_2.au, file);
        });
        auth.put(a_2.al, (q, d) -> mine(store.rosters, d));
        // problems
        auth.put(a_2.ak, (q, d) -> rows(store.problemTypes));
        auth.put(a_2.m, (q, d) -> {
            final JSONObject p = obj(a_2.at, store.newId(), a_2.x, now(), OWNER, d.get(a_2.bs),
                    a_2.t, q.get(a_2.t), "_target", q.get(a_2.at));
            problem(p, q);
            store.problems.add(p);
            return obj(a_2.at, p.get(a_2.at));
        });
        auth.put("editProblem", (q, d) -> {
            final JSONObject p = ownProblem(q.get("problemID"), d);
            problem(p, q);
            return obj(a_2.at, p.get(a_2.at));
        });
        auth.put(a_2.aj, (q, d) -> page(mine(store.problems, d), q));
        auth.put("getProblemDetail", (q, d) -> {
            final JSONObject p = ownProblem(q.get(a_2.at), d);
            final JSONArray images = new JSONArray();
            if (!str(p.get("_photo")).isEmpty()) {
                images.add(obj("files", server.fileUrl(str(p.get("_photo")))));
            }
            return obj(a_2.t, p.get(a_2.t), a_2.aM, p.get(a_2.aM), a_2.v, p.get(a_2.v), a_2.aL, p.get(a_2.aL),
                    "images", images,
                    "voice_path", str(p.get("_voice")).isEmpty() ? "" : server.fileUrl(str(p.get("_voice"))));
        });
    }

    /** Answers one request: the envelope, or the bare text of an action that answers with text. */
    Object handle(final JSONObject request) {
        final String action = str(request.get(a_2.b));
        synchronized (store) {
            if (MULTI.equals(action) && request.get("jArray") instanceof JSONArray) {
                final JSONArray replies = new JSONArray();
                for (final Object one : (JSONArray) request.get("jArray")) {
                    final Object reply = handle((JSONObject) one);
                    replies.add(obj(a_2.b, ((JSONObject) one).get(a_2.b), a_2.g, reply,
                            android.support.v4.f.h.e, reply));
                }
                return envelope(c_2.av, replies);
            }
            final JSONObject driver = store.driverByToken(request.get(a_2.br));
            Action a = open.get(action);
            if (a == null && (a = auth.get(action)) != null && driver == null) {
                return envelope("108", "invalid token");
            }
            try {
                if (a == null) {
                    throw new Refusal("unknown action " + action);
                }
                final Object result = a.run(request, driver);
                return result instanceof String ? result : envelope(c_2.av, result);
            } catch (Refusal r) {
                return envelope(REFUSED, r.getMessage());
            } catch (RuntimeException e) {
                return envelope(REFUSED, "bad request: " + e);
            }
        }
    }

    static JSONObject envelope(final String status, final Object result) {
        return obj("status", status, "result", result);
    }

    /** A JSON object from key, value pairs; null values are left out. */
    @SuppressWarnings("unchecked")
    static JSONObject obj(final Object... pairs) {
        final JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            if (pairs[i + 1] != null) {
                o.put(pairs[i], pairs[i + 1]);
            }
        }
        return o;
    }

    // ---- actions that need more than a line

    private JSONObject config() {
        final JSONObject c = obj(a_2.bb, server.uploadHost(), a_2.bv, server.baseUrl(),
                "protocol", server.protocol, a_2.aW, store.config.get(a_2.aW));
        copy(store.config, c, a_2.aA, a_2.aY, "expired");
        return c;
    }

    private JSONObject login(final JSONObject q) throws Refusal {
        final JSONObject d = store.driverByLogin(q.get(a_2.bs), q.get(a_2.aF));
        if (d == null) {
            throw new Refusal("wrong user name or password");
        }
        return obj(a_2.at, store.tokenOf(d), a_2.aB, d.get(a_2.aB), a_2.K, d.get(a_2.K), a_2.bt, d.get(a_2.bt),
                "crepay", d.get("crepay"), "reass", d.get("reass"), "mtreass", d.get("mtreass"));
    }

    /** Duty on: a_2.bg is the duty group (a_2.as of an a_2.aa row), a_2.as its name ("9998"/"0" from a schedule). */
    private Object dutyOn(final JSONObject q, final JSONObject d) {
        JSONObject duty = store.openDuty(d);
        if (duty == null) {
            final JSONObject g = find(store.dutyGroups, a_2.as, q.get(a_2.bg));
            duty = obj(a_2.at, store.newId(), a_2.bh, now(), a_2.as, q.get(a_2.bg),
                    a_2.z, g != null ? g.get(a_2.z) : str(q.get(a_2.as)), a_2.ar, g == null ? null : g.get(a_2.ar),
                    OWNER, d.get(a_2.bs));
            store.duties.add(duty);
        }
        return obj(a_2.at, duty.get(a_2.at));
    }

    private Object dutyOff(final JSONObject q, final JSONObject d) throws Refusal {
        final JSONObject duty = store.openDuty(d);
        if (duty == null || !str(duty.get(a_2.at)).equals(str(q.get(a_2.at)))) {
            throw new Refusal("not on duty");
        }
        duty.put(a_2.T, now());
        duty.put(a_2.A, duty.get(a_2.z));
        return obj(a_2.at, duty.get(a_2.at));
    }

    private Object accept(final JSONObject q, final JSONObject d) throws Refusal {
        final JSONObject o = order(q);
        final JSONObject duty = store.openDuty(d);
        if (o == null || o.get(OWNER) != null && !owns(o, d)) {
            return obj(a_2.at, "-5");
        }
        if (duty == null) {
            return obj(a_2.at, "-2");
        }
        if (c_2.av.equals(str(d.get("crepay")))
                && new BigDecimal(str(d.get(a_2.p))).subtract(owed(d)).compareTo(amount(o)) < 0) {
            return obj(a_2.at, "-4");
        }
        o.put(OWNER, d.get(a_2.bs));
        o.put(a_2.bc, duty.get(a_2.at));
        copy(q, o, a_2.B, a_2.aN);
        step(o, q.get(a_2.aE), d);
        return obj(a_2.at, c_2.av, a_2.aC, o.get(a_2.aC), a_2.aE, o.get(a_2.aE));
    }

    private Object bankIn(final JSONObject q, final JSONObject d) throws Refusal {
        final String file = upload(q, a_2.au, false), time = day(q.get(a_2.x));
        final List<String> ids = bracketed(q.get(a_2.bc));
        for (final String id : ids) {
            final JSONObject duty = find(store.duties, a_2.at, id);
            if (duty == null || !owns(duty, d) || duty.get("_bank") != null) {
                throw new Refusal("record " + id + " cannot be banked in");
            }
        }
        if (ids.isEmpty()) {
            throw new Refusal("no record");
        }
        for (final String id : ids) {
            find(store.duties, a_2.at, id).put("_bank", c_2.N);
        }
        final JSONObject bank = find(store.banks, a_2.at, q.get(a_2.w));
        final JSONObject row = obj(a_2.at, store.newId(), a_2.x, time, a_2.p, q.get(a_2.p),
                a_2.aX, q.get(a_2.aX), a_2.r, c_2.N, a_2.v, bank == null ? str(q.get(a_2.w)) : bank.get(a_2.s),
                a_2.aY, q.get(a_2.u), OWNER, d.get(a_2.bs), "_file", file);
        store.bankins.add(row);
        return obj(a_2.at, row.get(a_2.at));
    }

    // ---- helpers

    /** Sets the order's status and notes the step (time, position); a delivered order counts its COD. */
    private void step(final JSONObject o, final Object status, final JSONObject d) {
        o.put(a_2.aE, str(status));
        JSONArray steps = (JSONArray) o.get("statusArray");
        if (steps == null) {
            o.put("statusArray", steps = new JSONArray());
        }
        steps.add(obj(a_2.aE, str(status), a_2.x, now(), a_2.ay, position(d)));
    }

    /**
     * The driver's position as the order detail reads a step's ("lat,lng"): the last one reported
     * (lat c_2.e lng), else the place of the duty's group, else of the driver's group.
     */
    private String position(final JSONObject d) {
        final JSONObject duty = store.openDuty(d);
        JSONObject g = find(store.groups, a_2.as, duty == null ? null : duty.get(a_2.as));
        if (g == null) {
            g = find(store.groups, a_2.as, d.get(a_2.as));
        }
        final String[] at = d.get("_position") != null ? str(d.get("_position")).split(c_2.e)
                : new String[] {str(g.get("lat")), str(g.get("lng"))};
        return at[0] + "," + at[1];
    }

    /** A bank-in's date (format d.a, as the app sends it) in the history's time format (d.d). */
    private static String day(final Object date) throws Refusal {
        try {
            return android.support.v4.i.d.a(android.support.v4.i.d.a, android.support.v4.i.d.d, str(date));
        } catch (java.text.ParseException e) {
            throw new Refusal("bad date " + str(date));
        }
    }

    /** Copies the keys that from holds into to (an order's times from a request, config fields). */
    @SuppressWarnings("unchecked")
    private static void copy(final JSONObject from, final JSONObject to, final Object... keys) {
        for (final Object k : keys) {
            if (from.get(k) != null) {
                to.put(k, from.get(k));
            }
        }
    }

    private void problem(final JSONObject p, final JSONObject q) throws Refusal {
        final JSONObject type = find(store.problemTypes, a_2.at, q.get(a_2.aM));
        p.put(a_2.aM, q.get(a_2.aM));
        p.put(a_2.aL, type == null ? str(q.get(a_2.aM)) : type.get(a_2.aL));
        p.put(a_2.v, q.get(a_2.v));
        p.put("_photo", upload(q, a_2.au, false));
        p.put("_voice", upload(q, a_2.bq, false));
    }

    /** The uploaded file named in the request under key: refused when named and not uploaded. */
    private String upload(final JSONObject q, final Object key, final boolean required) throws Refusal {
        final String name = str(q.get(key)).replaceAll("^.*/", "");
        if (name.isEmpty() ? required : store.upload(name) == null) {
            throw new Refusal("file not uploaded: " + name);
        }
        return name;
    }

    private JSONObject order(final JSONObject q) {
        return find(store.orders, a_2.at, q.get(a_2.at));
    }

    private JSONObject ownOrder(final JSONObject q, final JSONObject d) throws Refusal {
        final JSONObject o = order(q);
        if (o == null || !owns(o, d)) {
            throw new Refusal("order not found");
        }
        return o;
    }

    private JSONObject ownProblem(final Object id, final JSONObject d) throws Refusal {
        final JSONObject p = find(store.problems, a_2.at, id);
        if (p == null || !owns(p, d)) {
            throw new Refusal("problem not found");
        }
        return p;
    }

    private static boolean mineOpen(final JSONObject o, final JSONObject d) {
        return owns(o, d) && !str(o.get(a_2.aE)).matches("35.|39.");
    }

    private static int seq(final JSONObject o) {
        return o.get(SEQ) == null ? Integer.MAX_VALUE : ((Number) o.get(SEQ)).intValue();
    }

    private static BigDecimal amount(final JSONObject o) {
        try {
            return new BigDecimal(str(o.get(a_2.aG)));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The orders delivered in a duty. */
    private List<JSONObject> delivered(final JSONObject duty) {
        final List<JSONObject> out = new java.util.ArrayList<>();
        for (final JSONObject o : store.orders) {
            if (str(o.get(a_2.aE)).equals("350") && str(duty.get(a_2.at)).equals(str(o.get(a_2.bc)))) {
                out.add(o);
            }
        }
        return out;
    }

    /** Cash collected in a duty: the amounts of its delivered orders. */
    private BigDecimal cod(final JSONObject duty) {
        BigDecimal sum = BigDecimal.ZERO;
        for (final JSONObject o : delivered(duty)) {
            sum = sum.add(amount(o));
        }
        return sum;
    }

    /** Cash collected and not yet banked in. */
    private BigDecimal owed(final JSONObject d) {
        BigDecimal sum = BigDecimal.ZERO;
        for (final JSONObject duty : store.duties) {
            if (owns(duty, d) && duty.get("_bank") == null) {
                sum = sum.add(cod(duty));
            }
        }
        return sum;
    }

    /** The driver's duties, newest first, with their cash totals and bank-in state. */
    private JSONArray dutyRows(final JSONObject d) {
        final JSONArray rows = new JSONArray();
        for (final JSONObject duty : store.duties) {
            if (owns(duty, d)) {
                final String cash = cod(duty).toPlainString();
                final JSONObject row = pub(duty);
                row.put(a_2.bk, cash);
                row.put(a_2.bo, cash);
                row.put(a_2.bl, String.valueOf(delivered(duty).size()));
                row.put(a_2.bc, duty.get(a_2.at));
                if (duty.get("_bank") != null) {
                    row.put(a_2.r, duty.get("_bank"));
                }
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** Duties with cash not yet banked in: ended ones (verified) or the running one (waiting). */
    private JSONArray bankable(final JSONObject d, final boolean ended) {
        final JSONArray rows = new JSONArray();
        for (final JSONObject duty : store.duties) {
            if (!owns(duty, d) || duty.get("_bank") != null || (duty.get(a_2.T) != null) != ended) {
                continue;
            }
            final BigDecimal cash = cod(duty);
            if (cash.signum() > 0) {
                rows.add(obj(a_2.bc, duty.get(a_2.at), a_2.bk, cash.toPlainString(), a_2.T, str(duty.get(a_2.T)),
                        a_2.r, ended ? c_2.ah : c_2.N, a_2.x, duty.get(a_2.bh), a_2.aY, "", a_2.v, duty.get(a_2.z)));
            }
        }
        return rows;
    }

    private static JSONArray rows(final List<JSONObject> records) {
        final JSONArray rows = new JSONArray();
        for (final JSONObject r : records) {
            rows.add(pub(r));
        }
        return rows;
    }

    /** The rows from the request's start (a_2.bf) on, at most its count (a_2.S). */
    private static JSONArray page(final JSONArray rows, final JSONObject q) {
        final int from = Math.min(rows.size(), q.get(a_2.bf) == null ? 0 : Integer.parseInt(str(q.get(a_2.bf))));
        final int count = q.get(a_2.S) == null ? rows.size() : Integer.parseInt(str(q.get(a_2.S)));
        final JSONArray out = new JSONArray();
        out.addAll(rows.subList(from, Math.min(rows.size(), from + count)));
        return out;
    }

    /** The values of a "(a),(b),…" list. */
    private static List<String> bracketed(final Object list) {
        final List<String> out = new java.util.ArrayList<>();
        final Matcher m = Pattern.compile("\\(([^)]*)\\)").matcher(str(list));
        while (m.find()) {
            out.add(m.group(1));
        }
        return out;
    }
}
