/*
 * Stand-in for the app's backend (not part of the app): the in-memory data and the rules the
 * REST paths and GraphQL fields share (accounts, tokens, devices, classes, streams, unreads).
 */
package standin;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

final class Store {
    /** An error answered with an HTTP status and an APIErrors body. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        final Map<String, List<String>> fields;

        ApiError(int status, String code, String message) { this(status, code, message, Map.of()); }

        ApiError(int status, String code, String message, Map<String, List<String>> fields) {
            super(message);
            this.status = status;
            this.code = code;
            this.fields = fields;
        }
    }

    static final class User {
        long id;
        String uuid, email, phone, password, role, firstName, lastName, prefix, signature, birthdate;
        String locale = "en", countryCode, gradeLevel, parentEmail, avatarFileId;
        /** PIIConsentStatus as the client last sent it (PROMPTED, ACCEPTED), or null. */
        String piiConsent;
        Instant createdAt = now();
        Map<String, Object> preferences = new LinkedHashMap<>(Map.of("receive_phone_calls", false,
            "two_way_messaging", true, "require_device_confirmation", false));
        Map<String, Object> officeHours = new LinkedHashMap<>(Map.of("available", List.of(), "timezone", 0));
        final Set<String> knownClients = new HashSet<>();
        final List<Long> organizationIds = new ArrayList<>();
        final Set<Long> invitedLeads = new HashSet<>();
        /** The prompts the user answered (dismissed or completed), by action. */
        final Set<String> answeredPrompts = new HashSet<>();
        /** The outside accounts (by provider) the user linked; the connected-accounts screen lists them. */
        final Set<String> linkedProviders = new LinkedHashSet<>();
        /** The user's classes are to be confirmed against the school's roster (the roster_confirm need). */
        boolean rosterConfirm;
        /** The feature flags turned on for the user (Main.turnOn), by the name the app knows them by. */
        final Map<String, Boolean> features = new LinkedHashMap<>();

        String name() {
            String n = ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
            return n.isEmpty() ? (email != null ? email : String.valueOf(phone)) : n;
        }

        String displayName() {
            return prefix != null && !prefix.isEmpty() && lastName != null ? prefix + " " + lastName : name();
        }

        String initials() {
            String f = firstName == null || firstName.isEmpty() ? "" : firstName.substring(0, 1);
            String l = lastName == null || lastName.isEmpty() ? "" : lastName.substring(0, 1);
            return (f + l).toUpperCase(Locale.ROOT);
        }

