// Stand-in for the Wialon server: sessions, items, data flags, events and every svc the app sends,
// all worked out from (and written back to) the data loaded from stubwialon.json.
package com.jalberix.wialon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.jalberix.wialon.stubserver.Calc.*;

final class Wialon {
    static final int USER = 1, UNIT = 2, RESOURCE = 3, GROUP = 17;
    static final long SESSION_IDLE_SECONDS = 300;
    static final long ACL_EDIT_NOTIFICATIONS = 0x200000L, ACL_EDIT_ZONES = 0x2000000L, ACL_EXEC_COMMANDS = 0x1000000L;

    private final JsonObject data;
    private final Map<Long, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, Sess> sessions = new LinkedHashMap<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();

    static final class Sess {
        final String sid;
        final long userId;
        boolean valid = true;
        long lastUse = now();
        int cursor;
        final Map<Long, Long> flags = new LinkedHashMap<>();
        final Set<Long> updateUnits = new HashSet<>();
        final List<JsonObject> loaded = new ArrayList<>();
        JsonObject report;
        JsonObject reportInfo;

        Sess(String sid, long userId, int cursor) {
            this.sid = sid;
            this.userId = userId;
            this.cursor = cursor;
        }
    }

    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    Wialon(JsonObject data) {
        this.data = data;
        for (JsonElement e : arr(data, "items")) {
            JsonObject it = e.getAsJsonObject();
            items.put(lng(it, "id", 0), it);
            for (JsonElement m : arr(it, "_msgs")) relative(m.getAsJsonObject(), "t", obj(m.getAsJsonObject(), "p"));
            JsonObject usnf = obj(it, "usnf");
            if (usnf != null) for (Map.Entry<String, JsonElement> n : usnf.entrySet()) relative(n.getValue().getAsJsonObject(), "t", null);
            if (lng(it, "cls", 0) == RESOURCE) {
                JsonObject zl = obj(it, "zl");
                if (zl != null) for (Map.Entry<String, JsonElement> z : zl.entrySet()) zoneGeometry(z.getValue().getAsJsonObject());
            }
        }
    }

    /** Times <= 0 in the data file are seconds before the server's start. */
    private static void relative(JsonObject o, String key, JsonObject p) {
        long t = lng(o, key, 1);
        if (t <= 0) o.addProperty(key, now() + t);
        if (p != null && p.has("tm") && lng(p, "tm", 1) <= 0) p.addProperty("tm", now() + lng(p, "tm", 0));
    }

    /** The server's clock: the machine's, moved by the system property stubwialon.clock.shift (seconds) if set */
    static long now() {
        return System.currentTimeMillis() / 1000 + Long.getLong("stubwialon.clock.shift", 0);
    }

    static JsonObject error(int code) {
        return o("error", code);
    }

    // ---------------------------------------------------------------- public-facing helpers

    synchronized String mainToken() {
        return str(arr(data, "tokens").get(0).getAsJsonObject(), "h", "");
    }

    synchronized void expireSessions() {
        for (Sess s : sessions.values()) s.valid = false;
    }

    synchronized JsonObject copyOfItem(long id) {
        JsonObject it = items.get(id);
        return it == null ? null : it.deepCopy();
    }

    synchronized String customProperty(long id, String name) {
        return str(obj(items.get(id), "prp"), name, null);
    }

    synchronized JsonObject copyOfZone(long resId, long zoneId) {
        JsonObject z = obj(obj(items.get(resId), "zl"), String.valueOf(zoneId));
        return z == null ? null : z.deepCopy();
    }

    synchronized void addMessage(long unitId, double lat, double lon, int speed, Map<String, Double> params) {
        JsonObject unit = items.get(unitId);
        if (unit == null || lng(unit, "cls", 0) != UNIT) throw new IllegalArgumentException("no unit " + unitId);
        JsonObject p = new JsonObject();
        if (params != null) params.forEach(p::addProperty);
        JsonObject m = o("t", now(), "f", 3, "tp", "ud", "y", lat, "x", lon, "z", 0, "s", speed, "c", 0, "sc", 10, "p", p);
        if (!unit.has("_msgs")) unit.add("_msgs", new JsonArray());
        unit.getAsJsonArray("_msgs").add(m);
        JsonObject d = o("tp", "ud", "t", lng(m, "t", 0), "f", 3, "pos", pos(m), "p", p.deepCopy());
        event(unitId, "m", d);
    }

    // ---------------------------------------------------------------- transport entry points

    synchronized Object ajax(String svc, String params, String sid) {
        if (svc == null) return error(2);
        if (svc.startsWith("/")) svc = svc.substring(1);
        JsonElement p = parseOrNull(params == null || params.isEmpty() ? "{}" : params);
        if (p == null) return error(4);
        try {
            if (svc.equals("token/login")) return login(p.getAsJsonObject());
            Sess s = session(sid);
            if (svc.equals("core/batch")) {
                if (!p.isJsonArray()) return error(4);
                JsonArray out = new JsonArray();
                for (JsonElement e : p.getAsJsonArray()) {
                    JsonObject call = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                    String inner = str(call, "svc", "");
                    if (inner.startsWith("/")) inner = inner.substring(1);
                    JsonObject ip = obj(call, "params");
                    Object r;
                    try {
                        r = inner.equals("core/batch") || inner.equals("token/login") || ip == null ? error(4) : call(s, inner, ip);
                    } catch (Fail f) {
                        r = error(f.code);
                    }
                    out.add(r instanceof JsonElement ? (JsonElement) r : error(4));
                }
                return out;
            }
            if (!p.isJsonObject()) return error(4);
            return call(s, svc, p.getAsJsonObject());
        } catch (Fail f) {
            return error(f.code);
        } catch (RuntimeException e) {
            return error(4);
        }
    }

    synchronized JsonElement avlEvents(String sid) {
        try {
            Sess s = session(sid);
            JsonArray out = new JsonArray();
            for (int i = s.cursor; i < events.size(); i++) {
                JsonObject e = events.get(i);
                long id = lng(e, "i", 0);
                if (id == s.userId || s.flags.containsKey(id)) out.add(e.deepCopy());
            }
            s.cursor = events.size();
            return o("tm", now(), "events", out);
        } catch (Fail f) {
            return error(f.code);
        }
    }

