/*
 * Stand-in for the app's backend (not part of the app): the GraphQL types the app's operation
 * documents select, as views over the in-memory Store, for the signed-in user "me".
 */
package standin;

import standin.Gql.Field;
import standin.Store.*;

import java.util.*;
import java.util.stream.Collectors;

final class Schema {
    private final Store db;
    private final User me;

    Schema(Store db, User me) {
        this.db = db;
        this.me = me;
    }

    /** The user's coaching chats (Main.coach), the other members named as the student; the home banner shows while there is one. */
    private Map<String, Object> coaching() {
        List<Object> streams = new ArrayList<>();
        for (Stream s : db.chatsOf(me)) {
            if (!db.coachingChats.contains(s.uuid)) continue;
            String student = db.membersOf(s).stream().filter(id -> id != me.id).map(db.users::get)
                .map(User::name).collect(Collectors.joining(", "));
            streams.add(obj("ActiveCoachingStream", "uuid", s.uuid, "studentName", student));
        }
        return obj("Coaching", "activeCoachingStreams", streams,
            "entryBannerState", obj("CoachingEntryBannerState", "shouldShowNavigationListBanner", !streams.isEmpty()));
    }

    /**
     * The languages the people of one target read its messages in (setLanguageForUser), counted per
     * code; only a class (GROUP) holds such languages here, narrowed to the roles the filters name.
     */
    private Map<String, Object> languageSet(Map<?, ?> in) {
        Map<String, Integer> counts = new TreeMap<>();
        if ("GROUP".equals(in.get("targetType"))) {
            Object f = in.get("filters") instanceof Map<?, ?> m ? m.get("roles") : null;
            List<String> roles = strings(f);
            for (Member m : db.visibleGroup(me, Store.str(in.get("targetUuid"))).members.values()) {
                User u = db.users.get(m.userId);
                if (m.preferredLanguage == null || u == null) continue;
                if (!roles.isEmpty() && !roles.contains(String.valueOf(u.role).toUpperCase(Locale.ROOT))) continue;
                counts.merge(m.preferredLanguage, 1, Integer::sum);
            }
        }
        return obj("LanguageSet", "languageCounts", counts.entrySet().stream()
            .map(e -> obj("LanguageCount", "languageCode", e.getKey(), "count", e.getValue())).collect(Collectors.toList()));
    }

