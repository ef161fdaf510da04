// Stand-in for the app's sales server: the legacy page WebService/SARPSaleOrder/SaleOrderss.aspx
// (DAL/ConnectorDatabase), one operation per Case field. The app reads the first line of most
// answers; the item and party lists are read whole, so their data line is followed by a blank
// line and one more line, the way the app cuts them out.
package salesserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static salesserver.Store.array;
import static salesserver.Store.s;

final class LegacyApi {
    private final Store store;
    private final RestApi rest;
    private final Gson gson;

    LegacyApi(Store store, RestApi rest, Gson gson) {
        this.store = store;
        this.rest = rest;
        this.gson = gson;
    }

    String answer(Map<String, String> f) {
        String iemi = f.getOrDefault("IEMI", "");
        synchronized (store) {
            switch (f.getOrDefault("Case", "").toLowerCase()) {
                case "itemlist": return list(itemRows());
                case "secitemlist": return list(secItemRows());
                case "partylist": return list(partyRows(iemi));
                case "ratelistrevno": return store.revision + "\r\n";
                case "getsaleorder": return line(orderLines(iemi, f.getOrDefault("MID", "")));
                case "getsaleorderlist": return line(orderList(iemi, f.getOrDefault("date", "")));
                case "savesaleorder": return line(saveOrder(f));
                case "savesecsaleorder": return line(saveSecSale(f));
                case "saveparty": return line(saveParty(f));
                case "savedevid": return line(saveDeviceId(f));
                case "savetrackerrecord": return line(saveTracker(f));
                case "gettrackerconfig": return line(trackerConfig(iemi));
                case "getnotification": return line(notifications(iemi));
                default: return line("Unknown Case " + clean(f.getOrDefault("Case", "")));
            }
        }
    }

    // ---- downloads

