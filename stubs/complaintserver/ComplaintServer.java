// Stands in for the complaint server, which is not here (see the README).
package complaintserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * Stands in for the complaint server, which isn't here. It answers the app's seven calls, by the
 * method names in the app's strings, from data.json beside it: lists filtered by what each
 * request sends, and saved complaints kept with a running number. It also serves one plain
 * placeholder picture for logos and another for employees. Each call it answers is printed.
 */
public class ComplaintServer {

    /** The port that the app's base_url names. */
    public static final int PORT = 8089;

    private final JsonObject data;
    private final List<JsonObject> complaints = new ArrayList<>();
    private HttpServer server;

    public ComplaintServer() throws IOException {
        try (Reader reader = new InputStreamReader(ComplaintServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    public static void main(String[] args) throws IOException {
        new ComplaintServer().start(PORT);
        System.out.println("Complaint server stand-in listening on http://localhost:" + PORT + "/");
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The complaints saved so far, each with its number. */
    public synchronized List<JsonObject> complaints() {
        return new ArrayList<>(complaints);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " /" + method + " " + body);
        JsonObject request = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonObject reply;
        switch (method) {
            case "gettehsils":
                reply = data("list", data.getAsJsonArray("tehsils"));
                break;
            case "getdepartments":
                reply = data("list", withHost(data.getAsJsonArray("departments"), "logo", host));
                break;
            case "getheadcategories":
                reply = data("headcategories", distinct(employs(request, "department_id", "tehsil_id"), "categoryname"));
                break;
            case "getsubcategories":
                reply = data("subcategories", distinct(employs(request, "department_id", "tehsil_id", "categoryname"), "subcategoryname"));
                break;
            case "getemploys":
                reply = data("employs", withHost(employs(request, "department_id", "tehsil_id", "categoryname", "subcategoryname"), "picture", host));
                break;
            case "getcomplainoptions":
                reply = data("complainoptions", data.getAsJsonArray("complainoptions"));
                break;
            case "savecomplain":
                reply = new JsonObject();
                reply.addProperty("message", save(request));
                break;
            case "images/logo.png":
                send(exchange, "image/png", png(new Color(0x1565C0)));
                return;
            case "images/employ.png":
                send(exchange, "image/png", png(new Color(0xEF6C00)));
                return;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        send(exchange, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The reply's shape: {"data": {key: list}}. */
    private static JsonObject data(String key, JsonArray list) {
        JsonObject inner = new JsonObject();
        inner.add(key, list);
        JsonObject reply = new JsonObject();
        reply.add("data", inner);
        return reply;
    }

    /** The employees whose given fields equal the request's; the app sends "&" as "AND". */
    private JsonArray employs(JsonObject request, String... keys) {
        JsonArray found = new JsonArray();
        for (JsonElement employ : data.getAsJsonArray("employs")) {
            boolean matches = true;
            for (String key : keys) {
                JsonElement wanted = request.get(key);
                matches &= wanted != null && text(employ, key).equals(wanted.getAsString().replace("&", "AND"));
            }
            if (matches) {
                found.add(employ);
            }
        }
        return found;
    }

    private static String text(JsonElement object, String key) {
        return object.getAsJsonObject().get(key).getAsString().replace("&", "AND");
    }

    /** One {key: name} for each distinct name, in the order met. */
    private static JsonArray distinct(JsonArray list, String key) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonElement element : list) {
            names.add(element.getAsJsonObject().get(key).getAsString());
        }
        JsonArray result = new JsonArray();
        for (String name : names) {
            JsonObject item = new JsonObject();
            item.addProperty(key, name);
            result.add(item);
        }
        return result;
    }

    /** Copies of the items with the picture path turned into a URL on this server. */
    private static JsonArray withHost(JsonArray list, String key, String host) {
        JsonArray result = new JsonArray();
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.addProperty(key, host + item.get(key).getAsString());
            result.add(item);
        }
        return result;
    }

    private synchronized String save(JsonObject request) {
        String employ = request.has("employ_id") ? request.get("employ_id").getAsString() : "";
        String option = request.has("option_id") ? request.get("option_id").getAsString() : "";
        if (!hasId("employs", employ)) {
            return "Unknown employee: " + employ;
        }
        if (!hasId("complainoptions", option)) {
            return "Unknown complaint option: " + option;
        }
        JsonObject complaint = request.deepCopy();
        complaint.addProperty("number", complaints.size() + 1);
        complaints.add(complaint);
        return "Complaint #" + complaints.size() + " is saved";
    }

    private boolean hasId(String list, String id) {
        for (JsonElement element : data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
