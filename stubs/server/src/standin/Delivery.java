/*
 * Stand-in for the app's backend (not part of the app): how far a stream item got to each of its
 * recipients, from what the server holds about them, and the CSV reports a sender asks for.
 * A recipient read it (their read mark is past it), or it failed (every enabled device's address
 * bounces, as the mail or SMS provider reported it: Main.bounce), or they are unreachable (no
 * enabled device at all); everyone else got it.
 */
package standin;

import standin.Gql.Field;
import standin.Store.*;

import java.util.*;
import java.util.stream.Collectors;

final class Delivery {
    /** Addresses whose messages come back (lower case), with the provider's reason. */
    final Map<String, String> bounces = new HashMap<>();
    /** The CSV reports asked for (email, type, item uuid), oldest first. */
    final List<Map<String, Object>> reports = new ArrayList<>();

    /** Adds the summary's entries (readEntry, deliveredEntry, failedEntry, unreachableEntry) to readSummary. */
    Map<String, Object> withEntries(Store db, Stream s, Item i, Map<String, Object> readSummary) {
        for (String kind : List.of("read", "delivered", "failed", "unreachable")) {
            readSummary.put(kind + "Entry", (Field) a -> entry(db, s, i, kind));
        }
        return readSummary;
    }

    private Map<String, Object> entry(Store db, Stream s, Item i, String kind) {
        Set<Long> to = new LinkedHashSet<>(db.membersOf(s));
        to.remove(i.senderId);
        List<Object> users = new ArrayList<>();
        for (long id : to) {
            User u = db.users.get(id);
            if (u == null) continue;
            boolean read = s.lastRead.getOrDefault(id, 0L) >= i.seq;
            List<Device> enabled = db.devicesOf(u).stream().filter(d -> d.enabled).collect(Collectors.toList());
            String bounce = enabled.isEmpty() ? null : bounceOf(enabled);
            String got = read ? "read" : enabled.isEmpty() ? "unreachable" : bounce != null ? "failed" : "delivered";
            if (!kind.equals(got) && !(kind.equals("delivered") && got.equals("read"))) continue;
            users.add(Schema.obj("User", "initials", u.initials(), "name", u.name(), "profilePictureUrl", null,
                "deliveryError", bounce == null || read ? null : Schema.obj("DeliveryError", "code", "bounced", "message", bounce)));
        }
        return Schema.obj("PreciseSummaryEntry", "count", users.size(), "users", users);
    }

    /** The reason of the last device's bounce when all the devices bounce, else null. */
    private String bounceOf(List<Device> devices) {
        String reason = null;
        for (Device d : devices) {
            reason = bounces.get(d.address.toLowerCase(Locale.ROOT));
            if (reason == null) return null;
        }
        return reason;
    }
}
