// Stand-in for the app's sales server: the REST operations under SaleOrder/ (restClint/RestServices).
// Lists go out as JSON-encoded strings of string-valued objects, so the app's Gson round trip keeps
// them as they are; saves answer plain text that says "successfully" when they were kept.
package salesserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import static salesserver.Store.array;
import static salesserver.Store.pick;
import static salesserver.Store.s;

final class RestApi {
    private final Store store;
    private final Gson gson;

    RestApi(Store store, Gson gson) {
        this.store = store;
        this.gson = gson;
    }

    /** op is the lower-case last part of the path; form holds IEMI for the form posts. */
    SalesServer.Reply answer(String op, Map<String, String> form, String body) {
        String iemi = form.getOrDefault("IEMI", "");
        synchronized (store) {
            switch (op) {
                case "getlogin": return json(result("Result", login(iemi)));
                case "gettrackerconfig": return json(result("Result", trackerConfig(iemi)));
                case "getcategoryanditem": return json(itemsAndCategories());
                case "api_getpartylist": return json(partiesAndDispatches(iemi));
                case "getdiscountdata": return json(result("Result", discountData()));
                case "api_savedemand": return text(saveDemand(body));
                case "api_salesinvoice": return text(saveInvoice(body));
                case "api_updateparty": return text(updateParty(body));
                case "save_trackerrecord": return text(saveTracker(body));
                default:
                    JsonObject unknown = new JsonObject();
                    unknown.addProperty("Message", "No such operation: " + op);
                    return json(unknown);
            }
        }
    }

    JsonArray login(String iemi) {
        JsonArray out = new JsonArray();
        JsonObject device = store.device(iemi);
        if (device != null) {
            out.add(pick(device, "LoginID"));
        }
        return out;
    }

    JsonArray trackerConfig(String iemi) {
        JsonArray out = new JsonArray();
        JsonObject device = store.device(iemi);
        if (device != null) {
            out.add(pick(device, "SOAppTracker", "SOAppTrackerInterval", "soapp"));
        }
        return out;
    }

    private JsonObject itemsAndCategories() {
        JsonArray items = new JsonArray();
        for (JsonElement e : store.items) {
            items.add(pick(e.getAsJsonObject(), "ItemID", "ItemName", "Barcode", "SUBSUBID", "Munit", "ImgPath"));
        }
        JsonArray types = new JsonArray();
        for (JsonElement e : store.saleTypes) {
            types.add(pick(e.getAsJsonObject(), "Id", "Title", "flag"));
        }
        JsonArray categories = new JsonArray();
        for (JsonElement e : store.categories) {
            categories.add(pick(e.getAsJsonObject(), "ItemCategoryID", "ItemCategoryName"));
        }
        JsonArray parties = new JsonArray();
        for (JsonElement e : store.customers) {
            parties.add(pick(e.getAsJsonObject(), "partyid", "PartyName", "Address", "CoOrdinate", "IsCredit", "RateListId"));
        }
        JsonObject out = new JsonObject();
        out.addProperty("items", gson.toJson(items));
        out.addProperty("PartyList", gson.toJson(parties));
        out.addProperty("WarrantyList", gson.toJson(types));
        out.addProperty("category", gson.toJson(categories));
        return out;
    }

