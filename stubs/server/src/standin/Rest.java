/*
 * Stand-in for the app's backend (not part of the app): the REST paths under /v2 the app's client
 * calls, /graphql, the upload target /files/<uuid>, and events.<endpoint>. JSON in snake_case,
 * ISO-8601 UTC dates, APIErrors bodies {code, message, field_errors, requires} on failures.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import standin.Store.*;

import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.time.Instant;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Rest {
    /** One request: its parts, the signed-in user (if any) and what to answer. */
    final class Call {
        final HttpExchange ex;
        final String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final List<String> params = new ArrayList<>();
        Map<String, Object> body = Map.of();
        private User user;
        private boolean looked;
        final Map<String, String> headers = new LinkedHashMap<>();

        Call(HttpExchange ex, String path, Map<String, Object> body) {
            this.ex = ex;
            this.method = ex.getRequestMethod();
            this.path = path;
            this.body = body;
            URI u = ex.getRequestURI();
            if (u.getRawQuery() != null) {
                for (String kv : u.getRawQuery().split("&")) {
                    if (kv.isEmpty()) continue;
                    int i = kv.indexOf('=');
                    query.put(dec(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : dec(kv.substring(i + 1)));
                }
            }
        }

        /** The signed-in user, or null without a valid token. */
        User user() {
            if (!looked) user = db.userForToken(token(ex.getRequestHeaders().getFirst("Authorization")));
            looked = true;
            return user;
        }

        User me() {
            if (user() == null) throw new ApiError(401, "invalid_token", "Please sign in again.");
            return user;
        }

        /** The body's object under key (the client wraps some bodies, e.g. {"user": {...}}). */
        @SuppressWarnings("unchecked")
        Map<String, Object> in(String key) {
            Object o = body.get(key);
            return o instanceof Map ? (Map<String, Object>) o : body;
        }

        String clientId() { return ex.getRequestHeaders().getFirst("X-Client-Id"); }
    }

    interface Handler { Object run(Call c) throws Exception; }

    /** A phone number is digits (7 to 15), with an optional leading + and spaces, dots, dashes or brackets. */
    static void checkPhone(String phone) {
        int digits = phone.replaceAll("[^0-9]", "").length();
        if (!phone.matches("\\+?[0-9 ().-]*") || digits < 7 || digits > 15) {
            throw new ApiError(422, "validation_error", "Phone number is invalid", Map.of("endpoint", List.of("is invalid")));
        }
    }

    private record Route(String method, Pattern pattern, Handler handler) { }

    private final Store db;
    private final List<Route> routes = new ArrayList<>();
    final Bugs bugs = new Bugs();

    Rest(Store db) {
        this.db = db;
        // ---- sign-up, sign-in, session ----
        on("GET", "v2/profiles", c -> {
            User u = db.findByLogin(c.query.get("user_identifier"));
            if (u == null) throw new ApiError(404, "not_found", "No account uses this email or phone");
            // needs.password: the account has no password yet (sign-in goes by a code)
            return map("needs", map("password", u.password == null), "email", u.email, "claimable", false);
        });
        on("POST", "v2/users", c -> userJson(db.signUp(c.in("user"), c.clientId())));
        on("POST", "v2/access_tokens", c -> {
            Map<String, Object> cr = c.in("credentials");
            String login = Store.str(cr.get("email") != null ? cr.get("email") : cr.get("login"));
            String token = db.signIn(login, Store.str(cr.get("password")), Store.str(cr.get("auth_token")), c.clientId());
            return withToken(db.userForToken(token), token);
        });
        on("POST", "v2/access_tokens/confirmed_login", c -> {
            String token = db.signIn(null, null, Store.str(c.body.get("auth_token")), null);
            return withToken(db.userForToken(token), token);
        });
        on("DELETE", "v2/access_tokens(?:/current)?", c -> {
            db.tokens.remove(token(c.ex.getRequestHeaders().getFirst("Authorization")));
            return null;
        });
        on("POST", "v2/passwords/reset", c -> {
            String login = Store.str(c.body.get("login"));
            if (db.findByLogin(login) == null) throw new ApiError(404, "not_found", "No account uses " + login);
            db.requestCode(login, c.clientId());
            return null;
        });
        on("POST", "v2/passwords/sms_code", c -> {
            String phone = Store.str(c.body.get("phone_number"));
            if (db.findByLogin(phone) == null) throw new ApiError(404, "not_found", "No account uses " + phone);
            return map("token", db.requestCode(phone, c.clientId()).token(), "address", phone);
        });
        on("POST", "v2/passwords", c -> {
            Object[] r = db.redeemCode(Store.str(c.body.get("token")), Store.str(c.body.get("user_identifier")),
                Store.str(c.body.get("code")), null, c.clientId(), true);
            if (r[0] == null) throw new ApiError(404, "not_found", "No account uses " + c.body.get("user_identifier"));
            String pw = Store.str(c.body.get("password"));
            if (pw == null || pw.length() < 6) throw new ApiError(422, "validation_error", "Password is too short",
                Map.of("password", List.of("is too short (minimum is 6 characters)")));
            ((User) r[0]).password = pw;
            return userJson((User) r[0]);
        });
        on("POST", "v2/users/confirm", c -> {
            User u = c.me();
            return withToken(u, db.issueToken(u));
        });
        on("POST", "v2/users/parents", c -> {
            User u = c.me();
            u.parentEmail = Store.str(c.body.get("address"));
            return map("child", map("id", u.id, "name", u.name()));
        });
        on("GET", "v2/users/find", c -> {
            User u = db.findByLogin(c.query.get("address"));
            c.me();
            return map("related_users", u == null ? List.of() : List.of(relatedUserJson(u)));
        });
        // ---- devices and codes ----
        on("POST", "v2/devices/request_code", c -> {
            String address = Store.str(c.body.getOrDefault("address", c.body.get("endpoint")));
            // an address no account uses gets a code too: a sign-up starts by confirming it
            if (address != null && !address.contains("@")) checkPhone(address);
            String t = db.requestCode(address, c.clientId()).token();
            return map("token", t, "verification_token", t);
        });
        on("POST", "v2/devices/sms_verifications", c -> {
            String phone = Store.str(c.body.get("phone_number"));
            if (phone == null) throw new ApiError(422, "validation_error", "Phone number can't be blank");
            checkPhone(phone);
            String t = db.requestCode(phone, c.clientId()).token();
            return map("token", t, "verification_token", t);
        });
        on("POST", "v2/devices/(?:sms|confirm)", c -> {
            Object[] r = db.redeemCode(Store.str(c.body.get("verification_token") != null ? c.body.get("verification_token")
                : c.body.get("token")), Store.str(c.body.get("address")), Store.str(c.body.get("code")), c.user(), c.clientId(), false);
            if (r[0] == null) return map("token", null); // an email confirmed for the account that the sign-up posts
            return map("token", r[2], "device", deviceJson((Device) r[1]), "user", userJson((User) r[0]));
        });
        on("GET", "v2/devices", c -> db.devicesOf(c.me()).stream().map(Rest::deviceJson).collect(Collectors.toList()));
        on("POST", "v2/devices", c -> {
            Map<String, Object> d = c.in("device");
            String address = Store.str(d.getOrDefault("endpoint", d.get("address")));
            String type = Store.str(d.getOrDefault("type", address != null && address.contains("@") ? "email" : "sms"));
            if (address == null) throw new ApiError(422, "validation_error", "Endpoint can't be blank");
            Device dev = db.addDevice(c.me(), type, address, "android".equals(type) || "gcm".equals(type));
            if (!dev.verified) db.requestCode(address, c.clientId());
            return deviceJson(dev);
        });
        on("PATCH", "v2/devices/(\\d+)", c -> {
            Device d = device(c);
            if (c.in("device").containsKey("enabled")) d.enabled = Boolean.TRUE.equals(c.in("device").get("enabled"));
            return deviceJson(d);
        });
        on("DELETE", "v2/devices/(\\d+)", c -> {
            Device d = device(c);
            db.devices.remove(d);
            return deviceJson(d);
        });
        // ---- settings and boot ----
        on("GET", "v2/(?:client_)?settings", c -> db.settings);
        on("GET", "v2/(?:settings/geo|geo_settings)", c -> geo(c.query.get("locale")));
        on("GET", "v2/experiments", c -> map());
        on("GET", "v2/(?:boot|sync)", c -> map("data", boot(c.me(), c.query.get("locale"))));
        on("GET", "v2/unreads", c -> unreads(c.me()));
        // ---- the signed-in user ----
        on("GET", "v2/user", c -> userJson(c.me()));
        on("PATCH", "v2/user/?", c -> {
            for (String name : List.of("first_name", "last_name")) {
                if (c.in("user").get(name) instanceof String n && n.isBlank()) {
                    throw new ApiError(422, "validation_error", "Name can't be blank", Map.of(name, List.of("can't be blank")));
                }
            }
            db.patchUser(c.me(), c.in("user"));
            return userJson(c.me());
        });
        // No translation service stands behind this server: the text comes back marked with the
        // language it was asked in, so a reader sees which answer the app shows.
        on("POST", "v2/translations", c -> {
            c.me();
            String text = Store.str(c.body.get("text"));
            if (text == null || text.isBlank()) throw new ApiError(422, "validation_error", "Text can't be blank");
            return "[" + Store.str(c.body.get("target_locale")) + "] " + text;
        });
        on("DELETE", "v2/user", c -> {
            User u = c.me();
            for (Group g : db.groupsOf(u)) g.members.remove(u.id);
            db.users.remove(u.id);
            db.tokens.values().removeIf(id -> id == u.id);
            return null;
        });
        on("PATCH", "v2/users/(\\d+)/prefs", c -> {
            self(c);
            c.in("preferences").forEach((k, v) -> c.me().preferences.put(k, v));
            return userJson(c.me());
        });
        on("GET", "v2/users/(\\d+)/office_hours", c -> {
            User u = db.users.get(Long.parseLong(c.params.get(0)));
            if (u == null) throw new ApiError(404, "not_found", "No such user");
            return u.officeHours;
        });
        on("PATCH", "v2/users/(\\d+)/office_hours", c -> {
            self(c).officeHours = new LinkedHashMap<>(c.in("office_hours"));
            return c.me().officeHours;
        });
        on("POST", "v2/users/(\\d+)/report", c -> {
            User u = db.users.get(Long.parseLong(c.params.get(0)));
            if (u == null) throw new ApiError(404, "not_found", "No such person");
            db.reports.add(List.of(c.me().id, u.id, String.valueOf(c.body.get("reason"))));
            return null;
        });
        // ---- classes ----
        on("GET", "v2/groups", c -> page(c, db.groupsOf(c.me()).stream().map(g -> groupJson(g, c.me())).collect(Collectors.toList())));
        on("POST", "v2/groups", c -> groupJson(db.createGroup(c.me(), c.in("group")), c.me()));
        on("PATCH", "v2/groups/?", c -> {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) c.body.get("groups")) {
                @SuppressWarnings("unchecked") Map<String, Object> p = (Map<String, Object>) o;
                out.add(groupJson(patchGroup(c.me(), db.visibleGroup(c.me(), p.get("id")), p), c.me()));
            }
            return out;
        });
        on("POST", "v2/groups/u13", c -> groupJson(db.createGroup(c.me(), c.in("group")), c.me()));
        on("POST", "v2/groups/link_unassigned", c -> {
            User u = c.me();
            if (!u.organizationIds.isEmpty()) {
                for (Group g : db.groupsOf(u)) if (g.members.get(u.id).owner && g.organizationId == null) g.organizationId = u.organizationIds.get(0);
            }
            return null;
        });
        on("GET", "v2/group_avatars", c -> {
            c.me();
            List<Object> out = new ArrayList<>();
            for (int n = 0; n < AVATAR_COLORS.size(); n++) {
                out.add(map("id", n + 1, "color", AVATAR_COLORS.get(n), "file_url", Main.avatarUrl(AVATAR_COLORS.get(n))));
            }
            return out;
        });
        on("GET", "v2/groups/suggested_codes", c -> db.suggestCodes(c.query.get("group[class_name]")));
        on("GET", "v2/groups/([^/]+)", c -> groupJson(db.visibleGroup(c.me(), c.params.get(0)), c.me()));
        on("PATCH", "v2/groups/([^/]+)", c -> groupJson(patchGroup(c.me(), db.visibleGroup(c.me(), c.params.get(0)), c.in("group")), c.me()));
        on("DELETE", "v2/groups/([^/]+)", c -> {
            Group g = owned(c, c.params.get(0));
            g.deleted = true;
            return groupJson(g, c.me());
        });
        on("POST", "v2/groups/([^/]+)/archive", c -> { owned(c, c.params.get(0)).deleted = true; return null; });
        on("GET", "v2/groups/([^/]+)/(?:subscribers|memberships|members)", c -> {
            Group g = db.visibleGroup(c.me(), c.params.get(0));
            String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT), role = c.query.get("role");
            return page(c, g.members.values().stream().filter(m -> db.users.get(m.userId).name().toLowerCase(Locale.ROOT).contains(q))
                .filter(m -> role == null || (role.equals("owner") ? m.owner : role.equals("member") ? !m.owner
                    : role.equals(db.users.get(m.userId).role)))
                .map(m -> membershipJson(g, m, c.me())).collect(Collectors.toList()));
        });
        // copy people into another class the signed-in user owns (the user_ids share a class with them)
        on("POST", "v2/groups/([^/]+)/memberships", c -> {
            Group g = owned(c, c.params.get(0));
            List<Object> out = new ArrayList<>();
            for (Object id : (List<?>) c.body.getOrDefault("user_ids", List.of())) {
                User u = db.users.get(Store.num(id));
                if (u == null || db.groupsOf(c.me()).stream().noneMatch(o -> o.members.containsKey(u.id))) {
                    throw new ApiError(404, "not_found", "No such person");
                }
                Member m = g.members.computeIfAbsent(u.id, k -> { Member n = new Member(); n.userId = k; return n; });
                out.add(membershipJson(g, m, c.me()));
            }
            return out;
        });
        on("GET", "v2/groups/([^/]+)/memberships/(\\d+)", c -> {
            Group g = db.visibleGroup(c.me(), c.params.get(0));
            Member m = g.members.get(Long.parseLong(c.params.get(1)));
            if (m == null) throw new ApiError(404, "not_found", "Not a member");
            return membershipJson(g, m, c.me());
        });
        on("PATCH", "v2/groups/([^/]+)/memberships", c -> {
            Group g = owned(c, c.params.get(0));
            List<Object> out = new ArrayList<>();
            for (Object id : (List<?>) c.body.getOrDefault("user_ids", List.of())) out.add(membershipJson(g, setRole(g, Store.num(id),
                Store.str(c.body.get("role"))), c.me()));
            return out;
        });
        on("PATCH", "v2/groups/([^/]+)/memberships/(\\d+)", c -> {
            Group g = owned(c, c.params.get(0));
            return membershipJson(g, setRole(g, Long.parseLong(c.params.get(1)), Store.str(c.in("membership").get("role"))), c.me());
        });
        on("GET", "v2/groups/([^/]+)/potential_owners", c -> {
            Group g = owned(c, c.params.get(0));
            String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            return page(c, g.members.values().stream().filter(m -> !m.owner).map(m -> db.users.get(m.userId))
                .filter(u -> "teacher".equals(u.role) && u.name().toLowerCase(Locale.ROOT).contains(q))
                // a potential owner as the client keeps it: filed under its class and the query that found it
                .map(u -> map("id", u.id, "group_id", g.id, "name", u.displayName(), "sort_key", u.displayName(),
                    "user", relatedUserJson(u), "can_become_owner", true, "query_key", c.query.getOrDefault("q", "")))
                .collect(Collectors.toList()));
        });
        on("POST", "v2/groups/([^/]+)/relinquish_ownership", c -> {
            Group g = owned(c, c.params.get(0));
            if (g.members.values().stream().filter(m -> m.owner).count() < 2) {
                throw new ApiError(422, "validation_error", "A class needs another owner first");
            }
            g.members.get(c.me().id).owner = false;
            return groupJson(g, c.me());
        });
        on("GET", "v2/groups/([^/]+)/threads/([^/]+)/messages", c -> {
            Group g = db.visibleGroup(c.me(), c.params.get(0));
            return announcementsPage(c, g, c.me());
        });
        on("GET", "v2/groups/([^/]+)/threads/([^/]+)/scheduled_messages", c -> {
            Group g = db.visibleGroup(c.me(), c.params.get(0));
            db.deliverDue(g.announcements);
            return map("messages", g.announcements.scheduled.stream().map(i -> announcementJson(g, i, c.me())).collect(Collectors.toList()));
        });
        on("POST", "v2/groups/([^/]+)/streams/([^/]+)/messages/([^/]+)/reactions", c -> {
            Stream s = db.stream(c.me(), c.params.get(1));
            Item i = item(s, c.params.get(2));
            if (!Schema.REACTIONS.containsKey(Store.str(c.body.get("name")))) {
                throw new ApiError(422, "validation_error", "Unknown reaction " + c.body.get("name"));
            }
            i.reactions.computeIfAbsent(Store.str(c.body.get("name")), k -> new LinkedHashSet<>()).add(c.me().id);
            return reactionsJson(i, c.me());
        });
        on("DELETE", "v2/groups/([^/]+)/streams/([^/]+)/messages/([^/]+)/reactions/([^/]+)", c -> {
            Stream s = db.stream(c.me(), c.params.get(1));
            Item i = item(s, c.params.get(2));
            Set<Long> who = i.reactions.get(c.params.get(3));
            if (who != null) who.remove(c.me().id);
            if (who != null && who.isEmpty()) i.reactions.remove(c.params.get(3));
            return reactionsJson(i, c.me());
        });
        on("DELETE", "v2/groups/([^/]+)/(?:subscribers|memberships|members)/(\\d+)", c -> {
            Group g = db.visibleGroup(c.me(), c.params.get(0));
            long uid = Long.parseLong(c.params.get(1));
            Member m = g.members.get(uid);
            if (m == null) throw new ApiError(404, "not_found", "Not a member");
            if (uid != c.me().id) owned(c, c.params.get(0));
            Map<String, Object> out = membershipJson(g, m, c.me());
            db.leave(db.users.get(uid), g);
            return out;
        });
        // people added by phone or email ("email://..." or "sms://..."): the account with that
        // address, or a new one made for it with the given name, becomes a member of the class
        on("POST", "v2/groups/([^/]+)/invitations", c -> {
            Group g = owned(c, c.params.get(0));
            Map<String, Object> inv = new LinkedHashMap<>(c.in("invitation"));
            String recipient = Store.str(inv.get("recipient"));
            boolean email = recipient != null && recipient.matches("email://[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
            if (!email && (recipient == null || !recipient.matches("sms://\\+?[0-9]{7,15}"))) {
                throw new ApiError(422, "validation_error", "Enter a valid phone number or email",
                    Map.of("recipient", List.of("is not a phone number or email")));
            }
            User u = db.findByLogin(recipient);
            if (u == null) {
                u = new User();
                u.id = db.nextId();
                u.uuid = db.uuid();
                String address = recipient.substring(recipient.indexOf("://") + 3), name = Store.str(inv.get("name"));
                if (email) u.email = address; else u.phone = address;
                if (name != null && !name.isBlank()) {
                    String[] parts = name.trim().split("\\s+", 2);
                    u.firstName = parts[0];
                    u.lastName = parts.length > 1 ? parts[1] : null;
                }
                db.users.put(u.id, u);
                db.addDevice(u, email ? "email" : "sms", address, false);
                // the name is the adder's word, not the person's: the adder is asked to confirm it
                db.relationships.computeIfAbsent(List.of(c.me().id, u.id), k -> new HashMap<>()).put("untrusted_name", true);
            }
            if (!g.members.containsKey(u.id)) {
                Member m = new Member();
                m.userId = u.id;
                g.members.put(u.id, m);
                g.announcements.lastRead.putIfAbsent(u.id, 0L);
            }
            inv.put("id", db.nextId());
            inv.put("created_at", Store.iso(Store.now()));
            return inv;
        });
        on("GET", "v2/groups/([^/]+)/(?:messages|announcements)", c -> {
            Group g = db.visibleGroup(c.me(), c.params.get(0));
            return announcementsPage(c, g, c.me());
        });
        on("POST", "v2/(?:subscriptions|memberships)/?([^/]*)", c -> {
            String code = c.params.get(0).isEmpty() ? Store.str(c.in("membership").getOrDefault("code",
                c.in("membership").get("class_code"))) : c.params.get(0);
            return groupJson(db.join(c.me(), code), c.me());
        });
        on("GET", "v2/subscriptions", c -> db.groupsOf(c.me()).stream().filter(g -> !g.members.get(c.me().id).owner)
            .map(g -> groupJson(g, c.me())).collect(Collectors.toList()));
        on("DELETE", "v2/groups/([^/]+)/(?:subscription|membership)", c -> {
            db.leave(c.me(), db.visibleGroup(c.me(), c.params.get(0)));
            return null;
        });
        on("DELETE", "v2/groups/([^/]+)/unreads", c -> {
            Stream s = db.visibleGroup(c.me(), c.params.get(0)).announcements;
            db.markRead(c.me(), s, s.lastSeq());
            return null;
        });
        on("DELETE", "v2/subscriptions/([^/]+)", c -> {
            db.leave(c.me(), db.visibleGroup(c.me(), c.params.get(0)));
            return null;
        });
        // ---- announcements ----
        on("POST", "v2/messages", c -> {
            Map<String, Object> m = c.in("message");
            List<Object> out = new ArrayList<>();
            List<Object> targets = new ArrayList<>();
            if (m.get("group_ids") instanceof List<?> l) targets.addAll(l);
            if (m.get("recipients") instanceof List<?> l) for (Object r : l) targets.add(((Map<?, ?>) r).get("id"));
            if (targets.isEmpty()) throw new ApiError(422, "validation_error", "Choose a class", Map.of("recipients", List.of("can't be blank")));
            for (Object t : targets) {
                Group g = db.visibleGroup(c.me(), t);
                if (m.get("send_at") != null) {
                    // a later send time keeps the message with the class's scheduled ones
                    if (!g.members.get(c.me().id).owner) throw new ApiError(403, "forbidden", "You can't send to this class");
                    Item i = new Item();
                    i.uuid = m.get("uuid") != null ? Store.str(m.get("uuid")) : db.uuid();
                    i.seq = db.nextId();
                    i.senderId = c.me().id;
                    i.body = Store.str(m.get("body"));
                    Object at = m.get("send_at");
                    i.sendAt = at instanceof Number n ? Instant.ofEpochMilli(n.longValue())
                        : java.time.OffsetDateTime.parse(Store.str(at), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][XX]")).toInstant();
                    synchronized (g.announcements) { g.announcements.scheduled.add(i); }
                    out.add(announcementJson(g, i, c.me()));
                    continue;
                }
                Item i = db.post(c.me(), g.announcements, Store.str(m.get("body")), Store.str(m.get("uuid")),
                    fileIds(m.get("files")), false);
                out.add(announcementJson(g, i, c.me()));
            }
            return out.get(0);
        });
        on("DELETE", "v2/messages/([^/]+)", c -> {
            for (Group g : db.groupsOf(c.me())) {
                for (Item i : g.announcements.scheduled) {
                    if (i.uuid.equals(c.params.get(0)) && i.senderId == c.me().id) {
                        g.announcements.scheduled.remove(i);
                        return announcementJson(g, i, c.me());
                    }
                }
                for (Item i : g.announcements.items) {
                    if (i.uuid.equals(c.params.get(0)) && i.senderId == c.me().id) {
                        Map<String, Object> out = announcementJson(g, i, c.me());
                        i.body = "";
                        i.type = "deleted";
                        return out;
                    }
                }
            }
            throw new ApiError(404, "not_found", "No such message");
        });
        // The sender of an announcement asks for its CSV report ("errors" or "unreachable") by email.
        on("POST", "v2/messages/([^/]+)/reports", c -> {
            String type = Store.str(c.body.get("type"));
            if (!"errors".equals(type) && !"unreachable".equals(type)) {
                throw new ApiError(422, "validation_error", "Unknown report type", Map.of("type", List.of("is not included in the list")));
            }
            if (c.me().email == null) {
                throw new ApiError(422, "validation_error", "Add an email to get reports", Map.of("email", List.of("can't be blank")));
            }
            String streamUuid = Store.str(c.body.get("stream_uuid"));
            for (Group g : db.groupsOf(c.me())) {
                if (streamUuid != null && !streamUuid.equals(g.announcements.uuid)) continue;
                for (Item i : g.announcements.items) {
                    if (i.uuid.equals(c.params.get(0)) && i.senderId == c.me().id && !"deleted".equals(i.type)) {
                        db.delivery.reports.add(map("email", c.me().email, "type", type, "item_uuid", i.uuid));
                        return null;
                    }
                }
            }
            throw new ApiError(404, "not_found", "No such message");
        });
        on("GET", "v2/messages/([^/]+)/delivery_summary", c -> {
            for (Group g : db.groupsOf(c.me())) {
                for (Item i : g.announcements.items) {
                    if (!i.uuid.equals(c.params.get(0))) continue;
                    Set<Long> to = new LinkedHashSet<>(g.members.keySet());
                    to.remove(i.senderId);
                    long read = to.stream().filter(id -> g.announcements.lastRead.getOrDefault(id, 0L) >= i.seq).count();
                    List<Object> readers = to.stream().filter(id -> g.announcements.lastRead.getOrDefault(id, 0L) >= i.seq)
                        .map(db.users::get).filter(Objects::nonNull).map(this::relatedUserJson).collect(Collectors.toList());
                    List<Object> delivered = to.stream().map(db.users::get).filter(Objects::nonNull)
                        .map(this::relatedUserJson).collect(Collectors.toList());
                    // The client's names (models/FullDeliverySummary): success_count/_users, read_users, failed_users.
                    return map("recipients_count", to.size(), "read_count", read, "delivered_count", to.size(), "failed_count", 0,
                        "unread_count", to.size() - read, "success_count", to.size(), "success_users", delivered,
                        "read_users", readers, "failed_users", List.of());
                }
            }
            throw new ApiError(404, "not_found", "No such message");
        });
        on("GET", "v2/related_users", c -> {
            String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            Set<Long> seen = new LinkedHashSet<>();
            for (Group g : db.groupsOf(c.me())) seen.addAll(g.members.keySet());
            seen.remove(c.me().id);
            return page(c, seen.stream().map(db.users::get).filter(u -> u.name().toLowerCase(Locale.ROOT).contains(q)
                    || String.valueOf(u.email).toLowerCase(Locale.ROOT).contains(q))
                .map(u -> map("id", u.id, "user", relatedUserJson(u), "query_key", u.name().toLowerCase(Locale.ROOT),
                    "sort_key", u.name().toLowerCase(Locale.ROOT))).collect(Collectors.toList()));
        });
        // ---- relationship: one person as the signed-in user sees them (person detail) ----
        // the signed-in user's own classes the person is not in yet (copy to class)
        on("GET", "v2/users/(\\d+)/potential_classes", c -> {
            User u = related(c);
            return db.groupsOf(c.me()).stream().filter(g -> g.members.get(c.me().id).owner && !g.members.containsKey(u.id))
                .map(g -> groupJson(g, c.me())).collect(Collectors.toList());
        });
        on("GET", "v2/users/(\\d+)/relationship", c -> relationshipJson(c.me(), related(c)));
        on("PATCH", "v2/users/(\\d+)/relationship", c -> {
            User u = related(c);
            Map<String, Object> patch = c.in("relationship");
            Object ru = patch.get("related_user");
            if (ru instanceof Map<?, ?> m) {
                Map<String, Object> kept = db.relationships.computeIfAbsent(List.of(c.me().id, u.id), k -> new HashMap<>());
                for (String key : List.of("note", "first_name", "last_name", "untrusted_name")) {
                    if (m.get(key) != null) kept.put(key, m.get(key));
                }
            }
            return relationshipJson(c.me(), u);
        });
        on("GET", "v2/family", c -> {
            User me = c.me();
            List<Object> children = new ArrayList<>(), parents = new ArrayList<>();
            for (List<Long> link : db.family) {
                if (link.get(0) == me.id) children.add(relatedUserJson(db.users.get(link.get(1))));
                if (link.get(1) == me.id) parents.add(relatedUserJson(db.users.get(link.get(0))));
            }
            return map("children", children, "parents", parents, "pending_children", List.of(), "pending_parents", List.of(),
                "user_id", me.id);
        });
        // people who could be linked as the signed-in user's child or parent: others whose name or email matches q
        on("GET", "v2/family/potential_(children|parents)", c -> {
            User me = c.me();
            String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            boolean children = c.params.get(0).equals("children");
            return db.users.values().stream().filter(u -> u != me)
                .filter(u -> !db.family.contains(children ? List.of(me.id, u.id) : List.of(u.id, me.id)))
                .filter(u -> u.name().toLowerCase(Locale.ROOT).contains(q) || String.valueOf(u.email).toLowerCase(Locale.ROOT).contains(q))
                .map(this::relatedUserJson).collect(Collectors.toList());
        });
        on("POST", "v2/family/relationship", c -> {
            db.family.add(familyLink(c.me(), c.body.get("parent_id"), c.body.get("child_id")));
            return null;
        });
        on("DELETE", "v2/family/relationship", c -> {
            db.family.remove(familyLink(c.me(), c.query.get("parent_id"), c.query.get("child_id")));
            return null;
        });
        // the user's schools, each with the user's role there (edit profile shows it under the school's name)
        on("GET", "v2/user/organizations", c -> c.me().organizationIds.stream().map(db.orgs::get).filter(Objects::nonNull)
            .map(o -> {
                Map<String, Object> json = orgJson(o);
                Map<String, Object> pending = o.pendingAdmins.get(c.me().id);
                json.put("user_affiliation", map("roles", List.of(o.roles.getOrDefault(c.me().id, c.me().role)),
                    "pending_roles", pending == null ? List.of() : List.of(pending), "is_member", true,
                    "can_have_role_changed", false, "potential_roles", List.of()));
                return json;
            }).collect(Collectors.toList()));
        // ---- chats ----
        on("GET", "v2/chats", c -> {
            Long gid = Store.optNum(c.query.get("group_id"));
            String since = c.query.get("last_updated_timestamp"), max = c.query.get("max_timestamp");
            String q = c.query.getOrDefault("q", c.query.getOrDefault("query", "")).toLowerCase(Locale.ROOT);
            List<Object> chats = db.chatsOf(c.me()).stream().filter(s -> gid == null || gid.equals(s.groupId))
                .filter(s -> since == null || since.isEmpty() || Store.iso(s.updatedAt).compareTo(since) > 0)
                .filter(s -> max == null || max.isEmpty() || Store.iso(s.updatedAt).compareTo(max) <= 0)
                .filter(s -> chatTitle(s, c.me()).toLowerCase(Locale.ROOT).contains(q))
                .map(s -> chatJson(s, c.me())).collect(Collectors.toList());
            return map("chats", page(c, chats));
        });
        on("POST", "v2/chats", c -> {
            Map<String, Object> chat = c.in("chat");
            List<Long> ids = new ArrayList<>();
            Object rec = chat.getOrDefault("recipients", chat.get("member_ids"));
            if (rec instanceof List<?> l) for (Object o : l) ids.add(Store.num(o instanceof Map<?, ?> m ? m.get("id") : o));
            // The chat screen's first message names its members by uuid (ChatOperationsImpl.postChat).
            if (chat.get("member_uuids") instanceof List<?> l) for (Object o : l)
                db.users.values().stream().filter(u -> u.uuid.equals(o)).forEach(u -> ids.add(u.id));
            Long origin = Store.optNum(chat.getOrDefault("origin_group_id", chat.get("originGroupId")));
            Stream s = db.startChat(c.me(), ids, Store.str(chat.get("title")), origin);
            if (c.body.get("message") instanceof Map<?, ?> msg && msg.get("body") != null) {
                db.post(c.me(), s, Store.str(msg.get("body")), Store.str(msg.get("uuid")), fileIds(msg.get("file")), false);
            }
            return chatJson(s, c.me());
        });
        on("GET", "v2/chats/eligible_members|v2/chats/potential_members|v2/potential_chat_members", c -> {
            String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
            Set<Long> seen = new LinkedHashSet<>();
            for (Group g : db.groupsOf(c.me())) seen.addAll(g.members.keySet());
            seen.remove(c.me().id);
            return page(c, seen.stream().map(db.users::get).filter(u -> u.name().toLowerCase(Locale.ROOT).contains(q))
                .map(u -> potentialMember(c.me(), u)).collect(Collectors.toList()));
        });
        on("PATCH", "v2/chats/potential_members/(\\d+)", c -> {
            User u = db.users.get(Long.parseLong(c.params.get(0)));
            if (u == null) throw new ApiError(404, "not_found", "No such person");
            Map<String, Object> out = potentialMember(c.me(), u);
            out.put("state", c.in("potential_chat_member").get("state"));
            return out;
        });
        on("PATCH", "v2/chats", c -> {
            String state = Store.str(c.body.get("state"));
            for (Stream s : db.chatsOf(c.me())) s.chatMembers.put(c.me().id, state);
            return null;
        });
        on("POST", "v2/chats/([^/]+)/transcript", c -> { chat(c); return null; });
        on("POST", "v2/chats/([^/]+)/messages/([^/]+)/reactions", c -> {
            Item i = item(chat(c), c.params.get(1));
            i.reactions.computeIfAbsent(Store.str(c.body.get("name")), k -> new LinkedHashSet<>()).add(c.me().id);
            return reactionsJson(i, c.me());
        });
        on("DELETE", "v2/chats/([^/]+)/messages/([^/]+)/reactions/([^/]+)", c -> {
            Item i = item(chat(c), c.params.get(1));
            Set<Long> who = i.reactions.get(c.params.get(2));
            if (who != null) who.remove(c.me().id);
            if (who != null && who.isEmpty()) i.reactions.remove(c.params.get(2));
            return reactionsJson(i, c.me());
        });
        on("POST", "v2/chats/with/(\\d+)", c -> chatJson(db.startChat(c.me(), List.of(Long.parseLong(c.params.get(0))), null, null), c.me()));
        on("GET", "v2/chats/([^/]+)", c -> {
            Stream s = chat(c);
            Map<String, Object> out = chatJson(s, c.me());
            if (!"false".equals(c.query.get("with_messages"))) {
                out.put("messages", db.window(s, null, null, 20).stream().map(i -> chatMessageJson(s, i, c.me())).collect(Collectors.toList()));
                out.put("memberships", chatMemberships(s, c.me()));
            }
            return out;
        });
        on("PATCH", "v2/chats/([^/]+)", c -> {
            Stream s = chat(c);
            Map<String, Object> p = c.in("chat");
            if (p.get("last_read_seq") != null) db.markRead(c.me(), s, Store.num(p.get("last_read_seq")));
            if (p.get("state") != null) s.chatMembers.put(c.me().id, Store.str(p.get("state")));
            if (p.containsKey("title")) s.title = Store.str(p.get("title"));
            return chatJson(s, c.me());
        });
        on("GET", "v2/chats/([^/]+)/messages", c -> {
            Stream s = chat(c);
            int limit = Integer.parseInt(c.query.getOrDefault("limit", "20"));
            List<Item> items = db.window(s, Store.optNum(c.query.get("since_seq")), Store.optNum(c.query.get("max_seq")), limit);
            return map("messages", items.stream().map(i -> chatMessageJson(s, i, c.me())).collect(Collectors.toList()));
        });
        on("POST", "v2/chats/([^/]+)/messages", c -> {
            Stream s = chat(c);
            Map<String, Object> m = c.in("message");
            Item i = db.post(c.me(), s, Store.str(m.get("body")), Store.str(m.get("uuid")), fileIds(m.get("file")), false);
            return chatMessageJson(s, i, c.me());
        });
        on("GET", "v2/chats/([^/]+)/memberships", c -> map("memberships", chatMemberships(chat(c), c.me())));
        on("POST", "v2/chats/([^/]+)/memberships", c -> {
            Stream s = chat(c);
            Object ids = c.body.getOrDefault("user_ids", c.body.get("member_ids"));
            if (ids instanceof List<?> l) {
                for (Object o : l) {
                    long id = Store.num(o);
                    if (!db.users.containsKey(id)) continue;
                    s.chatMembers.put(id, "active");
                    s.lastRead.putIfAbsent(id, 0L);
                }
            }
            if ("direct".equals(s.chatType) && db.membersOf(s).size() > 2) s.chatType = "group";
            return chatMemberships(s, c.me());
        });
        on("DELETE", "v2/chats/([^/]+)/memberships/(\\d+)", c -> {
            Stream s = chat(c);
            long id = Long.parseLong(c.params.get(1));
            if (id != c.me().id && s.creatorId != c.me().id) throw new ApiError(403, "forbidden", "Only the creator removes members");
            s.chatMembers.put(id, "left");
            User u = db.users.get(id);
            return map("id", s.id * 1_000_000 + id, "user", u == null ? null : relatedUserJson(u), "state", "left",
                "can_remove", false, "sort_key", u == null ? "" : u.name().toLowerCase(Locale.ROOT));
        });
        // ---- files ----
        on("POST", "v2/files", c -> {
            Map<String, Object> f = c.in("file");
            FileRec r = new FileRec();
            r.id = db.nextId();
            r.uuid = db.uuid();
            r.ownerId = c.me().id;
            r.name = Store.str(f.getOrDefault("name", "file"));
            r.width = f.get("width") == null ? 0 : (int) Store.num(f.get("width"));
            r.height = f.get("height") == null ? 0 : (int) Store.num(f.get("height"));
            db.files.put(r.uuid, r);
            return map("id", r.id, "uuid", r.uuid, "upload_url", Main.apiBase() + "/files/" + r.uuid,
                "fields", map("key", r.uuid));
        });
        on("POST", "v2/files/(\\d+)/ack", c -> {
            FileRec r = file(c);
            if (r.data == null) throw new ApiError(422, "file_upload_failed", "Nothing was uploaded");
            r.acked = true;
            return fileJson(r);
        });
        on("GET", "v2/files/(\\d+)", c -> fileJson(file(c)));
        // ---- bug reports (the shake-to-report form) ----
        on("GET", "v2/bugs/asana_projects", c -> bugs.projects(c.me()));
        on("POST", "v2/bugs/report", c -> bugs.report(db, c.me(), c.body));
        // ---- organizations, nux, leads, promotions ----
        // a prompt answered (dismissed or completed) is not offered again
        on("POST", "v2/prompts", c -> {
            Map<String, Object> p = c.in("prompt");
            String action = Store.str(p.get("action"));
            if (action == null) throw new ApiError(422, "validation_error", "A prompt needs its action");
            c.me().answeredPrompts.add(action);
            return p;
        });
        on("GET", "v2/nux", c -> {
            List<Group> mine = db.groupsOf(c.me());
            if (mine.isEmpty()) throw new ApiError(404, "not_found", "No class to introduce yet");
            Group g = mine.get(0);
            boolean owner = g.members.get(c.me().id).owner;
            return map("step_delay_ms", 0, "steps", owner ? nuxSteps(g) : List.of(),
                "introduction", map("title", "Welcome to " + g.className, "message", owner
                    ? "Share the code @" + g.code + " so people can join, then send your first announcement."
                    : "Announcements and chats from " + g.className + " show up here.", "cta", "Get started"),
                "first_group", map("id", g.id, "class_name", g.className, "membership_type", owner ? "owner" : "member"));
        });
        // Google sign-in: the code stands for what Google answers for it, the account's address
        on("POST", "v2/users/auth/google_plus/callback", c -> {
            String address = Store.str(c.body.get("code"));
            if (address == null || !address.contains("@")) throw new ApiError(422, "validation_error", "Google did not accept this sign-in.");
            User u = db.googleUser(address, c.clientId());
            return withToken(u, db.issueToken(u));
        });
        // teachers you may know: the other teachers of the signed-in user's schools
        on("GET", "v2/leads", c -> leads(c.me()).stream().map(u -> map("id", u.id, "name", u.displayName(),
            "initials", u.initials(), "color", "#607D8B", "invited", c.me().invitedLeads.contains(u.id),
            "organization_id", u.organizationIds.stream().filter(c.me().organizationIds::contains).findFirst().orElse(null)))
            .collect(Collectors.toList()));
        // invites those leads (a lead's id is the teacher's user id); the invitation is printed on the output, as codes are
        on("POST", "v2/leads/invitations", c -> {
            User me = c.me();
            List<User> leads = leads(me);
            for (Object id : (List<?>) c.body.getOrDefault("lead_ids", List.of())) {
                User u = leads.stream().filter(l -> l.id == Store.num(id)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "not_found", "No such teacher"));
                me.invitedLeads.add(u.id);
                System.out.println("[standin] " + me.name() + " invites " + u.name() + " (" + c.body.get("trigger") + ")");
            }
            return null;
        });
        // no roster source is connected here: nothing is proposed and nothing can be claimed
        on("GET", "v2/sis/proposed_groups", c -> { c.me(); return map("classes", List.of()); });
        on("POST", "v2/sis/claims", c -> {
            c.me();
            if (!((List<?>) c.body.getOrDefault("proposed_group_ids", List.of())).isEmpty()) {
                throw new ApiError(404, "not_found", "No such proposed class");
            }
            return null;
        });
        on("POST", "v2/quicklinks(?:/[^/]+)?", c -> { throw new ApiError(404, "not_found", "This link is not valid."); });
        on("GET", "v2/quick_promotions/([^/]+)", c -> {
            c.me();
            throw new ApiError(404, "not_found", "No promotion " + c.params.get(0));
        });
        // the search: schools or districts (type) whose name holds the query (q)
        on("GET", "v2/organizations", c -> {
            String q = c.query.getOrDefault("q", "").toLowerCase(Locale.ROOT), type = c.query.get("type");
            return db.orgs.values().stream().filter(o -> o.name != null && o.name.toLowerCase(Locale.ROOT).contains(q))
                .filter(o -> type == null || type.equals(o.type)).map(Rest::orgJson).collect(Collectors.toList());
        });
        on("GET", "v2/organizations/(\\d+)", c -> {
            Org o = db.orgs.get(Long.parseLong(c.params.get(0)));
            if (o == null) throw new ApiError(404, "not_found", "No such school");
            // the asker's place in the school: their role there (as an owner set it, else their own), no admin rights here
            User me = c.me();
            String role = me.organizationIds.contains(o.id) ? o.roles.getOrDefault(me.id, me.role) : null;
            Map<String, Object> json = orgJson(o);
            Map<String, Object> pending = o.pendingAdmins.get(me.id);
            json.put("user_affiliation", map("roles", role == null ? List.of() : List.of(role),
                "pending_roles", pending == null ? List.of() : List.of(pending), "is_member", role != null, "can_have_role_changed", false, "potential_roles", List.of()));
            return json;
        });
        // a user of the school asks to become its admin, under an official email no other account uses
        on("POST", "v2/organizations/(\\d+)/pending_admins", c -> {
            Org o = db.orgs.get(Long.parseLong(c.params.get(0)));
            User me = c.me();
            if (o == null || !me.organizationIds.contains(o.id)) throw new ApiError(404, "not_found", "No such school");
            if (Store.num(c.body.get("user_id")) != me.id) throw new ApiError(403, "forbidden", "You can only ask for yourself");
            String email = Store.str(c.body.get("email")), adminRole = Store.str(c.body.get("admin_role"));
            if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new ApiError(422, "validation_error", "Email is invalid", Map.of("email", List.of("is invalid")));
            }
            User owner = db.findByLogin(email);
            if (owner != null && owner.id != me.id) {
                throw new ApiError(422, "validation_error", "Email has already been taken", Map.of("email", List.of("has already been taken")));
            }
            if (adminRole == null || adminRole.isBlank()) {
                throw new ApiError(422, "validation_error", "Choose your role", Map.of("admin_role", List.of("can't be blank")));
            }
            o.pendingAdmins.put(me.id, map("role", "admin", "admin_role", adminRole, "official_email", email,
                "is_opted_in", false, "is_email_confirmed", email.equalsIgnoreCase(me.email), "is_affirmed", false));
            System.out.println("[standin] " + me.name() + " asks to be an admin of " + o.name + " (" + adminRole + ", " + email + ")");
            return null;
        });
        // an owner of a class of the school sets a member's role in it
        on("PATCH", "v2/organizations/(\\d+)/members/(\\d+)", c -> {
            Org o = db.orgs.get(Long.parseLong(c.params.get(0)));
            long userId = Long.parseLong(c.params.get(1));
            if (o == null || db.groupsOf(c.me()).stream().noneMatch(g -> Objects.equals(g.organizationId, o.id)
                    && g.members.get(c.me().id).owner && g.members.containsKey(userId))) {
                throw new ApiError(403, "forbidden", "Only an owner of the person's class can change their role");
            }
            List<?> roles = (List<?>) c.body.getOrDefault("roles", List.of());
            if (roles.size() != 1) throw new ApiError(422, "validation_error", "Choose one role", Map.of("roles", List.of("is invalid")));
            o.roles.put(userId, String.valueOf(roles.get(0)).toLowerCase(Locale.ROOT));
            return map("organization_id", o.id, "roles", List.of(o.roles.get(userId)));
        });
        // a quote for a school's paid plan, asked by one of its people: kept on the school for its sales contact
        on("POST", "v2/quota_requests", c -> {
            Org o = db.orgs.get(Store.num(c.body.get("organization_id")));
            if (o == null || !c.me().organizationIds.contains(o.id)) throw new ApiError(404, "not_found", "No such school");
            String enrollment = Store.str(c.body.get("enrollment"));
            if (enrollment == null || !enrollment.matches("0*[1-9]\\d{0,6}")) {
                throw new ApiError(422, "validation_error", "Enter how many students", Map.of("enrollment", List.of("is invalid")));
            }
            o.quoteRequests.add(map("user_id", c.me().id, "email", c.body.get("email"), "enrollment", Integer.parseInt(enrollment)));
            System.out.println("[standin] " + c.me().name() + " asks a quote for " + o.name + " (" + enrollment + " students)");
            return null;
        });
        on("POST", "v2/organizations", c -> {
            Org o = new Org();
            o.id = db.nextId();
            o.uuid = db.uuid();
            o.name = Store.str(c.in("organization").get("name"));
            if (c.in("organization").get("type") != null) o.type = Store.str(c.in("organization").get("type"));
            db.orgs.put(o.id, o);
            c.me().organizationIds.add(o.id);
            o.broadcasts = db.newStream("entity", c.me().id);
            o.broadcasts.organizationId = o.id;
            return orgJson(o);
        });
    }

    private void on(String method, String regex, Handler h) {
        routes.add(new Route(method, Pattern.compile("/?(?:" + regex + ")/?"), h));
    }

    /** The headers of the last request to each "METHOD /path" (what tests check the client sent). */
    final Map<String, Map<String, List<String>>> lastHeaders = new java.util.concurrent.ConcurrentHashMap<>();

    // ---- dispatch ----
    /** The app version the server asks older apps to update to (null: it asks none). */
    volatile String recommendedVersion;
    /** Whether teachers with a class are offered the new-user experience until they answer it. */
    volatile boolean offerNewUserExperience;
    /** The quick promotion every user is offered (null: none). */
    volatile Map<String, Object> quickPromotion;

    /** The new-user script's steps for a class's owner: its first announcement, then its people. */
    static List<Object> nuxSteps(Group g) {
        return List.of(
            map("action", "compose", "prompt", "nux_first_announcement",
                "description", "Send " + g.className + " its first announcement.",
                "instruction", "Everyone who joins the class gets it.",
                "cta", "Write an announcement", "cta_confirmed", "Announcement started",
                "confirmation", "Your announcement goes to the class."),
            map("action", "invite", "prompt", "nux_add_people",
                "description", "Add the people of " + g.className + ".",
                "instruction", "Add them by phone number or email, or share the code @" + g.code + ".",
                "cta", "Add people", "cta_confirmed", "Adding people",
                "confirmation", "People you add get the class's announcements."));
    }

    /**
     * The prompts the user is to be shown: the new-user experience, when offered and due; linking
     * the classes to the school, while a teacher of a school owns a class that names no school.
     */
    List<Object> promptsInventory(User u) {
        boolean due = offerNewUserExperience && "teacher".equals(u.role) && !db.groupsOf(u).isEmpty()
            && !u.answeredPrompts.contains("new_user_experience");
        boolean unlinked = "teacher".equals(u.role) && !u.organizationIds.isEmpty() && !u.answeredPrompts.contains("org_classes_prompt")
            && db.groupsOf(u).stream().anyMatch(g -> g.members.get(u.id).owner && g.organizationId == null);
        List<Object> out = new ArrayList<>();
        if (due) out.add(map("action", "new_user_experience"));
        if (unlinked) out.add(map("action", "org_classes_prompt"));
        return out;
    }

    /** Dotted versions compared part by part as numbers ("1.9" is older than "1.10"). */
    static boolean olderThan(String version, String other) {
        String[] a = version.split("\\."), b = other.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int num(String part) {
        String digits = part.replaceAll("\\D.*", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    void handle(HttpExchange ex) throws Exception {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        String path = ex.getRequestURI().getPath();
        Map<String, List<String>> seen = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        seen.putAll(ex.getRequestHeaders());
        lastHeaders.put(ex.getRequestMethod() + " " + path, seen);
        byte[] raw = ex.getRequestBody().readAllBytes();
        if (host.startsWith("events.")) {
            send(ex, 200, null, Map.of());
            return;
        }
        if (path.matches("/avatars/[0-9A-Fa-f]{6}\\.png")) {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            int rgb = Integer.parseInt(path.substring(9, 15), 16);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            return;
        }
        if (path.startsWith("/files/")) {
            files(ex, path.substring(7), raw);
            return;
        }
        Map<String, Object> body = Map.of();
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (raw.length > 0 && (ct.contains("json") || raw[0] == '{')) {
            Object parsed = Main.JSON.readValue(raw, Object.class);
            @SuppressWarnings("unchecked") Map<String, Object> m = parsed instanceof Map ? (Map<String, Object>) parsed : Map.of();
            body = m;
        }
        Call c = new Call(ex, path, body);
        String version = ex.getRequestHeaders().getFirst("Remind101-Client-Version");
        if (recommendedVersion != null && version != null && olderThan(version, recommendedVersion)) {
            ex.getResponseHeaders().set("Remind101-Upgrade-Message", "A newer version of the app is out: update for the latest features.");
        }
        try {
            Object result;
            synchronized (db) {
                if (path.equals("/graphql")) {
                    User me = c.me();
                    Schema s = new Schema(db, me);
                    @SuppressWarnings("unchecked") Map<String, Object> vars = (Map<String, Object>) body.get("variables");
                    result = Gql.execute(Store.str(body.get("query")), Store.str(body.get("operationName")), vars,
                        s.query(), s.mutation());
                } else {
                    result = route(c);
                }
            }
            send(ex, "POST".equals(c.method) && !path.equals("/graphql") && result != null ? 201 : 200, result, c.headers);
        } catch (ApiError e) {
            Map<String, Object> err = new LinkedHashMap<>();
            err.put("code", e.code);
            err.put("message", e.getMessage());
            err.put("field_errors", e.fields.entrySet().stream().map(f -> map("field", f.getKey(), "messages", f.getValue()))
                .collect(Collectors.toList()));
            err.put("requires", List.of());
            send(ex, e.status, err, Map.of());
        }
    }

    private Object route(Call c) throws Exception {
        boolean pathKnown = false;
        for (Route r : routes) {
            Matcher m = r.pattern().matcher(c.path);
            if (!m.matches()) continue;
            pathKnown = true;
            if (!r.method().equals(c.method)) continue;
            for (int i = 1; i <= m.groupCount(); i++) c.params.add(m.group(i));
            return r.handler().run(c);
        }
        throw new ApiError(pathKnown ? 405 : 404, "not_found", c.method + " " + c.path + " is not served");
    }

    static void send(HttpExchange ex, int status, Object body, Map<String, String> headers) throws IOException {
        byte[] out = Main.JSON.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        headers.forEach((k, v) -> ex.getResponseHeaders().set(k, v));
        ex.sendResponseHeaders(status, out.length);
        ex.getResponseBody().write(out);
    }

    /** The upload target (multipart POST, the file part taken as is) and downloads. */
    private void files(HttpExchange ex, String uuid, byte[] raw) throws IOException {
        FileRec f;
        synchronized (db) { f = db.files.get(uuid); }
        if (f == null) {
            send(ex, 404, map("code", "not_found", "message", "No such file"), Map.of());
            return;
        }
        if (ex.getRequestMethod().equals("POST") || ex.getRequestMethod().equals("PUT")) {
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(ct);
            byte[] data = raw;
            String type = ct;
            if (b.find()) {
                String s = new String(raw, StandardCharsets.ISO_8859_1);
                String sep = "--" + b.group(1);
                for (String part : s.split(Pattern.quote(sep))) {
                    int h = part.indexOf("\r\n\r\n");
                    if (h < 0 || !part.substring(0, h).contains("name=\"file\"")) continue;
                    Matcher t = Pattern.compile("(?i)Content-Type:\\s*([^\r\n]+)").matcher(part.substring(0, h));
                    type = t.find() ? t.group(1) : "application/octet-stream";
                    data = part.substring(h + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                }
            }
            synchronized (db) {
                f.data = data;
                f.contentType = type;
            }
            ex.sendResponseHeaders(204, -1);
            return;
        }
        if (f.data == null) {
            send(ex, 404, map("code", "not_found", "message", "Not uploaded yet"), Map.of());
            return;
        }
        ex.getResponseHeaders().set("Content-Type", f.contentType);
        ex.sendResponseHeaders(200, f.data.length);
        ex.getResponseBody().write(f.data);
    }

    // ---- helpers ----
    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }

    /** The token of an Authorization header, whatever its scheme ("Bearer t", "Token token=t", "t"). */
    static String token(String header) {
        if (header == null || header.isBlank()) return null;
        String t = header.trim();
        t = t.substring(t.lastIndexOf(' ') + 1);
        if (t.contains("=")) t = t.substring(t.indexOf('=') + 1);
        return t.replace("\"", "");
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * One page of a list: page/per_page with a Link rel="next", or a Range "offset=N; max=M" with
     * a Next-Range; no paging asked for gives at most 50 and the link to the rest.
     */
    List<Object> page(Call c, List<Object> all) {
        int per = Integer.parseInt(c.query.getOrDefault("per_page", "50"));
        int from;
        String range = c.ex.getRequestHeaders().getFirst("Range");
        Matcher rm = range == null ? null : Pattern.compile("offset=(\\d+)(?:;\\s*max=(\\d+))?").matcher(range);
        if (rm != null && rm.find()) {
            from = Integer.parseInt(rm.group(1));
            if (rm.group(2) != null) per = Integer.parseInt(rm.group(2));
        } else {
            from = (Integer.parseInt(c.query.getOrDefault("page", "1")) - 1) * per;
        }
        int to = Math.min(all.size(), from + per);
        if (to < all.size()) {
            if (range != null) c.headers.put("Next-Range", "offset=" + to + "; max=" + per);
            Map<String, String> q = new LinkedHashMap<>(c.query);
            q.put("page", String.valueOf(to / per + 1));
            q.put("per_page", String.valueOf(per));
            String qs = q.entrySet().stream().map(e -> e.getKey() + "=" + java.net.URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
            c.headers.put("Link", "<" + Main.apiBase() + c.path + "?" + qs + ">; rel=\"next\"");
        }
        return from >= all.size() ? List.of() : all.subList(from, to);
    }

    User self(Call c) {
        if (Long.parseLong(c.params.get(0)) != c.me().id) throw new ApiError(403, "forbidden", "Not your account");
        return c.me();
    }

    /** Teachers other than u who share a school with u. */
    List<User> leads(User u) {
        return db.users.values().stream().filter(o -> o != u && "teacher".equals(o.role)
            && o.organizationIds.stream().anyMatch(u.organizationIds::contains)).collect(Collectors.toList());
    }

    Group owned(Call c, String id) {
        Group g = db.visibleGroup(c.me(), id);
        if (!g.members.get(c.me().id).owner) throw new ApiError(403, "forbidden", "Only an owner can do this");
        return g;
    }

    Stream chat(Call c) {
        Stream s = db.stream(c.me(), c.params.get(0));
        if (!s.isChat()) throw new ApiError(404, "not_found", "Chat not found");
        return s;
    }

    Device device(Call c) {
        long id = Long.parseLong(c.params.get(0));
        return db.devicesOf(c.me()).stream().filter(d -> d.id == id).findFirst()
            .orElseThrow(() -> new ApiError(404, "not_found", "No such device"));
    }

    FileRec file(Call c) {
        long id = Long.parseLong(c.params.get(0));
        c.me();
        return db.files.values().stream().filter(f -> f.id == id).findFirst()
            .orElseThrow(() -> new ApiError(404, "not_found", "No such file"));
    }

    List<String> fileIds(Object files) {
        List<String> out = new ArrayList<>();
        List<?> l = files instanceof List<?> x ? x : files == null ? List.of() : List.of(files);
        for (Object o : l) {
            Object id = o instanceof Map<?, ?> m ? m.get("id") : o;
            db.files.values().stream().filter(f -> String.valueOf(f.id).equals(String.valueOf(id)) || f.uuid.equals(id))
                .forEach(f -> out.add(f.uuid));
        }
        return out;
    }

    /** The class icons an owner picks from (GET v2/group_avatars): plain squares of these colors, ids from 1. */
    static final List<String> AVATAR_COLORS = List.of("#2E6FD9", "#D93F2E", "#2E9E5B", "#D9A22E", "#8E44AD", "#16A5B8");

    /** A class's icon id: its color's place among the icons, else the class's own id. */
    static long avatarId(Group g) {
        int n = AVATAR_COLORS.indexOf(g.color);
        return n < 0 ? g.id : n + 1;
    }

    Group patchGroup(User me, Group g, Map<String, Object> p) {
        if (!g.members.get(me.id).owner) throw new ApiError(403, "forbidden", "Only an owner can change the class");
        if (p.get("class_name") != null) g.className = Store.str(p.get("class_name"));
        if (p.get("name") != null) {
            Group other = db.groupByCode(Store.str(p.get("name")));
            if (other != null && other != g) throw new ApiError(422, "validation_error", "Class code is taken",
                Map.of("name", List.of("has already been taken")));
            g.code = Store.str(p.get("name")).replace("@", "").toLowerCase(Locale.ROOT);
        }
        if (p.get("searchable") != null) g.searchable = Boolean.TRUE.equals(p.get("searchable"));
        if (p.get("group_avatar_id") != null) {
            int n = (int) Store.num(p.get("group_avatar_id")) - 1;
            if (n < 0 || n >= AVATAR_COLORS.size()) throw new ApiError(422, "validation_error", "No such class icon");
            g.color = AVATAR_COLORS.get(n);
        }
        if (p.containsKey("organization_id")) g.organizationId = Store.optNum(p.get("organization_id"));
        return g;
    }

    Member setRole(Group g, long userId, String role) {
        Member m = g.members.get(userId);
        if (m == null) throw new ApiError(404, "not_found", "Not a member");
        m.owner = "owner".equals(role);
        return m;
    }

    Item item(Stream s, String uuid) {
        return s.items.stream().filter(i -> i.uuid.equals(uuid) || String.valueOf(i.seq).equals(uuid)).findFirst()
            .orElseThrow(() -> new ApiError(404, "not_found", "No such message"));
    }

    Map<String, Object> reactionsJson(Item i, User me) {
        return map("version", i.reactions.values().stream().mapToInt(Set::size).sum(), "message_uuid", i.uuid,
            "reactions", i.reactions.entrySet().stream().map(e -> map("name", e.getKey(), "count", e.getValue().size(),
                "has_reacted", e.getValue().contains(me.id), "users", e.getValue().stream().map(db.users::get)
                    .filter(Objects::nonNull).map(u -> map("uuid", u.uuid, "name", u.displayName())).collect(Collectors.toList())))
                .collect(Collectors.toList()));
    }

    Map<String, Object> potentialMember(User me, User u) {
        List<Long> shared = db.groupsOf(me).stream().filter(g -> g.members.containsKey(u.id)).map(g -> g.id).collect(Collectors.toList());
        Map<String, Object> user = relatedUserJson(u);
        user.put("potential_chat_member_state", "eligible"); // the client stores it with the person
        return map("id", u.id, "user", user, "state", "eligible", "record_type", "user", "group_ids", shared,
            "connection_description", u.role, "query_key", u.name().toLowerCase(Locale.ROOT), "sort_key", u.name().toLowerCase(Locale.ROOT));
    }

    // ---- JSON views ----
    Map<String, Object> userJson(User u) {
        Object grade = null;
        for (Object g : (List<?>) db.settings.get("grades")) if (((Map<?, ?>) g).get("code").equals(u.gradeLevel)) grade = g;
        Long primaryOrg = u.organizationIds.isEmpty() ? null : u.organizationIds.get(0);
        return map("id", u.id, "uuid", u.uuid, "email", u.email, "phone_number", u.phone,
            "first_name", u.firstName, "last_name", u.lastName, "full_name", u.name(), "display_name", u.displayName(),
            "initials", u.initials(), "prefix", u.prefix, "signature", u.signature, "role", u.role, "dob", u.birthdate,
            "locale", u.locale, "country_code", u.countryCode, "grade_level", grade, "parent_email", u.parentEmail,
            "preferences", u.preferences, "office_hours", u.officeHours, "needs", db.needs(u),
            "pusher_channel", "private-user-" + u.uuid, "created_at", Store.iso(u.createdAt),
            "organization_ids", u.organizationIds, "primary_organization_id", primaryOrg,
            "has_password", u.password != null, "is_child", "student".equals(u.role), "sms_supported", true,
            "organization_picker_eligible", "teacher".equals(u.role) && primaryOrg == null,
            "profile_picture", profilePicture(u), "features", u.features, "permissions", map(), "experiments", map(),
            "experiments_trackable", List.of(), "quick_promotions_inventory", quickPromotion == null ? List.of() : List.of(quickPromotion), "prompts_inventory", promptsInventory(u),
            "settings", map("chats", db.settings.get("chats"), "messages", db.settings.get("messages")));
    }

    /** The file patched on as the user's picture (profile_picture_file_id), at the address that serves it, or null. */
    Map<String, Object> profilePicture(User u) {
        List<String> picture = fileIds(u.avatarFileId);
        return picture.isEmpty() ? null : fileJson(db.files.get(picture.get(0)));
    }

    Map<String, Object> withToken(User u, String token) {
        return map("user", userJson(u), "token", token, "access_token", token);
    }

    static Map<String, Object> deviceJson(Device d) {
        return map("id", d.id, "uuid", d.uuid, "type", d.type, "endpoint", d.address, "address", d.address,
            "verified", d.verified, "enabled", d.enabled);
    }

    static Map<String, Object> orgJson(Org o) { return map("id", o.id, "uuid", o.uuid, "name", o.name, "type", o.type); }

    /** A class's school as the class carries it: also whether the school pays (none does here, as no class does). */
    static Map<String, Object> orgSummaryJson(Org o) {
        Map<String, Object> json = orgJson(o);
        json.put("paid", false);
        return json;
    }

    Map<String, Object> geo(String locale) {
        String country = locale != null && locale.contains("_") ? locale.substring(locale.indexOf('_') + 1) : "US";
        return map("country_code", country, "sms_supported", true, "respect_gsm_encoding", false);
    }

    Map<String, Object> boot(User u, String locale) {
        return map("user", userJson(u), "settings", db.settings, "geo_settings", geo(locale),
            "organizations", u.organizationIds.stream().map(db.orgs::get).filter(Objects::nonNull).map(Rest::orgJson).collect(Collectors.toList()),
            "unreads", unreads(u), "devices", db.devicesOf(u).stream().map(Rest::deviceJson).collect(Collectors.toList()),
            "classes", db.groupsOf(u).stream().map(g -> groupJson(g, u)).collect(Collectors.toList()));
    }

    /** Unread counts: per chat, per class announcements (by the class's uuid, as the side navigation keys them), and the totals. */
    Map<String, Object> unreads(User u) {
        List<Object> chats = new ArrayList<>(), classes = new ArrayList<>();
        long chatTotal = 0, classTotal = 0;
        for (Stream s : db.chatsOf(u)) {
            long n = db.unread(u, s);
            chatTotal += n;
            if (n > 0) chats.add(map("chat_uuid", s.uuid, "uuid", s.uuid, "id", s.uuid, "parent", "chats", "count", n,
                "last_read_seq", s.lastRead.getOrDefault(u.id, 0L), "seq", s.lastSeq()));
        }
        for (Group g : db.groupsOf(u)) {
            long n = db.unread(u, g.announcements);
            classTotal += n;
            if (n > 0) classes.add(map("group_id", g.id, "uuid", g.uuid, "id", g.uuid, "parent", "groups",
                "stream_uuid", g.announcements.uuid, "count", n));
        }
        // The client's names (model/UnreadsList): unreads (chats), group_unreads, unread_chats_count (chats with unreads).
        return map("chats", chats, "classes", classes, "chats_count", chatTotal, "classes_count", classTotal,
            "total", chatTotal + classTotal, "unreads", chats, "group_unreads", classes, "unread_chats_count", chats.size());
    }

    Map<String, Object> groupJson(Group g, User me) {
        Member mine = g.members.get(me.id);
        boolean owner = mine != null && mine.owner;
        Map<String, Long> roles = db.roleCounts(g);
        Item last = g.announcements.last();
        return map("id", g.id, "uuid", g.uuid, "class_name", g.className, "name", g.code,
            "type", owner ? "owned" : mine != null ? "subscribed" : "unknown",
            "join_url", Main.apiBase() + "/join/" + g.code,
            "group_avatar", map("id", avatarId(g), "color", g.color, "file_url", Main.avatarUrl(g.color)), "group_avatar_id", avatarId(g), "organization_id", g.organizationId,
            "organization", g.organizationId == null || db.orgs.get(g.organizationId) == null ? null : orgSummaryJson(db.orgs.get(g.organizationId)),
            "memberships_count", g.members.size(), "messages_count", g.announcements.items.size(),
            "permissions", map("can_post", owner, "can_edit", owner, "can_delete", owner, "can_leave", mine != null,
                "can_add_people", owner, "can_relinquish_ownership", owner && g.members.values().stream().filter(m -> m.owner).count() > 1),
            "roles", roles.entrySet().stream().map(e -> map("role", e.getKey(), "count", e.getValue())).collect(Collectors.toList()),
            "threads", List.of(map("uuid", g.announcements.uuid, "role", "everyone", "group_id", g.id,
                "preview", last == null ? null : map("preview", Schema.preview(last), "sent_at", Store.iso(last.createdAt)))),
            // the client reads whether the owner may give the class up at the top, beside the permissions
            "can_relinquish_ownership", owner && g.members.values().stream().filter(m -> m.owner).count() > 1,
            "has_children", false, "searchable", g.searchable, "request_to_join_enabled", g.requestToJoinEnabled,
            "message_history_enabled", true, "paid", false, "has_limited_send_functionality", db.overPeopleLimit(g), "is_org_admin", false, "has_non_teacher_owner", false,
            "subscribe", null, "pusher_channel", "private-group-" + g.uuid,
            "stream_uuid", g.announcements.uuid, "unread_count", db.unread(me, g.announcements),
            "preview", last == null ? null : map("preview", Schema.preview(last), "sent_at", Store.iso(last.createdAt)),
            "created_at", Store.iso(g.createdAt));
    }

    /** A family link the signed-in user is part of, between two existing users. */
    private List<Long> familyLink(User me, Object parentId, Object childId) {
        if (parentId == null || childId == null) {
            throw new ApiError(422, "validation_error", "Parent and child are required",
                Map.of(parentId == null ? "parent_id" : "child_id", List.of("can't be blank")));
        }
        long parent = Store.num(parentId), child = Store.num(childId);
        if (db.users.get(parent) == null || db.users.get(child) == null) throw new ApiError(404, "not_found", "Unknown user");
        if (parent != me.id && child != me.id) throw new ApiError(403, "forbidden", "Not your family");
        return List.of(parent, child);
    }

    Map<String, Object> relatedUserJson(User u) {
        return map("id", u.id, "uuid", u.uuid, "name", u.displayName(), "first_name", u.firstName, "last_name", u.lastName,
            "initials", u.initials(), "color", "#607D8B", "role", u.role, "signature", u.signature, "can_chat", true);
    }

    /** A person the signed-in user shares a class with (404 for anyone else). */
    User related(Call c) {
        User u = db.users.get(Long.parseLong(c.params.get(0)));
        if (u == null || u != c.me() && db.groupsOf(c.me()).stream().noneMatch(g -> g.members.containsKey(u.id))) {
            throw new ApiError(404, "not_found", "No such person");
        }
        return u;
    }

    Map<String, Object> relationshipJson(User me, User u) {
        Map<String, Object> user = new LinkedHashMap<>(relatedUserJson(u));
        Map<String, Object> kept = db.relationships.getOrDefault(List.of(me.id, u.id), Map.of());
        user.putAll(kept);
        if (kept.containsKey("first_name") || kept.containsKey("last_name")) {
            user.put("name", (Store.str(user.get("first_name")) + " " + Store.str(user.get("last_name"))).trim());
        }
        // how the person gets messages: the kinds of their devices
        user.put("mediums", db.devicesOf(u).stream().map(d -> "android".equals(d.type) || "gcm".equals(d.type) ? "push" : d.type).distinct()
            .collect(Collectors.toList()));
        user.put("potential_chat_member_state", u == me ? "not_chattable" : "eligible");
        List<Object> toMe = new ArrayList<>(), toUser = new ArrayList<>();
        for (Group g : db.groupsOf(me)) {
            Member his = g.members.get(u.id), mine = g.members.get(me.id);
            if (his != null && mine != null && mine.owner && !his.owner) {
                toMe.add(map("id", g.id * 1_000_000 + u.id, "group", groupJson(g, me), "subscribed_at", Store.iso(his.createdAt)));
            }
            if (his != null && mine != null && his.owner && !mine.owner) {
                toUser.add(map("id", g.id * 1_000_000 + me.id, "group", groupJson(g, me), "subscribed_at", Store.iso(mine.createdAt)));
            }
        }
        user.put("is_notable", !toMe.isEmpty()); // a note is kept about a member of one's own class
        return map("related_user", user, "subscriptions_to_me", toMe, "subscriptions_to_user", toUser);
    }

    Map<String, Object> membershipJson(Group g, Member m, User me) {
        User u = db.users.get(m.userId);
        boolean iOwn = g.members.get(me.id) != null && g.members.get(me.id).owner;
        return map("id", g.id * 1_000_000 + u.id, "group_id", g.id, "role", m.owner ? "owner" : "subscriber", "tag", m.tag,
            "owner", m.owner, "can_chat", u.id != me.id, "can_unsubscribe", iOwn && !m.owner || u.id == me.id,
            "can_become_owner", iOwn && !m.owner && "teacher".equals(u.role), "user", relatedUserJson(u),
            "query_key", u.name().toLowerCase(Locale.ROOT), "created_at", Store.iso(m.createdAt),
            "permissions", map("can_add_child", false, "can_add_parent", false));
    }

    String chatTitle(Stream s, User me) {
        if (s.title != null && !s.title.isBlank()) return s.title;
        return db.membersOf(s).stream().filter(id -> id != me.id).map(db.users::get).map(User::displayName)
            .collect(Collectors.joining(", "));
    }

    Map<String, Object> chatJson(Stream s, User me) {
        List<User> others = db.membersOf(s).stream().filter(id -> id != me.id).map(db.users::get).collect(Collectors.toList());
        User other = "direct".equals(s.chatType) && others.size() == 1 ? others.get(0) : null;
        Group g = s.groupId == null ? null : db.groups.get(s.groupId);
        String title = chatTitle(s, me);
        return map("id", s.id, "uuid", s.uuid, "creator_id", s.creatorId, "title", title, "proper_title", title,
            "name", title, "type", Store.clientChatType(s.chatType), "state", Store.clientChatState(s.chatMembers.getOrDefault(me.id, "active")), "color", s.color,
            "created_at", Store.iso(s.createdAt), "updated_at", Store.iso(s.updatedAt),
            "last_read_seq", s.lastRead.getOrDefault(me.id, 0L), "seq", s.lastSeq(), "unread_count", db.unread(me, s),
            "last_message", s.last() == null ? null : chatMessageJson(s, s.last(), me),
            "member_digest", db.membersOf(s).stream().map(String::valueOf).collect(Collectors.joining(",")),
            "hidden", false, "can_send", true, "can_add", true, "can_leave", true, "can_phone", false,
            "can_manage_replies", s.creatorId == me.id,
            "other_member", other == null ? null : relatedUserJson(other),
            "office_hours", other == null || ((List<?>) other.officeHours.get("available")).isEmpty() ? null : other.officeHours,
            "office_hours_owner", other == null ? null : map("id", other.id, "name", other.displayName()),
            "group_summaries", g == null ? List.of() : List.of(map("id", g.id, "class_name", g.className, "name", g.code)),
            "maximum_members", 50, "query_key", title.toLowerCase(Locale.ROOT));
    }


    /** Members who left or were removed are listed too, as "left" (the client keeps each membership and offers adding them back). */
    List<Object> chatMemberships(Stream s, User me) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<Long, String> e : s.chatMembers.entrySet()) {
            User u = db.users.get(e.getKey());
            if (u == null) continue;
            boolean left = "left".equals(e.getValue());
            out.add(map("id", s.id * 1_000_000 + u.id, "user", relatedUserJson(u), "state", left ? "left" : "present",
                "can_remove", !left && s.creatorId == me.id && u.id != me.id, "sort_key", u.name().toLowerCase(Locale.ROOT)));
        }
        return out;
    }

    Map<String, Object> chatMessageJson(Stream s, Item i, User me) {
        User from = db.users.get(i.senderId);
        List<Object> files = i.fileIds.stream().map(db.files::get).filter(Objects::nonNull).map(this::fileJson).collect(Collectors.toList());
        return map("id", i.seq, "uuid", i.uuid, "seq", i.seq, "type", i.type, "body", i.body, "body_attributes", List.of(),
            "created_at", Store.iso(i.createdAt), "updated_at", Store.iso(i.createdAt), "state", "sent",
            "sender", from == null ? null : relatedUserJson(from), "chat", map("uuid", s.uuid),
            "file", files.isEmpty() ? null : files.get(0), "files", files,
            "read_summary", deliverySummary(s, i), "preview", Schema.preview(i),
            "reaction_summary", reactionsJson(i, me),
            "can_react", true, "origin_group_id", s.groupId, "locale", from == null ? "en" : from.locale,
            "phone_call", !"phone_call".equals(i.type) ? null : map("uuid", i.uuid, "caller_uuid", from == null ? null : from.uuid,
                "callee_uuid", db.membersOf(s).stream().filter(id -> id != i.senderId).map(db.users::get).map(u -> u.uuid)
                    .findFirst().orElse(null), "status", "completed", "duration", i.duration, "note", i.note, "reasons", i.reasons));
    }

    /** How far an item got: read by every other member, or delivered; counts of readers. */
    Map<String, Object> deliverySummary(Stream s, Item i) {
        Set<Long> to = new LinkedHashSet<>(db.membersOf(s));
        to.remove(i.senderId);
        long read = to.stream().filter(id -> s.lastRead.getOrDefault(id, 0L) >= i.seq).count();
        return map("state", !to.isEmpty() && read == to.size() ? "read" : "delivered", "updated_at", Store.iso(i.createdAt),
            "failed_count", 0, "success_count", to.size(), "read_count", read);
    }

    Map<String, Object> announcementJson(Group g, Item i, User me) {
        User from = db.users.get(i.senderId);
        return map("id", i.seq, "uuid", i.uuid, "seq", i.seq, "type", "announcement", "body", i.body,
            "created_at", Store.iso(i.createdAt), "sent_at", i.sendAt == null ? Store.iso(i.createdAt) : null,
            "send_at", Store.iso(i.sendAt), "status", i.sendAt == null ? "sent" : "scheduled",
            "sender", from == null ? null : relatedUserJson(from),
            "files", i.fileIds.stream().map(db.files::get).filter(Objects::nonNull).map(this::fileJson).collect(Collectors.toList()),
            "recipients", List.of(map("id", g.id, "name", g.className, "type", "group")), "direct", false,
            "reaction_summary", reactionsJson(i, me),
            "read", g.announcements.lastRead.getOrDefault(me.id, 0L) >= i.seq, "can_react", true, "locale", "en",
            "read_summary", deliverySummary(g.announcements, i),
            "threads", i.sendAt == null ? List.of() : List.of(map("uuid", g.announcements.uuid, "group_id", g.id, "role", "everyone")),
            "is_team_remind", false,
            "link_previews", i.linkPreviews.stream().map(p -> map("title", p.get("title"), "description", p.get("description"),
                "url", p.get("url"), "image", p.get("imageUrl"))).collect(Collectors.toList()));
    }

    /** A class's announcements between since_seq and max_seq, newest `limit`, with a gap item before older ones. */
    Map<String, Object> announcementsPage(Call c, Group g, User me) {
        Long since = Store.optNum(c.query.get("since_seq")), max = Store.optNum(c.query.get("max_seq"));
        int limit = Integer.parseInt(c.query.getOrDefault("limit", "20"));
        List<Item> items = db.window(g.announcements, since, max, limit);
        List<Object> out = new ArrayList<>();
        long from = since == null ? 0 : since;
        if (!items.isEmpty() && items.get(0).seq > from + 1) {
            long gapMax = items.get(0).seq - 1;
            out.add(map("type", "gap", "seq", gapMax, "params", map("since_seq", from, "max_seq", gapMax, "limit", limit)));
        }
        for (Item i : items) out.add(announcementJson(g, i, me));
        return map("messages", out);
    }

    Map<String, Object> fileJson(FileRec f) {
        int size = f.data == null ? 0 : f.data.length;
        return map("id", f.id, "uuid", f.uuid, "name", f.name, "file_name", f.name, "url", Main.fileUrl(f),
            "urls", map("cdn", Main.fileUrl(f), "tracked", Main.fileUrl(f)), "content_type", f.contentType,
            "size", size, "file_size", size, "width", f.width, "height", f.height,
            "preview_width", f.width, "preview_height", f.height);
    }
}
