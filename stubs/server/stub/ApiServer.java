/*
 * Serves GET requests under /v5/ on a free loopback port. The path after the leading slash names
 * the api, so /v5/gift/list?page=1 becomes v5/gift/list, and the query becomes a map. Each answer
 * there is HTTP 200 with JSON holding api_code, message and data, so a refusal shows only in
 * api_code. Tables come from the data file, while codes, orders, reports and blacks collect what
 * requests add. users/code gives 400 unless the mobile has 11 digits, and 401 when a known mobile
 * comes with from=reg or an unknown one with from=findpwd.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import okhttp3.HttpUrl;

/**
 * Stand-in for the app's API server: answers the v5 GET API on a loopback port from a JSON data
 * file, keeping its state in memory.
 */
public class ApiServer {
    private final JsonObject data;
    private final HttpServer server;
    public final Map<String, String> codes = new HashMap<>();
    public final JsonArray orders = new JsonArray();
    public final JsonArray reports = new JsonArray();
    public final JsonArray blacks = new JsonArray();

    public ApiServer(String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of(dataFile))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/v5/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        HttpUrl url = HttpUrl.get(url() + exchange.getRequestURI().toString().substring(1));
        Map<String, String> query = new LinkedHashMap<>();
        url.queryParameterNames().forEach(name -> query.put(name, url.queryParameter(name)));
        byte[] body = answer(url.encodedPath().substring(1), query).toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private synchronized JsonObject answer(String api, Map<String, String> query) {
        String userid = query.get("userid");
        switch (api) {
            case "v5/users/code":
                String mobile = query.getOrDefault("mobile", "");
                boolean known = find("users", "mobile", mobile) != null;
                if (!mobile.matches("\\d{11}")) {
                    return reply("400", "手机号格式错误", null);
                } else if (known ? "reg".equals(query.get("from")) : "findpwd".equals(query.get("from"))) {
                    return reply("401", known ? "手机号已注册" : "手机号未注册", null);
                }
                codes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
                return reply("200", "验证码已发送", null);
            case "v5/gift/list":
                return reply("200", "ok", page(data.getAsJsonArray("gifts"), query));
            case "v5/gift/cate":
                return reply("200", "ok", data.get("gift_cates"));
            case "v5/mygift/list":
                return reply("200", "ok", rows("gifts", "id", data.getAsJsonObject("user_gifts").getAsJsonArray(userid)));
            case "v5/users/info":
                JsonObject user = find("users", "userid", userid);
                return reply(user == null ? "404" : "200", user == null ? "用户不存在" : "ok", user);
            case "v5/follow/list":
                return reply("200", "ok", page(rows("users", "userid", data.getAsJsonObject("follows").getAsJsonArray(userid)), query));
            case "v5/message/unread":
                int unread = 0;
                for (JsonElement message : data.getAsJsonArray("messages")) {
                    JsonObject m = message.getAsJsonObject();
                    unread += m.get("to").getAsString().equals(userid) && !m.get("read").getAsBoolean() ? 1 : 0;
                }
                return reply("200", "ok", new JsonPrimitive(unread));
            case "v5/config":
                return reply("200", "ok", data.get("config"));
            case "v5/pay/order":
                JsonObject order = new JsonObject();
                query.forEach(order::addProperty);
                order.addProperty("order_id", "order" + (orders.size() + 1));
                orders.add(order);
                return reply("200", "ok", order.get("order_id"));
            case "v5/users/report":
                reports.add(userid);
                return reply("200", "已举报 " + userid, null);
            case "v5/users/black":
                blacks.add(userid);
                return reply("200", "已拉黑 " + userid, null);
            default:
                return reply("404", "no such api: " + api, null);
        }
    }

    private static JsonObject reply(String apiCode, String message, JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("api_code", apiCode);
        reply.addProperty("message", message);
        reply.add("data", payload);
        return reply;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (row.getAsJsonObject().get(key).getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonArray rows(String table, String key, JsonArray ids) {
        JsonArray rows = new JsonArray();
        (ids == null ? new JsonArray() : ids).forEach(id -> rows.add(find(table, key, id.getAsString())));
        return rows;
    }

    private static JsonArray page(JsonArray rows, Map<String, String> query) {
        int num = Integer.parseInt(query.getOrDefault("num", "20"));
        JsonArray slice = new JsonArray();
        for (int i = Integer.parseInt(query.getOrDefault("page", "0")) * num; i < rows.size() && slice.size() < num; i++) {
            slice.add(rows.get(i));
        }
        return slice;
    }
}
