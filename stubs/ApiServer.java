/*
 * Stand-in for the app's API server, which can't be had here: a JDK HttpServer on 127.0.0.1 serving
 * a data file (stubs/apps.json): /apps?target_id=T&page=N in pages of PAGE_SIZE, /recommends, code
 * -2 for an empty page or list; other paths serve the files under stubs/, and icon paths starting
 * with "/" are made URLs on this server.
 */

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * Each request goes through handle, which splits the query into a map and picks a reply by path
 * suffix; list replies wrap the chosen slice in a JSON object of code, msg and data, rewriting
 * icons on copies so the loaded data never changes. An unknown target_id reads as an empty list,
 * and a path with no file under stubs gets 404 with no body.
 */
public class ApiServer {
    public static final int PAGE_SIZE = 3;

    private final HttpServer server;
    private final JsonObject data;

    /** port 0 takes any free port. */
    public ApiServer(int port, File dataFile) throws IOException {
        try (Reader reader = Files.newBufferedReader(dataFile.toPath(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            query.put(pair.split("=")[0], pair.substring(pair.indexOf('=') + 1));
        }

        if (path.endsWith("/apps")) {
            JsonElement apps = data.getAsJsonObject("apps").get(query.get("target_id"));
            int page = Integer.parseInt(query.get("page"));
            answer(exchange, apps == null ? new JsonArray() : apps.getAsJsonArray(), (page - 1) * PAGE_SIZE, PAGE_SIZE, "No more apps");
        } else if (path.endsWith("/recommends")) {
            answer(exchange, data.getAsJsonArray("recommends"), 0, Integer.MAX_VALUE, "No recommendations");
        } else {
            File file = new File("stubs", path);
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            send(exchange, file.isFile() ? 200 : 404, body);
        }
    }

    /** Answers the items from..from+count of list, with their icon paths made URLs on this server. */
    private void answer(HttpExchange exchange, JsonArray list, int from, int count, String emptyMessage) throws IOException {
        JsonArray items = new JsonArray();
        for (int i = Math.max(from, 0); i < list.size() && items.size() < count; i++) {
            JsonObject item = list.get(i).getAsJsonObject().deepCopy();
            if (item.has("icon") && item.get("icon").getAsString().startsWith("/")) {
                item.addProperty("icon", getUrl() + item.get("icon").getAsString());
            }
            items.add(item);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", items.size() == 0 ? -2 : 0);
        result.addProperty("msg", items.size() == 0 ? emptyMessage : "");
        result.add("data", items);
        send(exchange, 200, new Gson().toJson(result).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