    static Map<String, Object> obj(String type, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("__typename", type);
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @SuppressWarnings("unchecked")
    static List<String> strings(Object o) {
        if (o == null) return List.of();
        if (o instanceof List<?> l) return l.stream().map(String::valueOf).collect(Collectors.toList());
        return List.of(String.valueOf(o));
    }

    static Integer intArg(Map<String, Object> a, String k) {
        Object v = a.get(k);
        return v == null ? null : ((Number) v).intValue();
    }

    // ---- roots ----
    /** The reactions the client settings offer (name, emoji); the only ones a message takes. */
    static final Map<String, String> REACTIONS = new LinkedHashMap<>();
    static {
        REACTIONS.put("thumbs_up", "\uD83D\uDC4D");
        REACTIONS.put("heart", "\u2764\uFE0F");
        REACTIONS.put("laughing", "\uD83D\uDE06");
        REACTIONS.put("clap", "\uD83D\uDC4F");
    }

    Map<String, Object> query() {
        return obj("Query",
            "me", meNode(),
            "classes", (Field) a -> classes(a.get("uuids")),
            "groupsByCode", (Field) a -> strings(a.get("codes")).stream().map(db::groupByCode)
                .filter(Objects::nonNull).map(this::classNode).collect(Collectors.toList()),
            "chatStreams", (Field) this::chatStreams,
            "chatStreamForUser", (Field) a -> {
                User other = userByUuid(Store.str(a.get("otherUserUuid")));
                return other == null ? null : chatNode(db.startChat(me, List.of(other.id), null, null));
            },
            "entityStreams", (Field) a -> streams(a.get("uuids"), false),
            "streams", (Field) a -> streams(a.get("uuids"), true),
            "organizations", (Field) a -> orgs(a.get("ids"), a.get("uuids")),
            // no roster source is connected: the classes to confirm are the ones the user owns
            "confirmRosteredClassesScreen", (Field) a -> obj("ConfirmRosteredClassesScreen", "classes", db.groupsOf(me).stream()
                .filter(g -> g.members.get(me.id).owner).map(g -> obj("Class", "id", g.uuid, "idType", "OWNED",
                    "name", g.className, "code", g.code, "participantCount", g.members.size(), "isRostered", false,
                    "createdAtString", g.createdAt.toString(), "avatar", obj("UserInitialsAvatar",
                        "initials", g.className.substring(0, 1).toUpperCase(Locale.ROOT), "reachabilityStatus", null)))
                .collect(Collectors.toList())),
            "settings", obj("ClientSettings", "reactionInventory", obj("ReactionInventory",
                "version", Store.str(db.settings.get("reaction_settings_version")),
                "reactions", REACTIONS.entrySet().stream().map(e -> reaction(e.getKey(), e.getValue())).collect(Collectors.toList()))),
            "productLimits", obj("ProductLimits",
                "classProductLimits", (Field) a -> {
                    Group g = db.group(a.get("classUuid"));
                    int n = g == null ? 0 : g.members.size();
                    return obj("ClassProductLimits", "numberOfPeopleLimit", db.peopleLimit, "numberOfPeopleUntilLimit", db.peopleLimit - n,
                        "hasExceededNumberOfPeopleLimit", n > db.peopleLimit, "shouldShowMembershipLimitNotice", false);
                },
                "userProductLimits", (Field) a -> {
                    int owned = (int) db.groupsOf(me).stream().filter(g -> g.members.get(me.id).owner).count();
                    int limit = ((Number) ((Map<?, ?>) db.settings.get("groups")).get("limit")).intValue();
                    return obj("UserProductLimits", "numberOfClassesLimit", limit,
                        "willExceedNumberOfClassesLimit", owned + 1 > limit, "numberOfRemainingClasses", Math.max(0, limit - owned));
                },
                // the user's owned classes over their people limit (home's first-time limited-classes dialog)
                "limitedClasses", (Field) a -> db.groupsOf(me).stream().filter(g -> g.members.get(me.id).owner && db.overPeopleLimit(g))
                    .map(g -> g.className).collect(Collectors.toList()), "baseNumberOfClassesLimit", 10, "baseNumberOfPeopleLimit", 5000),
            "coaching", (Field) a -> coaching(),
            "translations", obj("Translations", "getLanguageSet", (Field) a -> obj("GetLanguageSet", "data",
                ((List<?>) a.get("input")).stream().map(in -> languageSet((Map<?, ?>) in)).collect(Collectors.toList()))),
            "countRecipients", (Field) a -> obj("RecipientCount", "count", countRecipients((Map<String, Object>) a.get("input"))),
            "navigationList", (Field) a -> navigationList(Store.str(a.get("query"))),
            "composerRecipients", (Field) a -> obj("ComposerRecipients", "recipients", composerRecipients(Store.str(a.get("query"))),
                "selectionLimit", 50),
            "devices", db.devicesOf(me).stream().map(this::deviceNode).collect(Collectors.toList()),
            "linkPreview", (Field) a -> linkPreview(Store.str(a.get("url"))),
            "classAnnouncementsContent", (Field) a -> obj("ContentPage", "pageInfo", obj("PageInfo", "hasNextPage", false,
                "hasPreviousPage", false), "content", announcementFiles(a.get("classUUIDs")), "lastCursor", null),
            "classMessagesContent", (Field) a -> obj("ContentPage", "pageInfo", obj("PageInfo", "hasNextPage", false,
                "hasPreviousPage", false), "content", List.of(), "lastCursor", null),
            "composerSettings", (Field) a -> obj("ComposerSettings", "canUseChatMessageTemplates", false),
            "classSettingsScreen", (Field) a -> classSettings(db.visibleGroup(me, a.get("uuid"))),
            // a class the user belongs to or asked to join (the pending-request screens read it)
            "groups", obj("Groups", "connectedGroup", (Field) a -> {
                Group g = db.group(a.get("uuid"));
                boolean connected = g != null && (g.members.containsKey(me.id) || g.joinRequests.contains(me.id));
                return obj("ConnectedGroupPayload", "group", connected ? classNode(g) : null,
                    "error", connected ? null : error(new ApiError(404, "not_found", "No such class")));
            }));
    }

    Map<String, Object> mutation() {
        return obj("Mutation",
            // the owned classes the user keeps stay, the others are archived; the need is then met
            "claimAndArchiveClasses", (Field) a -> {
                for (Object r : (List<?>) ((Map<?, ?>) a.get("input")).get("toArchive")) {
                    ownedGroup(Store.str(((Map<?, ?>) r).get("id"))).deleted = true;
                }
                me.rosterConfirm = false;
                return obj("ClaimAndArchiveClasses", "status", "complete", "statusEndpoint", null);
            },
            "joinGroupByCode", (Field) a -> {
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                try {
                    Object code = in.get("code") != null ? in.get("code") : in.get("classCode") != null ? in.get("classCode") : in.get("groupCode");
                    db.join(me, Store.str(code));
                    return obj("JoinGroupByCodePayload", "error", null);
                } catch (ApiError e) {
                    return obj("JoinGroupByCodePayload", "error", error(e));
                }
            },
            "putMessage", (Field) this::putMessage,
            // A phone number the user added but has not confirmed (the app's pending device): an
            // unverified SMS device of the user, removed by its id; false when there is none.
            "removePendingDevice", (Field) a -> db.devices.removeIf(d -> d.userId == me.id && d.id == Store.num(a.get("id"))
                && !d.verified && "sms".equals(d.type)),
            "updatePhoneCall", (Field) a -> {
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                try {
                    Item call = db.noteCall(me, Store.str(in.get("uuid")), Store.str(in.get("note")));
                    return obj("UpdatePhoneCallPayload", "phoneCall", obj("PhoneCall", "note", call.note, "reasons", call.reasons,
                        "uuid", call.uuid), "error", null);
                } catch (ApiError e) {
                    return obj("UpdatePhoneCallPayload", "phoneCall", null, "error", error(e));
                }
            },
            "reportUser", (Field) a -> {
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                User u = userByUuid(Store.str(in.get("userUuid")));
                if (u == null) return obj("ReportUserPayload", "error", obj("Error", "message", "No such person"));
                db.reports.add(List.of(me.id, u.id, String.valueOf(in.get("reason"))));
                return obj("ReportUserPayload", "error", null);
            },
            "updateUserPIIConsent", (Field) a -> {
                me.piiConsent = Store.str(((Map<?, ?>) a.get("input")).get("status"));
                return obj("UpdateUserPIIConsentPayload", "error", null);
            },
            "scheduleMessage", (Field) a -> scheduleMessage(null, (Map<?, ?>) a.get("input")),
            "updateScheduledMessage", (Field) a -> scheduleMessage(Store.str(a.get("id")), (Map<?, ?>) a.get("input")),
            // The language a member reads a class's messages in (translations' language picker).
            "setLanguageForUser", (Field) a -> {
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                try {
                    User u = userByUuid(Store.str(in.get("userUuid")));
                    Member m = u == null ? null : db.visibleGroup(me, Store.str(in.get("targetUuid"))).members.get(u.id);
                    if (m == null) throw new ApiError(404, "not_found", "Not a member of this class");
                    m.preferredLanguage = Store.str(in.get("preferredLanguageCode"));
                    return obj("SetLanguageForUserPayload", "error", null);
                } catch (ApiError e) {
                    return obj("SetLanguageForUserPayload", "error", error(e));
                }
            },
            "updateStreamLastReadSequenceNumber", (Field) a -> {
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                Stream s = db.stream(me, Store.str(in.get("streamUuid")));
                db.markRead(me, s, Store.num(in.get("lastReadSequenceNumber")));
                return obj("UpdateStreamLastReadSequenceNumberPayload", "error", null,
                    "stream", s.isChat() ? chatNode(s) : entityNode(s));
            },
            "updateUserPrefs", (Field) a -> {
                // receive_phone_calls comes as "enabled"/"disabled"; the user holds it as the flag REST reads
                ((Map<?, ?>) a.get("input")).forEach((k, v) -> me.preferences.put((String) k,
                    "receive_phone_calls".equals(k) && v instanceof String ? (Object) "enabled".equals(v) : v));
                return obj("UpdateUserPrefsPayload", "error", null, "user", obj("User", "id", me.id, "uuid", me.uuid,
                    "preferences", prefsNode()));
            },
            "updateClassSettingsScreen", (Field) a -> {
                Group g = ownedGroup(Store.str(a.get("uuid")));
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                if (in.get("className") != null) g.className = Store.str(in.get("className"));
                if (in.get("classCode") != null) {
                    Group other = db.groupByCode(Store.str(in.get("classCode")));
                    if (other != null && other != g) {
                        return obj("UpdateClassSettingsScreenPayload", "error", error(new ApiError(422, "validation_error",
                            "Class code is taken", Map.of("classCode", List.of("has already been taken")))));
                    }
                    g.code = Store.str(in.get("classCode")).replace("@", "").toLowerCase(Locale.ROOT);
                }
                if (in.get("requestToJoinEnabled") != null) g.requestToJoinEnabled = Boolean.TRUE.equals(in.get("requestToJoinEnabled"));
                if (in.get("isSearchable") != null) g.searchable = Boolean.TRUE.equals(in.get("isSearchable"));
                if (in.get("searchability") != null) g.searchable = "SEARCHABLE".equalsIgnoreCase(Store.str(in.get("searchability")));
                if (in.get("participantMessagingState") != null) {
                    g.participantMessaging = "ENABLED".equalsIgnoreCase(Store.str(in.get("participantMessagingState")));
                }
                if (in.containsKey("organizationUuid")) {
                    g.organizationId = db.orgs.values().stream().filter(o -> o.uuid.equals(in.get("organizationUuid")))
                        .map(o -> o.id).findFirst().orElse(null);
                }
                return obj("UpdateClassSettingsScreenPayload", "error", null);
            },
            "cancelGroupMembershipRequest", (Field) a -> {
                Group g = db.group(((Map<?, ?>) a.get("input")).get("groupUuid"));
                boolean pending = g != null && g.joinRequests.remove(me.id);
                return obj("CancelGroupMembershipRequestPayload", "error",
                    pending ? null : error(new ApiError(404, "not_found", "No request to join this class")));
            },
            "setRequestToJoin", (Field) a -> {
                Map<?, ?> in = (Map<?, ?>) a.get("input");
                ownedGroup(Store.str(in.get("groupUuid"))).requestToJoinEnabled = Boolean.TRUE.equals(in.get("enabled"));
                return obj("SetRequestToJoinPayload", "error", null);
            },
            "purchaseIndividualPlan", (Field) a -> Plans.purchase(me, (Map<?, ?>) a.get("input")),
            "requestAccessForPaidUpsell", (Field) a -> PaidAccess.request(db, me, (Map<?, ?>) a.get("input"), this::orgNode),
            "updatePreferredVoiceCallsDevice", (Field) a -> {
                Object id = ((Map<?, ?>) a.get("input")).get("deviceId");
                Device found = null;
                for (Device d : db.devicesOf(me)) {
                    d.preferredForCalls = String.valueOf(d.id).equals(String.valueOf(id));
                    if (d.preferredForCalls) found = d;
                }
                return obj("UpdatePreferredVoiceCallsDevicePayload", "device", found == null ? null : deviceNode(found),
                    "error", found == null ? obj("Error", "message", "Unknown device") : null);
            });
    }

    // ---- views ----
    Map<String, Object> meNode() {
        return obj("User", "id", me.id, "uuid", me.uuid, "name", me.name(), "isRemindCoach", false,
            "navigationSections", (Field) a -> navigationSections(),
            "classes", (Field) a -> classes(a.get("uuids")),
            "organizations", (Field) a -> orgs(null, null),
            "preferences", prefsNode(),
            "linkedAccounts", me.linkedProviders.stream().map(p -> obj("LinkedAccount", "title", p, "description", "Connected",
                "imageUrl", "", "provider", p, "authUrl", "", "isLinked", true)).collect(Collectors.toList()), "individualPlans", Plans.of(me),
            "pendingSmsDevices", db.devicesOf(me).stream().filter(d -> "sms".equals(d.type) && !d.verified)
                .map(d -> obj("PendingSmsDevice", "id", d.id, "label", d.address, "phoneNumber", d.address)).collect(Collectors.toList()),
            "composer", obj("Composer", "contentSources", List.of(), "contentSourcesInfinity", List.of(),
                "contentSourcesContent", (Field) a -> List.of()),
            "phone_calls", obj("PhoneCalls", "items", List.of()),
            // Teachers choose the phone that takes parents' calls (the account screen asks).
            "permissions", obj("UserPermissions", "can_edit_phone_call_preferences", "teacher".equals(me.role)),
            "tempStreamItem", (Field) a -> {
                Stream s = db.stream(me, Store.str(a.get("streamUuid")));
                return s.items.stream().filter(i -> i.uuid.equals(a.get("itemUuid"))).findFirst()
                    .map(i -> messageItem(s, i)).orElse(null);
            });
    }

    Map<String, Object> prefsNode() {
        Map<String, Object> p = obj("UserPreferences");
        me.preferences.forEach((k, v) -> p.put(k, v == null ? null : String.valueOf(v)));
        return p;
    }

    List<Object> navigationSections() {
        List<Object> items = db.groupsOf(me).stream().map(this::classNode).collect(Collectors.toList());
        List<Object> sections = new ArrayList<>();
        sections.add(obj("NavigationSection", "index", 0, "key", "classes", "label", "Classes",
            "actions", List.of(obj("NavigationSectionAction", "key", "create_class", "label", "Create a class"),
                obj("NavigationSectionAction", "key", "join_class", "label", "Join a class")),
            "items", items));
        List<Object> orgs = orgs(null, null);
        if (!orgs.isEmpty()) {
            sections.add(obj("NavigationSection", "index", 1, "key", "organizations", "label", "Organizations",
                "actions", List.of(), "items", orgs));
        }
        return sections;
    }

    Map<String, Object> navigationList(String q) {
        List<Object> items = new ArrayList<>();
        items.add(obj("TextHeader", "text", "Classes", "callToActionText", null, "callToActionTarget", null));
        // the classes the user belongs to, then those the user asked to join (pending)
        List<Group> listed = new ArrayList<>(db.groupsOf(me));
        db.groups.values().stream().filter(g -> !g.deleted && g.joinRequests.contains(me.id)).forEach(listed::add);
        for (Group g : listed) {
            if (q != null && !g.className.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) continue;
            items.add(obj("NavigationListEntityItem", "type", "GROUP", "uuid", g.uuid,
                "avatar", obj("UserInitialsAvatar", "initials", g.className.substring(0, 1).toUpperCase(Locale.ROOT),
                    "reachabilityStatus", null),
                "title", g.className, "subtitle", "@" + g.code, "isSubtitleAlert", false, "isRostered", false));
        }
        items.add(obj("NavigationListActionItem", "text", "Join a class", "target", "JOIN_GROUP"));
        items.add(obj("NavigationListActionItem", "text", "Create a class", "target", "CREATE_GROUP"));
        return obj("NavigationList", "items", items, "cursor", null);
    }

    List<Object> classes(Object uuids) {
        List<String> want = uuids == null ? null : strings(uuids);
        return db.groupsOf(me).stream().filter(g -> want == null || want.contains(g.uuid) || want.contains(String.valueOf(g.id)))
            .map(this::classNode).collect(Collectors.toList());
    }

    Map<String, Object> classNode(Group g) {
        Member mine = g.members.get(me.id);
        Org org = g.organizationId == null ? null : db.orgs.get(g.organizationId);
        Map<String, Object> avatar = obj("GroupAvatar", "id", g.id, "fileUrl", Main.avatarUrl(g.color), "color", g.color);
        return obj("Class", "id", g.id, "uuid", g.uuid, "name", g.className, "className", g.className,
            "displayName", g.className, "code", g.code, "classCode", g.code,
            "type", mine != null ? (mine.owner ? "OWNED" : "SUBSCRIBED") : g.joinRequests.contains(me.id) ? "PENDING" : "UNKNOWN__",
            "group_avatar", avatar, "groupAvatar", avatar, "searchable", g.searchable, "isSearchable", g.searchable,
            "requestToJoinEnabled", g.requestToJoinEnabled, "hasLimitedSendFunctionality", db.overPeopleLimit(g),
            "groupMembershipRequestsCount", mine != null && mine.owner ? g.joinRequests.size() : 0,
            "organization", org == null ? null : orgNode(org),
            "streamSections", (Field) a -> mine == null ? List.of() : classSections(g),
            // each role's count, and everyone's (EVERYONE)
            "roleCounts", (Field) a -> java.util.stream.Stream.concat(java.util.stream.Stream.of(Map.entry("everyone", (long) g.members.size())),
                db.roleCounts(g).entrySet().stream())
                .map(e -> obj("RoleCount", "role", e.getKey().toUpperCase(Locale.ROOT), "count", e.getValue())).collect(Collectors.toList()),
            "members", (Field) a -> mine == null ? List.of() : members(g, a),
            "membersPaginated", (Field) a -> membersPage(g, a),
            "groupMembershipRequests", (Field) a -> obj("GroupMembershipRequestConnection",
                "groupMembershipRequests", mine == null || !mine.owner ? List.of() : g.joinRequests.stream().map(db.users::get)
                    .map(u -> obj("GroupMembershipRequest", "uuid", g.uuid + ":" + u.uuid, "createdAt", Store.iso(g.createdAt),
                        "requestMessage", "", "user", relatedUser(u))).collect(Collectors.toList()),
                "pageInfo", obj("PageInfo", "endCursor", null, "hasNextPage", false)));
    }

    Map<String, Object> classSettings(Group g) {
        boolean owner = g.members.get(me.id).owner;
        Org org = g.organizationId == null ? null : db.orgs.get(g.organizationId);
        List<Object> owners = g.members.values().stream().filter(m -> m.owner).map(m -> db.users.get(m.userId))
            .map(u -> obj("ClassOwner", "uuid", u.uuid, "canChat", u.id != me.id, "content", obj("ThreeLineAvatarContent",
                "title", u.displayName(), "info", u.role, "note", null,
                "avatar", obj("UserInitialsAvatar", "initials", u.initials(), "reachabilityStatus", null))))
            .collect(Collectors.toList());
        return obj("ClassSettingsScreen", "uuid", g.uuid, "className", g.className, "classCode", g.code,
            "willOnlyMessage13AndOlder", false, "isSearchable", g.searchable, "canAddOwners", owner, "canEditAvatar", owner,
            "canEditIdentifiers", owner, "canEditSettings", owner, "canEditSearchability", owner,
            "canEditParticipantMessagingState", owner, "canEditRequestToJoin", owner, "canEditWillOnlyMessage13AndOlder", false,
            "canEditOrganization", owner, "canLeave", true, "canArchive", owner, "canRelinquishOwnership", owner && owners.size() > 1,
            // the class's icon, the image its REST group_avatar names (the screen shows only an image avatar)
            "avatar", obj("RemoteImageAvatar", "imageUrl", Main.avatarUrl(g.color), "reachabilityStatus", null),
            "owners", owners, "organization", org == null ? null : orgNode(org),
            "possibleOrganizations", me.organizationIds.stream().map(db.orgs::get).filter(Objects::nonNull).map(this::orgNode)
                .collect(Collectors.toList()),
            "hasLimitedSendFunctionality", db.overPeopleLimit(g), "hasPotentialClassOwners", false, "noAddOwnerReason", null,
            "requestToJoinEnabled", g.requestToJoinEnabled, "searchability", g.searchable ? "SEARCHABLE" : "NOT_SEARCHABLE",
            "searchabilitySchoolRecommendation", null, "participantMessagingState", g.participantMessaging ? "ENABLED" : "DISABLED",
            "participantMessagingSchoolRecommendation", null, "requestToJoinEnabledRecommendation", null);
    }

    List<Object> classSections(Group g) {
        List<Object> chats = db.chatsOf(me).stream().filter(s -> Objects.equals(s.groupId, g.id))
            .map(this::chatNode).collect(Collectors.toList());
        return List.of(
            obj("StreamSection", "id", g.uuid + ":announcements", "title", "Announcements", "type", "announcements",
                "streams", List.of(entityNode(g.announcements))),
            obj("StreamSection", "id", g.uuid + ":chats", "title", "Chats", "type", "chats", "streams", chats));
    }

    /** The files posted to the user's classes (those named), newest first (the home screen's files tab). */
    List<Object> announcementFiles(Object classUuids) {
        List<String> want = strings(classUuids);
        List<Object> out = new ArrayList<>();
        for (Group g : db.groupsOf(me)) {
            if (!want.contains(g.uuid)) continue;
            for (Item i : g.announcements.items) {
                User from = db.users.get(i.senderId);
                for (String f : i.fileIds) {
                    FileRec r = db.files.get(f);
                    if (r == null) continue;
                    out.add(obj("FileContent", "key", i.uuid + ":" + r.uuid, "messageUUID", i.uuid, "messageType", "announcement",
                        "body", i.body, "groupThreadUUID", g.announcements.uuid, "createdAt", Store.iso(i.createdAt),
                        "locale", from == null ? "en" : from.locale, "sender", from == null ? null : sender(from),
                        "fileUUID", r.uuid, "name", r.name, "size", r.data == null ? 0 : r.data.length, "url", Main.fileUrl(r),
                        "contentType", r.contentType));
                }
            }
        }
        out.sort(Comparator.comparing((Object o) -> Store.str(((Map<?, ?>) o).get("createdAt"))).reversed()); // ISO times sort as text
        return out;
    }

    List<Object> members(Group g, Map<String, Object> a) {
        String q = Store.str(a.get("q"));
        List<String> roles = a.get("orgRoles") == null ? null : strings(a.get("orgRoles")).stream()
            .map(r -> r.toLowerCase(Locale.ROOT)).collect(Collectors.toList());
        List<String> ids = a.get("userIds") == null ? null : strings(a.get("userIds"));
        boolean ownersOnly = Boolean.TRUE.equals(a.get("ownersOnly"));
        List<Object> out = new ArrayList<>();
        // in the order asked for (by first name, last name or join date), else as they joined
        String sort = Store.str(a.get("sortType"));
        Comparator<Member> order = "FIRST_NAME".equals(sort) ? Comparator.comparing((Member m) -> name(m, true))
            : "LAST_NAME".equals(sort) ? Comparator.comparing((Member m) -> name(m, false))
            : "JOIN_DATE".equals(sort) ? Comparator.comparing((Member m) -> m.createdAt) : null;
        for (Member m : order == null ? g.members.values() : g.members.values().stream().sorted(order).collect(Collectors.toList())) {
            User u = db.users.get(m.userId);
            if (u == null || (ownersOnly && !m.owner) || (ids != null && !ids.contains(String.valueOf(u.id)))) continue;
            if (roles != null && !roles.isEmpty() && !roles.contains(String.valueOf(u.role))) continue;
            if (q != null && !q.isEmpty() && !u.name().toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) continue;
            out.add(membershipNode(g, m, u));
        }
        if ("desc".equalsIgnoreCase(Store.str(a.get("sortDirection")))) Collections.reverse(out);
        return out;
    }

    /** A member's name as a sort key: first name then last, or last then first. */
    private String name(Member m, boolean firstFirst) {
        User u = db.users.get(m.userId);
        String first = u == null ? "" : Objects.toString(u.firstName, ""), last = u == null ? "" : Objects.toString(u.lastName, "");
        return (firstFirst ? first + " " + last : last + " " + first).toLowerCase(Locale.ROOT);
    }

    Map<String, Object> membersPage(Group g, Map<String, Object> a) {
        List<Object> all = g.members.containsKey(me.id) ? members(g, a) : List.of();
        int from = a.get("after") == null ? 0 : Integer.parseInt(Store.str(a.get("after")));
        Integer per = intArg(a, "perPage");
        int to = per == null ? all.size() : Math.min(all.size(), from + per);
        return obj("ClassMembershipConnection", "members", all.subList(Math.min(from, all.size()), to),
            "pageInfo", obj("PageInfo", "hasNextPage", to < all.size(), "endCursor", String.valueOf(to)));
    }

    /** The person's role in the class's school if an owner set one, else the role they signed up with. */
    String orgRole(Group g, User u) {
        Org o = g.organizationId == null ? null : db.orgs.get(g.organizationId);
        return o != null && o.roles.containsKey(u.id) ? o.roles.get(u.id) : u.role;
    }

    Map<String, Object> membershipNode(Group g, Member m, User u) {
        boolean iOwn = g.members.get(me.id) != null && g.members.get(me.id).owner;
        return obj("ClassMembership", "id", g.id * 1_000_000 + u.id, "group_id", g.id,
            "can_become_owner", iOwn && !m.owner && "teacher".equals(u.role),
            "can_unsubscribe", iOwn && u.id != me.id || u.id == me.id && !m.owner, "can_chat", u.id != me.id,
            "chat_eligibility_state", "eligible", "role", m.owner ? "owner" : "subscriber", "tag", m.tag,
            "query_key", u.name().toLowerCase(Locale.ROOT), "created_at", Store.iso(m.createdAt),
            "org_affiliation_view", obj("OrgAffiliationView", "can_have_role_changed", iOwn && g.organizationId != null,
                "roles", orgRole(g, u) == null ? List.of() : List.of(orgRole(g, u).toUpperCase(Locale.ROOT))), // an OrganizationRole
            "user", relatedUser(u),
            "permissions", obj("ClassMembershipPermissions", "can_add_child", false, "can_add_parent", false,
                "can_change_role", iOwn && g.organizationId != null && u.id != me.id), // an owner sets others' school roles
            "userInteractionPermissions", obj("UserInteractionPermissions", "canUpdatePreferredLanguage", false));
    }

    Map<String, Object> relatedUser(User u) {
        String shortName = u.firstName != null ? u.firstName : u.name();
        return obj("RelatedUser", "id", u.id, "uuid", u.uuid, "name", u.displayName(), "initials", u.initials(),
            "color", "#607D8B", "profilePictureUrl", null,
            "reachabilityInfo", obj("ReachabilityInfo", "status", "reachable", "reasonLong", null, "reasonShort", null, "action", null),
            "contactabilityStatus", "contactable", "mediums", List.of(), "firstName", u.firstName, "lastName", u.lastName,
            "shortName", shortName, "signature", u.signature, "role", u.role, "reachability", List.of(), "note", null,
            "notable", false, "blocked", false, "canBeCopiedToClass", canBeCopied(u), "canPhone", false, "canPhoneDenialReason", null,
            "untrustedName", false, "officeHours", officeHours(u), "chatEligibilityState", "eligible");
    }

    /** The signed-in user owns a class the person is not in (where CopyToClassActivity would add them). */
    boolean canBeCopied(User u) {
        return me != null && u.id != me.id && db.groupsOf(me).stream().anyMatch(g -> g.members.get(me.id).owner && !g.members.containsKey(u.id));
    }

    Map<String, Object> officeHours(User u) {
        List<Object> days = new ArrayList<>();
        if (u.officeHours.get("available") instanceof List<?> l) {
            for (Object o : l) {
                Map<?, ?> d = (Map<?, ?>) o;
                days.add(obj("Availability", "day", d.get("day"), "startTime", d.get("start_time"), "endTime", d.get("end_time")));
            }
        }
        return days.isEmpty() ? null : obj("OfficeHours", "timezone", u.officeHours.get("timezone"), "available", days);
    }

    Map<String, Object> sender(User u) {
        return obj("UserSender", "uuid", u.uuid, "avatarUrl", null, "name", u.displayName(),
            "contactabilityStatus", "contactable", "initials", u.initials());
    }

    Map<String, Object> orgNode(Org o) {
        return obj("Organization", "id", o.id, "uuid", o.uuid, "name", o.name, "displayName", o.name,
            "userAffiliation", PaidAccess.affiliation(o, me),
            "streamSections", (Field) a -> o.broadcasts == null ? List.of() : List.of(obj("StreamSection",
                "id", o.uuid + ":broadcasts", "title", "Announcements", "type", "broadcasts", "streams", List.of(entityNode(o.broadcasts)))));
    }

    List<Object> orgs(Object ids, Object uuids) {
        List<String> i = ids == null ? null : strings(ids), u = uuids == null ? null : strings(uuids);
        return db.orgs.values().stream().filter(o -> me.organizationIds.contains(o.id) || i != null || u != null)
            .filter(o -> (i == null && u == null) || (i != null && i.contains(String.valueOf(o.id))) || (u != null && u.contains(o.uuid)))
            .map(this::orgNode).collect(Collectors.toList());
    }

    List<Object> streams(Object uuids, boolean chats) {
        List<Object> out = new ArrayList<>();
        for (String id : strings(uuids)) {
            Stream s = db.streams.get(id);
            if (s == null || !db.membersOf(s).contains(me.id) || (s.isChat() && !chats)) continue;
            out.add(s.isChat() ? chatNode(s) : entityNode(s));
        }
        return out;
    }

    List<Object> chatStreams(Map<String, Object> a) {
        List<Stream> list;
        if (a.get("chatUuids") != null) {
            list = strings(a.get("chatUuids")).stream().map(db.streams::get)
                .filter(s -> s != null && s.isChat() && db.membersOf(s).contains(me.id)).collect(Collectors.toList());
        } else {
            list = db.chatsOf(me);
            Long gid = Store.optNum(a.get("groupId"));
            String since = Store.str(a.get("lastUpdatedTimestamp")), max = Store.str(a.get("maxTimestamp"));
            String q = Store.str(a.get("chatQuery"));
            // groupId 0 (the chat search outside a class) is every chat
            list = list.stream().filter(s -> gid == null || gid == 0 || gid.equals(s.groupId))
                .filter(s -> since == null || Store.iso(s.updatedAt).compareTo(since) > 0)
                .filter(s -> max == null || Store.iso(s.updatedAt).compareTo(max) <= 0)
                .filter(s -> q == null || chatTitle(s).toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT)))
                .collect(Collectors.toList());
        }
        return list.stream().map(this::chatNode).collect(Collectors.toList());
    }

    String chatTitle(Stream s) {
        if (s.title != null && !s.title.isBlank()) return s.title;
        return db.membersOf(s).stream().filter(id -> id != me.id).map(db.users::get).map(User::displayName)
            .collect(Collectors.joining(", "));
    }

    Map<String, Object> entityNode(Stream s) {
        Group g = db.groups.get(s.groupId);
        Org o = s.organizationId == null ? null : db.orgs.get(s.organizationId);
        Item last = s.last();
        return obj("EntityStream", "uuid", s.uuid, "name", o != null ? o.name : g.className, "avatarUrl", null,
            "entity", o != null ? obj("Entity", "uuid", o.uuid, "type", "organization") : obj("Entity", "uuid", g.uuid, "type", "group"),
            "permissions", obj("EntityStreamPermissions", "canSend", db.canPost(me, s)),
            "preview", last == null ? null : obj("StreamPreview", "preview", preview(last), "sentAt", Store.iso(last.createdAt)),
            "lastReadSequence", s.lastRead.getOrDefault(me.id, 0L), "unreadCount", db.unread(me, s),
            "sequenceItems", (Field) a -> sequenceItems(s, a));
    }

    Map<String, Object> chatNode(Stream s) {
        Item last = s.last();
        List<User> others = db.membersOf(s).stream().filter(id -> id != me.id).map(db.users::get).collect(Collectors.toList());
        User other = "direct".equals(s.chatType) && others.size() == 1 ? others.get(0) : null;
        Group g = s.groupId == null ? null : db.groups.get(s.groupId);
        String title = chatTitle(s);
        return obj("ChatStream", "uuid", s.uuid, "creatorId", s.creatorId, "type", Store.clientChatType(s.chatType),
            "lastMessage", last == null ? null : seqItem(s, last),
            "lastReadSequence", s.lastRead.getOrDefault(me.id, 0L), "unreadCount", db.unread(me, s),
            "state", Store.clientChatState(s.chatMembers.getOrDefault(me.id, "active")),
            "permissions", obj("ChatStreamPermissions", "canPhone", false, "canAdd", true, "canSend", true,
                "canLeave", true, "canManageReplies", s.creatorId == me.id),
            "color", s.color, "maximumMembers", 50, "updatedAt", Store.iso(s.updatedAt),
            "title", title, "properTitle", title,
            "queryKey", title.toLowerCase(Locale.ROOT), "hidden", false,
            "memberDigest", db.membersOf(s).stream().map(String::valueOf).collect(Collectors.joining(",")),
            "groups", g == null ? List.of() : List.of(obj("Class", "id", g.id)),
            "officeHours", other == null ? null : officeHours(other),
            "officeHoursOwner", other == null ? null : obj("RelatedUser", "id", other.id, "name", other.displayName()),
            "otherMember", other == null ? null : relatedUser(other),
            "sequenceItems", (Field) a -> sequenceItems(s, a));
    }

    /** A window of items (newest nonGapMessagesLimit), with a gap item standing for older ones. */
    List<Object> sequenceItems(Stream s, Map<String, Object> a) {
        Integer lim = intArg(a, "nonGapMessagesLimit");
        Long since = Store.optNum(a.get("sinceSeq")), max = Store.optNum(a.get("maxSeq"));
        List<Item> items = db.window(s, since, max, lim == null ? 20 : lim);
        List<Object> out = new ArrayList<>();
        long from = since == null ? 0 : since;
        if (!items.isEmpty() && items.get(0).seq > from + 1) {
            long gapMax = items.get(0).seq - 1;
            out.add(obj("SequenceItem", "seq", gapMax, "key", s.uuid + ":gap:" + gapMax, "uuid", null,
                "item", obj("GapItem", "uuid", s.uuid + ":gap:" + gapMax,
                    "nextPageParams", "{\"since_seq\":" + from + ",\"max_seq\":" + gapMax + ",\"limit\":" + (lim == null ? 20 : lim) + "}")));
        }
        for (Item i : items) out.add(seqItem(s, i));
        return out;
    }

    Map<String, Object> seqItem(Stream s, Item i) {
        return obj("SequenceItem", "seq", i.seq, "key", i.uuid, "uuid", i.uuid, "item", messageItem(s, i));
    }

    static String preview(Item i) {
        String b = i.body == null ? "" : i.body;
        return b.length() > 140 ? b.substring(0, 140) : b;
    }

    Map<String, Object> messageItem(Stream s, Item i) {
        if ("phone_call".equals(i.type)) return phoneCallItem(s, i);
        User from = db.users.get(i.senderId);
        Group g = db.groups.get(s.groupId);
        boolean readByAll = db.membersOf(s).stream().allMatch(id -> s.lastRead.getOrDefault(id, 0L) >= i.seq);
        List<Object> files = i.fileIds.stream().map(db.files::get).filter(Objects::nonNull).map(Schema::fileNode)
            .collect(Collectors.toList());
        return obj("MessageItem", "uuid", i.uuid, "body", i.body, "type", s.isChat() ? "chat_message" : "announcement",
            "preview", preview(i), "locale", from == null ? "en" : from.locale, "sender2", from == null ? null : sender(from),
            "sender", from == null ? null : sender(from),
            "sentAt", Store.iso(i.createdAt), "sendAt", Store.iso(i.sendAt), "status", i.sendAt == null ? "sent" : "scheduled",
            "readSummary", db.delivery.withEntries(db, s, i, obj("ReadSummary", "state", readByAll ? "read" : "delivered",
                "updatedAt", Store.iso(i.createdAt), "downloadAvailable", i.senderId == me.id, "recipientCount", db.membersOf(s).size() - 1)),
            "group", g == null ? null : obj("Class", "id", g.id, "className", g.className,
                "groupAvatar", obj("GroupAvatar", "id", g.id, "fileUrl", Main.avatarUrl(g.color), "color", g.color)),
            "canReact", true,
            "reactionSummary", obj("ReactionSummary", "version", i.reactions.values().stream().mapToInt(Set::size).sum(),
                "messageUuid", i.uuid, "reactions", i.reactions.entrySet().stream().map(e -> obj("Reaction", "name", e.getKey(),
                    "count", e.getValue().size(), "hasReacted", e.getValue().contains(me.id), "users", e.getValue().stream()
                        .map(db.users::get).filter(Objects::nonNull).map(u -> obj("User", "uuid", u.uuid, "name", u.displayName()))
                        .collect(Collectors.toList()))).collect(Collectors.toList())),
            "createdAt", Store.iso(i.createdAt), "urgent", i.urgent,
            "chat", s.isChat() ? obj("ChatStream", "uuid", s.uuid) : null,
            // a class announcement is on its class's thread (the class's announcement stream)
            "files", files, "threads", s.isChat() || g == null ? List.of()
                : List.of(obj("Thread", "uuid", s.uuid, "role", "everyone", "groupId", g.id, "preview", null)), "linkPreviews", i.linkPreviews.stream()
                .map(p -> obj("LinkPreview", "url", p.get("url"), "title", p.get("title"), "description", p.get("description"),
                    "imageUrl", p.get("imageUrl"))).collect(Collectors.toList()), "bodyAttributes", List.of(),
            "target", null, "translationDetails", null);
    }

    /** A call logged in a chat: the caller is its sender, the other member the one called. */
    Map<String, Object> phoneCallItem(Stream s, Item i) {
        User from = db.users.get(i.senderId);
        User other = db.membersOf(s).stream().filter(id -> id != i.senderId).map(db.users::get).findFirst().orElse(null);
        return obj("PhoneCallItem", "uuid", i.uuid, "body", i.body, "createdAt", Store.iso(i.createdAt), "sender2", sender(from),
            "phoneCall", obj("PhoneCall", "uuid", i.uuid, "otherUser", other == null ? null : obj("RelatedUser", "id", other.id,
                    "profilePictureUrl", null, "contactabilityStatus", "contactable", "uuid", other.uuid),
                "direction", "outbound", "status", "completed", "duration", i.duration, "note", i.note, "reasons", i.reasons,
                "callerUuid", from.uuid));
    }

    static Map<String, Object> fileNode(FileRec f) {
        return obj("File", "uuid", f.uuid, "name", f.name, "url", Main.fileUrl(f), "previewWidth", f.width,
            "previewHeight", f.height, "contentType", f.contentType, "size", f.data == null ? 0 : f.data.length);
    }

    Map<String, Object> deviceNode(Device d) {
        return obj("Device", "id", d.id, "uuid", d.uuid, "type", d.type.toUpperCase(Locale.ROOT), "endpoint", d.address, "verified", d.verified,
            "enabled", d.enabled, "is_preferred_voice_calls_device", d.preferredForCalls,
            "reachabilityInfo", obj("ReachabilityInfo", "reasonShort", d.verified ? null : "Not verified"));
    }

    static Map<String, Object> reaction(String name, String unicode) {
        return obj("Reaction", "active", true, "name", name, "unicode", unicode);
    }

    static Map<String, Object> error(ApiError e) {
        List<Object> fe = new ArrayList<>();
        e.fields.forEach((k, v) -> v.forEach(m -> fe.add(obj("FieldError", "field", k, "message", m))));
        return obj("Error", "code", e.code, "message", e.getMessage(), "fieldErrors", fe);
    }

    Group ownedGroup(String uuid) {
        Group g = db.visibleGroup(me, uuid);
        if (!g.members.get(me.id).owner) throw new ApiError(403, "forbidden", "Only an owner can change the class");
        return g;
    }

    User userByUuid(String uuid) {
        return db.users.values().stream().filter(u -> u.uuid.equals(uuid) || String.valueOf(u.id).equals(uuid))
            .findFirst().orElse(null);
    }

    long countRecipients(Map<String, Object> in) {
        // A class the user is not in is not counted: the server refuses it.
        Group g = db.visibleGroup(me, in.get("uuid"));
        Object f = in.get("filters");
        Map<?, ?> filters = f instanceof List<?> l ? (l.isEmpty() ? Map.of() : (Map<?, ?>) l.get(0)) : f instanceof Map<?, ?> m ? m : Map.of();
        List<String> roles = strings(filters.get("roles")).stream()
            .map(r -> r.toLowerCase(Locale.ROOT)).collect(Collectors.toList());
        if (roles.isEmpty() || roles.contains("everyone")) roles = null;
        List<String> wanted = roles;
        return g.members.keySet().stream().filter(id -> id != me.id).map(db.users::get)
            .filter(u -> wanted == null || wanted.contains(String.valueOf(u.role))).count();
    }

    List<Object> composerRecipients(String q) {
        List<Object> out = new ArrayList<>();
        for (Group g : db.groupsOf(me)) {
            if (q != null && !g.className.toLowerCase(Locale.ROOT).contains(q.toLowerCase(Locale.ROOT))) continue;
            out.add(obj("ComposerRecipientListEntity",
                "content", obj("ThreeLineAvatarContent", "title", g.className, "info", "@" + g.code, "note", null,
                    "avatar", obj("UserInitialsAvatar", "initials", g.className.substring(0, 1), "reachabilityStatus", null)),
                "recipient", obj("ComposerRecipient", "type", "group", "uuid", g.uuid, "name", g.className,
                    "hasLimitedSendFunctionality", db.overPeopleLimit(g),
                    "filters", List.of(obj("Filter", "key", "roles", "uuid", g.uuid + ":roles", "label", "Roles", "values",
                        List.of(obj("Value", "key", "parent", "label", "Parents"), obj("Value", "key", "student", "label", "Students"),
                            obj("Value", "key", "teacher", "label", "Teachers")))))));
        }
        return out;
    }

    /** The page at [url] as a preview: its title, description and image (og: tags first); null when it can't be read. */
    Map<String, Object> linkPreview(String url) {
        String html = page(url);
        if (html == null) return null;
        String title = meta(html, "og:title");
        if (title == null) {
            java.util.regex.Matcher t = java.util.regex.Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
            title = t.find() ? t.group(1).trim() : null;
        }
        String description = meta(html, "og:description");
        return obj("LinkPreview", "url", url, "title", title == null ? url : title,
            "description", description != null ? description : meta(html, "description"), "imageUrl", meta(html, "og:image"));
    }

    /** A file this server holds is read from the store; any other page is fetched. */
    String page(String url) {
        String files = Main.apiBase() + "/files/";
        if (url.startsWith(files)) {
            FileRec f = db.files.get(url.substring(files.length()));
            return f == null || f.data == null ? null : new String(f.data, java.nio.charset.StandardCharsets.UTF_8);
        }
        try {
            java.net.http.HttpResponse<String> r = java.net.http.HttpClient.newBuilder()
                .connectTimeout(java.time.Duration.ofSeconds(5)).followRedirects(java.net.http.HttpClient.Redirect.NORMAL).build()
                .send(java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).timeout(java.time.Duration.ofSeconds(5)).build(),
                    java.net.http.HttpResponse.BodyHandlers.ofString());
            return r.statusCode() / 100 == 2 ? r.body() : null;
        } catch (Exception e) {
            return null;
        }
    }

    static String meta(String html, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)<meta[^>]+(?:property|name)=\"" + java.util.regex.Pattern.quote(name)
            + "\"[^>]*content=\"([^\"]*)\"").matcher(html);
        return m.find() ? m.group(1) : null;
    }

    /**
     * The composer's schedule ([id] null) or the edit of scheduled announcement [id]: each class it
     * goes to holds it until its time, when it is sent.
     */
    Map<String, Object> scheduleMessage(String id, Map<?, ?> in) {
        Map<?, ?> put = (Map<?, ?>) in.get("message");
        Map<?, ?> msg = (Map<?, ?>) put.get("message");
        List<Object> announcements = new ArrayList<>();
        try {
            String at = Store.str(in.get("scheduledAt"));
            java.time.Instant sendAt = at == null || at.isEmpty() ? null : java.time.Instant.parse(at);
            String body = Store.str(msg.get("body"));
            List<String> files = fileUuids(msg);
            boolean urgent = Boolean.TRUE.equals(msg.get("urgent"));
            if (id != null) {
                Map.Entry<Stream, Item> found = db.scheduledOf(me, id);
                db.reschedule(found.getValue(), body, files, urgent, sendAt);
                announcements.add(seqItem(found.getKey(), found.getValue()));
            } else {
                for (Object r : (List<?>) put.get("recipients")) {
                    Stream s = db.visibleGroup(me, Store.str(((Map<?, ?>) r).get("uuid"))).announcements;
                    announcements.add(seqItem(s, db.schedule(me, s, body, files, urgent, sendAt)));
                }
            }
            String type = id == null ? "ScheduleMessagePayload" : "UpdateScheduledMessagePayload";
            return obj(type, "error", null, "messages", obj("PutMessageMessages", "announcements", announcements, "chatMessages", List.of()));
        } catch (ApiError e) {
            return obj("ScheduleMessagePayload", "error", error(e), "messages", null);
        }
    }

    List<String> fileUuids(Map<?, ?> msg) {
        List<String> fileIds = strings(msg.get("attachments")).stream().map(x -> x.replaceAll("\\D*(\\d+).*", "$1"))
            .collect(Collectors.toList());
        List<String> fileUuids = new ArrayList<>();
        for (String f : fileIds) db.files.values().stream().filter(r -> String.valueOf(r.id).equals(f)).forEach(r -> fileUuids.add(r.uuid));
        return fileUuids;
    }

    /** The composer's send: each recipient (class, chat or user) gets the message in its stream. */
    Map<String, Object> putMessage(Map<String, Object> a) {
        Map<?, ?> in = (Map<?, ?>) a.get("input");
        Map<?, ?> msg = (Map<?, ?>) in.get("message");
        List<Object> announcements = new ArrayList<>(), chats = new ArrayList<>();
        try {
            List<String> fileUuids = fileUuids(msg);
            for (Object r : (List<?>) in.get("recipients")) {
                Map<?, ?> rec = (Map<?, ?>) r;
                String type = Store.str(rec.get("type")), uuid = Store.str(rec.get("uuid"));
                Stream s;
                if ("group".equals(type)) s = db.visibleGroup(me, uuid).announcements;
                else if ("user".equals(type)) {
                    User other = userByUuid(uuid);
                    if (other == null) throw new ApiError(404, "not_found", "Unknown user");
                    s = db.startChat(me, List.of(other.id), null, null);
                } else s = db.stream(me, uuid);
                Item i = db.post(me, s, Store.str(msg.get("body")), Store.str(in.get("messageUuid")), fileUuids,
                    Boolean.TRUE.equals(msg.get("urgent")));
                if (i.linkPreviews.isEmpty() && msg.get("linkPreviews") instanceof List<?> previews) {
                    for (Object o : previews) {
                        Map<?, ?> p = (Map<?, ?>) o;
                        Map<String, Object> kept = new LinkedHashMap<>();
                        kept.put("url", p.get("contentUrl"));
                        kept.put("title", p.get("title"));
                        kept.put("description", p.get("description"));
                        kept.put("imageUrl", p.get("image"));
                        i.linkPreviews.add(kept);
                    }
                }
                (s.isChat() ? chats : announcements).add(seqItem(s, i));
            }
            return obj("PutMessagePayload", "error", null,
                "messages", obj("PutMessageMessages", "announcements", announcements, "chatMessages", chats));
        } catch (ApiError e) {
            return obj("PutMessagePayload", "error", error(e), "messages", null);
        }
    }
}
