// Stand-in for the identity-verification API that the getidlib SDK talks to, which is not
// available here. A run or test starts it on 127.0.0.1 on free ports and passes url() to
// GetIDSDK.startVerificationFlow as the apiUrl. It answers the Retrofit endpoints of AppService and
// JwtService under sdk/v2/ and the liveness WebSocket <livenessUrl()>/0.5/liveness/<jwt>. It issues
// random tokens it remembers (for the SDK key, and for liveness), serves the configuration flows and
// translations it holds, stores uploaded files under ids it gives, reads each uploaded picture (ImageIO) for the
// photo issues it can see, answers document uploads by the sides it got, creates an application on
// verify and records the events it receives. Every body echoes its HTTP status as "responseCode".
package com.sdk.getidlib.standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.ComponentOrientation;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.ResponseBody;

import org.java_websocket.WebSocket;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public final class GetIdStandInServer implements AutoCloseable {
    private static final String API = "/sdk/v2/";
    /** A picture whose mean luma (0..255) is below this shows nothing: "dark" / "no-face". */
    private static final int DARK_LUMA = 40;
    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    /** Every screen component the SDK's configuration parser knows, in the order of a full flow. */
    private static final String DEFAULT_FLOW = "["
            + "{\"component\":\"welcome\",\"fields\":[]},"
            + "{\"component\":\"consent\",\"fields\":[]},"
            + "{\"component\":\"document\",\"fields\":[],\"showGuide\":true,\"showDocumentChoice\":true,"
            + "\"allowFromGallery\":true,\"allowSkippingValidation\":3,\"countriesDocumentTypes\":["
            + "{\"country\":\"DE\",\"documentTypes\":[\"id-card\",\"passport\"],"
            + "\"sideCompositions\":{\"id-card\":[\"front-back\"],\"passport\":[\"single\"]}}]},"
            + "{\"component\":\"selfie\",\"fields\":[],\"showGuide\":true},"
            + "{\"component\":\"liveness\",\"fields\":[]},"
            + "{\"component\":\"form\",\"prefill\":true,\"fields\":["
            + "{\"fieldType\":\"first-name\",\"contentType\":\"string\",\"required\":true},"
            + "{\"fieldType\":\"last-name\",\"contentType\":\"string\",\"required\":true},"
            + "{\"fieldType\":\"date-of-birth\",\"contentType\":\"date\",\"required\":true},"
            + "{\"fieldType\":\"email\",\"contentType\":\"string\",\"required\":false}]},"
            + "{\"component\":\"video\",\"fields\":[],\"maxVideoDuration\":5,\"phrases\":[\"I confirm that I am applying\"]},"
            + "{\"component\":\"thanks\",\"fields\":[]}]";

    /** An uploaded file as the server keeps it: its part name, content type, customer and bytes. */
    public record StoredFile(String part, String contentType, String customerId, byte[] bytes) { }

    /** What a token was issued for: "sdk" (the API) or "liveness", and the customer id, if any. */
    private record Grant(String audience, String customerId) { }

    /** An error answer: HTTP status, errorMessage.name and errorMessage.message. */
    private static final class Refusal extends Exception {
        final int status;
        final String name;

        Refusal(int status, String name, String message) {
            super(message);
            this.status = status; this.name = name;
        }
    }

    private final String apiKey;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Grant> tokens = new ConcurrentHashMap<>();
    /** The signature given with each liveness artifact, by file id. */
    private final Map<String, String> artifactSignatures = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final Map<String, JsonArray> flows = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> translations = new LinkedHashMap<>();
    private volatile JsonObject document;
    private volatile List<String> livenessTasks = List.of("smile", "turnRight");
    private HttpServer http;
    private ExecutorService executor;
    private Liveness liveness;

    /** Good frames a liveness task needs before it is complete; as many dark frames fail it ("noFace"). */
    public volatile int framesPerTask = 3;
    /** The liveness protocol version served; a client asking for another one is closed with "404". */
    public volatile String livenessVersion = "0.5";
    /** Events received on sdk/v2/event, in order, each with the customerId of its token. */
    public final List<JsonObject> events = new CopyOnWriteArrayList<>();
    /** Applications created on sdk/v2/verify, by application id. */
    public final Map<String, JsonObject> applications = new ConcurrentHashMap<>();
    /** Uploaded files (document sides, selfies, uploads, liveness faces), by file id. */
    public final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    /** apiKey is the SDK key the token endpoint accepts in x-sdk-key. */
    public GetIdStandInServer(String apiKey) {
        this.apiKey = apiKey;
        setFlow("default", DEFAULT_FLOW);
        setTranslations("en", Map.of("x_countries_DE", "Germany"));
        Map<String, String> fields = new LinkedHashMap<>();
        fields.put("first-name", "Erika");
        fields.put("last-name", "Mustermann");
        fields.put("date-of-birth", "1964-08-12");
        fields.put("document-number", "T22000129");
        setDocument("DE", "id-card", "front-back", fields);
    }

    /** The configuration named name: a JSON array of flow steps ({"component": ..., ...}). */
    public void setFlow(String name, String stepsJson) {
        flows.put(name, JsonParser.parseString(stepsJson).getAsJsonArray());
    }

    /** Translations served for locale (keys as the SDK reads them); the first locale set is the default. */
    public synchronized void setTranslations(String locale, Map<String, String> texts) {
        translations.put(locale, new LinkedHashMap<>(texts));
    }

    /** The document the server reads off uploaded pages: country, type, composition and fields. */
    public void setDocument(String country, String documentType, String composition, Map<String, String> fields) {
        JsonArray extracted = new JsonArray();
        fields.forEach((type, content) -> extracted.add(obj("fieldType", type, "content", content)));
        document = obj("issuingCountry", country, "documentType", documentType,
                "sideComposition", composition, "extractedData", extracted);
    }

    /** The liveness tasks (FaceActionEnum actions) each session asks for, in order. */
    public void setLivenessTasks(List<String> tasks) {
        livenessTasks = List.copyOf(tasks);
    }

    /** A token for the Token form of authentication, as sdk/v2/token issues it. */
    public String issueToken(String customerId) {
        return token("sdk", customerId);
    }

    public void start() throws IOException, InterruptedException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "GetIdStandInServer");
            thread.setDaemon(true);
            return thread;
        });
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
        liveness = new Liveness(new InetSocketAddress(loopback, 0));
        liveness.setReuseAddr(true);
        liveness.start();
        if (!liveness.started.await(10, TimeUnit.SECONDS)) {
            throw new IOException("Liveness server did not start.");
        }
    }

    public void stop() throws InterruptedException {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            liveness.stop(1000);
        }
    }

    @Override
    public void close() throws InterruptedException {
        stop();
    }

    /** The apiUrl to give the SDK: the server root; the SDK appends sdk/v2/... itself. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The liveness server put into the "servers" of each liveness step of a configuration. */
    public String livenessUrl() {
        return "ws://127.0.0.1:" + liveness.getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject body;
        try {
            String path = exchange.getRequestURI().getPath();
            String route = exchange.getRequestMethod() + " " + (path.startsWith(API) ? path.substring(API.length()) : path);
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            if (route.equals("POST token")) {
                if (!apiKey.equals(exchange.getRequestHeaders().getFirst("x-sdk-key"))) {
                    throw new Refusal(401, "Unauthorized", "Unknown SDK key.");
                }
                JsonElement customer = json(exchange).get("customerId");
                body = obj("token", token("sdk", customer == null || customer.isJsonNull() ? null : customer.getAsString()));
            } else {
                String bearer = exchange.getRequestHeaders().getFirst("Authorization");
                Grant grant = bearer != null && bearer.startsWith("Bearer ") ? tokens.get(bearer.substring(7)) : null;
                if (grant == null || !grant.audience().equals("sdk")) {
                    throw new Refusal(401, "Unauthorized", "A valid Bearer token is required.");
                }
                String customer = grant.customerId();
                switch (route) {
                    case "GET configuration": body = configuration(query.get("name"), customer); break;
                    case "GET locales": body = locales(!"false".equals(query.get("right-to-left"))); break;
                    case "GET translations": body = translations(query.get("locale")); break;
                    case "POST event": body = event(json(exchange), customer); break;
                    case "POST document": body = document(multipart(exchange, customer)); break;
                    case "POST selfie": body = selfie(part(multipart(exchange, customer), "selfie")); break;
                    case "POST upload": body = obj("fileId", store(part(multipart(exchange, customer), "file"))); break;
                    case "POST verify": body = verify(json(exchange), customer); break;
                    default: throw new Refusal(404, "NotFound", "No endpoint " + route);
                }
            }
        } catch (Refusal refusal) {
            status = refusal.status;
            body = obj("errorMessage", obj("name", refusal.name, "message", refusal.getMessage()));
        } catch (RuntimeException e) {
            status = 400;
            body = obj("errorMessage", obj("name", "BadRequest", "message", String.valueOf(e.getMessage())));
        }
        body.addProperty("responseCode", status);
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The flow held under name; each liveness step gets this server and a liveness token unless it names its own. */
    private JsonObject configuration(String name, String customer) throws Refusal {
        JsonArray steps = name == null ? null : flows.get(name);
        if (steps == null) {
            throw new Refusal(404, "NotFound", "No configuration named " + name);
        }
        JsonArray flow = steps.deepCopy();
        for (JsonElement element : flow) {
            JsonObject step = element.getAsJsonObject();
            if (step.has("component") && "liveness".equals(step.get("component").getAsString())) {
                if (!step.has("servers")) {
                    JsonArray servers = new JsonArray();
                    servers.add(livenessUrl());
                    step.add("servers", servers);
                }
                if (!step.has("jwt")) {
                    step.addProperty("jwt", token("liveness", customer));
                }
            }
        }
        JsonObject theme = obj("primary-background-color", "#ffffff", "primary-text-color", "#0f154e", "accent-color", "#9c77e0");
        return obj("name", name, "dictionary", "default", "flow", flow,
                "platformSpecific", obj("android", new JsonObject()), "styles", obj("name", "default", "theme", theme));
    }

    private synchronized JsonObject locales(boolean withRightToLeft) {
        JsonArray list = new JsonArray();
        String first = translations.keySet().iterator().next();
        for (String tag : translations.keySet()) {
            Locale locale = Locale.forLanguageTag(tag.replace('_', '-'));
            if (withRightToLeft || ComponentOrientation.getOrientation(locale).isLeftToRight()) {
                list.add(obj("locale", tag, "label", locale.getDisplayName(locale), "default", tag.equals(first)));
            }
        }
        return obj("locales", list);
    }

    /** The translations held for the locale asked for, else for the default locale. */
    private synchronized JsonObject translations(String requested) {
        String locale = requested != null && translations.containsKey(requested) ? requested : translations.keySet().iterator().next();
        JsonObject body = locales(true);
        body.add("translations", gson.toJsonTree(translations.get(locale)));
        body.addProperty("locale", locale);
        return body;
    }

    private JsonObject event(JsonObject request, String customer) throws Refusal {
        if (!request.has("event") || !request.get("event").isJsonObject()) {
            throw new Refusal(400, "BadRequest", "No event.");
        }
        JsonObject event = request.getAsJsonObject("event").deepCopy();
        event.addProperty("customerId", customer);
        events.add(event);
        return obj("statusCode", "event-recorded");
    }

    /** Stores the sides received; the conclusion follows from them, the held composition and the pictures. */
    private JsonObject document(Map<String, StoredFile> parts) throws Refusal {
        StoredFile front = parts.get("front");
        StoredFile back = parts.get("back");
        if (front == null && back == null) {
            throw new Refusal(400, "BadRequest", "No document side received.");
        }
        JsonObject body = document.deepCopy();
        JsonObject fileIds = new JsonObject();
        JsonObject photoIssues = new JsonObject();
        for (StoredFile side : new StoredFile[] {front, back}) {
            if (side != null) {
                boolean dark = dark(image(side));
                fileIds.addProperty(side.part(), store(side));
                if (dark) {
                    JsonArray issues = new JsonArray();
                    issues.add("dark");
                    photoIssues.add(side.part(), issues);
                }
            }
        }
        boolean single = "single".equals(body.get("sideComposition").getAsString());
        body.add("fileIds", fileIds);
        body.addProperty("conclusion", photoIssues.size() > 0 ? "photo-issues"
                : front == null ? "front-side-missing"
                : back == null && !single ? "back-side-missing" : "ok");
        if (photoIssues.size() > 0) {
            body.add("photoIssues", photoIssues);
        }
        return body;
    }

    private JsonObject selfie(StoredFile selfie) throws Refusal {
        boolean dark = dark(image(selfie));
        return obj("fileId", store(selfie), "conclusion", dark ? "no-face" : "ok");
    }

    /** Creates the application when every file it names is stored here and every liveness face is signed by this server. */
    private JsonObject verify(JsonObject request, String customer) throws Refusal {
        if (!request.has("application") || !request.get("application").isJsonObject()) {
            throw new Refusal(400, "BadRequest", "No application.");
        }
        JsonObject application = request.getAsJsonObject("application").deepCopy();
        List<String> referenced = new ArrayList<>();
        for (JsonElement document : array(application, "documents")) {
            JsonObject images = document.getAsJsonObject().getAsJsonObject("images");
            for (String side : new String[] {"front", "back"}) {
                if (images != null && images.has(side) && !images.get(side).isJsonNull()) {
                    referenced.add(images.get(side).getAsString());
                }
            }
        }
        for (JsonElement element : array(application, "faces")) {
            JsonObject face = element.getAsJsonObject();
            String fileId = face.get("fileId").getAsString();
            referenced.add(fileId);
            if (face.get("kind").getAsString().startsWith("liveness-")
                    && !(face.has("signature") && face.get("signature").getAsString().equals(artifactSignatures.get(fileId)))) {
                throw new Refusal(400, "BadRequest", "Liveness signature does not match file " + fileId);
            }
        }
        for (String fileId : referenced) {
            if (!files.containsKey(fileId)) {
                throw new Refusal(400, "BadRequest", "Unknown file " + fileId);
            }
        }
        if (!application.has("customerId") && customer != null) {
            application.addProperty("customerId", customer);
        }
        String id = UUID.randomUUID().toString();
        applications.put(id, application);
        return obj("applicationId", id);
    }

    /** A JSON object of name, value pairs. */
    private JsonObject obj(Object... pairs) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            object.add((String) pairs[i], gson.toJsonTree(pairs[i + 1]));
        }
        return object;
    }

    private static JsonArray array(JsonObject object, String name) {
        return object.has(name) && object.get(name).isJsonArray() ? object.getAsJsonArray(name) : new JsonArray();
    }

    private static StoredFile part(Map<String, StoredFile> parts, String name) throws Refusal {
        if (!parts.containsKey(name)) {
            throw new Refusal(400, "BadRequest", "No " + name + " part received.");
        }
        return parts.get(name);
    }

    private String store(StoredFile file) {
        String id = UUID.randomUUID().toString();
        files.put(id, file);
        return id;
    }

    private static BufferedImage image(StoredFile file) throws Refusal {
        BufferedImage image = null;
        try {
            image = ImageIO.read(new ByteArrayInputStream(file.bytes()));
        } catch (IOException e) {
            // not a picture: refused below
        }
        if (image == null) {
            throw new Refusal(400, "BadRequest", "The " + file.part() + " part is not a picture.");
        }
        return image;
    }

    /** Mean luma of a grid of up to 64 x 64 samples below DARK_LUMA. */
    private static boolean dark(BufferedImage image) {
        int stepX = Math.max(1, image.getWidth() / 64);
        int stepY = Math.max(1, image.getHeight() / 64);
        long sum = 0;
        long count = 0;
        for (int y = 0; y < image.getHeight(); y += stepY) {
            for (int x = 0; x < image.getWidth(); x += stepX) {
                int rgb = image.getRGB(x, y);
                sum += (299 * ((rgb >> 16) & 0xff) + 587 * ((rgb >> 8) & 0xff) + 114 * (rgb & 0xff)) / 1000;
                count++;
            }
        }
        return sum / count < DARK_LUMA;
    }

    private static JsonObject json(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    /** The parts of a multipart/form-data body by name (okhttp's MultipartReader reads it). */
    private static Map<String, StoredFile> multipart(HttpExchange exchange, String customer) throws IOException, Refusal {
        MediaType type = MediaType.parse(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type")));
        if (type == null || type.parameter("boundary") == null) {
            throw new Refusal(400, "BadRequest", "A multipart body is required.");
        }
        Map<String, StoredFile> parts = new HashMap<>();
        try (MultipartReader reader = new MultipartReader(ResponseBody.create(exchange.getRequestBody().readAllBytes(), type))) {
            for (MultipartReader.Part part = reader.nextPart(); part != null; part = reader.nextPart()) {
                Matcher name = PART_NAME.matcher(String.valueOf(part.headers().get("Content-Disposition")));
                if (name.find()) {
                    parts.put(name.group(1), new StoredFile(name.group(1), part.headers().get("Content-Type"), customer, part.body().readByteArray()));
                }
                part.close();
            }
        }
        return parts;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }

    /** A random token, remembered with what it was issued for. */
    private String token(String audience, String customerId) {
        String token = randomText();
        tokens.put(token, new Grant(audience, customerId));
        return token;
    }

    private String randomText() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** One liveness session per connection: the tasks in order, each complete after framesPerTask good frames. */
    private static final class Session {
        String customer;
        boolean metadata, artifacts, running;
        int task, good, bad;
        byte[] lastFrame;
    }

    private final class Liveness extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Liveness(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        /** Path /<version>/liveness/<liveness jwt>: another version is closed with 404, a bad token with 401. */
        @Override
        public void onOpen(WebSocket connection, ClientHandshake handshake) {
            String[] path = connection.getResourceDescriptor().split("/");
            if (path.length != 4 || !path[2].equals("liveness") || !path[1].equals(livenessVersion)) {
                connection.close(CloseFrame.POLICY_VALIDATION, "404 Not Found: " + connection.getResourceDescriptor());
                return;
            }
            Grant grant = tokens.get(path[3]);
            if (grant == null || !grant.audience().equals("liveness")) {
                connection.close(CloseFrame.POLICY_VALIDATION, "401 Unauthorized: invalid liveness token");
                return;
            }
            Session session = new Session();
            session.customer = grant.customerId();
            connection.setAttachment(session);
        }

        /** metadata, needArtifacts and giveMeTask; after the last task: the fullFace artifact (if asked for), then success. */
        @Override
        public void onMessage(WebSocket connection, String message) {
            Session session = connection.getAttachment();
            if (session == null) {
                return;
            }
            if (message.startsWith("{")) {
                JsonObject json = JsonParser.parseString(message).getAsJsonObject();
                session.metadata |= json.has("metadata") && "metadata".equals(json.get("messageType").getAsString());
            } else if (message.equals("needArtifacts")) {
                session.artifacts = true;
            } else if (!message.equals("giveMeTask") || !session.metadata) {
                send(connection, obj("messageType", "failure", "errorType", "serviceError"));
            } else if (session.task < livenessTasks.size()) {
                session.running = true;
                send(connection, obj("messageType", "task", "task", livenessTasks.get(session.task)));
            } else {
                if (session.artifacts && session.lastFrame != null) {
                    String fileId = store(new StoredFile("fullFace", "image/jpeg", session.customer, session.lastFrame));
                    String signature = randomText();
                    artifactSignatures.put(fileId, signature);
                    send(connection, obj("messageType", "artifactInfo", "artifactInfo",
                            obj("kind", "fullFace", "signature", signature, "fileId", fileId)));
                }
                send(connection, obj("messageType", "success"));
            }
        }

        /** A JPEG frame of the running task: a dark one counts towards "noFace", another towards taskComplete. */
        @Override
        public void onMessage(WebSocket connection, ByteBuffer frame) {
            Session session = connection.getAttachment();
            if (session == null || !session.running) {
                return;
            }
            byte[] bytes = new byte[frame.remaining()];
            frame.get(bytes);
            boolean dark;
            try {
                dark = dark(image(new StoredFile("frame", "image/jpeg", session.customer, bytes)));
            } catch (Refusal refusal) {
                session.running = false;
                send(connection, obj("messageType", "failure", "errorType", "serviceError"));
                return;
            }
            if (dark ? ++session.bad < framesPerTask : ++session.good < framesPerTask) {
                if (!dark) {
                    session.lastFrame = bytes;
                }
                return;
            }
            session.running = false;
            session.good = 0;
            session.bad = 0;
            if (dark) {
                send(connection, obj("messageType", "failure", "errorType", "noFace"));
            } else {
                session.lastFrame = bytes;
                session.task++;
                send(connection, obj("messageType", "taskComplete"));
            }
        }

        private void send(WebSocket connection, JsonObject message) {
            if (connection.isOpen()) {
                connection.send(message.toString());
                // Java-WebSocket's selector thread can set the write interest back to read-only just
                // after this send asked for a write (its doWrite races with a send from a worker
                // thread). The message then stays queued until the client writes again, so the
                // write is asked for again until the queue is empty.
                executor.execute(() -> flush(connection));
            }
        }

        private void flush(WebSocket connection) {
            try {
                while (connection.isOpen() && connection.hasBufferedData()) {
                    onWriteDemand(connection);
                    Thread.sleep(20);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void onClose(WebSocket connection, int code, String reason, boolean remote) { }

        @Override
        public void onError(WebSocket connection, Exception e) { }
    }
}
