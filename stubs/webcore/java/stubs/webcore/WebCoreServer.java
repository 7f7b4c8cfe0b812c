/*
 * Stand-in for the app's back-end ("WebCore"), which can't be had: a small HTTPS server on this
 * machine's loopback that answers the app's calls from its own state (WebCoreState, seeded from
 * stubs/webcore/seed.json). Paths, queries, signatures, bodies and status codes are those of the
 * app's client code (webcore/WebcoreService, api/WebCoreApi, util/NetworkUtils, ProvisioningUtils,
 * TokenUtils, HealthUtils, ChatUtils, ImageUtils, SmartTruckSettingsUtils, location/BreadcrumbHandler,
 * repository/EventUploaderRepository). okhttp's MockWebServer does the HTTP, okhttp-tls the TLS.
 *
 * The app is pointed at it by its own setting pref_key_api_url = url(); the static trust() makes
 * this JVM's OkHttp clients and HttpsURLConnection trust the servers' certificate. On its own:
 *   mvn -B -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.webcore.WebCoreServer
 * (-Dwebcore.port=N for a fixed port; it prints its URL and the trust store another JVM can use).
 */
package stubs.webcore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Each request passes from the dispatcher to route, which matches the whole lower-cased path and
 * hands paths that carry ids to routeWithIds. The handler then checks a device token, an HMAC or
 * the Authorization session against WebCoreState, and answers through json or text. certificate()
 * keeps one static certificate for the whole JVM, which the server's TLS and trust() share.
 */
public class WebCoreServer {

    public static final String TRUST_STORE_PASSWORD = "webcore";

    /** One certificate for every server of this JVM, so clients built before a server starts trust it. */
    private static HeldCertificate certificate;
    private static Path trustStore;

    private final MockWebServer server = new MockWebServer();
    private final WebCoreState state;

