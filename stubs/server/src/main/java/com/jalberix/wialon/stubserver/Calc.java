// Stand-in for the Wialon server: the computations behind its answers (JSON helpers, geometry,
// trips, sensor values, fuel events, packed tracks and the exported PDF).
package com.jalberix.wialon.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Calc {
    static final double NO_VALUE = -348201.3876;
    private static final double R = 6371000.0;

    private Calc() {
    }

    static long lng(JsonObject o, String k, long def) {
        JsonElement e = o == null ? null : o.get(k);
        if (e == null || !e.isJsonPrimitive()) return def;
        try {
            return e.getAsLong();
        } catch (NumberFormatException x) {
            return (long) e.getAsDouble();
        }
    }

    static double dbl(JsonObject o, String k, double def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsDouble();
    }

    static String str(JsonObject o, String k, String def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? def : e.getAsString();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            String k = (String) kv[i];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof String) o.addProperty(k, (String) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.add(k, null);
        }
        return o;
    }

    static JsonElement parseOrNull(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * R * Math.asin(Math.sqrt(a));
    }

    /** Fills a geofence's computed fields (ar, pr, b) from its type and points: 1 line, 2 polygon, 3 circle. */
    static void zoneGeometry(JsonObject z) {
        JsonArray p = arr(z, "p");
        int t = (int) lng(z, "t", 3);
        double minX = 180, minY = 90, maxX = -180, maxY = -90, area = 0, per = 0;
        for (int i = 0; i < p.size(); i++) {
            JsonObject pt = p.get(i).getAsJsonObject();
            double x = dbl(pt, "x", 0), y = dbl(pt, "y", 0);
            double r = t == 3 ? dbl(pt, "r", dbl(z, "w", 0)) : dbl(z, "w", 0) / 2;
            double dy = r / 111320.0, dx = r / (111320.0 * Math.cos(Math.toRadians(y)));
            minX = Math.min(minX, x - dx);
            maxX = Math.max(maxX, x + dx);
            minY = Math.min(minY, y - dy);
            maxY = Math.max(maxY, y + dy);
            if (t == 3) {
                area = Math.PI * r * r;
                per = 2 * Math.PI * r;
            } else if (i > 0 || t == 2) {
                JsonObject prev = p.get((i + p.size() - 1) % p.size()).getAsJsonObject();
                double px = dbl(prev, "x", 0), py = dbl(prev, "y", 0);
                per += dist(py, px, y, x);
                double k = 111320.0 * Math.cos(Math.toRadians(y));
                area += (px * k) * (y * 111320.0) - (x * k) * (py * 111320.0);
            }
        }
        if (t == 2) area = Math.abs(area) / 2;
        else if (t == 1) area = per * dbl(z, "w", 0);
        if (p.size() == 0) minX = minY = maxX = maxY = 0;
        z.addProperty("ar", Math.round(area));
        z.addProperty("pr", Math.round(per));
        z.add("b", o("min_x", minX, "min_y", minY, "max_x", maxX, "max_y", maxY,
                "cen_x", (minX + maxX) / 2, "cen_y", (minY + maxY) / 2));
    }

    static boolean inZone(JsonObject z, double lat, double lon) {
        JsonArray p = arr(z, "p");
        int t = (int) lng(z, "t", 3);
        if (t == 3 || t == 1) {
            for (JsonElement e : p) {
                JsonObject pt = e.getAsJsonObject();
                double r = t == 3 ? dbl(pt, "r", dbl(z, "w", 0)) : dbl(z, "w", 0) / 2;
                if (dist(lat, lon, dbl(pt, "y", 0), dbl(pt, "x", 0)) <= r) return true;
            }
            return false;
        }
        boolean in = false;
        for (int i = 0, j = p.size() - 1; i < p.size(); j = i++) {
            JsonObject a = p.get(i).getAsJsonObject(), b = p.get(j).getAsJsonObject();
            double ay = dbl(a, "y", 0), ax = dbl(a, "x", 0), by = dbl(b, "y", 0), bx = dbl(b, "x", 0);
            if ((ay > lat) != (by > lat) && lon < (bx - ax) * (lat - ay) / (by - ay) + ax) in = !in;
        }
        return in;
    }

    static List<JsonObject> between(JsonArray msgs, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : msgs) {
            long t = lng(e.getAsJsonObject(), "t", 0);
            if (t >= from && t <= to) out.add(e.getAsJsonObject());
        }
        out.sort((a, b) -> Long.compare(lng(a, "t", 0), lng(b, "t", 0)));
        return out;
    }

    /** Trips (movement intervals) found in the messages; a trip goes from the last stop before moving to the first stop after. */
    static List<JsonObject> trips(List<JsonObject> msgs, int mu, double minMaxSpeed) {
        List<JsonObject> trips = new ArrayList<>();
        int start = -1;
        for (int i = 0; i < msgs.size(); i++) {
            boolean moving = dbl(msgs.get(i), "s", 0) > 0;
            if (moving && start < 0) start = Math.max(0, i - 1);
            boolean last = i == msgs.size() - 1;
            if (start >= 0 && (!moving || last)) {
                JsonObject trip = trip(msgs.subList(start, i + 1), mu, moving);
                if (dbl(trip, "max_speed", 0) > minMaxSpeed) trips.add(trip);
                start = -1;
            }
        }
        return trips;
    }

    static JsonObject trip(List<JsonObject> seg, int mu, boolean inProgress) {
        JsonObject a = seg.get(0), b = seg.get(seg.size() - 1);
        double d = 0, max = 0;
        for (int i = 1; i < seg.size(); i++) {
            JsonObject p = seg.get(i - 1), c = seg.get(i);
            d += dist(dbl(p, "y", 0), dbl(p, "x", 0), dbl(c, "y", 0), dbl(c, "x", 0));
        }
        for (JsonObject m : seg) max = Math.max(max, dbl(m, "s", 0));
        long secs = Math.max(1, lng(b, "t", 0) - lng(a, "t", 0));
        long avg = Math.round(d / secs * 3.6);
        JsonArray track = new JsonArray();
        for (JsonObject m : seg) track.add(o("t", lng(m, "t", 0), "y", dbl(m, "y", 0), "x", dbl(m, "x", 0)));
        return o("from", o("t", lng(a, "t", 0), "x", dbl(a, "x", 0), "y", dbl(a, "y", 0)),
                "to", o("t", lng(b, "t", 0), "x", dbl(b, "x", 0), "y", dbl(b, "y", 0)),
                "state", inProgress ? 1 : 0, "max_speed", Math.round(max), "curr_speed", Math.round(dbl(b, "s", 0)),
                "avg_speed", avg, "distance", Math.round(d), "odometer", Math.round(d),
                "course", lng(b, "c", 0), "altitude", lng(b, "z", 0),
                "format", o("distance", distText(d, mu), "avg_speed", speedText(avg, mu), "max_speed", speedText(max, mu)),
                "track", packed(seg));
    }

    /** The unit's current state for /events/check_updates: the trip in progress, or the stop since the last trip. */
    static JsonObject currentState(List<JsonObject> msgs, int mu) {
        if (msgs.isEmpty()) return null;
        JsonObject last = msgs.get(msgs.size() - 1);
        if (dbl(last, "s", 0) > 0) {
            int i = msgs.size() - 1;
            while (i > 0 && dbl(msgs.get(i - 1), "s", 0) > 0) i--;
            return trip(msgs.subList(Math.max(0, i - 1), msgs.size()), mu, true);
        }
        int i = msgs.size() - 1;
        while (i > 0 && dbl(msgs.get(i - 1), "s", 0) == 0) i--;
        JsonObject stop = trip(msgs.subList(i, msgs.size()), mu, false);
        stop.addProperty("state", 0);
        return stop;
    }

    static String distText(double meters, int mu) {
        return mu == 0 ? String.format(Locale.US, "%.2f km", meters / 1000) : String.format(Locale.US, "%.2f mi", meters / 1609.344);
    }

    static String speedText(double kmh, int mu) {
        return mu == 0 ? Math.round(kmh) + " km/h" : Math.round(kmh / 1.609344) + " mph";
    }

    /** A sensor's value in a message: its parameter (sensor "p") read from the message's params. */
    static double sensorValue(JsonObject sensor, JsonObject msg) {
        if (msg == null) return NO_VALUE;
        String param = str(sensor, "p", "");
        JsonObject p = obj(msg, "p");
        if (param.equals("speed")) return dbl(msg, "s", 0);
        if (p == null || !p.has(param)) return NO_VALUE;
        double v = dbl(p, param, NO_VALUE);
        return str(sensor, "t", "").equals("engine operation") ? (v != 0 ? 1 : 0) : v;
    }

    /** Fuel fillings (filled > 0) and thefts (filled < 0) where the level jumps by more than 5 units between messages. */
    static JsonArray fuelEvents(JsonObject sensor, List<JsonObject> msgs) {
        JsonArray out = new JsonArray();
        String unit = str(sensor, "m", "l");
        for (int i = 1; i < msgs.size(); i++) {
            double a = sensorValue(sensor, msgs.get(i - 1)), b = sensorValue(sensor, msgs.get(i));
            if (a == NO_VALUE || b == NO_VALUE || Math.abs(b - a) <= 5) continue;
            JsonObject pa = msgs.get(i - 1), pb = msgs.get(i);
            double diff = b - a;
            out.add(o("from", o("t", lng(pa, "t", 0), "x", dbl(pa, "x", 0), "y", dbl(pa, "y", 0)),
                    "to", o("t", lng(pb, "t", 0), "x", dbl(pb, "x", 0), "y", dbl(pb, "y", 0)),
                    "value", a, "level", b, "filled", diff,
                    "format", o("value", fmt(a, unit), "filled", fmt(Math.abs(diff), unit), "theft", diff < 0 ? fmt(-diff, unit) : "",
                            "custom_value", fmt(b, unit)),
                    "timeDiff", lng(pb, "t", 0) - lng(pa, "t", 0),
                    "latDiff", dbl(pb, "y", 0) - dbl(pa, "y", 0), "lonDiff", dbl(pb, "x", 0) - dbl(pa, "x", 0)));
        }
        return out;
    }

    static JsonObject fuelSummary(JsonObject sensor, List<JsonObject> msgs, long from, long to) {
        double first = NO_VALUE, last = NO_VALUE, fill = 0, theft = 0;
        int n = 0;
        for (JsonObject m : msgs) {
            double v = sensorValue(sensor, m);
            if (v == NO_VALUE) continue;
            if (first == NO_VALUE) first = v;
            last = v;
        }
        for (JsonElement e : fuelEvents(sensor, msgs)) {
            double f = dbl(e.getAsJsonObject(), "filled", 0);
            if (f > 0) fill += f;
            else theft -= f;
            n++;
        }
        double cons = first == NO_VALUE ? 0 : first + fill - theft - last;
        String unit = str(sensor, "m", "l");
        return o("sumCounter", cons, "initialValue", first, "finalValue", last, "countIvals", n, "sumSeconds", to - from,
                "sumFillings", fill, "sumThefts", theft, "consumption", cons,
                "format", o("initialValue", fmt(first, unit), "finalValue", fmt(last, unit), "sumFillings", fmt(fill, unit),
                        "sumThefts", fmt(theft, unit), "consumption", fmt(cons, unit)));
    }

    static String fmt(double v, String unit) {
        return v == NO_VALUE ? "-" : String.format(Locale.US, "%.1f %s", v, unit).trim();
    }

    /** Speed-limit violations: runs of messages above the limit lasting at least minDuration seconds. */
    static JsonArray speedings(List<JsonObject> msgs, double limit, long minDuration, int mu) {
        JsonArray out = new JsonArray();
        int start = -1;
        for (int i = 0; i <= msgs.size(); i++) {
            boolean over = i < msgs.size() && dbl(msgs.get(i), "s", 0) > limit;
            if (over && start < 0) start = i;
            if (!over && start >= 0) {
                List<JsonObject> seg = msgs.subList(start, i);
                JsonObject a = seg.get(0), b = seg.get(seg.size() - 1);
                double max = 0;
                for (JsonObject m : seg) max = Math.max(max, dbl(m, "s", 0));
                if (lng(b, "t", 0) - lng(a, "t", 0) >= minDuration) {
                    out.add(o("from", o("t", lng(a, "t", 0), "x", dbl(a, "x", 0), "y", dbl(a, "y", 0)),
                            "to", o("t", lng(b, "t", 0), "x", dbl(b, "x", 0), "y", dbl(b, "y", 0)),
                            "max_speed", max, "last_speed", dbl(b, "s", 0), "limit", limit, "track", packed(seg),
                            "format", o("last_speed", speedText(dbl(b, "s", 0), mu), "limit", speedText(limit, mu),
                                    "max_speed", speedText(max, mu))));
                }
                start = -1;
            }
        }
        return out;
    }

    /** Google polyline encoding (1e-5), lat then lon. */
    static String packed(List<JsonObject> msgs) {
        StringBuilder sb = new StringBuilder();
        long pLat = 0, pLon = 0;
        for (JsonObject m : msgs) {
            long lat = Math.round(dbl(m, "y", 0) * 1e5), lon = Math.round(dbl(m, "x", 0) * 1e5);
            enc(lat - pLat, sb);
            enc(lon - pLon, sb);
            pLat = lat;
            pLon = lon;
        }
        return sb.toString();
    }

    private static void enc(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /** A one-page PDF (Helvetica) with the given lines of text. */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String l : lines) {
            String s = l.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
            text.append('(').append(s).append(") Tj T*\n");
        }
        text.append("ET");
        String[] objs = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder sb = new StringBuilder("%PDF-1.4\n");
        int[] offs = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            offs[i] = sb.toString().getBytes(StandardCharsets.ISO_8859_1).length;
            sb.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = sb.toString().getBytes(StandardCharsets.ISO_8859_1).length;
        sb.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offs) sb.append(String.format("%010d 00000 n \n", off));
        sb.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        out.writeBytes(sb.toString().getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }
}