    /** ListNo`DtlCode`DtlTitle`AcRate from the rate lists. */
    private List<String> itemRows() {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : store.rateLists) {
            JsonObject r = e.getAsJsonObject();
            rows.add(join("`", s(r, "ListNo"), s(r, "DtlID"), s(r, "DtlTitle"), s(r, "SaleRate")));
        }
        return rows;
    }

    /** Every item, list "0", at its first rate-list rate. */
    private List<String> secItemRows() {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : store.items) {
            JsonObject item = e.getAsJsonObject();
            JsonObject rate = Store.find(store.rateLists, "DtlID", s(item, "ItemID"));
            rows.add(join("`", "0", s(item, "ItemID"), s(item, "ItemName"), rate == null ? "0" : s(rate, "SaleRate")));
        }
        return rows;
    }

    /** PartyCode`Name`Address`BarCode`RateListId of the device's customers. */
    private List<String> partyRows(String iemi) {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : store.customers) {
            JsonObject c = e.getAsJsonObject();
            if (Store.seenBy(c, iemi)) {
                rows.add(join("`", s(c, "partyid"), s(c, "PartyName"), s(c, "Address"), s(c, "BarCode"), s(c, "RateListId")));
            }
        }
        return rows;
    }

    /** CustId,CustName,ItemCode,ItemName,Qty,AcRate,NewRate,Remarks per line of the device's order. */
    private String orderLines(String iemi, String mid) {
        JsonObject order = store.order(mid);
        if (order == null || !s(order, "IEMI").equals(iemi)) {
            return "";
        }
        JsonObject customer = store.customer(s(order, "PartyCode"));
        String name = customer == null ? s(order, "PartyCode") : s(customer, "PartyName");
        List<String> rows = new ArrayList<>();
        for (JsonElement e : array(order, "lines")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject item = store.item(s(l, "Code"));
            rows.add(join(",", s(order, "PartyCode"), name, s(l, "Code"), item == null ? s(l, "Code") : s(item, "ItemName"),
                    s(l, "Qty"), s(l, "AcRate"), s(l, "NewRate"), s(order, "Remarks")));
        }
        return String.join("~", rows);
    }

    /** MID,DATE,STATUS,AMOUNT of the device's orders of that day (date M-d-yyyy). */
    private String orderList(String iemi, String date) {
        LocalDate day = Store.mdy(date);
        List<String> rows = new ArrayList<>();
        for (JsonElement e : store.orders) {
            JsonObject o = e.getAsJsonObject();
            if (day != null && s(o, "IEMI").equals(iemi) && day.equals(Store.mdy(s(o, "OrderDate")))) {
                rows.add(join(",", s(o, "MID"), s(o, "OrderDate"), s(o, "Status"), s(o, "Amount")));
            }
        }
        return String.join("~", rows);
    }

    private String trackerConfig(String iemi) {
        JsonObject out = new JsonObject();
        out.addProperty("Result", gson.toJson(rest.trackerConfig(iemi)));
        return gson.toJson(out);
    }

    /** Title,Msg,Mid,Date of the device's notifications. */
    private String notifications(String iemi) {
        List<String> rows = new ArrayList<>();
        for (JsonElement e : store.notifications) {
            JsonObject n = e.getAsJsonObject();
            if (Store.seenBy(n, iemi)) {
                rows.add(join(",", s(n, "Title"), s(n, "Msg"), s(n, "Mid"), s(n, "Date")));
            }
        }
        return String.join("~", rows);
    }

    // ---- saves

    /** New order when MID is "0" (or the same OrderCode was sent before), else an update of a pending one. */
    private String saveOrder(Map<String, String> f) {
        String iemi = f.getOrDefault("IEMI", "");
        String party = f.getOrDefault("PartyCode", "");
        String mid = f.getOrDefault("MID", "0");
        String orderCode = f.getOrDefault("OrderCode", "");
        if (store.customer(party) == null) {
            return "Sale Order not saved: customer " + party + " not found";
        }
        int count = count(f.get("ItemList"));
        if (count <= 0) {
            return "Sale Order not saved: no items";
        }
        JsonArray lines = new JsonArray();
        long amount = 0;
        for (int i = 1; i <= count; i++) {
            String code = f.getOrDefault("Code" + i, "");
            Double qty = Store.number(f.getOrDefault("Qty" + i, ""));
            Double newRate = Store.number(f.getOrDefault("NewRate" + i, ""));
            if (store.item(code) == null || qty == null || newRate == null) {
                return "Sale Order not saved: item " + i + " has no known code, quantity or rate";
            }
            JsonObject line = new JsonObject();
            line.addProperty("Code", code);
            line.addProperty("Qty", f.get("Qty" + i).trim());
            String acRate = f.getOrDefault("AcRate" + i, "").trim();
            line.addProperty("AcRate", Store.number(acRate) == null ? f.get("NewRate" + i).trim() : acRate);
            line.addProperty("NewRate", f.get("NewRate" + i).trim());
            lines.add(line);
            amount += Math.round(newRate * qty);
        }
        JsonObject order = null;
        if (mid.isEmpty() || mid.equals("0")) {
            if (!orderCode.isEmpty()) {
                for (JsonElement e : store.orders) {
                    JsonObject o = e.getAsJsonObject();
                    if (s(o, "IEMI").equals(iemi) && s(o, "OrderCode").equals(orderCode)) {
                        order = o;
                    }
                }
            }
        } else {
            order = store.order(mid);
            if (order == null || !s(order, "IEMI").equals(iemi)) {
                return "Sale Order " + mid + " not found";
            }
        }
        if (order != null && !s(order, "Status").equals("Pending")) {
            return "Sale Order " + s(order, "MID") + " is " + s(order, "Status") + " and can not be changed";
        }
        boolean isNew = order == null;
        if (isNew) {
            order = new JsonObject();
            order.addProperty("MID", Store.next(store.orders, "MID", 1001));
            order.addProperty("OrderDate", Store.mdy(LocalDate.now()));
            store.orders.add(order);
        }
        LocalDate sentDate = Store.mdy(f.getOrDefault("OrderDate", ""));
        if (sentDate != null) {
            order.addProperty("OrderDate", Store.mdy(sentDate));
        }
        order.addProperty("IEMI", iemi);
        order.addProperty("PartyCode", party);
        order.addProperty("RateListNO", f.getOrDefault("RateListNO", ""));
        order.addProperty("Remarks", f.getOrDefault("Remarks", ""));
        order.addProperty("OrderCode", orderCode);
        order.addProperty("Status", "Pending");
        order.addProperty("Amount", String.valueOf(amount));
        order.add("lines", lines);
        store.orderSaved(s(order, "MID"));
        return "Sale Order " + s(order, "MID") + (isNew ? " Saved Successfully" : " Updated Successfully");
    }

    private String saveSecSale(Map<String, String> f) {
        int count = count(f.get("ItemList"));
        if (count <= 0) {
            return "Secondary Sale not saved: no items";
        }
        JsonObject sale = new JsonObject();
        for (String k : new String[] {"TDate", "EmpId", "IEMI", "AttLocationId", "LocationCor", "DtlId", "Remarks", "Customer", "Cell"}) {
            sale.addProperty(k, f.getOrDefault(k, ""));
        }
        JsonArray lines = new JsonArray();
        for (int i = 1; i <= count; i++) {
            if (f.getOrDefault("DtlCode" + i, "").isEmpty() || Store.number(f.getOrDefault("Qty" + i, "")) == null) {
                return "Secondary Sale not saved: item " + i + " has no code or quantity";
            }
            JsonObject line = new JsonObject();
            line.addProperty("DtlCode", f.get("DtlCode" + i));
            line.addProperty("DtlTitle", f.getOrDefault("DtlTitle" + i, ""));
            line.addProperty("Qty", f.get("Qty" + i).trim());
            lines.add(line);
        }
        sale.add("lines", lines);
        sale.addProperty("SecId", String.valueOf(store.kept("SecSale").size() + 1));
        store.keep("SecSale", sale);
        return "Secondary Sale " + s(sale, "SecId") + " Saved Successfully";
    }

    /** A new customer of this device, with the default rate list and its code as barcode. */
    private String saveParty(Map<String, String> f) {
        String name = f.getOrDefault("name", "").trim();
        if (name.isEmpty()) {
            return "Customer not saved: no name";
        }
        String code = Store.next(store.customers, "partyid", 5001);
        JsonObject party = new JsonObject();
        party.addProperty("partyid", code);
        party.addProperty("PartyName", name);
        party.addProperty("Address", f.getOrDefault("Address", "").trim().isEmpty() ? "-" : f.get("Address").trim());
        party.addProperty("CoOrdinate", "0.0,0.0");
        party.addProperty("IsCredit", "0");
        party.addProperty("RateListId", store.defaultRateListId);
        party.addProperty("BarCode", code);
        for (String k : new String[] {"Cname", "MobNo", "phNo", "CNICNo", "Register", "NTN", "STN"}) {
            party.addProperty(k, f.getOrDefault(k, ""));
        }
        JsonArray seenBy = new JsonArray();
        seenBy.add(f.getOrDefault("IEMI", ""));
        party.add("IEMIs", seenBy);
        store.customers.add(party);
        store.keep("Party", party.deepCopy());
        return "Customer " + code + " Saved Successfully";
    }

    private String saveDeviceId(Map<String, String> f) {
        String iemi = f.getOrDefault("IEMI", "");
        JsonObject device = store.device(iemi);
        if (device == null) {
            return "Device " + iemi + " is not registered";
        }
        device.addProperty("DeviceID", f.getOrDefault("DeviceID", ""));
        JsonObject record = new JsonObject();
        record.addProperty("IEMI", iemi);
        record.addProperty("DeviceID", f.getOrDefault("DeviceID", ""));
        store.keep("DevID", record);
        return "Device ID Saved Successfully";
    }

    private String saveTracker(Map<String, String> f) {
        int count = count(f.get("RecordList"));
        for (int i = 1; i <= count; i++) {
            JsonObject row = new JsonObject();
            for (String k : new String[] {"EmpId", "MobIemi", "LocCor", "AppType", "Date"}) {
                row.addProperty(k, f.getOrDefault(k + i, ""));
            }
            store.keep("Tracker", row);
        }
        return Math.max(count, 0) + " Tracker Records Saved Successfully - saved successfully";
    }

    // ---- helpers

    /** The data line, a blank line and an end line: the list reader keeps what comes before ", ,". */
    private static String list(List<String> rows) {
        return String.join("~", rows) + "\r\n\r\nEND\r\n";
    }

    private static String line(String text) {
        return text + "\r\n";
    }

    /** Fields joined by sep; each without separators or line breaks, and never empty. */
    private static String join(String sep, String... fields) {
        List<String> out = new ArrayList<>();
        for (String field : fields) {
            out.add(clean(field));
        }
        return String.join(sep, out);
    }

    private static String clean(String v) {
        String c = v == null ? "" : v.replaceAll("[~`,\r\n]", " ").trim();
        return c.isEmpty() ? "-" : c;
    }

    private static int count(String text) {
        Double n = Store.number(text == null ? "" : text);
        return n == null ? 0 : n.intValue();
    }
}
