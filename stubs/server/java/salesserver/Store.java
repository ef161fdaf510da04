// Stand-in for the app's sales server: what it keeps. The seed data file fills it at start, and
// the app's saves add to it. Every value is kept as a string, the way the app reads them back.
package salesserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

final class Store {
    final JsonArray devices;
    final JsonArray categories;
    final JsonArray items;
    final JsonArray saleTypes;
    final JsonArray customers;
    final JsonArray rateLists;
    final JsonArray dispatches;
    final JsonObject discounts;
    final JsonArray notifications;
    final JsonArray orders;
    final String revision;
    final String defaultRateListId;

    /** What the app sent, by kind: Party, SecSale, Demand, Invoice, DevID, Tracker, PartyLocation. */
    private final Map<String, JsonArray> kept = new LinkedHashMap<>();
    /** Seeded sale orders the app has not saved over; left out of kept("SaleOrder"). */
    private final Set<String> seedOrders = new HashSet<>();

    Store(JsonObject seed) {
        devices = array(seed, "devices");
        categories = array(seed, "categories");
        items = array(seed, "items");
        saleTypes = array(seed, "saleTypes");
        customers = array(seed, "customers");
        rateLists = array(seed, "rateLists");
        dispatches = array(seed, "dispatches");
        notifications = array(seed, "notifications");
        orders = array(seed, "saleOrders");
        discounts = seed.has("discounts") ? seed.getAsJsonObject("discounts") : new JsonObject();
        revision = s(seed, "revision").isEmpty() ? "1" : s(seed, "revision");
        defaultRateListId = s(seed, "defaultRateListId").isEmpty() ? "1" : s(seed, "defaultRateListId");
        for (JsonElement o : orders) {
            seedOrders.add(s(o.getAsJsonObject(), "MID"));
        }
    }

    static Store load(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        return new Store(plain(JsonParser.parseString(text)).getAsJsonObject());
    }

    /** Numbers and booleans become strings and nulls empty strings, all the way down. */
    static JsonElement plain(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return new JsonPrimitive("");
        }
        if (e.isJsonPrimitive()) {
            return new JsonPrimitive(e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) {
                out.add(plain(x));
            }
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
            out.add(x.getKey(), plain(x.getValue()));
        }
        return out;
    }

    // ---- look-ups

    JsonObject device(String iemi) {
        return find(devices, "IEMI", iemi);
    }

    JsonObject customer(String partyId) {
        return find(customers, "partyid", partyId);
    }

    JsonObject item(String itemId) {
        return find(items, "ItemID", itemId);
    }

    JsonObject order(String mid) {
        return find(orders, "MID", mid);
    }

    /** True when the record's IEMIs list names this device. */
    static boolean seenBy(JsonObject o, String iemi) {
        if (iemi == null || iemi.isEmpty() || !o.has("IEMIs")) {
            return false;
        }
        for (JsonElement e : o.getAsJsonArray("IEMIs")) {
            if (iemi.equals(e.getAsString())) {
                return true;
            }
        }
        return false;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The dispatch line an invoice line draws on: by LDID, else by dispatch number or id and item. */
    JsonObject dispatchLine(String dispatchNo, String ldid, String itemId) {
        JsonObject byItem = null;
        for (JsonElement d : dispatches) {
            JsonObject dispatch = d.getAsJsonObject();
            boolean same = dispatchNo.equals(s(dispatch, "DispatchNo")) || dispatchNo.equals(s(dispatch, "LMid"));
            for (JsonElement l : array(dispatch, "lines")) {
                JsonObject line = l.getAsJsonObject();
                if (!ldid.isEmpty() && !ldid.equals("0") && ldid.equals(s(line, "LDID"))) {
                    return line;
                }
                if (same && byItem == null && itemId.equals(s(line, "ItemID"))) {
                    byItem = line;
                }
            }
        }
        return byItem;
    }

    /** The highest numeric value of key in list, plus one, but at least from. */
    static String next(JsonArray list, String key, long from) {
        long n = from;
        for (JsonElement e : list) {
            try {
                n = Math.max(n, Long.parseLong(s(e.getAsJsonObject(), key)) + 1);
            } catch (NumberFormatException ignored) {
                // not a number: does not count
            }
        }
        return String.valueOf(n);
    }

    // ---- what the app sent

    void keep(String kind, JsonObject record) {
        kept.computeIfAbsent(kind, k -> new JsonArray()).add(record);
    }

    /** Replaces the record with the same value of key, or adds it; returns the one replaced. */
    JsonObject upsert(String kind, String key, JsonObject record) {
        JsonArray list = kept.computeIfAbsent(kind, k -> new JsonArray());
        for (int i = 0; i < list.size(); i++) {
            if (s(list.get(i).getAsJsonObject(), key).equals(s(record, key))) {
                return list.set(i, record).getAsJsonObject();
            }
        }
        list.add(record);
        return null;
    }

    void orderSaved(String mid) {
        seedOrders.remove(mid);
    }

    /** A copy of what was kept of one kind; "SaleOrder" gives the orders the app saved. */
    JsonArray kept(String kind) {
        if (kind.equals("SaleOrder")) {
            JsonArray out = new JsonArray();
            for (JsonElement o : orders) {
                if (!seedOrders.contains(s(o.getAsJsonObject(), "MID"))) {
                    out.add(o.deepCopy());
                }
            }
            return out;
        }
        JsonArray list = kept.get(kind);
        return list == null ? new JsonArray() : list.deepCopy();
    }

    // ---- small helpers

    static JsonArray array(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
    }

    /** The string value of a field, or "" when it is missing, null or not a plain value. */
    static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    /** A new object with just these fields, each a string. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) {
            out.addProperty(k, s(o, k));
        }
        return out;
    }

    static Double number(String text) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** 40.0 as "40", 12.5 as "12.5". */
    static String plainNumber(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    /** A date written M-d-yyyy or MM-dd-yyyy (or with slashes); null if it is not one. */
    static LocalDate mdy(String text) {
        String[] p = text.trim().split("[-/]");
        try {
            return p.length == 3 ? LocalDate.of(Integer.parseInt(p[2]), Integer.parseInt(p[0]), Integer.parseInt(p[1])) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String mdy(LocalDate d) {
        return String.format("%02d-%02d-%04d", d.getMonthValue(), d.getDayOfMonth(), d.getYear());
    }
}
