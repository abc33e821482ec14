// Stand-in for the game's server, for tests and local runs; not the real server.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * In-memory HTTP server answering the app's calls under /api/ on 127.0.0.1. Every answer is
 * computed from the request and the state held here; nothing is persisted. Requests other than
 * register, login, the update check and the APK download need {@code Authorization: Bearer <token>}.
 */
public class GameServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern TIME = Pattern.compile("([01]\\d|2[0-3]):[0-5]\\d(:[0-5]\\d)?");
    private static final List<String> STAT_KEYS = List.of(
            "hunger", "happiness", "energy", "intelligence", "cleanliness", "level", "experience", "coins");
    /** Keys of the stored pet that only the server sets; a save cannot overwrite them. */
    private static final Set<String> SERVER_PET_KEYS = Set.of("id", "date_created", "date_last_update");
    /**
     * Coins granted per event type. The app sends only user_id and event_type, so the server picks
     * the amount: these are the amounts the app announces (utils/EventManager.SpecialEvent.coinBonus).
     */
    private static final Map<String, Integer> EVENT_BONUS = Map.of(
            "BIRTHDAY", 2000, "CHRISTMAS", 1000, "NEW_YEAR", 500, "HALLOWEEN", 666,
            "VALENTINES", 300, "EASTER", 400, "PET_BIRTHDAY", 500, "ACCOUNT_ANNIVERSARY", 1000);

    private final HttpServer http;
    private final ExecutorService executor;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();

    // ---- state (guarded by this) ----
    private final Map<Integer, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersByEmail = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final List<Notification> notifications = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Gift> gifts = new ArrayList<>();
    private int nextUserId = 1, nextPetId = 1, nextJournalId = 1, nextNotificationId = 1;
    private String latestName = "1.0", releaseDate = LocalDate.now().toString();
    private int latestCode = 1;
    private boolean latestForce;

    private static final class User {
        final int id;
        final String role = "user", dateCreation = now(), salt;
        String pseudo, email, passwordHash, avatar;
        int favorisCount;
        boolean banned, adminActionPending, online;
        long lastSeen;
        int statusUpdates;
        Map<String, Object> pet, sleepSchedule, lastStats;
        final List<Map<String, Object>> journal = new ArrayList<>(), claims = new ArrayList<>();

        User(int id, String salt) { this.id = id; this.salt = salt; }
    }

    private static final class Notification {
        int id, userId;
        String type, title, message, createdAt;
        Map<String, Object> metadata = new LinkedHashMap<>();
        boolean read;
    }

    /** Chat message between two users (filled by a later POST social/messages.php). */
    private static final class Message {
        int id, senderId, receiverId;
        String content;
        long timestamp;
        boolean read;
    }

    /** Gift sent to a user (filled by a later POST gifts.php). */
    private static final class Gift {
        int id, senderId, receiverId, amount;
        String giftType, message, timestamp;
        boolean collected;
    }

    private interface Handler { Object handle(Req r); }

    private record Route(boolean auth, Handler handler) {}

    private record Reply(int status, Object body) {}

    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        ApiError(int status, String message) { super(message); this.status = status; }
    }

    /** One request: query parameters, body fields (JSON object or form) and the authenticated user. */
    private static final class Req {
        final String path, host;
        final Map<String, String> query;
        final Map<String, Object> body;
        User user;

        Req(HttpExchange ex, String path) throws IOException {
            this.path = path;
            this.host = ex.getRequestHeaders().getFirst("Host");
            this.query = form(ex.getRequestURI().getRawQuery());
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (raw.startsWith("{")) {
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> m = (Map<String, Object>) plain(GSON.fromJson(raw, JsonElement.class));
                    this.body = m;
                } catch (JsonParseException | ClassCastException e) {
                    throw new ApiError(400, "JSON invalide");
                }
            } else {
                this.body = new LinkedHashMap<>(form(raw));
            }
        }

        String str(String key) {
            Object v = body.get(key);
            return v == null ? null : String.valueOf(v);
        }

        String required(String key) {
            String v = str(key);
            if (v == null || v.isBlank()) throw new ApiError(400, "Champ manquant : " + key);
            return v;
        }
    }

    public GameServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "GameServer-worker");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);

        route("GET", "app/check_update.php", false, this::checkUpdate);
        route("GET", "app/download.apk", false, r -> apkBytes());
        route("POST", "auth/register.php", false, this::register);
        route("POST", "auth/login.php", false, this::login);
        route("GET", "user/profile.php", true, this::profile);
        route("POST", "user/update.php", true, this::updateUser);
        route("GET", "pet/load.php", true, this::loadPet);
        route("POST", "pet/save.php", true, this::savePet);
        route("POST", "pet/update_stats.php", true, this::updateStats);
        route("POST", "pet/journal.php", true, this::journal);
        route("POST", "pet/update_sleep_schedule.php", true, this::sleepSchedule);
        route("GET", "pet/get_notifications.php", true, this::notifications);
        route("POST", "pet/mark_notification_read.php", true, this::markRead);
        // mini-games
        route("GET", "pet/check_daily_spin.php", true, this::checkDailySpin);
        route("POST", "pet/claim_daily_spin.php", true, this::claimDailySpin);
        route("POST", "events/claim_bonus.php", true, this::claimBonus);
        route("POST", "user_status.php", true, this::userStatus);
        route("GET", "social/conversations.php", true, this::conversations);
        route("GET", "gifts.php", true, this::gifts);
        // social (friends, users, messages, gifts, visits, challenges): see the social block below
        route("GET", "social/friends.php", true, this::friends);
        route("POST", "social/friends.php", true, this::removeFriend);
        route("GET", "users/list.php", true, this::usersList);
        route("GET", "social/search.php", true, this::searchUsers);
        route("POST", "social/requests.php", true, this::friendRequest);
        route("GET", "social/messages.php", true, this::messages);
        route("POST", "social/messages.php", true, this::sendMessage);
        route("PUT", "social/messages.php", true, this::markMessageRead);
        route("POST", "gifts.php", true, this::sendGift);
        route("PUT", "gifts.php", true, this::collectGift);
        route("GET", "social/visit.php", true, this::visitPet);
        route("POST", "social/visit.php", true, this::feedFriendPet);
        route("GET", "social/challenges.php", true, this::challenges);
        route("POST", "social/challenges.php", true, this::challengeAction);

        String prop = System.getProperty("gameserver.latestVersion");
        if (prop != null && !prop.isBlank()) {
            String[] p = prop.split(":");
            if (p.length < 2 || p.length > 3) {
                throw new IllegalArgumentException("gameserver.latestVersion must be name:code[:force], got " + prop);
            }
            boolean force = p.length == 3 && (p[2].trim().equalsIgnoreCase("force") || Boolean.parseBoolean(p[2].trim()));
            setLatestVersion(p[0].trim(), Integer.parseInt(p[1].trim()), force);
        }
    }

    public void start() { http.start(); }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    public static void main(String[] args) {
        GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("GameServer listening on http://127.0.0.1:" + server.port() + "/api/");
    }

    // ==================== settings and test helpers ====================

    /** Version offered by app/check_update.php; the default is "1.0" code 1, the app's own version. */
    public synchronized void setLatestVersion(String versionName, int versionCode, boolean force) {
        if (versionName == null || versionName.isBlank() || versionCode < 1) {
            throw new IllegalArgumentException("bad version " + versionName + " / " + versionCode);
        }
        latestName = versionName;
        latestCode = versionCode;
        latestForce = force;
        releaseDate = LocalDate.now().toString();
    }

    /** The stored pet (a copy), or null when the user has saved none. */
    public synchronized Map<String, Object> petOf(String email) {
        User u = userByEmail(email);
        return u.pet == null ? null : new LinkedHashMap<>(u.pet);
    }

    public synchronized List<Map<String, Object>> journalOf(String email) { return copies(userByEmail(email).journal); }

    public synchronized Map<String, Object> sleepScheduleOf(String email) { return copy(userByEmail(email).sleepSchedule); }

    /** Stats sent by the last pet/update_stats.php call, or null. */
    public synchronized Map<String, Object> lastStatsOf(String email) { return copy(userByEmail(email).lastStats); }

    public synchronized void setBanned(String email, boolean banned) { userByEmail(email).banned = banned; }

    /** Adds an unread notification for the user, with empty metadata; returns its id. */
    public synchronized int addNotification(String email, String type, String title, String message) {
        Notification n = new Notification();
        n.id = nextNotificationId++;
        n.userId = userByEmail(email).id;
        n.type = type;
        n.title = title;
        n.message = message;
        n.createdAt = now();
        notifications.add(n);
        return n.id;
    }

    public synchronized boolean isRead(int notificationId) {
        return notifications.stream().filter(n -> n.id == notificationId).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no notification " + notificationId)).read;
    }

    public synchronized int userIdOf(String email) { return userByEmail(email).id; }

    /** Claims made through events/claim_bonus.php: {event_type, bonus, date, claimed_at}. */
    public synchronized List<Map<String, Object>> claimedBonuses(String email) { return copies(userByEmail(email).claims); }

    /** Number of accepted POST user_status.php calls. */
    public synchronized int statusUpdates(String email) { return userByEmail(email).statusUpdates; }

    // ==================== main screen: seeds for the social badge ====================

    /** An unread chat message from one user to another. */
    public synchronized void addMessage(String fromEmail, String toEmail, String content) {
        Message m = new Message();
        m.id = messages.size() + 1;
        m.senderId = userByEmail(fromEmail).id;
        m.receiverId = userByEmail(toEmail).id;
        m.content = content;
        m.timestamp = System.currentTimeMillis();
        messages.add(m);
    }

    /** An uncollected gift from one user to another. */
    public synchronized void addGift(String fromEmail, String toEmail, String giftType, int amount) {
        Gift g = new Gift();
        g.id = gifts.size() + 1;
        g.senderId = userByEmail(fromEmail).id;
        g.receiverId = userByEmail(toEmail).id;
        g.giftType = giftType;
        g.amount = amount;
        g.timestamp = now();
        gifts.add(g);
    }

    private User userByEmail(String email) {
        User u = email == null ? null : usersByEmail.get(normEmail(email));
        if (u == null) throw new IllegalArgumentException("no user " + email);
        return u;
    }

    // ==================== HTTP plumbing ====================

    private void route(String method, String path, boolean auth, Handler handler) {
        routes.put(method + " " + path, new Route(auth, handler));
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Object result;
            synchronized (this) {
                result = dispatch(ex);
                if (result instanceof Reply reply) {
                    status = reply.status();
                    result = reply.body();
                }
                if (!(result instanceof byte[])) result = GSON.toJson(result).getBytes(StandardCharsets.UTF_8);
                else type = "application/vnd.android.package-archive";
            }
            out = (byte[]) result;
        } catch (ApiError e) {
            status = e.status;
            out = GSON.toJson(fail(e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            status = 500;
            out = GSON.toJson(fail("Erreur serveur : " + e)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object dispatch(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        if (!full.startsWith("/api/")) throw new ApiError(404, "Route inconnue : " + full);
        String path = full.substring("/api/".length());
        Route route = routes.get(ex.getRequestMethod() + " " + path);
        if (route == null) {
            boolean known = routes.keySet().stream().anyMatch(k -> k.endsWith(" " + path));
            throw new ApiError(known ? 405 : 404, (known ? "Méthode non permise : " : "Route inconnue : ") + path);
        }
        Req r = new Req(ex, path);
        if (route.auth()) {
            r.user = authenticate(ex.getRequestHeaders().getFirst("Authorization"));
            r.user.lastSeen = System.currentTimeMillis(); // last activity, shown to friends
        }
        return route.handler().handle(r);
    }

    private User authenticate(String header) {
        String token = header != null && header.regionMatches(true, 0, "Bearer ", 0, 7) ? header.substring(7).trim() : null;
        Integer id = token == null ? null : tokens.get(token);
        User u = id == null ? null : usersById.get(id);
        if (u == null) throw new ApiError(401, "Session invalide ou expirée");
        return u;
    }

    // ==================== account ====================

    private Object register(Req r) {
        String pseudo = r.required("pseudo").trim(), email = normEmail(r.required("email"));
        String password = r.required("password");
        if (!email.contains("@")) throw new ApiError(400, "Email invalide");
        if (usersByEmail.containsKey(email)) throw new ApiError(409, "Cet email est déjà utilisé");
        User u = new User(nextUserId++, randomHex(8));
        u.pseudo = pseudo;
        u.email = email;
        u.passwordHash = hash(u.salt, password);
        usersById.put(u.id, u);
        usersByEmail.put(email, u);
        return obj("success", true, "message", "Inscription réussie", "data", session(u));
    }

    private Object login(Req r) {
        String email = r.str("email"), password = r.str("password");
        if (email == null || email.isBlank() || password == null || password.isEmpty()) {
            throw new ApiError(400, "Email et mot de passe requis");
        }
        User u = usersByEmail.get(normEmail(email));
        if (u == null || !u.passwordHash.equals(hash(u.salt, password))) {
            throw new ApiError(401, "Email ou mot de passe incorrect");
        }
        return obj("success", true, "message", "Connexion réussie", "data", session(u));
    }

    private Map<String, Object> session(User u) {
        String token = randomHex(32);
        tokens.put(token, u.id);
        return obj("token", token, "user", userJson(u));
    }

    private static Map<String, Object> userJson(User u) {
        return obj("id", u.id, "pseudo", u.pseudo, "email", u.email, "role", u.role, "banned", u.banned ? 1 : 0,
                "date_creation", u.dateCreation, "avatar", u.avatar, "favoris_count", u.favorisCount);
    }

    /**
     * Without user_id: the caller's user under data. With user_id (FunZoneApi.getUserProfile): the same
     * under data, plus profile with banned/admin_action_pending as JSON booleans, which is what
     * PetSyncRepository.savePetToCloud reads. Another user's email is left out.
     */
    private Object profile(Req r) {
        String q = r.query.get("user_id");
        if (q == null) return obj("success", true, "message", null, "data", userJson(r.user));
        User t = usersById.get(parseInt(q, "user_id"));
        if (t == null) throw new ApiError(404, "Utilisateur introuvable");
        Map<String, Object> data = userJson(t);
        if (t != r.user) data.remove("email");
        Map<String, Object> profile = new LinkedHashMap<>(data);
        profile.put("banned", t.banned);
        profile.put("admin_action_pending", t.adminActionPending);
        return obj("success", true, "message", null, "data", data, "profile", profile);
    }

    private Object updateUser(Req r) {
        User u = r.user;
        String pseudo = r.str("pseudo"), email = r.str("email");
        String current = r.str("current_password"), next = r.str("new_password");
        if (pseudo != null && pseudo.isBlank()) throw new ApiError(400, "Pseudo vide");
        if (email != null) {
            email = normEmail(email);
            if (!email.contains("@")) throw new ApiError(400, "Email invalide");
            User other = usersByEmail.get(email);
            if (other != null && other != u) throw new ApiError(409, "Cet email est déjà utilisé");
        }
        boolean changePassword = next != null && !next.isEmpty();
        if (changePassword) {
            if (current == null || current.isEmpty()) throw new ApiError(400, "Mot de passe actuel requis");
            if (!u.passwordHash.equals(hash(u.salt, current))) throw new ApiError(401, "Mot de passe actuel incorrect");
            u.passwordHash = hash(u.salt, next);
        }
        if (pseudo != null) u.pseudo = pseudo.trim();
        if (email != null && !email.equals(u.email)) {
            usersByEmail.remove(u.email);
            u.email = email;
            usersByEmail.put(email, u);
        }
        return obj("success", true, "message", changePassword ? "Profil et mot de passe mis à jour" : "Profil mis à jour",
                "data", obj("user", userJson(u)));
    }

    // ==================== update check ====================

    /**
     * UpdateManager sends its versionName (e.g. "1.0"); that is compared part by part with the offered
     * name. A plain integer is taken as a versionCode and compared with the offered code.
     */
    private Object checkUpdate(Req r) {
        String current = r.query.get("current_version");
        if (current == null || current.isBlank()) throw new ApiError(400, "current_version manquant");
        current = current.trim();
        boolean available = current.matches("\\d{1,9}")
                ? latestCode > Integer.parseInt(current)
                : compareVersions(latestName, current) > 0;
        String host = r.host != null && !r.host.isBlank() ? r.host : "127.0.0.1:" + port();
        return obj("success", true, "message", null, "data", obj(
                "update_available", available,
                "latest_version", latestName,
                "version_code", latestCode,
                "download_url", "http://" + host + "/api/app/download.apk",
                "file_size", apkBytes().length + " B",
                "release_date", releaseDate,
                "changelog", "Version " + latestName + " (code " + latestCode + ")",
                "force_update", available && latestForce));
    }

    private byte[] apkBytes() {
        return ("PK\u0003\u0004 GameServer stand-in APK " + latestName + " (" + latestCode + ")\n")
                .getBytes(StandardCharsets.UTF_8);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("[.\\-]"), y = b.split("[.\\-]");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? leadingNumber(x[i]) : 0, i < y.length ? leadingNumber(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static long leadingNumber(String s) {
        int end = 0;
        while (end < s.length() && end < 18 && Character.isDigit(s.charAt(end))) end++;
        return end == 0 ? 0 : Long.parseLong(s.substring(0, end));
    }

    // ==================== pet ====================

    private Object loadPet(Req r) {
        if (r.user.pet == null) throw new ApiError(404, "Aucun pet sauvegardé");
        return obj("success", true, "message", "Pet chargé", "data", obj("pet", r.user.pet));
    }

    /**
     * Merges the sent keys over the stored pet (custom_data replaced as sent, explicit nulls kept).
     * SavePetRequest's last_interaction_timestamp (ms) is also stored as PetData's last_interaction
     * ("yyyy-MM-dd HH:mm:ss"); the other *_timestamp keys have no PetData field and are kept as sent.
     */
    private Object savePet(Req r) {
        User u = r.user;
        if (u.banned) throw new ApiError(403, "Compte banni");
        Map<String, Object> pet = new LinkedHashMap<>();
        if (u.pet == null) {
            pet.put("id", nextPetId);
            pet.put("date_created", now());
        } else {
            pet.putAll(u.pet);
        }
        r.body.forEach((k, v) -> { if (!SERVER_PET_KEYS.contains(k)) pet.put(k, v); });
        if (blank(pet.get("pet_name")) || blank(pet.get("pet_type"))) throw new ApiError(400, "pet_name et pet_type requis");
        if (r.body.get("last_interaction_timestamp") instanceof Long ms) {
            pet.put("last_interaction", LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(DATE_TIME));
        }
        if (u.pet == null) {
            nextPetId++;
            if (u.sleepSchedule != null) u.sleepSchedule.forEach(pet::putIfAbsent);
        }
        pet.put("date_last_update", now());
        u.pet = pet;
        return obj("success", true, "message", "Pet sauvegardé", "data", obj("pet", pet));
    }

    /** Keeps the non-null stats sent (UpdateStatsRequest) and applies them to the stored pet, if any. */
    private Object updateStats(Req r) {
        Map<String, Object> stats = new LinkedHashMap<>();
        for (String k : STAT_KEYS) {
            String v = r.str(k);
            if (v != null) stats.put(k, (long) parseInt(v, k));
        }
        if (stats.isEmpty()) throw new ApiError(400, "Aucune stat envoyée");
        r.user.lastStats = stats;
        if (r.user.pet != null) {
            r.user.pet.putAll(stats);
            r.user.pet.put("date_last_update", now());
        }
        return obj("success", true, "message", "Stats mises à jour");
    }

    /** JSON {event_type, event_description} (ApiService) or form {user_id, entry_type, description} (FunZoneApi). */
    private Object journal(Req r) {
        checkSelf(r);
        String type = r.str("event_type") != null ? r.str("event_type") : r.str("entry_type");
        String description = r.str("event_description") != null ? r.str("event_description") : r.str("description");
        if (type == null || type.isBlank()) throw new ApiError(400, "Champ manquant : event_type");
        r.user.journal.add(obj("id", nextJournalId++, "event_type", type,
                "event_description", description == null ? "" : description, "created_at", now()));
        return obj("success", true, "message", "Entrée ajoutée au journal");
    }

    private Object sleepSchedule(Req r) {
        String wake = r.required("wake_time").trim(), sleep = r.required("sleep_time").trim();
        if (!TIME.matcher(wake).matches() || !TIME.matcher(sleep).matches()) {
            throw new ApiError(400, "Format d'heure invalide (HH:mm:ss attendu)");
        }
        r.user.sleepSchedule = obj("wake_time", wake, "sleep_time", sleep);
        if (r.user.pet != null) {
            r.user.pet.putAll(r.user.sleepSchedule);
            r.user.pet.put("date_last_update", now());
        }
        return obj("success", true, "message", "Horaires de sommeil mis à jour");
    }

    // ==================== notifications ====================

    private Object notifications(Req r) {
        checkSelf(r);
        List<Map<String, Object>> unread = new ArrayList<>(), read = new ArrayList<>();
        for (Notification n : notifications) {
            if (n.userId != r.user.id) continue;
            (n.read ? read : unread).add(obj("id", n.id, "type", n.type, "title", n.title, "message", n.message,
                    "created_at", n.createdAt, "metadata", n.metadata));
        }
        return obj("success", true, "unread_count", unread.size(), "unread", unread, "read", read);
    }

    private Object markRead(Req r) {
        int id = parseInt(r.required("notification_id"), "notification_id");
        Notification n = notifications.stream().filter(x -> x.id == id && x.userId == r.user.id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Notification introuvable"));
        n.read = true;
        return obj("success", true, "message", "Notification marquée comme lue");
    }

    // ==================== events and status ====================

    /** Form {user_id, event_type}: once per user, event type and day; adds the event's coins to the pet. */
    private Object claimBonus(Req r) {
        checkSelf(r);
        User u = r.user;
        String type = r.required("event_type").trim().toUpperCase(Locale.ROOT);
        Integer bonus = EVENT_BONUS.get(type);
        if (bonus == null) throw new ApiError(400, "Événement inconnu : " + type);
        String today = LocalDate.now().toString();
        if (u.claims.stream().anyMatch(c -> type.equals(c.get("event_type")) && today.equals(c.get("date")))) {
            throw new ApiError(409, "Bonus déjà réclamé aujourd'hui");
        }
        if (u.pet == null) throw new ApiError(404, "Aucun pet sauvegardé");
        long coins = number(u.pet.get("coins")) + bonus;
        u.pet.put("coins", coins);
        u.pet.put("date_last_update", now());
        Map<String, Object> claim = obj("event_type", type, "bonus", bonus, "date", today, "claimed_at", now());
        u.claims.add(claim);
        return obj("success", true, "message", "+" + bonus + " coins reçus !",
                "data", obj("event_type", type, "bonus", bonus, "coins", coins, "claimed_at", claim.get("claimed_at")));
    }

    /** Form {user_id, status} (updateOnlineStatus) or an empty body (updateSession, meaning "online"). */
    private Object userStatus(Req r) {
        checkSelf(r);
        String status = r.str("status") == null || r.str("status").isBlank() ? "online" : r.str("status").trim().toLowerCase(Locale.ROOT);
        if (!status.equals("online") && !status.equals("offline")) throw new ApiError(400, "Statut invalide : " + status);
        User u = r.user;
        u.online = status.equals("online");
        u.lastSeen = System.currentTimeMillis();
        u.statusUpdates++;
        return obj("success", true, "message", "Statut mis à jour",
                "data", obj("user_id", u.id, "status", status, "last_seen", u.lastSeen));
    }

    // ==================== social ====================

    /** One entry per other user the caller exchanged messages with, newest conversation first. */
    private Object conversations(Req r) {
        checkSelf(r);
        int me = r.user.id;
        Map<Integer, Map<String, Object>> byFriend = new LinkedHashMap<>();
        for (Message m : messages) {
            if (m.senderId != me && m.receiverId != me) continue;
            int friendId = m.senderId == me ? m.receiverId : m.senderId;
            User f = usersById.get(friendId);
            Map<String, Object> c = byFriend.computeIfAbsent(friendId, k -> obj("friend_id", k, "unread_count", 0));
            c.put("friend_name", f == null ? null : f.pseudo);
            c.put("friend_avatar", f == null ? null : f.avatar);
            c.put("last_message", m.content);
            c.put("last_message_time", m.timestamp);
            if (m.receiverId == me && !m.read) c.put("unread_count", (Integer) c.get("unread_count") + 1);
            c.put("is_online", f != null && f.online);
        }
        List<Map<String, Object>> list = new ArrayList<>(byFriend.values());
        list.sort(Comparator.comparingLong((Map<String, Object> c) -> (Long) c.get("last_message_time")).reversed());
        // data.conversations is what SocialManager reads (getConversationsV2); the top-level copy is for
        // FunZoneApi.getConversations' ConversationsResponse.
        return obj("success", true, "message", null, "data", obj("conversations", list), "conversations", list);
    }

    private Object gifts(Req r) {
        checkSelf(r);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Gift g : gifts) {
            if (g.receiverId != r.user.id) continue;
            User s = usersById.get(g.senderId);
            list.add(obj("id", g.id, "sender_id", g.senderId, "sender_name", s == null ? null : s.pseudo,
                    "gift_type", g.giftType, "amount", g.amount, "message", g.message,
                    "timestamp", g.timestamp, "is_collected", g.collected));
        }
        return obj("success", true, "message", null, "data", obj("gifts", list));
    }

    // ==================== mini-games: daily spin (challenge scores: social block) ====================

    /** Day (yyyy-MM-dd) of each user's last claimed daily spin, by user id. */
    private final Map<Integer, String> dailySpins = new HashMap<>();

    /** 200 {can_spin: true} while today's spin is free; 409 once it was claimed today. */
    private Object checkDailySpin(Req r) {
        if (LocalDate.now().toString().equals(dailySpins.get(r.user.id))) throw new ApiError(409, "Cadeau du jour déjà utilisé");
        return obj("success", true, "message", null, "can_spin", true);
    }

    /** Once a day per user (409 after). The coins are the wheel's segment, which the app gives the pet. */
    private Object claimDailySpin(Req r) {
        String today = LocalDate.now().toString();
        if (today.equals(dailySpins.get(r.user.id))) throw new ApiError(409, "Cadeau du jour déjà utilisé");
        dailySpins.put(r.user.id, today);
        return obj("success", true, "message", "Cadeau du jour réclamé", "data", obj("date", today));
    }

    /** An accepted challenge between two users; returns its id. */
    public synchronized int addChallenge(String challengerEmail, String opponentEmail, String gameType) {
        Challenge c = new Challenge();
        c.id = nextChallengeId++;
        c.challengerId = userByEmail(challengerEmail).id;
        c.challengedId = userByEmail(opponentEmail).id;
        c.gameType = gameType;
        c.status = "accepted";
        challenges.add(c);
        return c.id;
    }

    /** A challenge's players, status and scores. */
    public synchronized Map<String, Object> challengeOf(int id) {
        Challenge c = challenges.stream().filter(x -> x.id == id).findFirst().orElseThrow();
        return obj("id", c.id, "challenger_id", c.challengerId, "opponent_id", c.challengedId, "game_type", c.gameType,
                "status", c.status, "challenger_score", c.challengerScore, "opponent_score", c.challengedScore);
    }

    /** Day of the user's last claimed daily spin, or null. */
    public synchronized String dailySpinOf(String email) { return dailySpins.get(userByEmail(email).id); }

    // ==================== social: friends, users, messages, gifts, visits, challenges ====================
    // Friendships come from friend requests: a request answered by a request the other way makes
    // the two users friends. Messages, gifts, visits and challenges need that friendship.

    private static final Set<String> GIFT_TYPES = Set.of("coins", "food", "energy", "happiness", "boost", "vitamin");
    /** What feeding a friend's pet (POST social/visit.php, once a day) gives: hunger to it, coins to the visitor. */
    private static final int VISIT_FEED_HUNGER = 10, VISIT_REWARD_COINS = 5;

    // ---- social state (guarded by this) ----
    private final Map<Integer, Set<Integer>> friendsById = new HashMap<>();
    /** Pending friend requests, as "senderId>receiverId". */
    private final Set<String> friendRequests = new java.util.LinkedHashSet<>();
    /** Day of the last feed, by "visitorId>friendId". */
    private final Map<String, String> feeds = new HashMap<>();
    private final List<Challenge> challenges = new ArrayList<>();
    private int nextMessageId = 1, nextGiftId = 1, nextChallengeId = 1;

    private static final class Challenge {
        int id, challengerId, challengedId;
        Integer challengerScore, challengedScore;
        String gameType, status = "pending", createdAt = now(), updatedAt = createdAt;
    }

    public synchronized boolean areFriends(String email, String otherEmail) {
        return isFriend(userByEmail(email).id, userByEmail(otherEmail).id);
    }

    public synchronized boolean hasFriendRequest(String fromEmail, String toEmail) {
        return friendRequests.contains(userByEmail(fromEmail).id + ">" + userByEmail(toEmail).id);
    }

    /** Messages the user received and has not read. */
    public synchronized int unreadMessagesOf(String email) {
        int id = userByEmail(email).id;
        return (int) messages.stream().filter(m -> m.receiverId == id && !m.read).count();
    }

    /** Gifts the user received and has not collected. */
    public synchronized int uncollectedGiftsOf(String email) {
        int id = userByEmail(email).id;
        return (int) gifts.stream().filter(g -> g.receiverId == id && !g.collected).count();
    }

    /** Sets the time of the user's last request (ms), as friends see it. */
    public synchronized void setLastSeen(String email, long millis) { userByEmail(email).lastSeen = millis; }

    /** The user's challenges as GET social/challenges.php lists them. */
    public synchronized List<Map<String, Object>> challengesOf(String email) { return challengeList(userByEmail(email).id); }

    private boolean isFriend(int a, int b) { return friendsById.getOrDefault(a, Set.of()).contains(b); }

    /** The field [key] (query or body) must name the token's user. */
    private static void checkSelfAs(Req r, String key) {
        String v = r.query.get(key) != null ? r.query.get(key) : r.required(key);
        if (parseInt(v, key) != r.user.id) throw new ApiError(403, key + " ne correspond pas à la session");
    }

    /** The user named by [key] (query or body), who must be a friend of the caller. */
    private User friendParam(Req r, String key) {
        String v = r.query.get(key) != null ? r.query.get(key) : r.required(key);
        User f = usersById.get(parseInt(v, key));
        if (f == null) throw new ApiError(404, "Utilisateur introuvable");
        if (!isFriend(r.user.id, f.id)) throw new ApiError(403, "Vous n'êtes pas amis");
        return f;
    }

    private static long petNumber(User u, String key, long otherwise) {
        return u.pet == null || u.pet.get(key) == null ? otherwise : number(u.pet.get(key));
    }

    private Map<String, Object> userRow(User u, User viewer) {
        return obj("user_id", u.id, "username", u.pseudo,
                "pet_name", u.pet == null ? null : u.pet.get("pet_name"), "pet_type", u.pet == null ? null : u.pet.get("pet_type"),
                "level", petNumber(u, "level", 1), "coins", petNumber(u, "coins", 0),
                "is_online", u.online, "is_friend", isFriend(viewer.id, u.id));
    }

    /** Query {page, limit, sort_by (username, level, coins), pet_type?, exclude_user_id?}: one page under data.users. */
    private Object usersList(Req r) {
        int page = parseInt(r.query.getOrDefault("page", "1"), "page"), limit = parseInt(r.query.getOrDefault("limit", "50"), "limit");
        if (page < 1 || limit < 1) throw new ApiError(400, "page et limit doivent être positifs");
        String sort = r.query.getOrDefault("sort_by", "username"), petType = r.query.get("pet_type");
        Integer exclude = r.query.get("exclude_user_id") == null ? null : parseInt(r.query.get("exclude_user_id"), "exclude_user_id");
        Comparator<User> byName = Comparator.comparing((User u) -> u.pseudo.toLowerCase(Locale.ROOT)).thenComparingInt(u -> u.id);
        Comparator<User> order = switch (sort) {
            case "username" -> byName;
            case "level" -> Comparator.comparingLong((User u) -> -petNumber(u, "level", 1)).thenComparing(byName);
            case "coins" -> Comparator.comparingLong((User u) -> -petNumber(u, "coins", 0)).thenComparing(byName);
            default -> throw new ApiError(400, "Tri inconnu : " + sort);
        };
        List<User> list = usersById.values().stream()
                .filter(u -> exclude == null || u.id != exclude)
                .filter(u -> petType == null || (u.pet != null && petType.equalsIgnoreCase(String.valueOf(u.pet.get("pet_type")))))
                .sorted(order).toList();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(list.size(), page * limit); i++) rows.add(userRow(list.get(i), r.user));
        return obj("success", true, "message", null, "data", obj("users", rows, "page", page, "total", list.size()));
    }

    /** Query {user_id, query}: the other users whose name contains the query, by name. */
    private Object searchUsers(Req r) {
        checkSelf(r);
        String q = r.query.get("query") == null ? "" : r.query.get("query").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) throw new ApiError(400, "Recherche vide");
        List<Map<String, Object>> results = usersById.values().stream()
                .filter(u -> u != r.user && u.pseudo.toLowerCase(Locale.ROOT).contains(q))
                .sorted(Comparator.comparing((User u) -> u.pseudo.toLowerCase(Locale.ROOT)))
                .map(u -> userRow(u, r.user)).toList();
        return obj("success", true, "results", results);
    }

    /** Form {sender_id, receiver_id}: a request, or a friendship when the receiver had asked the sender. */
    private Object friendRequest(Req r) {
        checkSelfAs(r, "sender_id");
        User to = usersById.get(parseInt(r.required("receiver_id"), "receiver_id"));
        if (to == null) throw new ApiError(404, "Utilisateur introuvable");
        int me = r.user.id;
        if (to.id == me) throw new ApiError(400, "Tu ne peux pas t'ajouter toi-même");
        if (isFriend(me, to.id)) throw new ApiError(409, "Vous êtes déjà amis");
        if (friendRequests.remove(to.id + ">" + me)) {
            friendsById.computeIfAbsent(me, k -> new java.util.HashSet<>()).add(to.id);
            friendsById.computeIfAbsent(to.id, k -> new java.util.HashSet<>()).add(me);
            return obj("success", true, "message", "Vous êtes maintenant amis avec " + to.pseudo + " !");
        }
        if (!friendRequests.add(me + ">" + to.id)) throw new ApiError(409, "Demande déjà envoyée");
        return obj("success", true, "message", "Demande envoyée à " + to.pseudo);
    }

    /** Query {user_id}: the friends, by name; last_online is the time of their last request (ms). */
    private Object friends(Req r) {
        checkSelf(r);
        List<Map<String, Object>> list = friendsById.getOrDefault(r.user.id, Set.of()).stream().map(usersById::get)
                .sorted(Comparator.comparing((User u) -> u.pseudo.toLowerCase(Locale.ROOT)))
                .map(u -> obj("user_id", u.id, "username", u.pseudo,
                        "pet_name", u.pet == null ? null : u.pet.get("pet_name"), "pet_level", petNumber(u, "level", 1),
                        "is_online", u.online, "avatar_url", u.avatar, "last_online", u.lastSeen))
                .toList();
        return obj("success", true, "friends", list);
    }

    /** Form {user_id, friend_id, action=remove}: ends the friendship on both sides. */
    private Object removeFriend(Req r) {
        checkSelf(r);
        if (!"remove".equals(r.str("action"))) throw new ApiError(400, "Action inconnue : " + r.str("action"));
        User f = friendParam(r, "friend_id");
        friendsById.get(r.user.id).remove(f.id);
        friendsById.get(f.id).remove(r.user.id);
        return obj("success", true, "message", f.pseudo + " n'est plus ton ami");
    }

    /** Query {user_id, friend_id}: the messages between the two, oldest first. */
    private Object messages(Req r) {
        checkSelf(r);
        String friend = r.query.get("friend_id");
        if (friend == null) throw new ApiError(400, "Champ manquant : friend_id");
        int me = r.user.id, other = parseInt(friend, "friend_id");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Message m : messages) {
            if (!(m.senderId == me && m.receiverId == other) && !(m.senderId == other && m.receiverId == me)) continue;
            User s = usersById.get(m.senderId);
            list.add(obj("message_id", m.id, "sender_id", m.senderId, "sender_name", s.pseudo, "content", m.content,
                    "timestamp", m.timestamp, "is_read", m.read));
        }
        return obj("success", true, "message", null, "data", obj("messages", list), "messages", list);
    }

    /** Form {sender_id, receiver_id, content}: a message to a friend. */
    private Object sendMessage(Req r) {
        checkSelfAs(r, "sender_id");
        User to = friendParam(r, "receiver_id");
        Message m = new Message();
        m.id = nextMessageId++;
        m.senderId = r.user.id;
        m.receiverId = to.id;
        m.content = r.required("content").trim();
        m.timestamp = System.currentTimeMillis();
        messages.add(m);
        return obj("success", true, "message", "Message envoyé", "data", obj("message_id", m.id));
    }

    /** Form {user_id, message_id}: marks a message the user received as read. */
    private Object markMessageRead(Req r) {
        checkSelf(r);
        int id = parseInt(r.required("message_id"), "message_id");
        Message m = messages.stream().filter(x -> x.id == id && x.receiverId == r.user.id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Message introuvable"));
        m.read = true;
        return obj("success", true, "message", "Message lu");
    }

    /** Form {sender_id, receiver_id, gift_type, amount, message}: a gift to a friend. */
    private Object sendGift(Req r) {
        checkSelfAs(r, "sender_id");
        User to = friendParam(r, "receiver_id");
        String type = r.required("gift_type").trim().toLowerCase(Locale.ROOT);
        if (!GIFT_TYPES.contains(type)) throw new ApiError(400, "Type de cadeau inconnu : " + type);
        int amount = parseInt(r.required("amount"), "amount");
        if (amount < 1) throw new ApiError(400, "Quantité invalide");
        Gift g = new Gift();
        g.id = nextGiftId++;
        g.senderId = r.user.id;
        g.receiverId = to.id;
        g.giftType = type;
        g.amount = amount;
        g.message = r.str("message") == null || r.str("message").isBlank() ? null : r.str("message").trim();
        g.timestamp = now();
        gifts.add(g);
        return obj("success", true, "message", "Cadeau envoyé à " + to.pseudo, "data", obj("gift_id", g.id));
    }

    /** Form {user_id, gift_id}: collects a gift the user received, once. */
    private Object collectGift(Req r) {
        checkSelf(r);
        int id = parseInt(r.required("gift_id"), "gift_id");
        Gift g = gifts.stream().filter(x -> x.id == id && x.receiverId == r.user.id).findFirst()
                .orElseThrow(() -> new ApiError(404, "Cadeau introuvable"));
        if (g.collected) throw new ApiError(409, "Cadeau déjà collecté");
        g.collected = true;
        return obj("success", true, "message", "Cadeau collecté");
    }

    /** Query {friend_id}: the friend's pet. */
    private Object visitPet(Req r) {
        User f = friendParam(r, "friend_id");
        if (f.pet == null) throw new ApiError(404, f.pseudo + " n'a pas encore de pet");
        return obj("success", true, "message", null, "data", obj("name", f.pet.get("pet_name"), "pet_type", f.pet.get("pet_type"),
                "level", petNumber(f, "level", 1), "hunger", petNumber(f, "hunger", 0), "happiness", petNumber(f, "happiness", 0)));
    }

    /** Form {friend_id}: feeds the friend's pet, once a day per friend; the visitor's pet gets the reward. */
    private Object feedFriendPet(Req r) {
        User f = friendParam(r, "friend_id");
        if (f.pet == null) throw new ApiError(404, f.pseudo + " n'a pas encore de pet");
        String key = r.user.id + ">" + f.id, today = LocalDate.now().toString();
        if (today.equals(feeds.get(key))) throw new ApiError(409, "Tu as déjà nourri ce pet aujourd'hui");
        feeds.put(key, today);
        f.pet.put("hunger", Math.min(100, petNumber(f, "hunger", 0) + VISIT_FEED_HUNGER));
        f.pet.put("date_last_update", now());
        if (r.user.pet != null) {
            r.user.pet.put("coins", petNumber(r.user, "coins", 0) + VISIT_REWARD_COINS);
            r.user.pet.put("date_last_update", now());
        }
        return obj("success", true, "message", "+" + VISIT_REWARD_COINS + " coins", "data", obj("hunger", f.pet.get("hunger")));
    }

    /** The user's challenges, newest first, with the keys of the app's models.Challenge (seen from the user). */
    private List<Map<String, Object>> challengeList(int me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = challenges.size() - 1; i >= 0; i--) {
            Challenge c = challenges.get(i);
            if (c.challengerId != me && c.challengedId != me) continue;
            boolean mine = c.challengerId == me;
            Integer myScore = mine ? c.challengerScore : c.challengedScore, theirs = mine ? c.challengedScore : c.challengerScore;
            list.add(obj("id", c.id, "challengerId", c.challengerId, "challengedId", c.challengedId,
                    "opponentName", usersById.get(mine ? c.challengedId : c.challengerId).pseudo, "gameType", c.gameType,
                    "status", c.status, "myScore", myScore == null ? 0 : myScore, "opponentScore", theirs == null ? 0 : theirs,
                    "isChallenger", mine, "createdAt", c.createdAt, "updatedAt", c.updatedAt));
        }
        return list;
    }

    private Object challenges(Req r) {
        checkSelf(r);
        return obj("success", true, "challenges", challengeList(r.user.id));
    }

    /**
     * Form, told apart by its fields: {challenger_id, opponent_id, game_type} challenges a friend;
     * {challenge_id, action=accept|decline} answers (accept: the challenged user, while pending;
     * decline: either player, until it is completed); {challenge_id, user_id, score} is the token
     * user's score, once, on an accepted challenge: with both scores it is completed.
     */
    private Object challengeAction(Req r) {
        if (r.str("challenge_id") == null) {
            checkSelfAs(r, "challenger_id");
            User opponent = friendParam(r, "opponent_id");
            Challenge c = new Challenge();
            c.id = nextChallengeId++;
            c.challengerId = r.user.id;
            c.challengedId = opponent.id;
            c.gameType = r.required("game_type").trim();
            challenges.add(c);
            return obj("success", true, "message", "Défi envoyé à " + opponent.pseudo, "data", obj("challenge_id", c.id));
        }
        int id = parseInt(r.str("challenge_id"), "challenge_id"), me = r.user.id;
        Challenge c = challenges.stream().filter(x -> x.id == id && (x.challengerId == me || x.challengedId == me)).findFirst()
                .orElseThrow(() -> new ApiError(404, "Défi introuvable"));
        if (r.str("score") != null) {
            int score = parseInt(r.str("score"), "score");
            if (score < 0) throw new ApiError(400, "Score invalide");
            if (!c.status.equals("accepted")) throw new ApiError(409, "Ce défi ne se joue pas (" + c.status + ")");
            if ((c.challengerId == me ? c.challengerScore : c.challengedScore) != null) throw new ApiError(409, "Score déjà envoyé");
            if (c.challengerId == me) c.challengerScore = score; else c.challengedScore = score;
            if (c.challengerScore != null && c.challengedScore != null) c.status = "completed";
        } else if ("accept".equals(r.str("action"))) {
            if (c.challengedId != me) throw new ApiError(403, "Seul le joueur défié peut accepter");
            if (!c.status.equals("pending")) throw new ApiError(409, "Défi déjà " + c.status);
            c.status = "accepted";
        } else if ("decline".equals(r.str("action"))) {
            if (c.status.equals("completed") || c.status.equals("declined")) throw new ApiError(409, "Défi déjà " + c.status);
            c.status = "declined";
        } else {
            throw new ApiError(400, "Action inconnue : " + r.str("action"));
        }
        c.updatedAt = now();
        return obj("success", true, "message", "Défi " + c.status, "data", obj("challenge_id", c.id, "status", c.status));
    }

    // ==================== helpers ====================

    /** A user_id sent in the query or body must be the token's user. */
    private static void checkSelf(Req r) {
        String q = r.query.get("user_id") != null ? r.query.get("user_id") : r.str("user_id");
        if (q != null && parseInt(q, "user_id") != r.user.id) throw new ApiError(403, "user_id ne correspond pas à la session");
    }

    private static int parseInt(String s, String name) {
        try {
            return new BigDecimal(s.trim()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            throw new ApiError(400, "Nombre entier attendu pour " + name + " : " + s);
        }
    }

    private static long number(Object v) {
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String s && !s.isBlank()) return parseInt(s, "coins");
        return 0;
    }

    private static boolean blank(Object v) { return !(v instanceof String s) || s.isBlank(); }

    private static String normEmail(String email) { return email.trim().toLowerCase(Locale.ROOT); }

    private static String now() { return LocalDateTime.now().format(DATE_TIME); }

    private static Map<String, Object> fail(String message) { return obj("success", false, "message", message); }

    /** Ordered JSON object from key/value pairs; null values are kept. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> copy(Map<String, Object> m) { return m == null ? null : new LinkedHashMap<>(m); }

    private static List<Map<String, Object>> copies(List<Map<String, Object>> list) {
        List<Map<String, Object>> out = new ArrayList<>();
        list.forEach(m -> out.add(new LinkedHashMap<>(m)));
        return out;
    }

    /** JSON tree to plain Java values: objects to LinkedHashMap, integral numbers to Long, others to Double. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<>();
            e.getAsJsonObject().entrySet().forEach(en -> m.put(en.getKey(), plain(en.getValue())));
            return m;
        }
        if (e.isJsonArray()) {
            List<Object> l = new ArrayList<>();
            e.getAsJsonArray().forEach(x -> l.add(plain(x)));
            return l;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isString()) return p.getAsString();
        BigDecimal d = p.getAsBigDecimal();
        try {
            return d.longValueExact();
        } catch (ArithmeticException x) {
            return d.doubleValue();
        }
    }

    /** application/x-www-form-urlencoded (also query strings) to a map. */
    private static Map<String, String> form(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new ApiError(400, "Encodage de formulaire invalide");
            }
        }
        return m;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
