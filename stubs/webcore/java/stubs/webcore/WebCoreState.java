/*
 * Stand-in for the app's back-end ("WebCore"): the state that the stand-in server (WebCoreServer)
 * keeps and answers from. Devices with their keys, tokens and sessions; users with PINs; reference
 * tables; routes whose work headers and details are laid out per date from the seed's templates;
 * the batches that work downloads hand out and work/confirm confirms; and all that the app uploads
 * (events, photos, breadcrumbs, chat, files). Written from the app's calls (webcore/WebcoreService,
 * api/WebCoreApi and the utils that build the URLs); loaded from stubs/webcore/seed.json.
 */
package stubs.webcore;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class WebCoreState {

    /** One provisioned device, known by the identifier the app sends (Device.getDeviceIdentifier). */
    public static class Device {
        public final String identifier;
        public final String key;
        public String token;
        public String session;
        public String obcToken;
        public boolean registered;
        /** A deactivated device gets no key, token or session ("not active on our network"). */
        public boolean active = true;
        public String pushRegistration;
        public String lastTouch;
        /** The date the device last asked routes for (work/listAvailable) and the route it took. */
        public String workDate;
        public int routeId;
        public final Set<Long> confirmedHeaders = new HashSet<>();

        Device(String identifier, String key) {
            this.identifier = identifier;
            this.key = key;
        }
    }

    /** A batch of work headers handed to a device by one download; work/confirm confirms it. */
    public static class Batch {
        public final int id;
        public final String device;
        public final List<Long> headerIds;
        public boolean confirmed;

        Batch(int id, String device, List<Long> headerIds) {
            this.id = id;
            this.device = device;
            this.headerIds = headerIds;
        }
    }

    /** A file the app sent: its query or JSON fields and its bytes. */
    public static class Upload {
        public final JsonObject fields;
        public final byte[] bytes;

        Upload(JsonObject fields, byte[] bytes) {
            this.fields = fields;
            this.bytes = bytes;
        }
    }

    /** The headers of one route on one date, each with its details. */
    static class Work {
        final List<JsonObject> headers = new ArrayList<>();
        final Map<Long, List<JsonObject>> details = new HashMap<>();
    }

    final JsonObject seed;
    final Map<String, Device> devices = new LinkedHashMap<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<Integer, JsonObject> vehicles = new LinkedHashMap<>();
    final Map<Integer, JsonObject> smartTruckSettings = new HashMap<>();
    final Map<Integer, String> inspectionRequests = new HashMap<>();
    final Map<Integer, JsonObject> routes = new LinkedHashMap<>();
    final Map<String, Work> work = new HashMap<>();
    final Map<Integer, Batch> batches = new LinkedHashMap<>();
    final List<JsonObject> events = new ArrayList<>();
    final List<Upload> photos = new ArrayList<>();
    final List<JsonObject> locations = new ArrayList<>();
    final List<JsonObject> chat = new ArrayList<>();
    final List<JsonObject> fileData = new ArrayList<>();
    final Map<String, Upload> files = new HashMap<>();
    long nextHeaderId = 1000;
    int nextBatchId = 1;

    public WebCoreState(Path seedFile) throws IOException {
        seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.has("workerId") ? u.get("workerId").getAsString() : "#" + u.get("id").getAsInt(), u);
        }
        for (JsonElement vehicle : seed.getAsJsonArray("vehicles")) {
            vehicles.put(vehicle.getAsJsonObject().get("id").getAsInt(), vehicle.getAsJsonObject());
        }
        for (JsonElement route : seed.getAsJsonArray("routes")) {
            routes.put(route.getAsJsonObject().get("routeId").getAsInt(), route.getAsJsonObject());
        }
    }

    // ---- signatures, as the app builds them (NetworkUtils.buildHMAC) ----

    /** HmacSHA256 of message with the key's UTF-8 bytes, dashes removed; uppercase hex. */
    public static String hmac(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.replace("-", "").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean signed(Device device, String message, String signature) {
        return device != null && device.active && signature != null && MessageDigest.isEqual(
                hmac(message, device.key).getBytes(StandardCharsets.US_ASCII),
                signature.toUpperCase().getBytes(StandardCharsets.US_ASCII));
    }

    // ---- devices ----

    /** setup/key: a device gets its private key on first asking, and the same key after. */
    synchronized String keyFor(String identifier) {
        Device device = devices.computeIfAbsent(identifier, id -> new Device(id, UUID.randomUUID().toString()));
        return device.active ? device.key : null;
    }

    synchronized void register(String identifier) {
        devices.computeIfAbsent(identifier, id -> new Device(id, UUID.randomUUID().toString())).registered = true;
    }

    /** Takes a device off the network: its token and session stop working and it gets no new ones. */
    public synchronized void deactivate(String identifier) {
        Device device = devices.computeIfAbsent(identifier, id -> new Device(id, UUID.randomUUID().toString()));
        device.active = false;
        device.token = null;
        device.session = null;
    }

    /** auth/requestToken: a new device token when the request is signed with the device's key. */
    synchronized String issueToken(String identifier, String timestamp, String signature) {
        Device device = devices.get(identifier);
        if (!signed(device, identifier + timestamp, signature)) return null;
        device.token = UUID.randomUUID().toString();
        return device.token;
    }

    /** Devices/Session: a new session when the identifier is signed with the device's key. */
    synchronized String openSession(String identifier, String signature) {
        Device device = devices.get(identifier);
        if (!signed(device, identifier, signature)) return null;
        device.session = UUID.randomUUID().toString().replace("-", "");
        return device.session;
    }

    /** obc-token: a token for the on-board computer, signed token + timestamp. */
    synchronized String issueObcToken(String token, String timestamp, String signature) {
        Device device = byToken(token);
        if (!signed(device, token + timestamp, signature)) return null;
        device.obcToken = UUID.randomUUID().toString();
        return device.obcToken;
    }

    synchronized Device byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Device device : devices.values()) {
            if (token.equals(device.token)) return device;
        }
        return null;
    }

    /** The device of a "Bearer <session>" Authorization header. */
    synchronized Device bySession(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String session = authorization.substring("Bearer ".length());
        for (Device device : devices.values()) {
            if (session.equals(device.session)) return device;
        }
        return null;
    }

    /** The device of a uniqueId that is either its token or its identifier. */
    synchronized Device byUniqueId(String uniqueId) {
        Device device = byToken(uniqueId);
        return device != null ? device : devices.get(uniqueId);
    }

    // ---- users ----

    /** init/auth: the user's record when the PIN is theirs, else null. */
    synchronized JsonObject signIn(String workerId, String pin) {
        JsonObject user = users.get(workerId);
        if (user == null || !user.has("pin") || !user.get("pin").getAsString().equals(pin)) return null;
        user.addProperty("LastActivity", now());
        user.addProperty("Status", "On duty");
        return user;
    }

    /** The chat users (io.model.User fields only). */
    synchronized JsonArray chatUsers() {
        JsonArray result = new JsonArray();
        for (JsonObject user : users.values()) {
            result.add(without(user, "workerId", "pin", "employeeId"));
        }
        return result;
    }

    // ---- reference tables ----

    synchronized JsonArray table(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name).deepCopy() : new JsonArray();
    }

    synchronized JsonArray vehicles() {
        JsonArray result = new JsonArray();
        vehicles.values().forEach(vehicle -> result.add(vehicle.deepCopy()));
        return result;
    }

    synchronized JsonObject configuration(Device device) {
        JsonObject configuration = seed.getAsJsonObject("configuration").deepCopy();
        configuration.addProperty("deviceId", device.identifier);
        return configuration;
    }

    /** Equipment whose serial number holds the text asked for, or whose scan code is that text. */
    synchronized JsonArray equipment(String serial) {
        JsonArray result = new JsonArray();
        String part = serial.toUpperCase(Locale.ROOT);
        for (JsonElement item : seed.getAsJsonArray("inventory")) {
            JsonObject i = item.getAsJsonObject();
            if (i.get("serialNumber").getAsString().toUpperCase(Locale.ROOT).contains(part) || serial.equalsIgnoreCase(i.get("scanCode").getAsString())) {
                result.add(i.deepCopy());
            }
        }
        return result;
    }

    synchronized JsonArray facilities(String type) {
        JsonArray result = new JsonArray();
        for (JsonElement facility : seed.getAsJsonArray("facilities")) {
            if (type == null || type.equalsIgnoreCase(facility.getAsJsonObject().get("type").getAsString())) {
                result.add(facility.deepCopy());
            }
        }
        return result;
    }

    /** A driver's service orders, dated the day asked for. */
    synchronized JsonArray serviceOrders(String driverId, String date) {
        JsonArray result = new JsonArray();
        for (JsonElement order : seed.getAsJsonArray("serviceOrders")) {
            JsonObject o = order.getAsJsonObject();
            if (driverId.equals(o.get("driverId").getAsString())) {
                JsonObject copy = without(o, "driverId");
                copy.addProperty("SRV_DATETIME", date + "T00:00:00");
                result.add(copy);
            }
        }
        return result;
    }

    synchronized JsonObject routeExtra(int routeId) {
        JsonObject route = routes.get(routeId);
        if (route == null) return null;
        JsonObject extra = route.getAsJsonObject("extra").deepCopy();
        extra.addProperty("RTH_ID", routeId);
        return extra;
    }

    // ---- vehicles ----

    public synchronized JsonObject smartTruckSettings(int vehicleId) {
        if (!vehicles.containsKey(vehicleId)) return null;
        return smartTruckSettings.computeIfAbsent(vehicleId, id -> new JsonObject()).deepCopy();
    }

    /** One section ("dvr", "actuator" or "assumptive") replaces the stored one. */
    synchronized boolean storeSmartTruckSettings(int vehicleId, JsonObject sections) {
        if (!vehicles.containsKey(vehicleId)) return false;
        JsonObject stored = smartTruckSettings.computeIfAbsent(vehicleId, id -> new JsonObject());
        sections.entrySet().forEach(section -> stored.add(section.getKey(), section.getValue()));
        return true;
    }

    synchronized boolean requestInspection(int vehicleId) {
        if (!vehicles.containsKey(vehicleId)) return false;
        inspectionRequests.put(vehicleId, now());
        return true;
    }

    /** trip/dvir: the checklist lines of a vehicle's report, " " for a blank line. */
    synchronized JsonArray dvir(int vehicleId) {
        JsonObject vehicle = vehicles.get(vehicleId);
        if (vehicle == null) return null;
        JsonArray lines = new JsonArray();
        addLine(lines, "Vehicle " + vehicle.get("number").getAsString() + " (" + vehicle.get("type").getAsString() + ")");
        String requested = inspectionRequests.get(vehicleId);
        addLine(lines, requested == null ? "No inspection requested" : "Inspection requested " + requested);
        addLine(lines, " ");
        for (JsonElement item : seed.getAsJsonArray("dvirItems")) {
            addLine(lines, item.getAsString());
        }
        return lines;
    }

    private static void addLine(JsonArray lines, String text) {
        JsonObject line = new JsonObject();
        line.addProperty("item", text);
        lines.add(line);
    }

    // ---- work ----

    static boolean runsOn(JsonObject route, LocalDate date) {
        for (JsonElement day : route.getAsJsonArray("days")) {
            if (day.getAsInt() == date.getDayOfWeek().getValue()) return true;
        }
        return false;
    }

    /** The work of a route on a date, laid out from the route's stops the first time it is asked. */
    synchronized Work workFor(int routeId, String date) {
        JsonObject route = routes.get(routeId);
        if (route == null || !runsOn(route, LocalDate.parse(date))) return null;
        return work.computeIfAbsent(routeId + "|" + date, key -> layOut(route, date));
    }

    private Work layOut(JsonObject route, String date) {
        Work result = new Work();
        int sequence = 0;
        for (JsonElement stop : route.getAsJsonArray("stops")) {
            JsonObject header = without(stop.getAsJsonObject(), "details");
            long headerId = nextHeaderId++;
            header.addProperty("workHeaderID", headerId);
            header.addProperty("workHeaderSequence", ++sequence);
            header.addProperty("workDate", date);
            header.addProperty("routeId", String.valueOf(route.get("routeId").getAsInt()));
            header.addProperty("routeName", route.get("routeName").getAsString());
            List<JsonObject> details = new ArrayList<>();
            int index = 0;
            for (JsonElement template : stop.getAsJsonObject().getAsJsonArray("details")) {
                JsonObject detail = template.getAsJsonObject().deepCopy();
                index++;
                // Detail ids stay in int range and end in 001..009: the app takes ids ending in
                // 165..173 for embedded timers.
                detail.addProperty("id", headerId * 1000 + index);
                detail.addProperty("workHeaderId", headerId);
                detail.addProperty("sequence", index);
                details.add(detail);
            }
            result.headers.add(header);
            result.details.put(headerId, details);
        }
        return result;
    }

    /** Dispatch adds a stop to a route's work of a date; devices get it with their next work/heads. */
    public synchronized long addStop(int routeId, String date, JsonObject stop) {
        Work w = workFor(routeId, date);
        JsonObject route = new JsonObject();
        route.add("routeId", routes.get(routeId).get("routeId"));
        route.add("routeName", routes.get(routeId).get("routeName"));
        JsonArray stops = new JsonArray();
        stops.add(stop);
        route.add("stops", stops);
        Work added = layOut(route, date);
        JsonObject header = added.headers.get(0);
        header.addProperty("workHeaderSequence", w.headers.size() + 1);
        w.headers.add(header);
        w.details.putAll(added.details);
        return header.get("workHeaderID").getAsLong();
    }

    /** Dispatch takes a stop off: it becomes a REMOVE header that devices get with their next work/heads. */
    public synchronized boolean removeStop(int routeId, String date, long headerId) {
        Work w = workFor(routeId, date);
        for (JsonObject header : w == null ? new ArrayList<JsonObject>() : w.headers) {
            if (header.get("workHeaderID").getAsLong() == headerId) {
                header.addProperty("workType", "REMOVE");
                w.details.put(headerId, new ArrayList<>());
                devices.values().forEach(device -> device.confirmedHeaders.remove(headerId));
                return true;
            }
        }
        return false;
    }

    /** The headers of a route on a date as the server holds them (copies). */
    public synchronized List<JsonObject> headers(int routeId, String date) {
        Work w = workFor(routeId, date);
        List<JsonObject> result = new ArrayList<>();
        if (w != null) w.headers.forEach(header -> result.add(header.deepCopy()));
        return result;
    }

    /** work/listAvailable: the routes that have work on the date, with their stop counts. */
    synchronized JsonObject availableRoutes(Device device, String date) {
        device.workDate = date;
        JsonArray items = new JsonArray();
        for (int routeId : routes.keySet()) {
            Work w = workFor(routeId, date);
            if (w == null) continue;
            JsonObject item = new JsonObject();
            item.addProperty("routeId", routeId);
            item.addProperty("routeName", routes.get(routeId).get("routeName").getAsString());
            item.addProperty("countEntries", (int) w.headers.stream().filter(h -> !"REMOVE".equals(h.get("workType").getAsString())).count());
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("Items", items);
        return list;
    }

    /**
     * The headers a download hands out: the whole route when one is named (work/specified, which
     * also gives the route to the device), else those of the device's route that no confirmed
     * batch holds yet, removals included (work/heads).
     */
    synchronized List<JsonObject> headersFor(Device device, int routeId, String today) {
        if (routeId > 0) {
            device.routeId = routeId;
        }
        String date = device.workDate != null ? device.workDate : today;
        Work w = device.routeId > 0 ? workFor(device.routeId, date) : null;
        List<JsonObject> result = new ArrayList<>();
        if (w == null) return result;
        for (JsonObject header : w.headers) {
            boolean removed = "REMOVE".equals(header.get("workType").getAsString());
            if (routeId > 0 ? !removed : !device.confirmedHeaders.contains(header.get("workHeaderID").getAsLong())) {
                result.add(header);
            }
        }
        return result;
    }

    /** Hands the headers out in a new batch: copies carrying its id as msgBatchID. */
    synchronized JsonArray deliver(Device device, List<JsonObject> headers) {
        JsonArray result = new JsonArray();
        if (headers.isEmpty()) return result;
        List<Long> ids = new ArrayList<>();
        Batch batch = new Batch(nextBatchId++, device.identifier, ids);
        for (JsonObject header : headers) {
            ids.add(header.get("workHeaderID").getAsLong());
            JsonObject copy = header.deepCopy();
            copy.addProperty("msgBatchID", String.valueOf(batch.id));
            result.add(copy);
        }
        batches.put(batch.id, batch);
        return result;
    }

    synchronized JsonArray detailsOf(List<JsonObject> headers) {
        JsonArray result = new JsonArray();
        for (JsonObject header : headers) {
            Work w = workFor(Integer.parseInt(header.get("routeId").getAsString()), header.get("workDate").getAsString());
            w.details.get(header.get("workHeaderID").getAsLong()).forEach(detail -> result.add(detail.deepCopy()));
        }
        return result;
    }

    /** work/confirm: the device's own batch only. */
    synchronized boolean confirm(Device device, int batchId) {
        Batch batch = batches.get(batchId);
        if (batch == null || !batch.device.equals(device.identifier)) return false;
        batch.confirmed = true;
        device.confirmedHeaders.addAll(batch.headerIds);
        return true;
    }

    // ---- uploads ----

    synchronized void addEvents(JsonArray list) {
        list.forEach(event -> events.add(event.getAsJsonObject()));
    }

    synchronized void addPhoto(JsonObject fields, byte[] bytes) {
        photos.add(new Upload(fields, bytes));
    }

    synchronized void addLocation(JsonObject location) {
        locations.add(location);
    }

    synchronized void addChat(String kind, JsonObject message) {
        message.addProperty("kind", kind);
        chat.add(message);
    }

    synchronized void putFile(String name, JsonObject fields, byte[] bytes) {
        files.put(name, new Upload(fields, bytes));
    }

    synchronized void addFileData(JsonObject data) {
        fileData.add(data);
    }

    // ---- reading it back (tests) ----

    public synchronized Device device(String identifier) {
        return devices.get(identifier);
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<Upload> photos() {
        return new ArrayList<>(photos);
    }

    public synchronized List<JsonObject> locations() {
        return new ArrayList<>(locations);
    }

    public synchronized List<JsonObject> chat() {
        return new ArrayList<>(chat);
    }

    public synchronized List<JsonObject> fileData() {
        return new ArrayList<>(fileData);
    }

    public synchronized List<Batch> batches() {
        return new ArrayList<>(batches.values());
    }

    // ---- helpers ----

    static JsonObject without(JsonObject object, String... keys) {
        JsonObject copy = object.deepCopy();
        for (String key : keys) copy.remove(key);
        return copy;
    }

    static String now() {
        return OffsetDateTime.now(ZoneOffset.UTC).toString();
    }
}
