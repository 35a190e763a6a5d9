// Replacement for the sensor API server, which is not reachable here: serves
// POST /api/v1/sensor/submit.json on this machine, keeps each submission and answers
// {"status": true}. Run alone: java -cp target/classes:<gson jar> sensorapi.SensorApiServer [port]
package sensorapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SensorApiServer {

    public static final String PATH = "/api/v1/sensor/submit.json";

    /** One stored submission: the APIKEY header and the body's device and sensors. */
    public static class Submission {
        public final String apiKey;
        public final JsonObject device;
        public final List<JsonObject> sensors = new ArrayList<>();

        Submission(String apiKey, JsonObject body) {
            this.apiKey = apiKey;
            this.device = body.getAsJsonObject("device");
            for (JsonElement sensor : body.getAsJsonArray("sensors")) {
                sensors.add(sensor.getAsJsonObject());
            }
        }
    }

    private final HttpServer server;
    private final List<Submission> submissions = new ArrayList<>();

    public SensorApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    /** The base URL for ToolsApiAdapter, e.g. http://127.0.0.1:8080 */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized List<Submission> getSubmissions() {
        return new ArrayList<>(submissions);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "{\"status\": false, \"reason\": \"POST only\"}");
            return;
        }
        JsonObject body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            body = JsonParser.parseReader(reader).getAsJsonObject();
        } catch (RuntimeException e) {
            answer(exchange, 400, "{\"status\": false, \"reason\": \"body is not a JSON object\"}");
            return;
        }
        if (!body.has("device") || !body.get("device").isJsonObject()
                || !body.has("sensors") || !body.get("sensors").isJsonArray()
                || body.getAsJsonArray("sensors").size() == 0) {
            answer(exchange, 400, "{\"status\": false, \"reason\": \"device and sensors are required\"}");
            return;
        }
        Submission submission = new Submission(exchange.getRequestHeaders().getFirst("APIKEY"), body);
        synchronized (this) {
            submissions.add(submission);
        }
        System.out.println("sensor API: submission from " + submission.device.get("brand") + " "
                + submission.device.get("model") + " with " + submission.sensors.size() + " sensors");
        answer(exchange, 200, "{\"status\": true}");
    }

    private static void answer(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        SensorApiServer server = new SensorApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("sensor API listening at " + server.getUrl() + PATH);
    }
}
