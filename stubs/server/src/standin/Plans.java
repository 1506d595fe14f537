/*
 * Stand-in for the app's backend (not part of the app): the individual plan a teacher can buy
 * (GetIndividualPlansQuery) and the purchase check (PurchaseIndividualPlanMutation). The store
 * that would confirm a purchase token is not here, so no purchase is ever confirmed: every plan
 * stays purchasable, unpaid.
 */
package standin;

import standin.Store.User;

import java.util.List;
import java.util.Map;

import static standin.Schema.obj;

final class Plans {
    private Plans() {}

    /** The plans the user is offered: teachers get the individual plan, monthly or yearly. */
    static List<Map<String, Object>> of(User me) {
        if (!"teacher".equals(me.role)) return List.of();
        return List.of(obj("PurchasableIndividualPlan", "productTitle", "Individual plan",
            "productCallToAction", "Upgrade",
            "productPromotions", List.of(obj("ProductPromotion", "text", "Unlimited classes and students",
                "imageUrl", Main.apiBase() + "/avatars/4a90e2.png")),
            "purchaseOptions", obj("PurchaseOptions",
                "monthly", obj("PurchaseOption", "priceText", "$5.99 / month", "androidProductId", "individual_plan_monthly"),
                "yearly", obj("PurchaseOption", "priceText", "$59.99 / year", "androidProductId", "individual_plan_yearly")),
            "androidTermsLink", "https://standin.test/terms",
            "productDetails", List.of(obj("IndividualPlanProductDetails", "text", "Unlimited classes", "learnMoreLink", null))));
    }

    /** A purchase token can only be confirmed by the store, which the stand-in does not reach. */
    static Map<String, Object> purchase(User me, Map<?, ?> input) {
        return obj("PurchaseIndividualPlanPayload", "plan", null, "error", obj("Error",
            "message", "The store did not confirm this purchase", "fieldErrors", List.of()));
    }
}
