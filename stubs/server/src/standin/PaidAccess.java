/*
 * Stand-in for the app's backend (not part of the app): a school's paid plan asked for by one of
 * its people, naming the admins to contact (RequestAcessForPaidUpsellMutation, the refer-an-admin
 * screen), and what each user asked so far (the userAffiliation of an organization, which
 * PaidUpsellAccessQuery reads). Kept on the school, printed for its sales contact.
 */
package standin;

import standin.Store.Org;
import standin.Store.User;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static standin.Schema.obj;

final class PaidAccess {
    private PaidAccess() {}

    /** The user's standing in the school's paid plan: asked for it, and whether their name may be used. */
    static Map<String, Object> affiliation(Org o, User me) {
        Map<String, Object> asked = o.paidAccessRequests.get(me.id);
        return obj("UserAffiliation", "has_requested_paid_access", asked != null,
            "has_given_permission_to_use_name", asked != null && Boolean.TRUE.equals(asked.get("use_name")));
    }

    /** A user of the school asks for its paid plan; the school comes back with the user's new standing. */
    static Map<String, Object> request(Store db, User me, Map<?, ?> in, Function<Org, Map<String, Object>> orgNode) {
        Org o = db.orgs.values().stream().filter(x -> x.uuid.equals(in.get("organizationUuid"))
            && me.organizationIds.contains(x.id)).findFirst().orElse(null);
        if (o == null) throw new Gql.Error("No such school");
        List<String> admins = Schema.strings(in.get("adminReferrals"));
        o.paidAccessRequests.put(me.id, Map.of("use_name", Boolean.TRUE.equals(in.get("permissionToUseName")),
            "context", String.valueOf(in.get("context")), "admin_referrals", admins));
        System.out.println("[standin] " + me.name() + " asks the paid plan of " + o.name + " (" + in.get("context")
            + "), referring " + admins);
        return obj("RequestAccessForPaidUpsellPayload", "organization", orgNode.apply(o));
    }
}