        boolean requiresConfirmation() { return Boolean.TRUE.equals(preferences.get("require_device_confirmation")); }
    }

    static final class Device {
        long id, userId;
        String uuid, type, address;
        boolean verified, enabled = true, preferredForCalls;
    }

    /** A pending verification: a code sent to an address, redeemed with its token. */
    record Code(String token, String address, String code, String clientId) { }

    static final class Org {
        long id;
        String uuid, name, type = "school";
        /** A person's role in the school, where an owner of one of its classes set one. */
        final Map<Long, String> roles = new HashMap<>();
        /** The quotes asked for its paid plan (who, their email, how many students). */
        final List<Map<String, Object>> quoteRequests = new java.util.concurrent.CopyOnWriteArrayList<>();
        /** Who asked to become its admin: user id -> the pending role (admin role, official email). */
        final Map<Long, Map<String, Object>> pendingAdmins = new LinkedHashMap<>();
        /** Who asked for its paid plan (PaidAccess): user id -> whether the name may be used, the admins referred. */
        final Map<Long, Map<String, Object>> paidAccessRequests = new LinkedHashMap<>();
        /** What the school sends its people (its creator posts; everyone in the school reads). */
        Stream broadcasts;
    }

    static final class Member {
        long userId;
        boolean owner;
        String tag = "";
        String preferredLanguage;
        Instant createdAt = now();
    }

    static final class Group {
        long id;
        String uuid, className, code, color = "#2E6FD9";
        Long organizationId;
        boolean searchable = true, requestToJoinEnabled, deleted, participantMessaging = true;
        Instant createdAt = now();
        final Map<Long, Member> members = new LinkedHashMap<>();
        final Set<Long> joinRequests = new LinkedHashSet<>();
        Stream announcements;

        Member owner() { return members.values().stream().filter(m -> m.owner).findFirst().orElse(null); }
    }

    static final class Item {
        String uuid, body, type = "message";
        long seq, senderId;
        Instant createdAt = now();
        boolean urgent;
        /** When a scheduled announcement goes out; null once it is sent. */
        Instant sendAt;
        final List<String> fileIds = new ArrayList<>();
        /** The previews of the links the sender attached (url, title, description, imageUrl). */
        final List<Map<String, Object>> linkPreviews = new ArrayList<>();
        final Map<String, Set<Long>> reactions = new LinkedHashMap<>();
        /** A phone call (type "phone_call"): its length in seconds, its note and the reasons for it. */
        int duration;
        String note = "";
        final List<String> reasons = new ArrayList<>();
    }

    /** An announcement stream of a class or school (entity) or a chat, with numbered items and read marks. */
    static final class Stream {
        long id;
        String uuid, kind, title, chatType, color = "#5C6BC0";
        Long groupId, organizationId;
        long creatorId;
        Instant createdAt = now(), updatedAt = createdAt;
        final Map<Long, Long> lastRead = new HashMap<>();
        final Map<Long, String> chatMembers = new LinkedHashMap<>();
        final List<Item> items = new ArrayList<>();
        /** Announcements waiting for their send time, in the order they were scheduled. */
        final List<Item> scheduled = new ArrayList<>();

        boolean isChat() { return "chat".equals(kind); }

        long lastSeq() { return items.isEmpty() ? 0 : items.get(items.size() - 1).seq; }

        Item last() { return items.isEmpty() ? null : items.get(items.size() - 1); }
    }

    static final class FileRec {
        String uuid, name, contentType = "application/octet-stream";
        long id, ownerId;
        int width, height;
        byte[] data;
        boolean acked;
    }

    private final AtomicLong ids = new AtomicLong(1000);
    private final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> tokens = new HashMap<>();
    final List<Device> devices = new ArrayList<>();
    final Map<String, Code> codes = new LinkedHashMap<>(); // in the order sent: the last one of an address is its latest
    final Map<Long, Org> orgs = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<String, Stream> streams = new LinkedHashMap<>();
    final Map<String, FileRec> files = new LinkedHashMap<>();
    /** Family links as [parent id, child id]. */
    final Set<List<Long>> family = new LinkedHashSet<>();
    /** Reports of users: [reporter id, reported id, reason]. */
    final List<List<Object>> reports = new ArrayList<>();
    /** How far items got to their recipients, and the CSV reports asked for. */
    final Delivery delivery = new Delivery();
    /** What one user keeps about another: [viewer id, user id] -> note, names, untrusted_name. */
    final Map<List<Long>, Map<String, Object>> relationships = new HashMap<>();
    final Map<String, Object> settings;

    Store(Map<String, Object> settings) { this.settings = settings; }

    /** How many people a class may hold before its sending is limited (Main.limitClassPeopleTo). */
    int peopleLimit = 5000;
    /** Chats that are coaching chats of their members (Main.coach). */
    final Set<String> coachingChats = new HashSet<>();

    /** A class over its people limit, counted from its members, has limited sending. */
    boolean overPeopleLimit(Group g) { return g.members.size() > peopleLimit; }

    static Instant now() { return Instant.now().truncatedTo(ChronoUnit.SECONDS); }

    static String iso(Instant t) { return t == null ? null : t.truncatedTo(ChronoUnit.SECONDS).toString(); }

    long nextId() { return ids.incrementAndGet(); }

    String uuid() { return UUID.randomUUID().toString(); }

    String secret() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- accounts ----
    static String normLogin(String login) {
        if (login == null) return null;
        String l = login.trim().toLowerCase(Locale.ROOT).replaceFirst("^(email|sms)://", "");
        return l.contains("@") ? l : l.replaceAll("[^0-9+]", "");
    }

    User findByLogin(String login) {
        String l = normLogin(login);
        if (l == null || l.isEmpty()) return null;
        for (User u : users.values()) {
            if (l.equals(normLogin(u.email)) || l.equals(normLogin(u.phone))) return u;
        }
        return null;
    }

    User signUp(Map<String, Object> p, String clientId) {
        String email = str(p.get("email")), phone = str(p.get("phone_number")), password = str(p.get("password"));
        String login = email != null ? email : phone;
        if (login == null || login.isBlank()) {
            throw new ApiError(422, "validation_error", "Email can't be blank", Map.of("email", List.of("can't be blank")));
        }
        User existing = findByLogin(login);
        if (existing != null) {
            if (password != null && password.equals(existing.password)) {
                throw new ApiError(202, "already_registered", "This email is already registered.");
            }
            throw new ApiError(422, "validation_error", "Email has already been taken",
                Map.of("email", List.of("has already been taken")));
        }
        if (password == null || password.length() < 6) {
            throw new ApiError(422, "validation_error", "Password is too short",
                Map.of("password", List.of("is too short (minimum is 6 characters)")));
        }
        User u = new User();
        u.id = nextId();
        u.uuid = uuid();
        u.email = email;
        u.phone = phone;
        patchUser(u, p);
        u.password = password;
        if (clientId != null) u.knownClients.add(clientId);
        users.put(u.id, u);
        if (email != null) addDevice(u, "email", email, false);
        if (phone != null) addDevice(u, "sms", phone, false);
        return u;
    }

    void patchUser(User u, Map<String, Object> p) {
        if (u.password != null && str(p.get("password")) != null) {
            if (!Objects.equals(str(p.get("current_password")), u.password)) {
                throw new ApiError(422, "validation_error", "Current password is wrong",
                    Map.of("current_password", List.of("is invalid")));
            }
        }
        if (p.containsKey("password") && str(p.get("password")) != null) u.password = str(p.get("password"));
        String email = str(p.get("email"));
        if (email != null && !email.equalsIgnoreCase(u.email)) {
            User other = findByLogin(email);
            if (other != null && other != u) {
                throw new ApiError(422, "validation_error", "Email has already been taken",
                    Map.of("email", List.of("has already been taken")));
            }
            addDevice(u, "email", email, false);
            u.email = email;
        }
        if (p.containsKey("first_name")) u.firstName = str(p.get("first_name"));
        if (p.containsKey("last_name")) u.lastName = str(p.get("last_name"));
        if (p.containsKey("prefix")) u.prefix = str(p.get("prefix"));
        if (p.containsKey("signature")) u.signature = str(p.get("signature"));
        if (p.containsKey("role")) u.role = str(p.get("role"));
        if (p.containsKey("birthdate")) u.birthdate = str(p.get("birthdate"));
        if (p.containsKey("country_code")) u.countryCode = str(p.get("country_code"));
        if (p.containsKey("grade_level")) u.gradeLevel = str(p.get("grade_level"));
        if (p.containsKey("parent_email")) u.parentEmail = str(p.get("parent_email"));
        if (p.containsKey("locale")) u.locale = str(p.get("locale"));
        if (p.containsKey("profile_picture_file_id")) u.avatarFileId = str(p.get("profile_picture_file_id"));
        if (p.containsKey("organization_id")) {
            u.organizationIds.clear();
            if (p.get("organization_id") != null) u.organizationIds.add(num(p.get("organization_id")));
        }
        if (p.get("organization_ids") instanceof List<?> l) {
            u.organizationIds.clear();
            for (Object o : l) u.organizationIds.add(num(o));
        }
        if (p.get("preferences") instanceof Map<?, ?> m) m.forEach((k, v) -> u.preferences.put((String) k, v));
    }

    /** The client's names (model.Chat's Types and States) for a chat's type and a member's state. */
    static String clientChatType(String type) { return "direct".equals(type) ? "individual" : type; }

    static String clientChatState(String state) { return "active".equals(state) || "archived".equals(state) ? "open" : state; }

    Map<String, Object> needs(User u) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("role", u.role == null);
        n.put("full_name", u.firstName == null || u.firstName.isBlank() || u.lastName == null || u.lastName.isBlank());
        n.put("signature", "teacher".equals(u.role) && u.prefix == null && u.signature == null);
        // a teacher (an admin registers as one) not yet in a school or district is asked for it
        n.put("organization", "teacher".equals(u.role) && u.organizationIds.isEmpty());
        n.put("password", u.password == null);
        n.put("birthdate", "student".equals(u.role) && u.birthdate == null);
        n.put("parent_email", "student".equals(u.role) && u.parentEmail == null && under13(u.birthdate));
        n.put("roster_confirm", u.rosterConfirm);
        n.put("groups", false);
        n.put("subscriptions", false);
        n.put("pii_consent", u.countryCode != null && GDPR_COUNTRIES.contains(u.countryCode.toUpperCase(Locale.ROOT))
            && !"ACCEPTED".equals(u.piiConsent));
        return n;
    }

    /** Where the data-protection regulation asks a user's consent before personal data is kept. */
    static final Set<String> GDPR_COUNTRIES = Set.of("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE",
        "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /** A birthdate (yyyy-MM-dd) less than 13 years ago: the parent's email is then needed. */
    static boolean under13(String birthdate) {
        if (birthdate == null) return false;
        try {
            return java.time.LocalDate.parse(birthdate.substring(0, 10)).plusYears(13).isAfter(java.time.LocalDate.now());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The account of a Google address; an address no account uses gets a new one, confirmed, with
     * no password (role and names come with the steps after sign-up).
     */
    User googleUser(String email, String clientId) {
        User u = findByLogin(email);
        if (u == null) {
            u = new User();
            u.id = nextId();
            u.uuid = uuid();
            u.email = email;
            users.put(u.id, u);
            addDevice(u, "email", email, true);
        }
        if (clientId != null) u.knownClients.add(clientId);
        return u;
    }

    /** Email/phone plus password (or a one-time auth token) to an access token. */
    String signIn(String login, String password, String authToken, String clientId) {
        User u;
        if (authToken != null && !authToken.isEmpty() && (password == null || password.isEmpty())) {
            Long id = tokens.get(authToken);
            // 422, not 401: the client signs out on any 401, which would drop the sign-in screen
            if (id == null) throw new ApiError(422, "invalid_credentials", "The sign-in link has expired.");
            u = users.get(id);
        } else {
            u = findByLogin(login);
            if (u == null || u.password == null || !u.password.equals(password)) {
                throw new ApiError(422, "invalid_credentials", "The email or password is incorrect.");
            }
        }
        if (u.requiresConfirmation() && (clientId == null || !u.knownClients.contains(clientId))) {
            boolean email = login != null && login.contains("@");
            throw new ApiError(403, email ? "new_device_email" : "new_device_phone",
                "Enter the code we sent to confirm this device.");
        }
        if (clientId != null) u.knownClients.add(clientId);
        return issueToken(u);
    }

    String issueToken(User u) {
        String t = secret();
        tokens.put(t, u.id);
        return t;
    }

    User userForToken(String t) {
        Long id = t == null ? null : tokens.get(t);
        return id == null ? null : users.get(id);
    }

    Device addDevice(User u, String type, String address, boolean verified) {
        for (Device d : devices) if (d.userId == u.id && d.address.equalsIgnoreCase(address)) return d;
        Device d = new Device();
        d.id = nextId();
        d.uuid = uuid();
        d.userId = u.id;
        d.type = type;
        d.address = address;
        d.verified = verified;
        devices.add(d);
        return d;
    }

    List<Device> devicesOf(User u) {
        return devices.stream().filter(d -> d.userId == u.id).collect(Collectors.toList());
    }

    /** Sends (keeps) a six-digit code for an address; the returned token redeems it. */
    Code requestCode(String address, String clientId) {
        String code = String.format("%04d", random.nextInt(10_000)); // the code sheet has four digits
        Code c = new Code(secret(), address, code, clientId);
        codes.put(c.token(), c);
        System.out.println("[standin] verification code for " + address + ": " + code);
        return c;
    }

    Code latestCodeFor(String address) {
        Code found = null;
        for (Code c : codes.values()) if (c.address().equalsIgnoreCase(address)) found = c;
        return found;
    }

    /** Redeems a code: verifies the device, trusts the client, and signs in its owner if known. */
    /** consume: the code is used up; a device confirmation leaves it for the password reset that follows it. */
    Object[] redeemCode(String token, String address, String code, User current, String clientId, boolean consume) {
        Code c = token != null ? codes.get(token) : null;
        // the code sheet knows only the address the code went to, and sends it in the token's place
        if (c == null && (address != null || token != null)) c = latestCodeFor(address != null ? address : token);
        if (c == null || !c.code().equals(code)) {
            throw new ApiError(422, "validation_error", "The code is incorrect.", Map.of("code", List.of("is invalid")));
        }
        if (consume) codes.remove(c.token());
        User u = current != null ? current : findByLogin(c.address());
        // a number no account uses, confirmed for a device: the account that a sign-up by phone
        // then fills in (password, role, names) is made with it, and signed in
        if (u == null && !consume && !c.address().contains("@")) {
            u = new User();
            u.id = nextId();
            u.uuid = uuid();
            u.phone = c.address();
            users.put(u.id, u);
        }
        if (u == null) return new Object[] {null, null, null};
        Device d = addDevice(u, c.address().contains("@") ? "email" : "sms", c.address(), true);
        d.verified = true;
        if (clientId != null) u.knownClients.add(clientId);
        if (c.clientId() != null) u.knownClients.add(c.clientId());
        return new Object[] {u, d, issueToken(u)};
    }

    // ---- classes ----
    Group createGroup(User owner, Map<String, Object> p) {
        String className = str(p.get("class_name"));
        if (className == null || className.isBlank()) {
            throw new ApiError(422, "validation_error", "Class name can't be blank", Map.of("class_name", List.of("can't be blank")));
        }
        String code = str(p.get("name"));
        if (code == null || code.isBlank()) code = suggestCodes(className).get(0);
        code = code.startsWith("@") ? code.substring(1) : code;
        if (groupByCode(code) != null) {
            throw new ApiError(422, "validation_error", "Class code is taken", Map.of("name", List.of("has already been taken")));
        }
        Group g = new Group();
        g.id = nextId();
        g.uuid = uuid();
        g.className = className;
        g.code = code.toLowerCase(Locale.ROOT);
        if (p.get("organization_id") != null) g.organizationId = num(p.get("organization_id"));
        Member m = new Member();
        m.userId = owner.id;
        m.owner = true;
        g.members.put(owner.id, m);
        Stream s = newStream("entity", owner.id);
        s.groupId = g.id;
        s.title = className;
        g.announcements = s;
        groups.put(g.id, g);
        return g;
    }

    List<String> suggestCodes(String className) {
        String base = className == null ? "class" : className.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        if (base.isEmpty()) base = "class";
        if (base.length() > 8) base = base.substring(0, 8);
        List<String> out = new ArrayList<>();
        for (int i = 0; out.size() < 3; i++) {
            String c = i == 0 ? base : base + random.nextInt(i < 10 ? 100 : 10000);
            if (groupByCode(c) == null && !out.contains(c)) out.add(c);
        }
        return out;
    }

    Group groupByCode(String code) {
        if (code == null) return null;
        String c = code.startsWith("@") ? code.substring(1) : code;
        return groups.values().stream().filter(g -> !g.deleted && g.code.equalsIgnoreCase(c)).findFirst().orElse(null);
    }

    Group group(Object idOrUuid) {
        if (idOrUuid == null) return null;
        String s = String.valueOf(idOrUuid);
        for (Group g : groups.values()) {
            if (!g.deleted && (s.equals(String.valueOf(g.id)) || s.equals(g.uuid))) return g;
        }
        return null;
    }

    Group visibleGroup(User u, Object idOrUuid) {
        Group g = group(idOrUuid);
        if (g == null || !g.members.containsKey(u.id)) throw new ApiError(404, "not_found", "Class not found");
        return g;
    }

    List<Group> groupsOf(User u) {
        return groups.values().stream().filter(g -> !g.deleted && g.members.containsKey(u.id)).collect(Collectors.toList());
    }

    /** Joins the class with this code (or asks to, when the class takes requests). */
    Group join(User u, String code) {
        Group g = groupByCode(code);
        if (g == null) throw new ApiError(404, "not_found", "No class uses the code " + code);
        if (!g.members.containsKey(u.id)) {
            if (g.requestToJoinEnabled) {
                g.joinRequests.add(u.id);
            } else {
                Member m = new Member();
                m.userId = u.id;
                g.members.put(u.id, m);
                g.announcements.lastRead.putIfAbsent(u.id, 0L);
            }
        }
        return g;
    }

    void leave(User u, Group g) {
        Member m = g.members.get(u.id);
        if (m == null) throw new ApiError(404, "not_found", "Not a member");
        if (m.owner && g.members.values().stream().filter(x -> x.owner).count() == 1 && g.members.size() > 1) {
            throw new ApiError(422, "validation_error", "The only owner can't leave the class");
        }
        g.members.remove(u.id);
        if (g.members.isEmpty()) g.deleted = true;
    }

    Map<String, Long> roleCounts(Group g) {
        Map<String, Long> out = new LinkedHashMap<>();
        for (String r : List.of("teacher", "parent", "student", "admin")) out.put(r, 0L);
        for (Member m : g.members.values()) {
            User u = users.get(m.userId);
            String r = u == null || u.role == null ? "student" : u.role;
            out.merge(r, 1L, Long::sum);
        }
        return out;
    }

    // ---- streams ----
    Stream newStream(String kind, long creatorId) {
        Stream s = new Stream();
        s.id = nextId();
        s.uuid = uuid();
        s.kind = kind;
        s.creatorId = creatorId;
        streams.put(s.uuid, s);
        return s;
    }

    Set<Long> membersOf(Stream s) {
        if (s.isChat()) {
            return s.chatMembers.entrySet().stream().filter(e -> !"left".equals(e.getValue()))
                .map(Map.Entry::getKey).collect(Collectors.toCollection(LinkedHashSet::new));
        }
        if (s.organizationId != null) {
            return users.values().stream().filter(u -> u.organizationIds.contains(s.organizationId)).map(u -> u.id)
                .collect(Collectors.toCollection(LinkedHashSet::new));
        }
        Group g = groups.get(s.groupId);
        return g == null || g.deleted ? Set.of() : g.members.keySet();
    }

    Stream stream(User u, String uuid) {
        Stream s = streams.get(uuid);
        if (s == null || !membersOf(s).contains(u.id)) throw new ApiError(404, "not_found", "Stream not found");
        return s;
    }

    List<Stream> chatsOf(User u) {
        return streams.values().stream().filter(s -> s.isChat() && membersOf(s).contains(u.id))
            .sorted(Comparator.comparing((Stream s) -> s.updatedAt).reversed()).collect(Collectors.toList());
    }

    /** Starts a chat with these users (one other user and no title: the direct chat, reused). */
    Stream startChat(User u, Collection<Long> others, String title, Long originGroupId) {
        Set<Long> ids = new LinkedHashSet<>();
        ids.add(u.id);
        for (Long id : others) if (users.containsKey(id)) ids.add(id);
        if (ids.size() < 2) throw new ApiError(422, "validation_error", "A chat needs another member");
        if (ids.size() == 2 && (title == null || title.isBlank())) {
            for (Stream s : streams.values()) {
                if (s.isChat() && "direct".equals(s.chatType) && s.chatMembers.keySet().equals(ids)) {
                    s.chatMembers.replaceAll((k, v) -> "active");
                    return s;
                }
            }
        }
        Stream s = newStream("chat", u.id);
        s.chatType = ids.size() == 2 ? "direct" : "group";
        s.title = title;
        s.groupId = originGroupId;
        for (Long id : ids) {
            s.chatMembers.put(id, "active");
            s.lastRead.put(id, 0L);
        }
        return s;
    }

    /** Appends a message: next sequence number; the sender has read up to it, the others have not. */
    Item post(User u, Stream s, String body, String uuid, List<String> fileIds, boolean urgent) {
        if (s.isChat() ? !membersOf(s).contains(u.id) : !canPost(u, s)) {
            throw new ApiError(403, "forbidden", "You can't send to this stream");
        }
        if ((body == null || body.isBlank()) && (fileIds == null || fileIds.isEmpty())) {
            throw new ApiError(422, "validation_error", "Message can't be blank", Map.of("body", List.of("can't be blank")));
        }
        synchronized (s) {
            for (Item i : s.items) if (uuid != null && uuid.equals(i.uuid)) return i;
            Item i = new Item();
            i.uuid = uuid != null ? uuid : uuid();
            i.seq = s.lastSeq() + 1;
            i.senderId = u.id;
            i.body = body == null ? "" : body;
            i.urgent = urgent;
            if (fileIds != null) i.fileIds.addAll(fileIds);
            s.items.add(i);
            s.updatedAt = i.createdAt;
            s.lastRead.put(u.id, i.seq);
            if (s.isChat()) s.chatMembers.replaceAll((k, v) -> "archived".equals(v) ? "active" : v);
            return i;
        }
    }

    /** The caller's call to the chat's other members, as the phone service logs it: an item of the chat. */
    Item call(User caller, Stream s, int seconds) {
        Item i = post(caller, s, "Phone call", null, null, false);
        i.type = "phone_call";
        i.duration = seconds;
        return i;
    }

    /** Sets the note of a call in one of the user's chats; only the caller notes a call. */
    Item noteCall(User u, String callUuid, String note) {
        for (Stream s : chatsOf(u)) {
            for (Item i : s.items) {
                if (!"phone_call".equals(i.type) || !i.uuid.equals(callUuid)) continue;
                if (i.senderId != u.id) throw new ApiError(403, "forbidden", "Only the caller notes a call");
                i.note = note == null ? "" : note;
                return i;
            }
        }
        throw new ApiError(404, "not_found", "No such call");
    }

    boolean canPost(User u, Stream s) {
        if (s.isChat()) return membersOf(s).contains(u.id);
        if (s.organizationId != null) return s.creatorId == u.id;
        Group g = groups.get(s.groupId);
        Member m = g == null ? null : g.members.get(u.id);
        return m != null && m.owner;
    }

    void markRead(User u, Stream s, long seq) {
        long capped = Math.min(seq, s.lastSeq());
        s.lastRead.merge(u.id, capped, Math::max);
    }

    long unread(User u, Stream s) {
        long read = s.lastRead.getOrDefault(u.id, 0L);
        return s.items.stream().filter(i -> i.seq > read && i.senderId != u.id).count();
    }

    /** Items with since < seq <= max, the newest `limit` of them, oldest first. */
    /** Schedules an announcement of [u] to [s] for [sendAt], which must lie ahead. */
    Item schedule(User u, Stream s, String body, List<String> fileIds, boolean urgent, Instant sendAt) {
        if (!canPost(u, s)) throw new ApiError(403, "forbidden", "You can't send to this stream");
        Item i = new Item();
        i.uuid = uuid();
        i.senderId = u.id;
        reschedule(i, body, fileIds, urgent, sendAt);
        synchronized (s) { s.scheduled.add(i); }
        return i;
    }

    void reschedule(Item i, String body, List<String> fileIds, boolean urgent, Instant sendAt) {
        if ((body == null || body.isBlank()) && (fileIds == null || fileIds.isEmpty())) {
            throw new ApiError(422, "validation_error", "Message can't be blank", Map.of("body", List.of("can't be blank")));
        }
        if (sendAt == null || !sendAt.isAfter(now())) {
            throw new ApiError(422, "validation_error", "Pick a time ahead", Map.of("scheduled_at", List.of("must be in the future")));
        }
        i.body = body;
        i.urgent = urgent;
        i.sendAt = sendAt;
        i.fileIds.clear();
        if (fileIds != null) i.fileIds.addAll(fileIds);
    }

    /** The stream and scheduled announcement [uuid] of a class [u] can post to. */
    Map.Entry<Stream, Item> scheduledOf(User u, String uuid) {
        for (Group g : groupsOf(u)) {
            for (Item i : g.announcements.scheduled) {
                if (i.uuid.equals(uuid) && canPost(u, g.announcements)) return Map.entry(g.announcements, i);
            }
        }
        throw new ApiError(404, "not_found", "Scheduled message not found");
    }

    /** Sends the scheduled announcements whose time has come. */
    void deliverDue(Stream s) {
        List<Item> due;
        synchronized (s) {
            due = s.scheduled.stream().filter(i -> !i.sendAt.isAfter(now())).collect(Collectors.toList());
            s.scheduled.removeAll(due);
        }
        for (Item i : due) post(users.get(i.senderId), s, i.body, i.uuid, i.fileIds, i.urgent);
    }

    List<Item> window(Stream s, Long sinceSeq, Long maxSeq, int limit) {
        deliverDue(s);
        List<Item> l = s.items.stream()
            .filter(i -> (sinceSeq == null || i.seq > sinceSeq) && (maxSeq == null || i.seq <= maxSeq))
            .collect(Collectors.toList());
        return l.size() > limit ? l.subList(l.size() - limit, l.size()) : l;
    }

    // ---- helpers ----
    static String str(Object o) { return o == null ? null : String.valueOf(o); }

    static long num(Object o) { return o instanceof Number n ? n.longValue() : Long.parseLong(String.valueOf(o)); }

    static Long optNum(Object o) {
        if (o == null || String.valueOf(o).isEmpty()) return null;
        return num(o);
    }
}