    private WebCoreServer(WebCoreState state) {
        this.state = state;
        HandshakeCertificates serverCertificates = new HandshakeCertificates.Builder()
                .heldCertificate(certificate())
                .build();
        server.useHttps(serverCertificates.sslSocketFactory(), false);
        // HTTP/1.1 only: the app's clients send "Connection: close" on every call.
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    MockResponse response = route(request);
                    // Only 4xx answers are logged. A RuntimeException thrown while routing, such
                    // as one from a body that is not a JSON object or from an id that is not a
                    // number, becomes a 500 whose body is the exception text, and the client gets
                    // no dropped connection.
                    if (response.getStatus().contains(" 4")) {
                        System.err.println("webcore: " + request.getRequestLine() + " -> " + response.getStatus());
                    }
                    return response;
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return text(500, String.valueOf(e));
                }
            }
        });
    }

    /** Starts a server with the seed at stubs/webcore/seed.json (or -Dwebcore.seed) on a free port. */
    public static WebCoreServer start() throws IOException {
        return start(Paths.get(System.getProperty("webcore.seed", "stubs/webcore/seed.json")), 0);
    }

    public static WebCoreServer start(Path seed, int port) throws IOException {
        WebCoreServer webCore = new WebCoreServer(new WebCoreState(seed));
        webCore.server.start(InetAddress.getByName("localhost"), port);
        return webCore;
    }

    /** The base address the app's pref_key_api_url takes: https://localhost:PORT/ */
    public String url() {
        return server.url("/").toString();
    }

    public WebCoreState state() {
        return state;
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private static synchronized HeldCertificate certificate() {
        if (certificate == null) {
            certificate = new HeldCertificate.Builder()
                    .commonName("localhost")
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("127.0.0.1")
                    .build();
        }
        return certificate;
    }

    /**
     * Makes this JVM trust the servers' certificate: OkHttp clients built afterwards read the trust
     * store named by javax.net.ssl.trustStore, HttpsURLConnection takes a socket factory. Call it
     * before the app builds its clients (a test: in @BeforeClass, before the application starts).
     */
    public static synchronized Path trust() throws IOException {
        if (trustStore == null) {
            trustStore = writeTrustStore(Files.createTempFile("webcore-trust", ".p12"));
            trustStore.toFile().deleteOnExit();
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.toString());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(certificate().certificate())
                .build()
                .sslSocketFactory());
        return trustStore;
    }

    public static Path writeTrustStore(Path file) throws IOException {
        try (OutputStream out = new FileOutputStream(file.toFile())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(null, null);
            store.setCertificateEntry("webcore", certificate().certificate());
            store.store(out, TRUST_STORE_PASSWORD.toCharArray());
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException(e);
        }
        return file;
    }

    public static void main(String[] args) throws Exception {
        WebCoreServer webCore = start(Paths.get(System.getProperty("webcore.seed", "stubs/webcore/seed.json")),
                Integer.getInteger("webcore.port", 0));
        Path store = writeTrustStore(Paths.get("target", "webcore-truststore.p12").toAbsolutePath());
        System.out.println("WebCore stand-in at " + webCore.url());
        System.out.println("Set the app's pref_key_api_url to it; a JVM trusts it with -Djavax.net.ssl.trustStore="
                + store + " -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=" + TRUST_STORE_PASSWORD);
        Thread.currentThread().join();
    }

    // ---- routing ----

    MockResponse route(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        // The lower-casing only serves the matching: a path sent as API/Init/Auth lands on
        // api/init/auth. Ids read from segments keep the case they were sent in.
        String path = String.join("/", segments).toLowerCase(Locale.ROOT);
        String method = request.getMethod();
        boolean get = "GET".equals(method);
        boolean post = "POST".equals(method);

        switch (path) {
            case "api/setup/key":
                String identifier = url.queryParameter("deviceIdentifier");
                if (!get || identifier == null || identifier.isEmpty()) return text(400, "deviceIdentifier");
                String privateKey = state.keyFor(identifier);
                if (privateKey == null) return text(401, "device not active");
                JsonObject key = new JsonObject();
                key.addProperty("key", privateKey);
                return json(200, key);
            case "api/setup/device":
                JsonObject device = body(request).getAsJsonObject();
                state.register(device.get("deviceIdentifier").getAsString());
                return json(201, device);
            case "api/auth/requesttoken": {
                JsonObject tokenRequest = body(request).getAsJsonObject();
                String token = state.issueToken(string(tokenRequest, "DeviceIdentifier"),
                        string(tokenRequest, "timestamp"), string(tokenRequest, "hmac"));
                if (token == null) return text(401, "unknown device or bad signature");
                JsonObject tokenResponse = new JsonObject();
                tokenResponse.addProperty("deviceToken", token);
                tokenResponse.addProperty("expires", LocalDate.now(ZoneOffset.UTC).plusDays(30).toString());
                return json(200, tokenResponse);
            }
            case "api/devices/session": {
                JsonObject deviceRequest = body(request).getAsJsonObject();
                String session = state.openSession(string(deviceRequest, "deviceIdentifier"), string(deviceRequest, "hmac"));
                if (session == null) return text(401, "unknown device or bad signature");
                JsonObject sessionResult = new JsonObject();
                sessionResult.addProperty("token", session);
                return json(200, sessionResult);
            }
            case "api/obc-token": {
                JsonObject tokenRequest = body(request).getAsJsonObject();
                String obcToken = state.issueObcToken(string(tokenRequest, "uniqueId"),
                        string(tokenRequest, "timestamp"), string(tokenRequest, "hmac"));
                if (obcToken == null) return text(401, "unknown device or bad signature");
                JsonObject tokenResponse = new JsonObject();
                tokenResponse.addProperty("access_token", obcToken);
                return json(200, tokenResponse);
            }
            case "api/init/auth":
                return signIn(url);
            case "api/init/touch": {
                WebCoreState.Device known = state.byToken(url.queryParameter("deviceToken"));
                if (known == null) return text(401, "unknown device token");
                known.lastTouch = WebCoreState.now();
                return new MockResponse().setResponseCode(200);
            }
            case "api/device/servicestatus": {
                WebCoreState.Device known = state.device(url.queryParameter("identifier"));
                JsonObject health = new JsonObject();
                health.addProperty("isOnline", true);
                health.addProperty("isProvisioned", known != null && known.token != null);
                health.addProperty("message", "");
                health.addProperty("statusCode", 200);
                return json(200, health);
            }
            case "api/init/vehicle":
            case "api/init/status":
            case "api/init/codes":
            case "api/init/vendors":
            case "api/init/vendorcodes":
            case "api/init/config":
            case "api/inventory/loadinventory":
                return referenceTable(url, path);
            case "api/work/listavailable": {
                WebCoreState.Device known = state.byToken(url.queryParameter("uniqueId"));
                String workDate = url.queryParameter("workDate");
                String timestamp = url.queryParameter("timestamp");
                if (workDate == null || !WebCoreState.signed(known, known == null ? "" : known.token + workDate + timestamp, url.queryParameter("hmac"))) {
                    return text(401, "unknown device or bad signature");
                }
                // Only the first ten characters of workDate are kept, the yyyy-MM-dd part of an
                // ISO timestamp. A workDate shorter than ten characters throws, and the dispatcher
                // turns that into a 500.
                return json(200, state.availableRoutes(known, workDate.substring(0, 10)));
            }
            case "api/work/specified":
            case "api/work/heads":
            case "api/work/details":
                return work(url, path);
            case "api/work/confirm": {
                WebCoreState.Device known = state.byToken(url.queryParameter("uniqueId"));
                String batchId = url.queryParameter("batchId");
                if (!WebCoreState.signed(known, batchId + url.queryParameter("uniqueId") + url.queryParameter("timestamp"), url.queryParameter("hmac"))) {
                    return text(401, "unknown device or bad signature");
                }
                if (!state.confirm(known, Integer.parseInt(batchId))) return text(404, "no such batch");
                JsonObject confirmed = new JsonObject();
                confirmed.addProperty("batchId", Integer.parseInt(batchId));
                return json(200, confirmed);
            }
            case "api/trip/fetch":
            case "api/trip/dvir": {
                WebCoreState.Device known = state.byToken(url.queryParameter("uniqueId"));
                String vehicleId = url.queryParameter("vId");
                if (!WebCoreState.signed(known, url.queryParameter("uniqueId") + vehicleId + url.queryParameter("timestamp"), url.queryParameter("hmac"))) {
                    return text(401, "unknown device or bad signature");
                }
                if (path.endsWith("fetch")) {
                    return state.requestInspection(Integer.parseInt(vehicleId)) ? new MockResponse().setResponseCode(200) : text(404, "no such vehicle");
                }
                JsonArray lines = state.dvir(Integer.parseInt(vehicleId));
                return lines == null ? text(404, "no such vehicle") : json(200, lines);
            }
            case "api/event/log": {
                // The app sends this one with an empty hmac (EventUploaderRepository), so only the
                // device token is checked.
                WebCoreState.Device known = state.byToken(url.queryParameter("uniqueId"));
                if (known == null || !post) return text(401, "unknown device token");
                JsonElement events = body(request);
                if (!events.isJsonArray()) return text(400, "a list of events");
                state.addEvents(events.getAsJsonArray());
                return new MockResponse().setResponseCode(201);
            }
            case "api/event/file":
                return photo(request, url);
            case "utilities/leedelements":
                return withSession(request) == null ? text(401, "no session") : json(200, state.table("leedElements"));
            case "v2/config/order/priority":
                return withSession(request) == null ? text(401, "no session") : json(200, state.table("orderPriorities"));
            case "api/facilities":
                return withSession(request) == null ? text(401, "no session") : json(200, state.facilities(url.queryParameter("type")));
            case "v2/file": {
                if (withSession(request) == null) return text(401, "no session");
                JsonObject data = body(request).getAsJsonObject();
                state.addFileData(data);
                return json(201, data);
            }
            default:
                return routeWithIds(request, url, segments, path, get, post);
        }
    }

    private MockResponse routeWithIds(RecordedRequest request, HttpUrl url, List<String> segments, String path, boolean get, boolean post) {
        int size = segments.size();
        if (post && size == 4 && path.startsWith("api/chat/") && !path.startsWith("api/chat/getusers/")) {
            if (state.byToken(segments.get(3)) == null) return text(401, "unknown device token");
            JsonObject message = body(request).getAsJsonObject();
            message.addProperty("device", segments.get(3));
            state.addChat(segments.get(2), message);
            return new MockResponse().setResponseCode(200);
        }
        if (get && size == 4 && path.startsWith("api/chat/getusers/")) {
            return state.byToken(segments.get(3)) == null ? text(401, "unknown device token") : json(200, state.chatUsers());
        }
        if (post && size == 4 && path.startsWith("api/devices/") && path.endsWith("/location")) {
            if (state.byToken(segments.get(2)) == null) return text(401, "unknown device token");
            state.addLocation(body(request).getAsJsonObject());
            return new MockResponse().setResponseCode(201);
        }
        if (post && size == 4 && path.startsWith("api/gcm/register/")) {
            WebCoreState.Device known = state.byToken(segments.get(3));
            if (known == null) return text(401, "unknown device token");
            known.pushRegistration = url.queryParameter("regId");
            return new MockResponse().setResponseCode(200);
        }
        if (size == 4 && path.startsWith("api/vehicle/") && path.endsWith("/smarttruckconfig")) {
            if (withSession(request) == null) return text(401, "no session");
            int vehicleId = Integer.parseInt(segments.get(2));
            if (post) {
                return state.storeSmartTruckSettings(vehicleId, body(request).getAsJsonObject())
                        ? new MockResponse().setResponseCode(200) : text(404, "no such vehicle");
            }
            JsonObject settings = state.smartTruckSettings(vehicleId);
            return settings == null ? text(404, "no such vehicle") : json(200, settings);
        }
        if (get && size == 3 && path.startsWith("api/routes/")) {
            if (withSession(request) == null) return text(401, "no session");
            JsonObject extra = state.routeExtra(Integer.parseInt(segments.get(2)));
            return extra == null ? text(404, "no such route") : json(200, extra);
        }
        if (get && size == 3 && path.startsWith("api/equipment/")) {
            return withSession(request) == null ? text(401, "no session") : json(200, state.equipment(segments.get(2)));
        }
        if (get && size == 4 && path.startsWith("api/serviceorders/")) {
            if (withSession(request) == null) return text(401, "no session");
            return json(200, state.serviceOrders(segments.get(2), segments.get(3).substring(0, 10)));
        }
        if (get && size == 5 && path.startsWith("v2/file/") && segments.get(3).equalsIgnoreCase("presigned")) {
            if (withSession(request) == null) return text(401, "no session");
            JsonObject uplink = new JsonObject();
            uplink.addProperty("uuid", segments.get(2));
            // The presigned link points back at this server. For example, the path segments abc,
            // presigned and jpg give url() + "v2/upload/abc.jpg", and the PUT branch below then
            // stores that upload under the name abc.jpg.
            uplink.addProperty("url", url() + "v2/upload/" + segments.get(2) + "." + segments.get(4));
            uplink.addProperty("expires", WebCoreState.now());
            return json(200, uplink);
        }
        if ("PUT".equals(request.getMethod()) && size == 3 && path.startsWith("v2/upload/")) {
            JsonObject fields = new JsonObject();
            fields.addProperty("name", segments.get(2));
            state.putFile(segments.get(2), fields, request.getBody().readByteArray());
            return new MockResponse().setResponseCode(201);
        }
        return text(404, "no such endpoint: " + request.getMethod() + " " + path);
    }

    /** init/auth: 401 for an unknown device or signature; SUCCESS or DENIED for the PIN. */
    private MockResponse signIn(HttpUrl url) {
        String token = url.queryParameter("deviceId");
        String username = url.queryParameter("username");
        String password = url.queryParameter("password");
        WebCoreState.Device known = state.byToken(token);
        if (!WebCoreState.signed(known, token + username + password + url.queryParameter("timestamp"), url.queryParameter("hmac"))) {
            return text(401, "unknown device or bad signature");
        }
        JsonObject user = state.signIn(username, password);
        JsonObject authentication = new JsonObject();
        authentication.addProperty("status", user != null ? "SUCCESS" : "DENIED");
        authentication.addProperty("uniqueId", token);
        if (user != null) {
            authentication.addProperty("workerId", username);
            authentication.addProperty("employeeId", user.get("employeeId").getAsInt());
        }
        return json(200, authentication);
    }

    /** Reference tables: signed uniqueId + timestamp, the uniqueId being the token or the device id. */
    private MockResponse referenceTable(HttpUrl url, String path) {
        String uniqueId = url.queryParameter("uniqueId");
        WebCoreState.Device known = state.byUniqueId(uniqueId);
        if (!WebCoreState.signed(known, uniqueId + url.queryParameter("timestamp"), url.queryParameter("hmac"))) {
            return text(401, "unknown device or bad signature");
        }
        switch (path) {
            case "api/init/vehicle":
                return json(200, state.vehicles());
            case "api/init/status":
                return json(200, state.table("statuses"));
            case "api/init/codes":
                return json(200, state.table("codes"));
            case "api/init/vendors":
                return json(200, state.table("vendors"));
            case "api/init/vendorcodes":
                return json(200, state.table("vendorCodes"));
            case "api/init/config":
                return json(200, state.configuration(known));
            default:
                return json(200, state.table("inventory"));
        }
    }

    /**
     * work/specified (the route in vId, signed token + vId + timestamp), work/heads (the device's
     * route, signed token + timestamp) and work/details (either's parameters, for the same headers).
     */
    private MockResponse work(HttpUrl url, String path) {
        String token = url.queryParameter("uniqueId");
        String id = url.queryParameter("vId");
        int routeId = id == null ? 0 : Integer.parseInt(id);
        String timestamp = url.queryParameter("timestamp");
        WebCoreState.Device known = state.byToken(token);
        // A missing vId gives routeId 0, so the signed message is token + timestamp. A vId of 12
        // gives token + "12" + timestamp. A vId of 0 or below is signed like a missing one, but
        // work/specified still refuses it with a 400.
        String message = routeId > 0 ? token + routeId + timestamp : token + timestamp;
        if (!WebCoreState.signed(known, message, url.queryParameter("hmac"))) {
            return text(401, "unknown device or bad signature");
        }
        if (path.endsWith("specified") && routeId <= 0) return text(400, "routeId");
        List<JsonObject> headers = state.headersFor(known, routeId, timestamp.substring(0, 10));
        if (path.endsWith("details")) return json(200, state.detailsOf(headers));
        return json(200, state.deliver(known, headers));
    }

    /** event/file: a JPEG body, signed token + eventId + filename + note + workerId + timestamp. */
    private MockResponse photo(RecordedRequest request, HttpUrl url) {
        String token = url.queryParameter("uniqueId");
        String message = token + url.queryParameter("eventId") + url.queryParameter("filename")
                + url.queryParameter("note") + url.queryParameter("workerId") + url.queryParameter("timestamp");
        if (!WebCoreState.signed(state.byToken(token), message, url.queryParameter("hmac"))) {
            return text(401, "unknown device or bad signature");
        }
        JsonObject fields = new JsonObject();
        for (String name : url.queryParameterNames()) {
            if (!name.equals("hmac")) fields.addProperty(name, url.queryParameter(name));
        }
        state.addPhoto(fields, request.getBody().readByteArray());
        return new MockResponse().setResponseCode(201);
    }

    private WebCoreState.Device withSession(RecordedRequest request) {
        return state.bySession(request.getHeader("Authorization"));
    }

    // ---- bodies ----

    private static JsonElement body(RecordedRequest request) {
        return JsonParser.parseString(request.getBody().readString(StandardCharsets.UTF_8));
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    private static MockResponse text(int code, String message) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "text/plain; charset=utf-8")
                .setBody(message);
    }
}
