// Stand-in for the ad SDK's server: answers config requests from ads.json and logs event reports.
package adserver;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * Stand-in for the ad SDK's server, on loopback: POST /config answers the ad blocks of an app key
 * and ad type (one placement, or all of the type for an empty one) from ads.json, whose entries are
 * each app key's config in the shape ConfigResponse reads; POST /report takes an event and logs it.
 */
public final class AdServer {
    public static final String TAG = "AdServer";

    public static JSONObject data;
    /** Every request the server got, whatever its path, as its path and body. */
    public static final List<String> requests = new CopyOnWriteArrayList<>();
    /** The event reports received, oldest first. */
    public static final List<JSONObject> reports = new CopyOnWriteArrayList<>();

    private AdServer() {
    }

    /**
     * Starts a server on the port (0: a free one); returns its port.
     */
    public static synchronized int start(int port) throws IOException {
        if (data == null) {
            try (InputStream in = AdServer.class.getResourceAsStream("ads.json")) {
                data = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            } catch (JSONException e) {
                throw new IOException("ads.json: " + e.getMessage(), e);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", AdServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "AdServer");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        int bound = server.getAddress().getPort();
        Log.i(TAG, "Listening on http://127.0.0.1:" + bound);
        return bound;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        requests.add(path + " " + text);
        int status = HttpURLConnection.HTTP_OK;
        JSONObject answer;
        try {
            JSONObject body = new JSONObject(text);
            if ("POST".equals(exchange.getRequestMethod()) && "/config".equals(path)) {
                answer = config(body.optString("appKey"), body.optInt("adType"), body.optString("placementId"));
                Log.i(TAG, "config " + body + " -> " + answer);
            } else if ("POST".equals(exchange.getRequestMethod()) && "/report".equals(path)) {
                reports.add(body);
                Log.i(TAG, "report " + body);
                answer = new JSONObject();
            } else {
                status = HttpURLConnection.HTTP_NOT_FOUND;
                answer = new JSONObject().put("ret", 404).put("msg", "No such path: " + path);
            }
        } catch (JSONException e) {
            status = HttpURLConnection.HTTP_BAD_REQUEST;
            answer = new JSONObject();
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * ret 0 with the app's blocks of the type (the one asked for, or all for an empty placement);
     * ret 1 for an unknown app key, 2 for an unknown placement.
     */
    static JSONObject config(String appKey, int adType, String placementId) throws JSONException {
        JSONObject app = data.optJSONObject(appKey);
        if (app == null) {
            return new JSONObject().put("ret", 1).put("msg", "Unknown app key.");
        }
        JSONArray blocks = new JSONArray();
        JSONArray all = app.getJSONArray("adBlocks");
        for (int i = 0; i < all.length(); i++) {
            JSONObject block = all.getJSONObject(i);
            if (block.optInt("adType") == adType && (placementId.isEmpty() || placementId.equals(block.optString("posId")))) {
                blocks.put(block);
            }
        }
        if (blocks.length() == 0) {
            return new JSONObject().put("ret", 2).put("msg", "Unknown placement.");
        }
        JSONObject config = new JSONObject().put("configId", app.optInt("configId")).put("bundle", app.optString("bundle"))
                .put("adBlocks", blocks);
        return new JSONObject().put("ret", 0).put("msg", "ok").put("data", config);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, count);
        }
        return bytes.toByteArray();
    }
}
