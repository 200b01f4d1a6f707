/*
 * A small stand-in of the app's REST server, written for this project. It answers every endpoint
 * that network/CanopeoClient.CanopeoApi and data/api/Api declare, under /canopeo/api/v1, on the
 * loopback address only: users and their tokens, the canopy records with their images and video,
 * the folder and field names. Users, tokens and records live in memory; uploaded files are kept in
 * a directory and served under /canopeo/api/v1/images/<name>.
 */
package restserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestServer implements HttpHandler {
    public static final String BASE = "/canopeo/api/v1";
    private final AtomicInteger busy = new AtomicInteger();
    private static final String HOST = "127.0.0.1";
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern USER_ID = Pattern.compile("/users/(\\d+)");
    private static final Pattern RECORD_ID = Pattern.compile("/canopeo/(\\d+)");
    private static final String[] NUMBERS = {"canopy_cover", "adjustments", "latitude", "longitude"};
    private static final String[] TEXTS = {"data_id", "planting_date", "device", "video_rotation"};
    /** Text fields a record may leave blank: one not sent is stored as "". */
    private static final String[] BLANK_TEXTS = {"project_folder", "field_name", "vegetation_type",
            "vegetation_height", "tillage", "variety", "notes"};
    private static final String[] FILES = {"original_image", "processed_image", "video"};
    /** date_time is local time to the second, e.g. "2016-04-06 23:01:20", so its text sorts in time order. */
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String[] DATE_INPUTS = {DATE_TIME, "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd"};

    private final HttpServer server;
    private final ExecutorService pool;
    private final File dir;
    private final File media;
    private final boolean tempDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final List<Record> records = new ArrayList<>();
    private long nextUserId = 1, nextRecordId = 1, nextNameId = 1;

    private static final class User {
        long id;
        String username, password, email, firstName = "", lastName = "", token;
        final List<JsonElement> folders = new ArrayList<>();
        final List<JsonElement> fields = new ArrayList<>();
    }

    private static final class Record {
        long id;
        User owner;
        Date created;
        JsonObject json;
        final List<String> files = new ArrayList<>();
    }

    private static final class Part {
        String filename;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** A status and JSON body; thrown to end a request early with an error. */
    private static final class Reply extends RuntimeException {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            super(null, null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private RestServer(int port, File storage) throws IOException {
        tempDir = storage == null;
        dir = tempDir ? Files.createTempDirectory("restserver").toFile() : storage;
        media = new File(dir, "media");
        if (!media.isDirectory() && !media.mkdirs())
            throw new IOException("Cannot create " + media);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 0);
        server.createContext(BASE + "/", this);
        pool = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "restserver");
                t.setDaemon(true);
                return t;
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    /** Starts a server on the port (0 picks a free one), keeping files in a temporary directory. */
    public static RestServer start(int port) throws IOException {
        return new RestServer(port, null);
    }

    /** Starts a server on the port (0 picks a free one), keeping files in the given directory. */
    public static RestServer start(int port, File storage) throws IOException {
        return new RestServer(port, storage);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getApiUrl() {
        return "http://" + HOST + ":" + getPort() + BASE;
    }

    /** Stops serving; a temporary storage directory is removed. */
    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        if (tempDir)
            delete(dir);
    }

    public static void main(String[] args) throws IOException {
        final RestServer rs = start(args.length > 0 ? Integer.parseInt(args[0]) : 8000);
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                rs.stop();
            }
        });
        System.out.println(rs.getApiUrl());
    }

    /** Registers a user without HTTP and returns the user's token. */
    public synchronized String addUser(String username, String password, String email) {
        Map<String, Part> form = new HashMap<>();
        form.put("username", part(username));
        form.put("password", part(password));
        form.put("email", part(email));
        try {
            return register(form).token;
        } catch (Reply r) {
            throw new IllegalArgumentException(r.body.toString());
        }
    }

    /** Number of records stored for the user. */
    public synchronized int recordCount(String username) {
        int n = 0;
        for (Record r : records)
            if (r.owner.username.equals(username))
                n++;
        return n;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        busy.incrementAndGet();
        try {
            answer(ex);
        } finally {
            busy.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath().substring(BASE.length());
            if (path.startsWith("/images/")) {
                serveFile(ex, ex.getRequestURI().getRawPath().substring((BASE + "/images/").length()));
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            synchronized (this) {
                reply = route(ex.getRequestMethod(), path.endsWith("/") ? path.substring(0, path.length() - 1) : path,
                        query(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
            }
        } catch (Reply r) {
            reply = r;
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure becomes a JSON 500 with the exception text, whereas Django answers
            // an unhandled error with an HTML page.
            reply = new Reply(500, detail("Server error: " + e));
        }
        send(ex, reply.status, "application/json", GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
    }

    /** True while no request is being answered. */
    public boolean isIdle() {
        return busy.get() == 0;
    }

    private Reply route(String method, String path, Map<String, String> q, Headers h, byte[] body) throws IOException {
        if (path.equals("/api-token-auth")) {
            need(method, "POST");
            Map<String, Part> form = form(h, body);
            String username = required(form, "username"), password = required(form, "password");
            User u = users.get(username);
            if (u == null || !u.password.equals(password))
                throw new Reply(400, errors("non_field_errors", "Unable to log in with provided credentials."));
            return new Reply(200, one("token", new JsonPrimitive(u.token)));
        }
        if (path.equals("/users") && method.equals("POST"))
            return new Reply(201, userJson(register(form(h, body))));
        if (path.equals("/reset/1/set_password")) {
            need(method, "POST");
            return reset(value(form(h, body), "email"));
        }
        User u = auth(h);
        Matcher m;
        if (path.equals("/users")) {
            need(method, "GET");
            return new Reply(200, page(Arrays.<JsonElement>asList(userJson(u)), q, "/users/"));
        }
        if ((m = USER_ID.matcher(path)).matches()) {
            need(method, "PUT");
            return updateUser(u, Long.parseLong(m.group(1)), form(h, body));
        }
        if (path.equals("/canopeo")) {
            if (method.equals("GET"))
                return new Reply(200, page(records(u, q.get("date")), q, "/canopeo/"));
            need(method, "POST");
            return new Reply(201, createRecord(u, form(h, body)));
        }
        if ((m = RECORD_ID.matcher(path)).matches()) {
            need(method, "DELETE");
            return deleteRecord(u, Long.parseLong(m.group(1)));
        }
        if (path.equals("/folders") || path.equals("/fields")) {
            need(method, "GET");
            return new Reply(200, page(path.equals("/folders") ? u.folders : u.fields, q, path + "/"));
        }
        // Unknown paths get here only after auth(), so without a valid token they are a 401, while
        // Django matches the URL first and answers 404 before any view authenticates.
        throw new Reply(404, detail("Not found."));
    }

    // ---- users ----

    private User register(Map<String, Part> form) {
        String username = required(form, "username"), password = required(form, "password");
        String email = value(form, "email");
        checkUnique(null, username, email);
        User u = new User();
        u.id = nextUserId++;
        u.username = username;
        u.password = password;
        u.email = email == null ? "" : email;
        byte[] key = new byte[20];
        random.nextBytes(key);
        StringBuilder sb = new StringBuilder();
        for (byte b : key)
            sb.append(String.format("%02x", b));
        u.token = sb.toString();
        users.put(username, u);
        tokens.put(u.token, u);
        return u;
    }

    /** A taken username is a 400 with the message under "username"; a taken e-mail is a 500. */
    private void checkUnique(User self, String username, String email) {
        User other = users.get(username);
        if (other != null && other != self)
            throw new Reply(400, errors("username", "A user with that username already exists."));
        if (email != null && !email.isEmpty())
            for (User o : users.values())
                if (o != self && email.equalsIgnoreCase(o.email))
                    throw new Reply(500, detail("User with this email already exists."));
    }

    private Reply updateUser(User u, long id, Map<String, Part> form) {
        boolean known = false;
        for (User o : users.values())
            known |= o.id == id;
        if (!known)
            throw new Reply(404, detail("Not found."));
        if (u.id != id)
            throw new Reply(403, detail("You do not have permission to perform this action."));
        String username = value(form, "username"), email = value(form, "email"), password = value(form, "password");
        if (username != null && username.trim().isEmpty())
            throw new Reply(400, errors("username", "This field may not be blank."));
        checkUnique(u, username == null ? u.username : username, email);
        if (username != null && !username.equals(u.username)) {
            users.remove(u.username);
            u.username = username;
            users.put(username, u);
            for (Record r : records)
                if (r.owner == u)
                    r.json.addProperty("owner", username);
        }
        if (value(form, "first_name") != null)
            u.firstName = value(form, "first_name");
        if (value(form, "last_name") != null)
            u.lastName = value(form, "last_name");
        if (email != null)
            u.email = email;
        // An empty or absent password keeps the stored one.
        if (password != null && !password.isEmpty())
            u.password = password;
        return new Reply(200, userJson(u));
    }

    /** Gives the user with that e-mail a new password and leaves the mail in <storage>/outbox. */
    private Reply reset(String email) throws IOException {
        User u = null;
        for (User o : users.values())
            if (email != null && !email.isEmpty() && email.equalsIgnoreCase(o.email))
                u = o;
        if (u == null)
            throw new Reply(400, message("No user is registered with this e-mail address."));
        u.password = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        File outbox = new File(dir, "outbox");
        if (!outbox.isDirectory() && !outbox.mkdirs())
            throw new IOException("Cannot create " + outbox);
        String mail = "To: " + u.email + "\nSubject: Password reset\n\nUser: " + u.username
                + "\nNew password: " + u.password + "\n";
        Files.write(new File(outbox, u.email.replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt").toPath(),
                mail.getBytes(StandardCharsets.UTF_8));
        return new Reply(200, message("A new password has been sent to " + u.email + "."));
    }

    private User auth(Headers h) {
        String header = h.getFirst("Authorization");
        String[] words = header == null ? new String[0] : header.trim().split("\\s+");
        // DRF's TokenAuthentication answers a bare "Token" with "Invalid token header. No
        // credentials provided." and more than two words with an error about spaces. Here the
        // first case says credentials were not provided, and words after the token are ignored. No
        // WWW-Authenticate header goes with these 401s, while DRF sends one naming Token.
        if (words.length < 2 || !words[0].equalsIgnoreCase("Token"))
            throw new Reply(401, detail("Authentication credentials were not provided."));
        User u = tokens.get(words[1]);
        if (u == null)
            throw new Reply(401, detail("Invalid token."));
        return u;
    }

    private static JsonObject userJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("username", u.username);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("email", u.email);
        return o;
    }

    // ---- records ----

    private JsonObject createRecord(User u, Map<String, Part> form) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("id", nextRecordId);
        o.addProperty("owner", u.username);
        Date now = new Date(System.currentTimeMillis() / 1000 * 1000);
        o.addProperty("date_time", new SimpleDateFormat(DATE_TIME, Locale.US).format(now));
        for (String key : NUMBERS) {
            String v = value(form, key);
            try {
                o.add(key, v == null || v.isEmpty() ? (key.equals("canopy_cover") ? null : new JsonPrimitive(0d))
                        : new JsonPrimitive(Double.parseDouble(v)));
            } catch (NumberFormatException e) {
                throw new Reply(400, errors(key, "A valid number is required."));
            }
        }
        if (o.get("canopy_cover").isJsonNull())
            throw new Reply(400, errors("canopy_cover", "This field is required."));
        for (String key : TEXTS)
            o.addProperty(key, value(form, key));
        for (String key : BLANK_TEXTS)
            o.addProperty(key, value(form, key) == null ? "" : value(form, key));
        if (o.get("data_id").isJsonNull())
            o.addProperty("data_id", UUID.randomUUID().toString());
        // A file part is saved under a unique name; a plain text value (JSON body) is kept as given.
        Record r = new Record();
        for (String key : FILES) {
            Part p = form.get(key);
            String name = p == null ? null : p.filename != null ? save(p) : p.text();
            if (p != null && p.filename != null)
                r.files.add(name);
            o.addProperty(key, name);
        }
        o.add("thumbnail_image", o.get("original_image"));
        addName(u.folders, value(form, "project_folder"));
        addName(u.fields, value(form, "field_name"));
        r.id = nextRecordId++;
        r.owner = u;
        r.created = now;
        r.json = o;
        records.add(r);
        return o;
    }

    private void addName(List<JsonElement> names, String name) {
        if (name == null || name.trim().isEmpty())
            return;
        for (JsonElement e : names)
            if (e.getAsJsonObject().get("name").getAsString().equals(name))
                return;
        JsonObject o = new JsonObject();
        o.addProperty("id", nextNameId++);
        o.addProperty("name", name);
        names.add(o);
    }

    /** The user's records, newest first, optionally only those created after the date. */
    private List<JsonElement> records(User u, String date) {
        Date after = null;
        if (date != null && !date.isEmpty()) {
            for (int i = 0; i < DATE_INPUTS.length && after == null; i++) {
                SimpleDateFormat f = new SimpleDateFormat(DATE_INPUTS[i], Locale.US);
                f.setLenient(false);
                ParsePosition pos = new ParsePosition(0);
                after = f.parse(date, pos);
                if (pos.getIndex() != date.length())
                    after = null;
            }
            if (after == null)
                throw new Reply(400, errors("date", "Enter a valid date/time."));
        }
        List<JsonElement> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            Record r = records.get(i);
            if (r.owner == u && (after == null || r.created.after(after)))
                list.add(r.json);
        }
        return list;
    }

    private Reply deleteRecord(User u, long id) {
        for (Iterator<Record> it = records.iterator(); it.hasNext(); ) {
            Record r = it.next();
            if (r.id == id && r.owner == u) {
                it.remove();
                for (String name : r.files)
                    new File(media, name).delete();
                return new Reply(200, message("Record " + id + " deleted."));
            }
        }
        throw new Reply(404, detail("Not found."));
    }

    private String save(Part p) throws IOException {
        String name = p.filename.substring(Math.max(p.filename.lastIndexOf('/'), p.filename.lastIndexOf('\\')) + 1)
                .replaceAll("[^A-Za-z0-9._-]", "_");
        if (name.isEmpty() || name.startsWith("."))
            name = "file" + name;
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name, ext = dot > 0 ? name.substring(dot) : "";
        for (int n = 1; new File(media, name).exists(); n++)
            name = stem + "_" + n + ext;
        Files.write(new File(media, name).toPath(), p.data);
        return name;
    }

    private void serveFile(HttpExchange ex, String rawName) throws IOException {
        String name = URLDecoder.decode(rawName, "UTF-8");
        File f = new File(media, name);
        if (name.contains("/") || name.contains("\\") || name.startsWith(".") || !f.isFile())
            throw new Reply(404, detail("Not found."));
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        send(ex, 200, ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : ext.equals("png") ? "image/png"
                : ext.equals("mp4") ? "video/mp4" : "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] out) throws IOException {
        // Only Content-Type is set, whereas DRF views also send an Allow header listing the view's
        // methods.
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    // ---- request and response helpers ----

    /** Paginates like Django REST framework: count, next, previous (URLs or null), results. */
    private JsonObject page(List<JsonElement> items, Map<String, String> q, String path) {
        int page, size;
        try {
            page = q.containsKey("page") ? Integer.parseInt(q.get("page")) : 1;
            size = q.containsKey("page_size") ? Integer.parseInt(q.get("page_size")) : 10;
        } catch (NumberFormatException e) {
            // A page value that is not a number is a 404, including page=last, which DRF's
            // page-number pagination turns into the last page.
            throw new Reply(404, detail("Invalid page."));
        }
        long from = (long) (page - 1) * size;
        if (page < 1 || size < 1 || (page > 1 && from >= items.size()))
            throw new Reply(404, detail("Invalid page."));
        int end = (int) Math.min(items.size(), from + size);
        JsonObject o = new JsonObject();
        o.addProperty("count", items.size());
        o.addProperty("next", end < items.size() ? link(path, q, page + 1) : null);
        o.addProperty("previous", page > 1 ? link(path, q, page - 1) : null);
        JsonArray results = new JsonArray();
        for (JsonElement e : items.subList((int) from, end))
            results.add(e);
        o.add("results", results);
        return o;
    }

    private String link(String path, Map<String, String> q, int page) {
        Map<String, String> params = new LinkedHashMap<>(q);
        params.put("page", Integer.toString(page));
        StringBuilder sb = new StringBuilder(getApiUrl()).append(path);
        char sep = '?';
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
                sep = '&';
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty())
                    q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        return q;
    }

    /** Reads a multipart/form-data body (parts by name) or a JSON object body (values as text). */
    private static Map<String, Part> form(Headers h, byte[] body) {
        Map<String, Part> form = new HashMap<>();
        String type = h.getFirst("Content-Type");
        Matcher bm = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (type != null && type.toLowerCase().startsWith("multipart/") && bm.find()) {
            byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
            while (pos >= 0) {
                int start = pos + delim.length - 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = headEnd < 0 ? -1 : indexOf(body, delim, headEnd + 4);
                if (next < 0)
                    break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                Matcher name = Pattern.compile("(?i);\\s*name=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("(?i);\\s*filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    Part p = new Part();
                    p.filename = file.find() ? file.group(1) : null;
                    p.data = Arrays.copyOfRange(body, headEnd + 4, next);
                    form.put(name.group(1), p);
                }
                pos = next + 2;
            }
        } else if (body.length > 0) {
            JsonElement json;
            try {
                json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                // DRF's message puts the parser's own error after "JSON parse error - "; this text
                // is fixed.
                throw new Reply(400, detail("JSON parse error."));
            }
            // A DRF serializer reports a non-object body under non_field_errors as invalid data
            // that should be a dictionary; here it is a detail message.
            if (!json.isJsonObject())
                throw new Reply(400, detail("Expected a JSON object."));
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet())
                if (!e.getValue().isJsonNull())
                    form.put(e.getKey(), part(e.getValue().isJsonPrimitive()
                            ? e.getValue().getAsString() : e.getValue().toString()));
        }
        return form;
    }

    private static Part part(String text) {
        Part p = new Part();
        p.data = text == null ? null : text.getBytes(StandardCharsets.UTF_8);
        return p;
    }

    private static String value(Map<String, Part> form, String key) {
        Part p = form.get(key);
        return p == null || p.data == null ? null : p.text();
    }

    private static String required(Map<String, Part> form, String key) {
        // A blank value also gets "This field is required.", where a DRF serializer field answers
        // "This field may not be blank."
        String v = value(form, key);
        if (v == null || v.trim().isEmpty())
            throw new Reply(400, errors(key, "This field is required."));
        return v;
    }

    private static void need(String method, String allowed) {
        if (!method.equals(allowed))
            throw new Reply(405, detail("Method \"" + method + "\" not allowed."));
    }

    /** {"detail": text}, the error shape of Django REST framework. */
    private static JsonObject detail(String text) {
        return one("detail", new JsonPrimitive(text));
    }

    private static JsonObject message(String text) {
        return one("message", new JsonPrimitive(text));
    }

    /** {key: [text]}, a field's validation error. */
    private static JsonObject errors(String key, String text) {
        JsonArray a = new JsonArray();
        a.add(text);
        return one(key, a);
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++)
                if (data[i + j] != target[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null)
            for (File c : children)
                delete(c);
        f.delete();
    }
}
