/*
 * Each route reads the request body as a JSON object, an empty body counting as {}, and a JSON
 * error answers status 400 with the exception text. Uids are numbered from 100001 in order of
 * first login, so the third new (src, channel uid) pair gets 100003. /notify parses the json
 * string of every recorded report to find the order id.
 */
package com.lorlenix.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the SDK's server, on a loopback port that it picks. /init answers the login and
 * skin config that it was started with; /login gives one stable uid per (src, channel uid) and a
 * new token; /report records each report; /notify answers "ok" only for an order id that a
 * "payment" report carried.
 */
public class SdkServer {
    private interface Route {
        String answer(JSONObject request) throws JSONException;
    }

    private final HttpServer server;
    private final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    private final Map<String, String> uids = new HashMap<>();

    public SdkServer(String initJson) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        route("/init", request -> initJson);
        route("/login", this::login);
        route("/report", request -> {
            reports.add(request);
            return "ok";
        });
        route("/notify", this::notifyOrder);
        server.start();
    }

    /** A server that answers /init with sdk-server-init.json. */
    public static SdkServer start() throws IOException {
        try (InputStream in = SdkServer.class.getResourceAsStream("/sdk-server-init.json")) {
            return new SdkServer(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<JSONObject> reports() {
        return reports;
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String path, Route route) {
        server.createContext(path, exchange -> {
            String answer;
            int status = 200;
            try (InputStream in = exchange.getRequestBody()) {
                String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                answer = route.answer(new JSONObject(body.isEmpty() ? "{}" : body));
            } catch (JSONException e) {
                status = 400;
                answer = e.toString();
            }
            reply(exchange, status, answer);
        });
    }

    private static void reply(HttpExchange exchange, int status, String answer) throws IOException {
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String login(JSONObject request) throws JSONException {
        String channelUid = request.optString("uid");
        String token = request.optString("token");
        if (channelUid.isEmpty() || token.isEmpty()) {
            return new JSONObject().put("msg", "渠道uid或token为空").toString();
        }
        String uid;
        synchronized (uids) {
            String key = request.optString("src") + "\n" + channelUid;
            uid = uids.get(key);
            if (uid == null) {
                uid = String.valueOf(100001 + uids.size());
                uids.put(key, uid);
            }
        }
        JSONObject data = new JSONObject().put("uid", uid).put("token", UUID.randomUUID().toString());
        return new JSONObject().put("data", data).toString();
    }

    private String notifyOrder(JSONObject request) throws JSONException {
        String orderId = request.optString("orderId");
        String status = "fail";
        for (JSONObject report : reports) {
            if (!orderId.isEmpty() && "payment".equals(report.optString("type"))
                    && orderId.equals(new JSONObject(report.optString("json", "{}")).optString("orderId"))) {
                status = "ok";
            }
        }
        return new JSONObject().put("status", status).toString();
    }
}
