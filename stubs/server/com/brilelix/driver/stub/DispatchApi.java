/*
 * Stand-in for the dispatch server's API actions (the app's server cannot be had here): one entry per
 * action the app sends, over HTTP or the socket, answered from DispatchStore in the envelope the app
 * checks: {"status": StringUtils.av, "result": object or array}, "108" for an unknown token, any other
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

import android.support.v4.d.StringUtils;
import android.support.v4.f.SocketMessage;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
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
        open.put(Keys.am, (q, d) -> config());
        open.put(Keys.ap, (q, d) -> obj(Keys.be, server.socketHost()));
        open.put(Keys.ad, (q, d) -> login(q));
        open.put("gcm_register", (q, d) -> {
            if (d != null) {
                d.put("_gcm", q.get("regId"));
            }
            return obj();
        });
        open.put(SocketMessage.LOGOUT, (q, d) -> obj());
        open.put("problemalert", (q, d) -> obj());
        auth.put(Keys.bj, (q, d) -> now());
        auth.put("getAvatar", (q, d) -> obj("user_icon", str(d.get("user_icon"))));
        auth.put(Keys.R, (q, d) -> {
            d.put("user_icon", server.fileUrl(upload(q, Keys.au, true)));
            return obj(Keys.au, q.get(Keys.au));
        });
        // reference lists
        auth.put(Keys.W, (q, d) -> {
            final JSONArray rows = new JSONArray();
            for (final JSONObject g : store.groups) {
                rows.add(obj(Keys.as, g.get(Keys.as), Keys.ba, g.get(Keys.ba),
                        Keys.ay, str(g.get("lat")) + StringUtils.e + str(g.get("lng")), Keys.z, g.get(Keys.z)));
            }
            return rows;
        });
        auth.put(Keys.aa, (q, d) -> rows(store.dutyGroups));
        auth.put(Keys.U, (q, d) -> {
            // the group's id, or its name (Keys.z of an Keys.aa row) as the order screens send it
            final JSONObject named = find(store.dutyGroups, Keys.z, q.get(Keys.as));
            final String group = named != null ? str(named.get(Keys.as)) : str(q.get(Keys.as));
            final JSONArray rows = new JSONArray();
            for (final JSONObject x : store.drivers) {
                if (x != d && group.equals(str(x.get(Keys.as)))) {
                    rows.add(obj(Keys.bs, x.get(Keys.bs), Keys.L, x.get(Keys.L)));
                }
            }
            return rows;
        });
        // duty
        auth.put(Keys.aq, (q, d) -> page(dutyRows(d), q));
        auth.put(Keys.l, this::dutyOn);
        auth.put(Keys.N, this::dutyOff);
        auth.put(Keys.k, (q, d) -> {
            d.put("_position", q.get(Keys.ay));
            return obj();
        });
        // orders
        final Action broadcast = (q, d) -> {
            final JSONArray rows = new JSONArray();
            for (final JSONObject o : store.orders) {
                if (o.get(OWNER) == null && str(o.get(Keys.aE)).matches("31.")) {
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
        auth.put(Keys.ai, broadcast);
        auth.put(Keys.ah, broadcast);
        auth.put(Keys.af, onHand);
        auth.put(Keys.ae, onHand);
        auth.put(Keys.ag, (q, d) -> {
            final JSONObject o = order(q);
            if (o == null || o.get(OWNER) != null && !owns(o, d)) {
                throw new Refusal("order not found");
            }
            return pub(o);
        });
        auth.put(Keys.h, this::accept);
        auth.put(Keys.O, (q, d) -> {
            final JSONObject o = order(q);
            if (o == null || !owns(o, d)) {
                return obj(Keys.at, "-5");
            }
            if (store.openDuty(d) == null) {
                return obj(Keys.at, "-3");
            }
            step(o, q.get(Keys.aE), d);
            return obj(Keys.at, StringUtils.av, Keys.aE, o.get(Keys.aE), Keys.aC, o.get(Keys.aC));
        });
        auth.put(Keys.M, (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            copy(q, o, Keys.B, Keys.aN);
            return obj(Keys.at, o.get(Keys.at), Keys.aC, o.get(Keys.aC));
        });
        auth.put(Keys.P, (q, d) -> {
            final List<String> ids = bracketed(q.get(Keys.at)), places = bracketed(q.get(Keys.aD));
            for (int i = 0; i < ids.size(); i++) {
                final JSONObject o = find(store.orders, Keys.at, ids.get(i));
                if (o != null && owns(o, d)) {
                    o.put(SEQ, i < places.size() ? Integer.parseInt(places.get(i)) : i);
                }
            }
            return obj();
        });
        auth.put(Keys.aZ, (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            final List<String> to = bracketed(q.get(Keys.aJ));
            final JSONObject target = to.isEmpty() ? null : find(store.drivers, Keys.L, to.get(0));
            if (target == null) {
                throw new Refusal("driver not found");
            }
            o.put(OWNER, target.get(Keys.bs));
            step(o, q.get(Keys.aE), d);
            return obj(Keys.at, StringUtils.av);
        });
        auth.put(Keys.o, (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            o.put("_signature", q.get(Keys.bi));
            o.put("_signComment", q.get(Keys.v));
            o.put("_signPhotos", q.get(Keys.au));
            return obj(Keys.at, o.get(Keys.at));
        });
        auth.put("addOrderCodCheque", (q, d) -> {
            final JSONObject o = ownOrder(q, d);
            o.put("_cheque", upload(q, Keys.au, true));
            return obj(Keys.at, o.get(Keys.at));
        });
        auth.put(Keys.ac, (q, d) -> page(dutyRows(d), q));
        auth.put(Keys.an, (q, d) -> {
            final JSONArray rows = new JSONArray();
            for (final JSONObject o : store.orders) {
                if (owns(o, d) && str(q.get(Keys.bc)).equals(str(o.get(Keys.bc)))) {
                    rows.add(pub(o));
                }
            }
            return rows;
        });
        // credit and bank-in
        auth.put(Keys.X, (q, d) -> obj(Keys.p, d.get(Keys.p), Keys.bk, owed(d).toPlainString(), Keys.x, d.get(Keys.x)));
        auth.put(Keys.Y, (q, d) -> bankable(d, true));
        auth.put(Keys.ao, (q, d) -> bankable(d, false));
        auth.put(Keys.Z, (q, d) -> rows(store.banks));
        auth.put(Keys.i, this::bankIn);
        auth.put(Keys.V, (q, d) -> {
            // grouped by state as the history heads them (waiting first), newest first in a group
            final JSONArray rows = mine(store.bankins, d);
            rows.sort(java.util.Comparator.comparing(r -> !StringUtils.N.equals(str(((JSONObject) r).get(Keys.r)))));
            return rows;
        });
        // roster
        auth.put(Keys.n, (q, d) -> {
            final String file = upload(q, Keys.au, true);
            store.rosters.add(obj(Keys.at, store.newId(), Keys.x, now(), Keys.bh, now(), Keys.z, file, OWNER, d.get(Keys.bs)));
            return obj(Keys.au, file);
        });
        auth.put(Keys.al, (q, d) -> mine(store.rosters, d));
        // problems
        auth.put(Keys.ak, (q, d) -> rows(store.problemTypes));
        auth.put(Keys.m, (q, d) -> {
            final JSONObject p = obj(Keys.at, store.newId(), Keys.x, now(), OWNER, d.get(Keys.bs),
                    Keys.t, q.get(Keys.t), "_target", q.get(Keys.at));
            problem(p, q);
            store.problems.add(p);
            return obj(Keys.at, p.get(Keys.at));
        });
        auth.put("editProblem", (q, d) -> {
            final JSONObject p = ownProblem(q.get("problemID"), d);
            problem(p, q);
            return obj(Keys.at, p.get(Keys.at));
        });
        auth.put(Keys.aj, (q, d) -> page(mine(store.problems, d), q));
        auth.put("getProblemDetail", (q, d) -> {
            final JSONObject p = ownProblem(q.get(Keys.at), d);
            final JSONArray images = new JSONArray();
            if (!str(p.get("_photo")).isEmpty()) {
                images.add(obj("files", server.fileUrl(str(p.get("_photo")))));
            }
            return obj(Keys.t, p.get(Keys.t), Keys.aM, p.get(Keys.aM), Keys.v, p.get(Keys.v), Keys.aL, p.get(Keys.aL),
                    "images", images,
                    "voice_path", str(p.get("_voice")).isEmpty() ? "" : server.fileUrl(str(p.get("_voice"))));
        });
    }

    /** Answers one request: the envelope, or the bare text of an action that answers with text. */
    Object handle(final JSONObject request) {
        final String action = str(request.get(Keys.b));
        synchronized (store) {
            if (MULTI.equals(action) && request.get("jArray") instanceof JSONArray) {
                final JSONArray replies = new JSONArray();
                for (final Object one : (JSONArray) request.get("jArray")) {
                    final Object reply = handle((JSONObject) one);
                    replies.add(obj(Keys.b, ((JSONObject) one).get(Keys.b), Keys.g, reply,
                            SocketMessage.DATA, reply));
                }
                return envelope(StringUtils.av, replies);
            }
            final JSONObject driver = store.driverByToken(request.get(Keys.br));
            Action a = open.get(action);
            if (a == null && (a = auth.get(action)) != null && driver == null) {
                return envelope("108", "invalid token");
            }
            try {
                if (a == null) {
                    throw new Refusal("unknown action " + action);
                }
                final Object result = a.run(request, driver);
                return result instanceof String ? result : envelope(StringUtils.av, result);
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
        final JSONObject c = obj(Keys.bb, server.uploadHost(), Keys.bv, server.baseUrl(),
                "protocol", server.protocol, Keys.aW, store.config.get(Keys.aW));
        copy(store.config, c, Keys.aA, Keys.aY, "expired");
        return c;
    }

    private JSONObject login(final JSONObject q) throws Refusal {
        final JSONObject d = store.driverByLogin(q.get(Keys.bs), q.get(Keys.aF));
        if (d == null) {
            throw new Refusal("wrong user name or password");
        }
        return obj(Keys.at, store.tokenOf(d), Keys.aB, d.get(Keys.aB), Keys.K, d.get(Keys.K), Keys.bt, d.get(Keys.bt),
                "crepay", d.get("crepay"), "reass", d.get("reass"), "mtreass", d.get("mtreass"));
    }

    /** Duty on: Keys.bg is the duty group (Keys.as of an Keys.aa row), Keys.as its name ("9998"/"0" from a schedule). */
    private Object dutyOn(final JSONObject q, final JSONObject d) {
        JSONObject duty = store.openDuty(d);
        if (duty == null) {
            final JSONObject g = find(store.dutyGroups, Keys.as, q.get(Keys.bg));
            duty = obj(Keys.at, store.newId(), Keys.bh, now(), Keys.as, q.get(Keys.bg),
                    Keys.z, g != null ? g.get(Keys.z) : str(q.get(Keys.as)), Keys.ar, g == null ? null : g.get(Keys.ar),
                    OWNER, d.get(Keys.bs));
            store.duties.add(duty);
        }
        return obj(Keys.at, duty.get(Keys.at));
    }

    private Object dutyOff(final JSONObject q, final JSONObject d) throws Refusal {
        final JSONObject duty = store.openDuty(d);
        if (duty == null || !str(duty.get(Keys.at)).equals(str(q.get(Keys.at)))) {
            throw new Refusal("not on duty");
        }
        duty.put(Keys.T, now());
        duty.put(Keys.A, duty.get(Keys.z));
        return obj(Keys.at, duty.get(Keys.at));
    }

    private Object accept(final JSONObject q, final JSONObject d) throws Refusal {
        final JSONObject o = order(q);
        final JSONObject duty = store.openDuty(d);
        if (o == null || o.get(OWNER) != null && !owns(o, d)) {
            return obj(Keys.at, "-5");
        }
        if (duty == null) {
            return obj(Keys.at, "-2");
        }
        if (StringUtils.av.equals(str(d.get("crepay")))
                && new BigDecimal(str(d.get(Keys.p))).subtract(owed(d)).compareTo(amount(o)) < 0) {
            return obj(Keys.at, "-4");
        }
        o.put(OWNER, d.get(Keys.bs));
        o.put(Keys.bc, duty.get(Keys.at));
        copy(q, o, Keys.B, Keys.aN);
        step(o, q.get(Keys.aE), d);
        return obj(Keys.at, StringUtils.av, Keys.aC, o.get(Keys.aC), Keys.aE, o.get(Keys.aE));
    }

    private Object bankIn(final JSONObject q, final JSONObject d) throws Refusal {
        final String file = upload(q, Keys.au, false), time = day(q.get(Keys.x));
        final List<String> ids = bracketed(q.get(Keys.bc));
        for (final String id : ids) {
            final JSONObject duty = find(store.duties, Keys.at, id);
            if (duty == null || !owns(duty, d) || duty.get("_bank") != null) {
                throw new Refusal("record " + id + " cannot be banked in");
            }
        }
        if (ids.isEmpty()) {
            throw new Refusal("no record");
        }
        for (final String id : ids) {
            find(store.duties, Keys.at, id).put("_bank", StringUtils.N);
        }
        final JSONObject bank = find(store.banks, Keys.at, q.get(Keys.w));
        final JSONObject row = obj(Keys.at, store.newId(), Keys.x, time, Keys.p, q.get(Keys.p),
                Keys.aX, q.get(Keys.aX), Keys.r, StringUtils.N, Keys.v, bank == null ? str(q.get(Keys.w)) : bank.get(Keys.s),
                Keys.aY, q.get(Keys.u), OWNER, d.get(Keys.bs), "_file", file);
        store.bankins.add(row);
        return obj(Keys.at, row.get(Keys.at));
    }

    // ---- helpers

    /** Sets the order's status and notes the step (time, position); a delivered order counts its COD. */
    private void step(final JSONObject o, final Object status, final JSONObject d) {
        o.put(Keys.aE, str(status));
        JSONArray steps = (JSONArray) o.get("statusArray");
        if (steps == null) {
            o.put("statusArray", steps = new JSONArray());
        }
        steps.add(obj(Keys.aE, str(status), Keys.x, now(), Keys.ay, position(d)));
    }

    /**
     * The driver's position as the order detail reads a step's ("lat,lng"): the last one reported
     * (lat StringUtils.e lng), else the place of the duty's group, else of the driver's group.
     */
    private String position(final JSONObject d) {
        final JSONObject duty = store.openDuty(d);
        JSONObject g = find(store.groups, Keys.as, duty == null ? null : duty.get(Keys.as));
        if (g == null) {
            g = find(store.groups, Keys.as, d.get(Keys.as));
        }
        final String[] at = d.get("_position") != null ? str(d.get("_position")).split(StringUtils.e)
                : new String[] {str(g.get("lat")), str(g.get("lng"))};
        return at[0] + "," + at[1];
    }

    /** A bank-in's date (format Dates.DATE, as the app sends it) in the history's time format (Dates.DATE_TIME). */
    private static String day(final Object date) throws Refusal {
        try {
            return Dates.convert(Dates.DATE, Dates.DATE_TIME, str(date));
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
        final JSONObject type = find(store.problemTypes, Keys.at, q.get(Keys.aM));
        p.put(Keys.aM, q.get(Keys.aM));
        p.put(Keys.aL, type == null ? str(q.get(Keys.aM)) : type.get(Keys.aL));
        p.put(Keys.v, q.get(Keys.v));
        p.put("_photo", upload(q, Keys.au, false));
        p.put("_voice", upload(q, Keys.bq, false));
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
        return find(store.orders, Keys.at, q.get(Keys.at));
    }

    private JSONObject ownOrder(final JSONObject q, final JSONObject d) throws Refusal {
        final JSONObject o = order(q);
        if (o == null || !owns(o, d)) {
            throw new Refusal("order not found");
        }
        return o;
    }

    private JSONObject ownProblem(final Object id, final JSONObject d) throws Refusal {
        final JSONObject p = find(store.problems, Keys.at, id);
        if (p == null || !owns(p, d)) {
            throw new Refusal("problem not found");
        }
        return p;
    }

    private static boolean mineOpen(final JSONObject o, final JSONObject d) {
        return owns(o, d) && !str(o.get(Keys.aE)).matches("35.|39.");
    }

    private static int seq(final JSONObject o) {
        return o.get(SEQ) == null ? Integer.MAX_VALUE : ((Number) o.get(SEQ)).intValue();
    }

    private static BigDecimal amount(final JSONObject o) {
        try {
            return new BigDecimal(str(o.get(Keys.aG)));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The orders delivered in a duty. */
    private List<JSONObject> delivered(final JSONObject duty) {
        final List<JSONObject> out = new java.util.ArrayList<>();
        for (final JSONObject o : store.orders) {
            if (str(o.get(Keys.aE)).equals("350") && str(duty.get(Keys.at)).equals(str(o.get(Keys.bc)))) {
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
                row.put(Keys.bk, cash);
                row.put(Keys.bo, cash);
                row.put(Keys.bl, String.valueOf(delivered(duty).size()));
                row.put(Keys.bc, duty.get(Keys.at));
                if (duty.get("_bank") != null) {
                    row.put(Keys.r, duty.get("_bank"));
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
            if (!owns(duty, d) || duty.get("_bank") != null || (duty.get(Keys.T) != null) != ended) {
                continue;
            }
            final BigDecimal cash = cod(duty);
            if (cash.signum() > 0) {
                rows.add(obj(Keys.bc, duty.get(Keys.at), Keys.bk, cash.toPlainString(), Keys.T, str(duty.get(Keys.T)),
                        Keys.r, ended ? StringUtils.ah : StringUtils.N, Keys.x, duty.get(Keys.bh), Keys.aY, "", Keys.v, duty.get(Keys.z)));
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

    /** The rows from the request's start (Keys.bf) on, at most its count (Keys.S). */
    private static JSONArray page(final JSONArray rows, final JSONObject q) {
        final int from = Math.min(rows.size(), q.get(Keys.bf) == null ? 0 : Integer.parseInt(str(q.get(Keys.bf))));
        final int count = q.get(Keys.S) == null ? rows.size() : Integer.parseInt(str(q.get(Keys.S)));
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