    synchronized JsonElement geocode(String coords, String flags) {
        JsonElement c = coords == null ? null : parseOrNull(coords);
        if (c == null || !c.isJsonArray()) return error(4);
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray()) {
            double lat = dbl(e.getAsJsonObject(), "lat", 0), lon = dbl(e.getAsJsonObject(), "lon", 0);
            JsonObject best = null;
            double bestD = 5000;
            // Addresses come from the nearest entry in the data file's places list within 5 km,
            // else raw coordinates, and the flags argument is ignored; Wialon's geocoding service
            // resolves real addresses in the format the flags select.
            for (JsonElement pe : arr(data, "places")) {
                JsonObject pl = pe.getAsJsonObject();
                double d = dist(lat, lon, dbl(pl, "y", 0), dbl(pl, "x", 0));
                if (d < bestD) {
                    bestD = d;
                    best = pl;
                }
            }
            out.add(best == null ? String.format(java.util.Locale.US, "%.5f, %.5f", lat, lon)
                    : (bestD < 50 ? "" : Math.round(bestD) + " m from ") + str(best, "n", ""));
        }
        return out;
    }

    private Sess session(String sid) {
        Sess s = sid == null ? null : sessions.get(sid);
        if (s == null || !s.valid || now() - s.lastUse > SESSION_IDLE_SECONDS) {
            if (s != null) s.valid = false;
            throw new Fail(1);
        }
        s.lastUse = now();
        return s;
    }

    private void event(long itemId, String type, JsonObject d) {
        events.add(o("i", itemId, "t", type, "d", d));
    }

    // ---------------------------------------------------------------- svc dispatch

    private Object call(Sess s, String svc, JsonObject p) {
        switch (svc) {
            case "core/logout": s.valid = false; sessions.remove(s.sid); return error(0);
            case "token/update": return tokenUpdate(s, p);
            case "core/search_items": return searchItems(s, p);
            case "core/search_item": return searchItem(s, p);
            case "core/update_data_flags": return updateDataFlags(s, p);
            case "core/get_hw_types": return hwTypes(p);
            case "core/get_hw_cmds": return hwCmds(p);
            case "core/get_account_data": return accountData(s, p);
            case "item/update_custom_property": return updateCustomProperty(s, p);
            case "events/update_units": return updateUnits(s, p);
            case "events/check_updates": return checkUpdates(s);
            case "events/load": return eventsLoad(s, p);
            case "unit/get_events": return unitEvents(s, p);
            case "unit/get_report_settings": return unit(s, p, "itemId").has("_rs") ? unit(s, p, "itemId").get("_rs").deepCopy() : new JsonObject();
            case "unit/exec_cmd": return execCmd(s, p);
            case "messages/get_packed_messages": return packedMessages(s, p);
            case "messages/load_last": return loadMessages(s, p, true);
            case "messages/load_interval": return loadMessages(s, p, false);
            case "messages/get_messages": return getMessages(s, p);
            case "messages/unload": s.loaded.clear(); return new JsonObject();
            case "user/get_locale": return obj(userOf(s, p), "_locale") == null ? o("fd", "%Y-%m-%E %H:%M:%S", "wd", 1) : obj(userOf(s, p), "_locale").deepCopy();
            case "user/get_dst_time": return dst(userOf(s, p), lng(p, "timeFrom", 0), lng(p, "timeTo", 0));
            case "user/update_mobile_app": return updateMobileApp(s, p);
            // set_locale and remove_layer only check their required parameter here; Wialon's
            // render services keep a rendering locale and layers for the session.
            case "render/set_locale": need(p, "tzOffset"); return new JsonObject();
            case "render/create_zones_layer": return createZonesLayer(s, p);
            case "render/remove_layer": need(p, "layerName"); return new JsonObject();
            case "resource/get_unit_drivers": return bound(s, p, "_drivers");
            case "resource/get_unit_trailers": return bound(s, p, "_trailers");
            case "resource/get_zone_data": return zoneData(s, p);
            case "resource/update_zone": return updateZone(s, p);
            case "resource/get_zones_by_point": return zonesByPoint(s, p);
            case "resource/get_notification_data": return notificationData(s, p);
            case "resource/update_notification": return updateNotification(s, p);
            case "report/cleanup_result": s.report = null; return error(0);
            case "report/exec_report": return execReport(s, p);
            case "report/export_result": return exportReport(s);
            case "report/get_report_data": return reportData(s, p);
            default: return error(2);
        }
    }

    private static JsonElement need(JsonObject p, String key) {
        JsonElement e = p.get(key);
        if (e == null || e.isJsonNull()) throw new Fail(4);
        return e;
    }

    private JsonObject item(long id, int cls) {
        JsonObject it = items.get(id);
        if (it == null || (cls != 0 && lng(it, "cls", 0) != cls)) throw new Fail(7);
        return it;
    }

    private JsonObject unit(Sess s, JsonObject p, String key) {
        return item(need(p, key).getAsLong(), UNIT);
    }

    private JsonObject userOf(Sess s, JsonObject p) {
        long id = p.has("userId") ? need(p, "userId").getAsLong() : s.userId;
        if (id != s.userId) throw new Fail(7);
        return item(id, USER);
    }

    private JsonObject resource(JsonObject p, long acl) {
        JsonObject r = item(need(p, "itemId").getAsLong(), RESOURCE);
        if ((lng(r, "uacl", 0) & acl) != acl) throw new Fail(7);
        return r;
    }

    private static JsonObject sub(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) parent.add(key, new JsonObject());
        return parent.getAsJsonObject(key);
    }

    private static long nextId(JsonObject map) {
        long max = 0;
        for (String k : map.keySet()) max = Math.max(max, Long.parseLong(k));
        return max + 1;
    }

    // ---------------------------------------------------------------- sessions and tokens

    private JsonElement login(JsonObject p) {
        String token = str(p, "token", "");
        if (token.isEmpty()) return error(4);
        JsonObject tok = null;
        for (JsonElement e : arr(data, "tokens")) {
            JsonObject t = e.getAsJsonObject();
            long dur = lng(t, "dur", 0);
            if (str(t, "h", "").equals(token) && lng(t, "fl", -1) == -1 && (dur == 0 || lng(t, "ct", 0) + dur > now())) tok = t;
        }
        if (tok == null) return error(8);
        JsonObject user = items.get(lng(tok, "user", 0));
        if (user == null) return error(8);
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sid = new StringBuilder();
        for (byte x : b) sid.append(String.format("%02x", x));
        Sess s = new Sess(sid.toString(), lng(user, "id", 0), events.size());
        sessions.put(s.sid, s);
        JsonObject u = view(user, -1);
        u.remove("usnf");
        return o("host", "127.0.0.1", "eid", s.sid, "gis_sid", s.sid, "au", str(user, "nm", ""), "tm", now(),
                "wsdk_version", str(data, "wsdk_version", "1.50"), "local_version", str(data, "local_version", ""),
                "base_url", str(data, "base_url", ""), "user", u, "token", tok.toString(),
                "features", obj(data, "features").deepCopy(),
                "classes", o("user", USER, "avl_unit", UNIT, "avl_resource", RESOURCE, "avl_unit_group", GROUP));
    }

    private JsonElement tokenUpdate(Sess s, JsonObject p) {
        String mode = str(p, "callMode", "");
        JsonArray tokens = data.getAsJsonArray("tokens");
        if (mode.equals("create")) {
            byte[] b = new byte[36];
            random.nextBytes(b);
            StringBuilder h = new StringBuilder();
            for (byte x : b) h.append(String.format("%02x", x));
            JsonObject t = o("h", h.toString(), "app", str(p, "app", ""), "fl", lng(p, "fl", 0), "ct", now(),
                    "at", lng(p, "at", 0), "dur", lng(p, "dur", 0), "items", arr(p, "items").deepCopy(), "user", s.userId, "p", str(p, "p", "{}"));
            tokens.add(t);
            return t.deepCopy();
        }
        if (mode.equals("delete")) {
            String h = need(p, "h").getAsString();
            for (int i = 0; i < tokens.size(); i++) {
                JsonObject t = tokens.get(i).getAsJsonObject();
                if (str(t, "h", "").equals(h)) {
                    if (lng(t, "user", 0) != s.userId) throw new Fail(7);
                    tokens.remove(i);
                    return error(0);
                }
            }
            throw new Fail(4);
        }
        // Only create and delete are handled, so callMode update gives error 4 here; Wialon's
        // token/update also accepts update to change an existing token.
        throw new Fail(4);
    }

    // ---------------------------------------------------------------- items, flags, search

    /** The item as seen with the given data flags (Wialon flag values; -1 = all). */
    JsonObject view(JsonObject it, long fl) {
        int cls = (int) lng(it, "cls", 0);
        JsonObject v = new JsonObject();
        List<JsonObject> msgs = cls == UNIT ? between(arr(it, "_msgs"), 0, Long.MAX_VALUE) : List.of();
        JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        for (Map.Entry<String, JsonElement> e : it.entrySet()) {
            String k = e.getKey();
            if (k.startsWith("_") || !visible(cls, k, fl)) continue;
            if (cls == RESOURCE && (k.equals("zl") || k.equals("unf") || k.equals("rep"))) {
                JsonObject m = new JsonObject();
                for (Map.Entry<String, JsonElement> z : e.getValue().getAsJsonObject().entrySet()) m.add(z.getKey(), summary(k, z.getValue().getAsJsonObject()));
                v.add(k, m);
            } else v.add(k, e.getValue().deepCopy());
        }
        if (cls == UNIT && (fl & 0x400) != 0) {
            v.add("pos", last == null ? JsonNull.INSTANCE : pos(last));
            v.add("lmsg", last == null ? JsonNull.INSTANCE : o("t", lng(last, "t", 0), "f", lng(last, "f", 0), "tp", "ud",
                    "pos", pos(last), "p", obj(last, "p") == null ? new JsonObject() : obj(last, "p").deepCopy()));
        }
        if (cls == UNIT && (fl & 0x100000) != 0) {
            JsonObject prms = new JsonObject();
            if (last != null && obj(last, "p") != null)
                for (Map.Entry<String, JsonElement> e : obj(last, "p").entrySet())
                    prms.add(e.getKey(), o("v", e.getValue().deepCopy(), "ct", lng(last, "t", 0), "at", lng(last, "t", 0)));
            v.add("prms", prms);
        }
        if (cls == UNIT && (fl & 0x2000) != 0 && last != null) {
            double d = 0;
            for (int i = 1; i < msgs.size(); i++)
                d += dist(dbl(msgs.get(i - 1), "y", 0), dbl(msgs.get(i - 1), "x", 0), dbl(msgs.get(i), "y", 0), dbl(msgs.get(i), "x", 0));
            v.addProperty("cnm", lng(it, "cnm", 0) + Math.round(d / 1000));
        }
        return v;
    }

    private static boolean visible(int cls, String k, long fl) {
        if (fl == -1) return true;
        switch (k) {
            case "id": case "nm": case "cls": case "mu": case "uacl": case "bact": case "u": case "crt": return (fl & 0x1) != 0;
            case "prp": return (fl & 0x2) != 0;
            case "flds": return (fl & 0x8) != 0;
            case "uri": case "ugi": return (fl & 0x10) != 0;
            case "aflds": return (fl & 0x80) != 0;
            default: break;
        }
        if (cls == UNIT) {
            switch (k) {
                case "uid": case "hw": case "ph": case "ph2": return (fl & 0x100) != 0;
                case "cmds": return (fl & 0x200) != 0;
                case "sens": return (fl & 0x1000) != 0;
                case "cnm": case "cneh": case "cnkb": return (fl & 0x2000) != 0;
                case "netconn": return (fl & 0x200000) != 0;
                default: return false;
            }
        }
        if (cls == RESOURCE) {
            switch (k) {
                case "unf": return (fl & 0x400) != 0;
                case "zl": return (fl & 0x1000) != 0;
                case "rep": return (fl & 0x2000) != 0;
                default: return false;
            }
        }
        if (cls == USER) {
            switch (k) {
                case "usnf": return (fl & 0x200) != 0;
                case "mapps": return (fl & 0x100) != 0;
                default: return false;
            }
        }
        return false;
    }

    private static JsonObject summary(String kind, JsonObject full) {
        if (kind.equals("zl")) {
            JsonObject z = new JsonObject();
            for (String k : new String[]{"id", "n", "d", "t", "w", "f", "c", "tc", "ts", "min", "max", "icon", "libId", "path", "ar", "pr", "b"})
                if (full.has(k)) z.add(k, full.get(k).deepCopy());
            return z;
        }
        if (kind.equals("rep")) return o("id", lng(full, "id", 0), "n", str(full, "n", ""), "ct", str(full, "ct", ""), "c", lng(full, "c", 0));
        // the item's notification list names the trigger by its type, its parameters apart (trg_p)
        JsonObject n = full.deepCopy();
        JsonObject trg = obj(full, "trg");
        if (trg != null) {
            n.addProperty("trg", str(trg, "t", ""));
            n.add("trg_p", obj(trg, "p") == null ? new JsonObject() : obj(trg, "p").deepCopy());
        }
        return n;
    }

    private static JsonObject pos(JsonObject m) {
        return o("t", lng(m, "t", 0), "f", lng(m, "f", 0), "y", dbl(m, "y", 0), "x", dbl(m, "x", 0), "z", dbl(m, "z", 0),
                "s", lng(m, "s", 0), "c", lng(m, "c", 0), "sc", lng(m, "sc", 0));
    }

    private static final Map<String, Integer> TYPES = Map.of("user", USER, "avl_unit", UNIT, "avl_resource", RESOURCE, "avl_unit_group", GROUP);

    private JsonElement searchItems(Sess s, JsonObject p) {
        JsonObject spec = need(p, "spec").getAsJsonObject();
        Integer cls = TYPES.get(str(spec, "itemsType", ""));
        if (cls == null) throw new Fail(4);
        String propName = str(spec, "propName", "sys_name");
        String mask = str(spec, "propValueMask", "*");
        String regex = ("\\Q" + mask.replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E").replace("\\Q\\E", "");
        long fl = lng(p, "flags", 1);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject it : items.values()) {
            if (lng(it, "cls", 0) != cls) continue;
            boolean match;
            switch (propName) {
                case "sys_name": case "": match = str(it, "nm", "").matches("(?i)" + regex); break;
                case "sys_id": match = String.valueOf(lng(it, "id", 0)).matches(regex); break;
                case "reporttemplates": match = subNameMatches(obj(it, "rep"), regex); break;
                case "geofence": case "zones_library": match = subNameMatches(obj(it, "zl"), regex); break;
                case "notifications": match = subNameMatches(obj(it, "unf"), regex); break;
                default: match = false;
            }
            if (match) found.add(it);
        }
        found.sort((a, b) -> str(a, "nm", "").compareToIgnoreCase(str(b, "nm", "")));
        int from = (int) lng(p, "from", 0), to = (int) lng(p, "to", 0);
        if (to == 0 || to >= found.size()) to = found.size() - 1;
        JsonArray out = new JsonArray();
        for (int i = from; i <= to && i < found.size(); i++) out.add(view(found.get(i), fl));
        return o("searchSpec", spec.deepCopy(), "dataFlags", fl, "totalItemsCount", found.size(), "indexFrom", from,
                "indexTo", Math.max(from, to), "items", out);
    }

    private static boolean subNameMatches(JsonObject map, String regex) {
        if (map == null) return false;
        for (Map.Entry<String, JsonElement> e : map.entrySet())
            if (str(e.getValue().getAsJsonObject(), "n", "").matches("(?i)" + regex)) return true;
        return false;
    }

    private JsonElement searchItem(Sess s, JsonObject p) {
        JsonObject it = item(need(p, "id").getAsLong(), 0);
        long fl = lng(p, "flags", 1);
        return o("item", view(it, fl), "flags", fl);
    }

    private JsonElement updateDataFlags(Sess s, JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : need(p, "spec").getAsJsonArray()) {
            JsonObject sp = e.getAsJsonObject();
            String type = str(sp, "type", "");
            List<Long> ids = new ArrayList<>();
            JsonElement d = need(sp, "data");
            if (type.equals("id")) ids.add(d.getAsLong());
            else if (type.equals("col")) for (JsonElement x : d.getAsJsonArray()) ids.add(x.getAsLong());
            else if (type.equals("type")) {
                Integer cls = TYPES.get(d.getAsString());
                if (cls == null) throw new Fail(4);
                long max = lng(sp, "max_items", -1);
                for (JsonObject it : items.values())
                    if (lng(it, "cls", 0) == cls && (max < 0 || ids.size() < max)) ids.add(lng(it, "id", 0));
            } else throw new Fail(4);
            long fl = lng(sp, "flags", 0), mode = lng(sp, "mode", 0);
            for (long id : ids) {
                JsonObject it = items.get(id);
                if (it == null) continue;
                long cur = s.flags.getOrDefault(id, 0L);
                long nf = mode == 0 ? fl : mode == 1 ? cur | fl : cur & ~fl;
                if (nf == 0) s.flags.remove(id);
                else s.flags.put(id, nf);
                out.add(o("i", id, "d", mode == 2 || nf == 0 ? JsonNull.INSTANCE : view(it, nf), "f", nf));
            }
        }
        return out;
    }

    private JsonElement updateCustomProperty(Sess s, JsonObject p) {
        JsonObject it = item(need(p, "itemId").getAsLong(), 0);
        String name = need(p, "name").getAsString();
        if (lng(it, "id", 0) != s.userId && (lng(it, "uacl", 0) & 0x8) == 0) throw new Fail(7);
        JsonElement value = p.get("value");
        JsonObject prp = sub(it, "prp");
        if (value == null || value.isJsonNull() || value.getAsString().isEmpty()) prp.remove(name);
        else prp.addProperty(name, value.getAsString());
        String v = value == null || value.isJsonNull() ? "" : value.getAsString();
        event(lng(it, "id", 0), "u", o("prpu", o(name, v)));
        return o("n", name, "v", v);
    }

    private JsonElement hwTypes(JsonObject p) {
        JsonArray out = new JsonArray();
        String ft = str(p, "filterType", "");
        JsonArray fv = arr(p, "filterValue");
        for (JsonElement e : arr(data, "hw_types")) {
            JsonObject hw = e.getAsJsonObject();
            boolean keep = ft.isEmpty();
            for (JsonElement v : fv) {
                if (ft.equals("id") && v.getAsLong() == lng(hw, "id", 0)) keep = true;
                if (ft.equals("name") && v.getAsString().equalsIgnoreCase(str(hw, "name", ""))) keep = true;
            }
            if (keep) out.add(hw.deepCopy());
        }
        return out;
    }

    private JsonElement hwCmds(JsonObject p) {
        long hw = lng(p, "deviceTypeId", 0);
        if (hw == 0) hw = lng(item(need(p, "unitId").getAsLong(), UNIT), "hw", 0);
        JsonObject cmds = obj(obj(data, "hw_cmds"), String.valueOf(hw));
        return cmds == null ? new JsonObject() : cmds.deepCopy();
    }

    private JsonElement accountData(Sess s, JsonObject p) {
        JsonObject acc = obj(data, "account");
        if (acc == null) throw new Fail(7);
        JsonObject out = acc.deepCopy();
        if (lng(p, "type", 1) < 2) out.remove("settings");
        return out;
    }

    // ---------------------------------------------------------------- unit state and history

    private JsonElement updateUnits(Sess s, JsonObject p) {
        String mode = str(p, "mode", "add");
        if (mode.equals("clear")) s.updateUnits.clear();
        for (JsonElement e : arr(p, "units")) {
            long id = lng(e.getAsJsonObject(), "id", 0);
            item(id, UNIT);
            if (mode.equals("remove")) s.updateUnits.remove(id);
            else s.updateUnits.add(id);
        }
        return error(0);
    }

    private JsonElement checkUpdates(Sess s) {
        JsonObject out = new JsonObject();
        for (long id : s.updateUnits) {
            JsonObject u = items.get(id);
            List<JsonObject> msgs = between(arr(u, "_msgs"), 0, Long.MAX_VALUE);
            JsonArray st = new JsonArray();
            JsonObject trip = currentState(msgs, (int) lng(u, "mu", 0));
            if (trip != null) st.add(o("trips", trip));
            JsonObject ign = new JsonObject();
            JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
            for (Map.Entry<String, JsonElement> e : sensors(u).entrySet())
                if (str(e.getValue().getAsJsonObject(), "t", "").equals("engine operation"))
                    ign.add(e.getKey(), o("value", sensorValue(e.getValue().getAsJsonObject(), last)));
            st.add(o("ignition", ign));
            out.add(String.valueOf(id), st);
        }
        return out;
    }

    private static JsonObject sensors(JsonObject unit) {
        JsonObject s = obj(unit, "sens");
        return s == null ? new JsonObject() : s;
    }

    private JsonElement unitEvents(Sess s, JsonObject p) {
        JsonObject u = unit(s, p, "itemId");
        List<JsonObject> msgs = between(arr(u, "_msgs"), 0, Long.MAX_VALUE);
        JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        JsonObject ign = new JsonObject(), sens = new JsonObject(), lls = new JsonObject();
        for (Map.Entry<String, JsonElement> e : sensors(u).entrySet()) {
            JsonObject sn = e.getValue().getAsJsonObject();
            double v = sensorValue(sn, last);
            String t = str(sn, "t", "");
            JsonObject val = o("value", v, "format", o("value", fmt(v, str(sn, "m", ""))));
            if (t.equals("engine operation")) {
                val.addProperty("text_value", v == NO_VALUE ? "-" : v != 0 ? "On" : "Off");
                ign.add(e.getKey(), val);
            } else if (t.equals("fuel level")) lls.add(e.getKey(), val);
            else sens.add(e.getKey(), val);
        }
        JsonObject out = new JsonObject();
        String types = str(p, "eventType", "ignition,sensors,lls");
        if (types.contains("ignition")) out.add("ignition", ign);
        if (types.contains("sensors")) out.add("sensors", sens);
        if (types.contains("lls")) out.add("lls", lls);
        return out;
    }

    private JsonElement eventsLoad(Sess s, JsonObject p) {
        JsonObject u = unit(s, p, "itemId");
        int mu = (int) lng(p, "measure", lng(u, "mu", 0));
        JsonObject sel = obj(p, "selector");
        if (sel == null) throw new Fail(4);
        long from = lng(sel, "timeFrom", lng(p, "timeFrom", 0)), to = lng(sel, "timeTo", lng(p, "timeTo", now()));
        JsonArray msgs = arr(u, "_msgs");
        JsonArray detectors = arr(p, "detectors");
        String expr = str(sel, "expr", "");
        if (expr.matches("\\d+-\\d+(\\|\\d+-\\d+)*")) {
            JsonArray out = new JsonArray();
            for (String iv : expr.split("\\|")) {
                long tf = Long.parseLong(iv.split("-")[0]), tt = Long.parseLong(iv.split("-")[1]);
                out.add(o("tf", tf, "tt", tt, "d", detect(u, detectors, between(msgs, tf, tt), tf, tt, mu, 0, true)));
            }
            return o("selector", out);
        }
        double minSpeed = 0;
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("trips\\{s>(\\d+)}").matcher(expr);
        if (m.find()) minSpeed = Double.parseDouble(m.group(1));
        return o("selector", detect(u, detectors, between(msgs, from, to), from, to, mu, minSpeed, false));
    }

    private JsonObject detect(JsonObject u, JsonArray detectors, List<JsonObject> msgs, long from, long to, int mu, double minSpeed, boolean summary) {
        JsonObject d = new JsonObject(), sum = new JsonObject();
        for (JsonElement e : detectors) {
            String type = str(e.getAsJsonObject(), "type", "");
            if (type.equals("trips")) d.add("trips", o("0", toArray(trips(msgs, mu, minSpeed))));
            if (type.equals("lls")) {
                JsonObject lls = new JsonObject();
                long only = lng(e.getAsJsonObject(), "sensorId", lng(e.getAsJsonObject(), "sensor", 0));
                for (Map.Entry<String, JsonElement> sn : sensors(u).entrySet()) {
                    JsonObject sensor = sn.getValue().getAsJsonObject();
                    if (!str(sensor, "t", "").equals("fuel level") || (only != 0 && only != Long.parseLong(sn.getKey()))) continue;
                    if (summary) lls.add(sn.getKey(), fuelSummary(sensor, msgs, from, to));
                    else lls.add(sn.getKey(), fuelEvents(sensor, msgs));
                }
                if (summary) {
                    sum.add("lls", lls);
                    sum.add("sensors", lls.deepCopy());
                } else d.add("lls", lls);
            }
            if (type.equals("speedings")) {
                JsonObject rs = obj(u, "_rs");
                d.add("speedings", o("0", speedings(msgs, dbl(rs, "speedLimit", 90), lng(rs, "speedingMinDuration", 10), mu)));
            }
        }
        if (summary) d.add("summary", sum);
        return d;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    private JsonElement packedMessages(Sess s, JsonObject p) {
        JsonObject u = unit(s, p, "itemId");
        List<JsonObject> msgs = between(arr(u, "_msgs"), lng(p, "timeFrom", 0), lng(p, "timeTo", Long.MAX_VALUE));
        return o("count", msgs.size(), "messages", packed(msgs));
    }

    private JsonElement execCmd(Sess s, JsonObject p) {
        JsonObject u = unit(s, p, "itemId");
        if ((lng(u, "uacl", 0) & ACL_EXEC_COMMANDS) == 0) throw new Fail(7);
        String name = need(p, "commandName").getAsString();
        for (JsonElement e : arr(u, "cmds")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "n", "").equals(name)) {
                // The command is only recorded in the unit's _sent list; Wialon's unit/exec_cmd
                // sends it to the device over the chosen link type.
                if (!u.has("_sent")) u.add("_sent", new JsonArray());
                JsonObject sent = o("t", now(), "n", name, "c", str(c, "c", ""), "param", str(p, "param", ""),
                        "linkType", str(p, "linkType", ""), "user", s.userId);
                u.getAsJsonArray("_sent").add(sent);
                return error(0);
            }
        }
        throw new Fail(4);
    }

    // ---------------------------------------------------------------- messages (loaded into the session)

    private JsonElement loadMessages(Sess s, JsonObject p, boolean lastMode) {
        JsonObject it = item(need(p, "itemId").getAsLong(), 0);
        long fl = lng(p, "flags", 0);
        List<JsonObject> msgs;
        if (lastMode) {
            msgs = between(arr(it, "_msgs"), 0, lng(p, "lastTime", now()));
            int n = (int) lng(p, "lastCount", 0);
            if (n > 0 && msgs.size() > n) msgs = msgs.subList(msgs.size() - n, msgs.size());
        } else msgs = between(arr(it, "_msgs"), lng(p, "timeFrom", 0), lng(p, "timeTo", now()));
        s.loaded.clear();
        for (JsonObject m : msgs) if (matchesType(m, fl)) s.loaded.add(m);
        int load = (int) lng(p, "loadCount", s.loaded.size());
        JsonArray out = new JsonArray();
        for (int i = 0; i < Math.min(load, s.loaded.size()); i++) out.add(msgOut(s.loaded.get(i)));
        return o("count", s.loaded.size(), "messages", out);
    }

    /** A message's type is its "mt" (0 = data message); the low 16 bits of the requested flags pick types, 0 = all. */
    private static boolean matchesType(JsonObject m, long fl) {
        long want = fl & 0xFFFF, mt = lng(m, "mt", 0);
        return want == 0 || mt == want || (mt & want) != 0;
    }

    private static JsonObject msgOut(JsonObject m) {
        JsonObject o = m.deepCopy();
        if (m.has("y")) {
            o.add("pos", pos(m));
            for (String k : new String[]{"y", "x", "z", "s", "c", "sc"}) o.remove(k);
        }
        return o;
    }

    private JsonElement getMessages(Sess s, JsonObject p) {
        int from = (int) lng(p, "indexFrom", 0), to = (int) lng(p, "indexTo", s.loaded.size() - 1);
        if (from < 0 || from > to) throw new Fail(4);
        JsonArray out = new JsonArray();
        for (int i = from; i <= to && i < s.loaded.size(); i++) out.add(msgOut(s.loaded.get(i)));
        return out;
    }

    // ---------------------------------------------------------------- user: locale, dst, mobile apps

    private JsonElement dst(JsonObject user, long from, long to) {
        JsonObject out = new JsonObject();
        // Only the EU rule is known here and any other setting yields no entries; Wialon works out
        // DST changes from the user's own time-zone settings.
        if (!str(user, "_dst", "").equals("eu") || to < from) return out;
        int year = LocalDate.ofEpochDay(from / 86400).getYear();
        long start = LocalDate.of(year, 3, 31).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)).atTime(1, 0).toEpochSecond(ZoneOffset.UTC);
        long end = LocalDate.of(year, 10, 31).with(TemporalAdjusters.lastInMonth(DayOfWeek.SUNDAY)).atTime(1, 0).toEpochSecond(ZoneOffset.UTC);
        out.addProperty(String.valueOf(from), from >= start && from < end ? 1 : 0);
        if (start > from && start < to) out.addProperty(String.valueOf(start), 1);
        if (end > from && end < to) out.addProperty(String.valueOf(end), 0);
        out.addProperty(String.valueOf(to), to >= start && to < end ? 1 : 0);
        return out;
    }

    private JsonElement updateMobileApp(Sess s, JsonObject p) {
        JsonObject user = item(need(p, "itemId").getAsLong(), USER);
        if (lng(user, "id", 0) != s.userId) throw new Fail(7);
        JsonObject apps = sub(user, "mapps");
        String mode = str(p, "callMode", "");
        long id = lng(p, "id", 0);
        JsonObject app = null;
        if (mode.equals("create")) id = nextId(apps);
        else if (!apps.has(String.valueOf(id))) throw new Fail(4);
        if (mode.equals("delete")) apps.remove(String.valueOf(id));
        else if (mode.equals("create") || mode.equals("update")) {
            app = o("id", id, "n", need(p, "n").getAsString(), "uid", str(p, "uid", ""),
                    "cp", obj(p, "cp") == null ? new JsonObject() : obj(p, "cp").deepCopy(),
                    "as", obj(p, "as") == null ? new JsonObject() : obj(p, "as").deepCopy(), "e", lng(p, "e", 1));
            apps.add(String.valueOf(id), app);
        } else throw new Fail(4);
        JsonArray out = new JsonArray();
        out.add(id);
        out.add(app == null ? JsonNull.INSTANCE : app.deepCopy());
        event(s.userId, "u", o("mappsu", out.deepCopy()));
        return out;
    }

    // ---------------------------------------------------------------- geofences

    private JsonElement createZonesLayer(Sess s, JsonObject p) {
        need(p, "layerName");
        // Only the combined bounds and count of the named zones are computed, and no layer is
        // drawn or kept; Wialon's render/create_zones_layer makes a layer whose tiles the server
        // then renders.
        double minX = 180, minY = 90, maxX = -180, maxY = -90;
        int n = 0;
        for (JsonElement e : arr(p, "zones")) {
            JsonObject r = item(lng(e.getAsJsonObject(), "resourceId", 0), RESOURCE);
            for (JsonElement z : arr(e.getAsJsonObject(), "zoneId")) {
                JsonObject zone = obj(obj(r, "zl"), z.getAsString());
                if (zone == null) continue;
                JsonObject b = obj(zone, "b");
                minX = Math.min(minX, dbl(b, "min_x", 0));
                minY = Math.min(minY, dbl(b, "min_y", 0));
                maxX = Math.max(maxX, dbl(b, "max_x", 0));
                maxY = Math.max(maxY, dbl(b, "max_y", 0));
                n++;
            }
        }
        JsonArray bounds = new JsonArray();
        if (n > 0) for (double d : new double[]{minY, minX, maxY, maxX}) bounds.add(d);
        return o("name", str(p, "layerName", ""), "bounds", bounds, "zones", n);
    }

    private JsonElement zoneData(Sess s, JsonObject p) {
        JsonObject r = resource(p, 0);
        long fl = lng(p, "flags", -1);
        JsonArray col = arr(p, "col");
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonElement> e : sub(r, "zl").entrySet()) {
            boolean wanted = col.size() == 0;
            for (JsonElement c : col) wanted |= c.getAsString().equals(e.getKey());
            if (!wanted) continue;
            JsonObject z = e.getValue().getAsJsonObject(), v = new JsonObject();
            for (Map.Entry<String, JsonElement> f : z.entrySet()) {
                String k = f.getKey();
                boolean keep = fl == -1 || (k.equals("ar") && (fl & 1) != 0) || (k.equals("pr") && (fl & 2) != 0)
                        || (k.equals("b") && (fl & 4) != 0) || (k.equals("p") && (fl & 8) != 0)
                        || (!k.equals("ar") && !k.equals("pr") && !k.equals("b") && !k.equals("p") && (fl & 0x10) != 0);
                if (keep) v.add(k, f.getValue().deepCopy());
            }
            v.addProperty("rid", lng(r, "id", 0));
            out.add(v);
        }
        return out;
    }

    private JsonElement updateZone(Sess s, JsonObject p) {
        JsonObject r = resource(p, ACL_EDIT_ZONES);
        JsonObject zl = sub(r, "zl");
        String mode = str(p, "callMode", "");
        long id = lng(p, "id", 0);
        JsonArray out = new JsonArray();
        if (mode.equals("delete")) {
            if (zl.remove(String.valueOf(id)) == null) throw new Fail(4);
            out.add(id);
            out.add(JsonNull.INSTANCE);
        } else if (mode.equals("create") || mode.equals("update")) {
            JsonObject z;
            if (mode.equals("create")) {
                id = nextId(zl);
                z = new JsonObject();
                if (p.has("oldItemId")) {
                    JsonObject old = obj(obj(item(lng(p, "oldItemId", 0), RESOURCE), "zl"), String.valueOf(lng(p, "oldZoneId", 0)));
                    if (old == null) throw new Fail(4);
                    z = old.deepCopy();
                }
                z.addProperty("ct", now());
            } else {
                z = obj(zl, String.valueOf(id));
                if (z == null) throw new Fail(4);
            }
            for (String k : new String[]{"n", "d", "t", "w", "f", "c", "tc", "ts", "min", "max", "p", "libId", "path"})
                if (p.has(k)) z.add(k, p.get(k).deepCopy());
            if (str(z, "n", "").isEmpty() || arr(z, "p").size() == 0) throw new Fail(4);
            z.addProperty("id", id);
            z.addProperty("mt", now());
            if (!z.has("d")) z.addProperty("d", "");
            for (String k : new String[]{"min", "max", "f", "c", "w"}) if (!z.has(k)) z.addProperty(k, 0);
            zoneGeometry(z);
            zl.add(String.valueOf(id), z);
            out.add(id);
            out.add(summary("zl", z));
        } else throw new Fail(4);
        event(lng(r, "id", 0), "u", o("zlu", out.deepCopy()));
        return out;
    }

    private JsonElement zonesByPoint(Sess s, JsonObject p) {
        JsonObject spec = need(p, "spec").getAsJsonObject();
        double lat = need(spec, "lat").getAsDouble(), lon = need(spec, "lon").getAsDouble();
        JsonObject out = new JsonObject();
        JsonObject want = obj(spec, "zoneId");
        if (want == null) throw new Fail(4);
        for (Map.Entry<String, JsonElement> e : want.entrySet()) {
            JsonObject r = item(Long.parseLong(e.getKey()), RESOURCE);
            JsonArray ids = new JsonArray(), only = e.getValue().getAsJsonArray();
            for (Map.Entry<String, JsonElement> z : sub(r, "zl").entrySet()) {
                boolean asked = only.size() == 0;
                for (JsonElement x : only) asked |= x.getAsString().equals(z.getKey());
                if (asked && inZone(z.getValue().getAsJsonObject(), lat, lon)) ids.add(Long.parseLong(z.getKey()));
            }
            if (ids.size() > 0) out.add(e.getKey(), ids);
        }
        return out;
    }

    // ---------------------------------------------------------------- drivers, trailers

    private JsonElement bound(Sess s, JsonObject p, String key) {
        long unitId = item(need(p, "unitId").getAsLong(), UNIT).get("id").getAsLong();
        JsonObject out = new JsonObject();
        for (JsonObject r : items.values()) {
            if (lng(r, "cls", 0) != RESOURCE) continue;
            JsonArray list = new JsonArray();
            for (JsonElement e : arr(r, key))
                if (lng(e.getAsJsonObject(), "bu", 0) == unitId) {
                    JsonObject d = e.getAsJsonObject();
                    list.add(o("id", lng(d, "id", 0), "nm", str(d, "nm", ""), "ph", str(d, "ph", "")));
                }
            if (list.size() > 0) out.add(String.valueOf(lng(r, "id", 0)), list);
        }
        return out;
    }

    // ---------------------------------------------------------------- notifications

    private JsonElement notificationData(Sess s, JsonObject p) {
        JsonObject r = resource(p, 0);
        JsonArray out = new JsonArray();
        JsonObject unf = sub(r, "unf");
        JsonArray col = arr(p, "col");
        if (col.size() == 0) unf.entrySet().forEach(e -> out.add(e.getValue().deepCopy()));
        for (JsonElement c : col) {
            JsonObject n = obj(unf, c.getAsString());
            if (n != null) out.add(n.deepCopy());
        }
        return out;
    }

    private JsonElement updateNotification(Sess s, JsonObject p) {
        JsonObject r = resource(p, ACL_EDIT_NOTIFICATIONS);
        JsonObject unf = sub(r, "unf");
        String mode = str(p, "callMode", "");
        long id = lng(p, "id", 0);
        JsonObject n;
        if (mode.equals("create")) {
            id = nextId(unf);
            n = o("id", id, "ct", now());
        } else {
            n = obj(unf, String.valueOf(id));
            if (n == null) throw new Fail(4);
        }
        JsonArray out = new JsonArray();
        out.add(id);
        switch (mode) {
            case "delete":
                unf.remove(String.valueOf(id));
                out.add(JsonNull.INSTANCE);
                break;
            case "enable":
                long fl = lng(n, "fl", 0);
                n.addProperty("fl", lng(p, "e", 1) != 0 ? fl & ~2L : fl | 2L);
                out.add(n.deepCopy());
                break;
            case "create": case "update":
                for (Map.Entry<String, JsonElement> e : p.entrySet())
                    if (!List.of("itemId", "id", "callMode").contains(e.getKey())) n.add(e.getKey(), e.getValue().deepCopy());
                if (str(n, "n", "").isEmpty() || obj(n, "trg") == null) throw new Fail(4);
                for (JsonElement u : arr(n, "un")) item(u.getAsLong(), 0);
                n.addProperty("mt", now());
                unf.add(String.valueOf(id), n);
                out.add(n.deepCopy());
                break;
            default: throw new Fail(4);
        }
        event(lng(r, "id", 0), "u", o("unfu", out.deepCopy()));
        return out;
    }

    // ---------------------------------------------------------------- reports

    private JsonElement reportData(Sess s, JsonObject p) {
        JsonObject r = resource(p, 0);
        JsonArray out = new JsonArray();
        for (JsonElement c : arr(p, "col")) {
            JsonObject t = obj(obj(r, "rep"), c.getAsString());
            if (t != null) out.add(t.deepCopy());
        }
        return out;
    }

    private JsonElement execReport(Sess s, JsonObject p) {
        JsonObject r = item(need(p, "reportResourceId").getAsLong(), RESOURCE);
        JsonObject t = obj(obj(r, "rep"), need(p, "reportTemplateId").getAsString());
        if (t == null) throw new Fail(4);
        JsonObject obj = item(need(p, "reportObjectId").getAsLong(), 0);
        JsonObject iv = need(p, "interval").getAsJsonObject();
        long from = lng(iv, "from", 0), to = lng(iv, "to", 0), tz = lng(p, "tzOffset", 0) & 0xffff;
        if (to < from) throw new Fail(4);
        List<JsonObject> units = new ArrayList<>();
        if (lng(obj, "cls", 0) == GROUP) for (JsonElement u : arr(obj, "u")) units.add(items.get(u.getAsLong()));
        else if (lng(obj, "cls", 0) == UNIT) units.add(obj);
        else throw new Fail(4);
        // Whatever the template holds, one trips table and a fixed set of statistics are produced;
        // Wialon builds the tables and statistics that the report template configures.
        JsonArray rows = new JsonArray(), stats = new JsonArray(), layer = new JsonArray();
        double dist = 0, max = 0;
        int msgCount = 0, tripCount = 0;
        java.time.format.DateTimeFormatter df = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.ofTotalSeconds((int) (short) tz));
        for (JsonObject u : units) {
            if (u == null) continue;
            List<JsonObject> msgs = between(arr(u, "_msgs"), from, to);
            msgCount += msgs.size();
            int mu = (int) lng(u, "mu", 0);
            for (JsonObject trip : trips(msgs, mu, 0)) {
                JsonObject a = obj(trip, "from"), b = obj(trip, "to");
                JsonArray row = new JsonArray();
                row.add(str(u, "nm", ""));
                row.add(df.format(java.time.Instant.ofEpochSecond(lng(a, "t", 0))));
                row.add(df.format(java.time.Instant.ofEpochSecond(lng(b, "t", 0))));
                row.add(str(obj(trip, "format"), "distance", ""));
                row.add(str(obj(trip, "format"), "max_speed", ""));
                rows.add(o("n", rows.size(), "c", row, "t1", lng(a, "t", 0), "t2", lng(b, "t", 0)));
                dist += lng(trip, "distance", 0);
                max = Math.max(max, lng(trip, "max_speed", 0));
                tripCount++;
            }
            if (!msgs.isEmpty()) layer.add(o("unit", lng(u, "id", 0), "track", packed(msgs), "count", msgs.size()));
        }
        for (String[] kv : new String[][]{{"Report", str(t, "n", "")}, {"Object", str(obj, "nm", "")},
                {"Interval beginning", df.format(java.time.Instant.ofEpochSecond(from))},
                {"Interval end", df.format(java.time.Instant.ofEpochSecond(to))},
                {"Messages", String.valueOf(msgCount)}, {"Trips", String.valueOf(tripCount)},
                {"Mileage", distText(dist, 0)}, {"Max speed", speedText(max, 0)}}) {
            JsonArray a = new JsonArray();
            a.add(kv[0]);
            a.add(kv[1]);
            stats.add(a);
        }
        JsonArray tables = new JsonArray(), header = new JsonArray();
        for (String h : new String[]{"Unit", "Beginning", "End", "Mileage", "Max speed"}) header.add(h);
        if (rows.size() > 0)
            tables.add(o("name", "unit_trips", "label", "Trips", "grouping", new JsonObject(), "flags", 0, "rows", rows.size(),
                    "level", 0, "columns", header.size(), "header", header, "total", new JsonArray()));
        JsonObject result = o("msgsRendered", msgCount, "stats", stats, "tables", tables, "attachments", new JsonArray(), "reportLayer", layer);
        s.report = result;
        s.reportInfo = o("rows", rows);
        return o("reportResult", result.deepCopy(), "reportLayer", o("name", "report", "units", layer.deepCopy()));
    }

    private Object exportReport(Sess s) {
        if (s.report == null) throw new Fail(5);
        List<String> lines = new ArrayList<>();
        for (JsonElement e : arr(s.report, "stats"))
            lines.add(e.getAsJsonArray().get(0).getAsString() + ": " + e.getAsJsonArray().get(1).getAsString());
        for (JsonElement tab : arr(s.report, "tables")) {
            lines.add("");
            lines.add(str(tab.getAsJsonObject(), "label", ""));
            lines.add(String.join(" | ", strings(arr(tab.getAsJsonObject(), "header"))));
            for (JsonElement row : arr(s.reportInfo, "rows")) lines.add(String.join(" | ", strings(arr(row.getAsJsonObject(), "c"))));
        }
        // Request parameters are ignored and a PDF is always returned; Wialon's
        // report/export_result produces the format that its format parameter selects.
        return Calc.pdf(lines);
    }

    private static List<String> strings(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.isJsonPrimitive() ? e.getAsString() : e.toString());
        return l;
    }
}