    /** The device's customers, and the lines of its dispatches that still have a quantity pending. */
    private JsonObject partiesAndDispatches(String iemi) {
        JsonArray parties = new JsonArray();
        for (JsonElement e : store.customers) {
            if (Store.seenBy(e.getAsJsonObject(), iemi)) {
                parties.add(pick(e.getAsJsonObject(), "partyid", "PartyName", "Address", "CoOrdinate", "IsCredit", "RateListId"));
            }
        }
        JsonArray lines = new JsonArray();
        for (JsonElement e : store.dispatches) {
            JsonObject dispatch = e.getAsJsonObject();
            if (!Store.seenBy(dispatch, iemi)) {
                continue;
            }
            for (JsonElement l : array(dispatch, "lines")) {
                JsonObject line = l.getAsJsonObject();
                Double pending = Store.number(s(line, "PendingQty"));
                if (pending != null && pending > 0) {
                    JsonObject row = pick(dispatch, "LMid", "DispatchNo");
                    row.addProperty("ItemID", s(line, "ItemID"));
                    row.addProperty("LDID", s(line, "LDID"));
                    row.addProperty("PendingQty", s(line, "PendingQty"));
                    lines.add(row);
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("StrT", gson.toJson(parties));
        out.addProperty("DispatchList", gson.toJson(lines));
        return out;
    }

    /** Table..Table6 are the discount tables, Table7 the rate lists. */
    private JsonObject discountData() {
        JsonObject out = new JsonObject();
        for (String t : new String[] {"Table", "Table1", "Table2", "Table3", "Table4", "Table5", "Table6"}) {
            out.add(t, array(store.discounts, t).deepCopy());
        }
        out.add("Table7", store.rateLists.deepCopy());
        return out;
    }

    private String saveDemand(String body) {
        JsonObject demand = object(body);
        if (demand == null || s(demand, "MasterTransNo").isEmpty()) {
            return "Demand not saved: no MasterTransNo";
        }
        store.upsert("Demand", "MasterTransNo", demand);
        return "Demand " + s(demand, "MasterTransNo") + " saved successfully";
    }

    /** Kept by MasterTransNo; a resent invoice first gives back what its earlier copy took. */
    private String saveInvoice(String body) {
        JsonObject invoice = object(body);
        if (invoice == null || s(invoice, "MasterTransNo").isEmpty()) {
            return "Sales invoice not saved: no MasterTransNo";
        }
        JsonObject earlier = store.upsert("Invoice", "MasterTransNo", invoice);
        if (earlier != null) {
            drawOnDispatch(earlier, -1);
        }
        drawOnDispatch(invoice, 1);
        return "Sales invoice " + s(invoice, "MasterTransNo") + " saved successfully";
    }

    /** Lowers (sign 1) or restores (sign -1) the pending quantities; lines flagged "-1" take none. */
    private void drawOnDispatch(JsonObject invoice, int sign) {
        String dispatchNo = s(invoice, "DispatchNo");
        for (JsonElement e : array(invoice, "list")) {
            JsonObject line = e.getAsJsonObject();
            Double qty = Store.number(s(line, "Quantity"));
            if (qty == null || s(line, "Flag").equals("-1")) {
                continue;
            }
            JsonObject target = store.dispatchLine(dispatchNo, s(line, "LDid"), s(line, "ItemID"));
            Double pending = target == null ? null : Store.number(s(target, "PendingQty"));
            if (pending != null) {
                target.addProperty("PendingQty", Store.plainNumber(pending - sign * qty));
            }
        }
    }

    /** New address and coordinates ("lat,lng") for a customer, found by PartyId or PartyCode. */
    private String updateParty(String body) {
        JsonObject party = object(body);
        if (party == null) {
            return "Party not updated: no party";
        }
        String id = s(party, "PartyId").isEmpty() ? s(party, "PartyCode") : s(party, "PartyId");
        JsonObject customer = store.customer(id);
        if (customer == null) {
            return "Party " + id + " not found";
        }
        if (!s(party, "coordinate").isEmpty()) {
            customer.addProperty("CoOrdinate", s(party, "coordinate"));
        }
        if (!s(party, "PartyAddress").isEmpty()) {
            customer.addProperty("Address", s(party, "PartyAddress"));
        }
        store.keep("PartyLocation", party);
        return "Party " + id + " Updated Successfully - updated successfully";
    }

    private String saveTracker(String body) {
        JsonElement sent = parse(body);
        JsonArray rows = new JsonArray();
        if (sent != null && sent.isJsonArray()) {
            rows = sent.getAsJsonArray();
        } else if (sent != null && sent.isJsonObject()) {
            rows.add(sent);
        } else {
            return "Tracker records not saved: no records";
        }
        for (JsonElement row : rows) {
            if (row.isJsonObject()) {
                store.keep("Tracker", row.getAsJsonObject());
            }
        }
        return rows.size() + " Tracker Records Saved Successfully - saved successfully";
    }

    // ---- helpers

    private JsonObject result(String key, JsonElement payload) {
        JsonObject out = new JsonObject();
        out.addProperty(key, gson.toJson(payload));
        return out;
    }

    private static JsonElement parse(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonNull() ? null : Store.plain(e);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject object(String body) {
        JsonElement e = parse(body);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private SalesServer.Reply json(JsonObject o) {
        return new SalesServer.Reply("application/json; charset=utf-8", gson.toJson(o));
    }

    private static SalesServer.Reply text(String s) {
        return new SalesServer.Reply("text/plain; charset=utf-8", s);
    }
}
