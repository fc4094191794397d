// Stand-in for the app's events server (not available here), not the real service: answers
// EventService.getChooseEvents from the sample events in stubs/server/events.json.
package eventsserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET /events/choose?lang=&date=yyyy-MM-dd&from=&count= answers the events whose start date is
 * date, ordered by start time, the page [from, from + count), as {"listCount": all matches,
 * "events": [...]}. event_datetime is "start_date#start_time#end_date#end_time".
 */
public class EventsServer {

    /** The system property that sets the port; 0 takes a free one. */
    public static final String PORT_SETTING = "pelterex.server.port";
    public static final String DATA_FILE = "stubs/server/events.json";

    private final HttpServer server;
    private final List<JsonObject> events = new ArrayList<>();

    public EventsServer(int port) throws IOException {
        String json = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        for (JsonElement event : JsonParser.parseString(json).getAsJsonArray()) {
            events.add(event.getAsJsonObject());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/events/choose", this::chooseEvents);
        server.start();
    }

    /** The base URL that the app's ServiceGenerator setting takes. */
    public String getBaseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void chooseEvents(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        String date = query.getOrDefault("date", "");

        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject event : events) {
            if (dateTimePart(event, 0).equals(date)) {
                matches.add(event);
            }
        }
        matches.sort(Comparator.comparing(event -> dateTimePart(event, 1)));

        int from = Math.max(0, Math.min(parseInt(query.get("from")), matches.size()));
        int to = Math.min(matches.size(), from + Math.max(0, parseInt(query.get("count"))));
        JsonArray page = new JsonArray();
        for (JsonObject event : matches.subList(from, to)) {
            page.add(event);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("listCount", matches.size());
        answer.add("events", page);

        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String dateTimePart(JsonObject event, int index) {
        return event.get("event_datetime").getAsString().split("#")[index];
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

}
