/*
 * Stand-in for the club's web server, which can't be had here: a small HTTP server that answers
 * the app's calls from a data file in stubs/ (club-data.json, or empty-data.json for a club with
 * no data), stubs/aboutus.html and stubs/images/. It pages the events, finds an event by id,
 * filters booths by category and records one vote per device and poll. start(dataFile) binds it
 * to a free port on 127.0.0.1 and points the JVM's http.proxyHost and http.proxyPort at it, so the
 * app's URLs stay as written.
 */
package club;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClubServer {

    private static final File DIR = new File("stubs");

    private final HttpServer server;
    private final JSONObject data;
    private final Map<String, JSONObject> votes = new HashMap<>();

    private ClubServer(String dataFile) throws IOException, JSONException {
        data = new JSONObject(read(new File(DIR, dataFile)));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/app/events.php", json(this::events));
        server.createContext("/app/viewevent.php", json(this::event));
        server.createContext("/app/sponsers.php", json(p -> data.getJSONArray("sponsors")));
        server.createContext("/app/getbooths.php", json(this::booths));
        server.createContext("/app/getpolls.php", json(this::polls));
        server.createContext("/app/viewpoll.php", json(this::viewPoll));
        server.createContext("/app/submitvote.php", json(this::submitVote));
        server.createContext("/app/aboutus.html", exchange -> send(exchange, 200, "text/html", Files.readAllBytes(new File(DIR, "aboutus.html").toPath())));
        server.createContext("/app/images/", this::image);
        server.start();
    }

    /** Starts the server on the named data file in stubs/. */
    public static ClubServer start(String dataFile) throws IOException, JSONException {
        ClubServer club = new ClubServer(dataFile);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(club.server.getAddress().getPort()));
        return club;
    }

    public void stop() {
        server.stop(0);
    }

    private Object events(Map<String, String> params) throws JSONException {
        int size = data.getInt("pageSize");
        int from = (Integer.parseInt(params.get("page")) - 1) * size;
        JSONArray events = data.getJSONArray("events");
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < events.length() && i < from + size; i++) {
            page.put(pick(events.getJSONObject(i), "e_id", "e_name", "e_date", "e_image"));
        }
        return page;
    }

    private Object event(Map<String, String> params) throws JSONException {
        JSONObject event = find(data.getJSONArray("events"), "e_id", params.get("id"));
        return event == null ? new JSONArray() : new JSONArray().put(event);
    }

    private Object booths(Map<String, String> params) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray booths = data.getJSONArray("booths");
        for (int i = 0; i < booths.length(); i++) {
            JSONObject booth = new JSONObject(booths.getJSONObject(i).toString());
            if (booth.remove("cat").equals(params.get("cat"))) {
                found.put(booth);
            }
        }
        return found;
    }

    private Object polls(Map<String, String> params) throws JSONException {
        JSONArray found = new JSONArray();
        JSONArray polls = data.getJSONArray("polls");
        for (int i = 0; i < polls.length(); i++) {
            found.put(pick(polls.getJSONObject(i), "poll_id", "poll_name"));
        }
        return found;
    }

    private JSONObject poll(String pid) throws JSONException {
        JSONObject poll = find(data.getJSONArray("polls"), "poll_id", pid);
        if (poll == null) {
            throw new JSONException("no poll " + pid);
        }
        return poll;
    }

    private synchronized Object viewPoll(Map<String, String> params) throws JSONException {
        JSONObject vote = votes.get(params.get("device") + "/" + params.get("pid"));
        if (vote != null) {
            return new JSONObject().put("error", true).put("option_id", vote.get("op_id")).put("option_name", vote.get("op_name"));
        }
        return poll(params.get("pid")).getJSONArray("options");
    }

    private synchronized Object submitVote(Map<String, String> params) throws JSONException {
        String key = params.get("device") + "/" + params.get("pid");
        if (votes.containsKey(key)) {
            return new JSONObject().put("error", true).put("message", "You have already voted in this poll");
        }
        JSONObject option = find(poll(params.get("pid")).getJSONArray("options"), "op_id", params.get("opid"));
        if (option == null) {
            return new JSONObject().put("error", true).put("message", "No such option");
        }
        votes.put(key, option);
        return new JSONObject().put("error", false).put("message", "Thank you, your vote is recorded");
    }

    /** The first item whose key, read as text, is the value; null when there is none. */
    private static JSONObject find(JSONArray items, String key, String value) throws JSONException {
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString(key).equals(value)) {
                return items.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject pick(JSONObject item, String... keys) throws JSONException {
        JSONObject picked = new JSONObject();
        for (String key : keys) {
            picked.put(key, item.get(key));
        }
        return picked;
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(new File(DIR, "images"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    interface Answer {
        Object answer(Map<String, String> params) throws JSONException;
    }

    /** Query and form parameters in, JSON text out; a request it can't answer gets a 500. */
    private static HttpHandler json(final Answer answer) {
        return exchange -> {
            Map<String, String> params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery(), params);
            parse(read(exchange.getRequestBody()), params);
            int status = 200;
            String body;
            try {
                body = answer.answer(params).toString();
            } catch (JSONException | RuntimeException e) {
                status = 500;
                body = "{\"error\":true,\"message\":\"" + e.getMessage() + "\"}";
            }
            send(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
        };
    }

    private static void parse(String encoded, Map<String, String> params) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
