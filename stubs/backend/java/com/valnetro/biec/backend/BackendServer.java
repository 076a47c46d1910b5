// Stand-in for the exhibition centre's backend server (AppConfig's URLs), which can't be had here.
// A small working replacement on 127.0.0.1 and a free port: it serves the events and gallery lists
// from its data files, their images, and takes registrations, which it keeps in memory.
package com.valnetro.biec.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BackendServer {

    /** The form fields a registration must carry. */
    static final String[] REGISTRATION_FIELDS = {"full_name", "email_id", "phone_number", "device_id"};

    private final HttpServer server;
    private final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events/listexibition", exchange -> send(exchange, 200, "application/json; charset=utf-8", resource("/backend/events.json")));
        server.createContext("/events/listgallery", exchange -> send(exchange, 200, "application/json; charset=utf-8", resource("/backend/gallery.json")));
        server.createContext("/events/registration", this::register);
        server.createContext("/images/", exchange -> {
            byte[] image = resource(exchange.getRequestURI().getPath());
            send(exchange, image == null ? 404 : 200, "image/png", image == null ? new byte[0] : image);
        });
    }

    /** Starts serving and answers the base URL, such as http://127.0.0.1:PORT. */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The registrations taken so far, each as its form fields. */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    private void register(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        for (String field : REGISTRATION_FIELDS) {
            String value = form.get(field);
            if (value == null || value.trim().isEmpty()) {
                sendJson(exchange, 400, "error", "Missing " + field);
                return;
            }
        }
        registrations.add(form);
        sendJson(exchange, 200, "message", "Thank you " + form.get("full_name") + ", you are registered");
    }

    private static void sendJson(HttpExchange exchange, int status, String key, String text) throws IOException {
        String escaped = text.replace("\\", "\\\\").replace("\"", "\\\"");
        String json = "{\"" + key + "\": \"" + escaped + "\"}";
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] resource(String path) throws IOException {
        try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
            return in == null ? null : in.readAllBytes();
        }
    }
}
