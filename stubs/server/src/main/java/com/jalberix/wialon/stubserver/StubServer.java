// Stand-in for the Wialon server: a small working server over real HTTP on 127.0.0.1,
// answering /wialon/ajax.html, /avl_evts and /gis_geocode from its data file stubwialon.json.
package com.jalberix.wialon.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Served by a small HTTP/1.1 loop on a ServerSocket rather than com.sun.net.httpserver: the JDK server rejects
 * the request lines the app really sends (raw '{' '}' in "svc=core/logout&params={}" and in the geocoder's coords).
 */
public final class StubServer {
    private final ServerSocket socket;
    private final ExecutorService pool;
    final Wialon wialon;

    private StubServer(ServerSocket socket, ExecutorService pool, Wialon wialon) {
        this.socket = socket;
        this.pool = pool;
        this.wialon = wialon;
    }

    public static StubServer start(int port) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubwialon.json")) {
            if (in == null) throw new IllegalStateException("stubwialon.json not on the class path");
            JsonObject data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            // Listens only on the loopback address and speaks plain HTTP, so unlike the hosted
            // Wialon service it can be reached only from the same machine and never over TLS.
            ServerSocket socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
            ExecutorService pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-wialon");
                t.setDaemon(true);
                return t;
            });
            StubServer s = new StubServer(socket, pool, new Wialon(data));
            pool.execute(s::acceptLoop);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the stand-in Wialon server", e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public String token() {
        return wialon.mainToken();
    }

    /** Every open session becomes invalid: the next call with its sid gets {"error":1}. */
    public void expireSessions() {
        wialon.expireSessions();
    }

    /** A copy of the stored item (user, unit, group or resource) as kept by the server, or null. */
    public JsonObject item(long id) {
        return wialon.copyOfItem(id);
    }

    /** The stored value of an item's custom property, or null. */
    public String customProperty(long itemId, String name) {
        return wialon.customProperty(itemId, name);
    }

    /** A copy of a stored geofence, or null. */
    public JsonObject zone(long resourceId, long zoneId) {
        return wialon.copyOfZone(resourceId, zoneId);
    }

    /** A new data message from a unit (as a tracker would send): seen by later calls and /avl_evts. */
    public void addMessage(long unitId, double lat, double lon, int speed, Map<String, Double> params) {
        wialon.addMessage(unitId, lat, lon, speed, params);
    }

    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        pool.shutdownNow();
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer s = start(port);
        System.out.println("Stand-in Wialon server at " + s.baseUrl());
        System.out.println("token: " + s.token());
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket c = socket.accept();
                pool.execute(() -> serve(c));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket c) {
        try (c; InputStream in = new BufferedInputStream(c.getInputStream()); OutputStream out = c.getOutputStream()) {
            c.setSoTimeout(60_000);
            while (true) {
                String line = readLine(in);
                if (line == null || line.isEmpty()) return;
                String[] req = line.split(" ");
                Map<String, String> headers = new LinkedHashMap<>();
                for (String h; (h = readLine(in)) != null && !h.isEmpty(); ) {
                    int i = h.indexOf(':');
                    if (i > 0) headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
                }
                byte[] body = readBody(in, headers);
                boolean close = "close".equalsIgnoreCase(headers.get("connection"));
                respond(out, req[0], req.length > 1 ? req[1] : "/", body, close);
                if (close) return;
            }
        } catch (IOException e) {
            // client went away
        }
    }

    private void respond(OutputStream out, String method, String target, byte[] body, boolean close) throws IOException {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> params = parseQuery(q < 0 ? null : target.substring(q + 1));
        if ("POST".equals(method)) params.putAll(parseQuery(new String(body, StandardCharsets.UTF_8)));
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] bytes;
        try {
            Object result;
            if (path.equals("/wialon/ajax.html")) result = wialon.ajax(params.get("svc"), params.get("params"), params.get("sid"));
            else if (path.equals("/avl_evts")) result = wialon.avlEvents(params.get("sid"));
            else if (path.endsWith("/gis_geocode")) result = wialon.geocode(params.get("coords"), params.get("flags"));
            else result = null;
            if (result == null) {
                code = 404;
                type = "text/plain";
                bytes = "not found".getBytes(StandardCharsets.UTF_8);
            } else if (result instanceof byte[]) {
                type = "application/pdf";
                bytes = (byte[]) result;
            } else bytes = ((JsonElement) result).toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            bytes = Wialon.error(6).toString().getBytes(StandardCharsets.UTF_8);
        }
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + bytes.length + (close ? "\r\nConnection: close" : "") + "\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != '\n'; ) {
            if (ch < 0) return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private static byte[] readBody(InputStream in, Map<String, String> headers) throws IOException {
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) b.write(in.readNBytes(n));
            readLine(in);
            return b.toByteArray();
        }
        String len = headers.get("content-length");
        return len == null ? new byte[0] : in.readNBytes(Integer.parseInt(len));
    }

    /** The app sends some values unencoded (svc, geocoder coords): decode leniently. */
    static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
