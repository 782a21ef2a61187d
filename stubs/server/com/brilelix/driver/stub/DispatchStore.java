/*
 * Stand-in for the dispatch server's database (the app's server cannot be had here): drivers, orders,
 * duties, COD records, bank-ins, problems and rosters, kept in memory and loaded from seed.json.
 * Seed keys that name a field of android.support.v4.h.Keys stand for that field's value, values
 * written "StringUtils.X" for android.support.v4.d.StringUtils.X, and "@X+N" for the time now plus N minutes in the
 * date format android.support.v4.i.Dates.X; so the seed agrees with the app whatever those constants hold.
 */
package com.brilelix.driver.stub;

import android.support.v4.d.StringUtils;
import android.support.v4.h.Keys;
import android.support.v4.i.Dates;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class DispatchStore {

    static final String SEED = "stubs/server/com/brilelix/driver/stub/seed.json";
    /** Store-only fields: owner user name of a record, and the on-hand order sort place. */
    static final String OWNER = "_driver", SEQ = "_seq";

    final JSONObject config;
    final List<JSONObject> drivers, groups, dutyGroups, orders, duties, bankins,
            problems, problemTypes, banks, rosters;
    final File uploads;
    private int nextId = 9000;

    DispatchStore(final File seed, final File uploads) throws Exception {
        this.uploads = uploads;
        final JSONObject s;
        if (seed != null && seed.isFile()) {
            try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
                s = (JSONObject) resolve(JSONValue.parseWithException(r));
            }
        } else {
            try (InputStream in = DispatchStore.class.getResourceAsStream("seed.json")) {
                s = (JSONObject) resolve(JSONValue.parseWithException(
                        new InputStreamReader(in, StandardCharsets.UTF_8)));
            }
        }
        config = (JSONObject) s.get("config");
        drivers = list(s, "drivers");
        groups = list(s, "groups");
        dutyGroups = list(s, "dutyGroups");
        orders = list(s, "orders");
        duties = list(s, "duties");
        bankins = list(s, "bankins");
        problems = list(s, "problems");
        problemTypes = list(s, "problemTypes");
        banks = list(s, "banks");
        rosters = list(s, "rosters");
    }

    @SuppressWarnings("unchecked")
    private static List<JSONObject> list(final JSONObject seed, final String name) {
        final List<JSONObject> out = new ArrayList<>();
        if (seed.get(name) != null) {
            out.addAll((JSONArray) seed.get(name));
        }
        return out;
    }

    /** Turns seed keys and values into the app's constant values (see the file comment). */
    @SuppressWarnings("unchecked")
    private static Object resolve(final Object v) throws Exception {
        if (v instanceof JSONObject) {
            final JSONObject out = new JSONObject();
            for (final Object e : ((JSONObject) v).entrySet()) {
                final Map.Entry<String, Object> en = (Map.Entry<String, Object>) e;
                out.put(constant(Keys.class, en.getKey(), en.getKey()), resolve(en.getValue()));
            }
            return out;
        }
        if (v instanceof JSONArray) {
            final JSONArray out = new JSONArray();
            for (final Object o : (JSONArray) v) {
                out.add(resolve(o));
            }
            return out;
        }
        if (v instanceof String && ((String) v).startsWith("StringUtils.")) {
            return constant(StringUtils.class, ((String) v).substring("StringUtils.".length()), null);
        }
        if (v instanceof String && ((String) v).startsWith("@")) {
            final String[] p = ((String) v).substring(1).split("\\+");
            final long minutes = p.length > 1 ? Long.parseLong(p[1]) : 0;
            return Dates.format((String) constant(Dates.class, p[0], null),
                    new Date(System.currentTimeMillis() + minutes * 60000L));
        }
        return v;
    }

    private static String constant(final Class<?> type, final String name, final String fallback)
            throws Exception {
        try {
            return String.valueOf(type.getField(name).get(null));
        } catch (NoSuchFieldException e) {
            if (fallback == null) {
                throw e;
            }
            return fallback;
        }
    }

    // ---- lookups and helpers

    synchronized String newId() {
        return String.valueOf(++nextId);
    }

    static String now() {
        return Dates.format(Dates.DATE_TIME, new Date());
    }

    static String str(final Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** The record without the store-only fields, as sent to the app. */
    @SuppressWarnings("unchecked")
    static JSONObject pub(final JSONObject record) {
        final JSONObject out = new JSONObject();
        for (final Object k : record.keySet()) {
            if (!((String) k).startsWith("_")) {
                out.put(k, record.get(k));
            }
        }
        return out;
    }

    static JSONObject find(final List<JSONObject> records, final Object key, final Object value) {
        for (final JSONObject r : records) {
            if (r.get(key) != null && str(value).equals(str(r.get(key)))) {
                return r;
            }
        }
        return null;
    }

    /** Whether the record (order, duty, problem...) belongs to the driver. */
    static boolean owns(final JSONObject record, final JSONObject driver) {
        return str(driver.get(Keys.bs)).equals(str(record.get(OWNER)));
    }

    /** The records owned by the driver, newest first, as public rows. */
    @SuppressWarnings("unchecked")
    static JSONArray mine(final List<JSONObject> records, final JSONObject driver) {
        final JSONArray out = new JSONArray();
        for (final JSONObject r : records) {
            if (owns(r, driver)) {
                out.add(0, pub(r));
            }
        }
        return out;
    }

    synchronized JSONObject driverByLogin(final Object user, final Object password) {
        final JSONObject d = find(drivers, Keys.bs, user);
        return d != null && str(d.get(Keys.aF)).equals(str(password)) ? d : null;
    }

    /** The driver's token; one per driver, made at the first login and kept. */
    @SuppressWarnings("unchecked")
    synchronized String tokenOf(final JSONObject driver) {
        if (driver.get("_token") == null) {
            driver.put("_token", UUID.randomUUID().toString().replace("-", ""));
        }
        return (String) driver.get("_token");
    }

    synchronized JSONObject driverByToken(final Object token) {
        return token == null ? null : find(drivers, "_token", token);
    }

    synchronized JSONObject openDuty(final JSONObject driver) {
        for (final JSONObject d : duties) {
            if (owns(d, driver) && d.get(Keys.T) == null) {
                return d;
            }
        }
        return null;
    }

    /** The uploaded file of that name, searched in every folder of the upload area, or null. */
    File upload(final String name) {
        final String base = new File(str(name)).getName();
        if (base.isEmpty()) {
            return null;
        }
        try (java.util.stream.Stream<java.nio.file.Path> all = Files.walk(uploads.toPath())) {
            return all.filter(p -> p.getFileName().toString().equals(base)).map(java.nio.file.Path::toFile)
                    .findFirst().orElse(null);
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
