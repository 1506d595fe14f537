/*
 * Parses lists of individual plans, written as JSON, with the generated query and checks which
 * variant of the plan fragment each __typename produces. A purchased plan and a purchasable plan
 * each expose their own nested fragments. A FreeIndividualPlan is read as the base
 * AsIndividualPlan variant with only the product title. A TrialIndividualPlan makes the parse
 * throw NullPointerException.
 */
package com.garvonix.network.graphql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fragment.IndividualPlanFragment;
import fragment.PurchasableIndividualPlanFragment;
import fragment.PurchasedIndividualPlanFragment;
import java.io.IOException;
import java.util.List;
import okio.Buffer;
import org.junit.Test;

/** Plans are read by Apollo's parser into the fragment variant their __typename names. */
public class GetIndividualPlansQueryParseTest {

  /**
   * Wraps the given plan objects in the me.individualPlans envelope, so each test writes only the
   * plans themselves.
   */
  private static List<GetIndividualPlansQuery.IndividualPlan> plans(String plans) throws IOException {
    return new GetIndividualPlansQuery().parse(new Buffer().writeUtf8(
        "{\"data\":{\"me\":{\"__typename\":\"User\",\"individualPlans\":[" + plans + "]}}}"))
        .getData().me().individualPlans();
  }

  @Test
  public void eachPlanBecomesTheVariantOfItsTypename() throws IOException {
    // Three plans in order: purchased (index 0), purchasable (index 1) and free (index 2).
    List<GetIndividualPlansQuery.IndividualPlan> plans = plans(
        "{\"__typename\":\"PurchasedIndividualPlan\",\"productTitle\":\"Pro\",\"purchasedOnPlatform\":\"android\","
            + "\"purchasedAt\":\"Jan 1\",\"activeUntil\":\"Feb 1\",\"billingInfoText\":\"Monthly\",\"isCancelled\":true,"
            + "\"cancelLink\":\"c\",\"productDetails\":[{\"__typename\":\"IndividualPlanProductDetails\",\"text\":\"Calls\",\"learnMoreLink\":null}]},"
            + "{\"__typename\":\"PurchasableIndividualPlan\",\"productTitle\":\"Pro\",\"productCallToAction\":\"Buy\","
            + "\"productPromotions\":[{\"__typename\":\"ProductPromotion\",\"text\":\"New\",\"imageUrl\":\"i\"}],"
            + "\"purchaseOptions\":{\"__typename\":\"PurchaseOptions\","
            + "\"monthly\":{\"__typename\":\"PurchaseOption\",\"priceText\":\"$1\",\"androidProductId\":\"m\"},"
            + "\"yearly\":{\"__typename\":\"PurchaseOption\",\"priceText\":\"$10\",\"androidProductId\":\"y\"}},"
            + "\"androidTermsLink\":\"t\",\"productDetails\":[]},"
            + "{\"__typename\":\"FreeIndividualPlan\",\"productTitle\":\"Free\"}");

    // The accessor returns the common plan fragment; the cast reaches the purchased variant, which
    // holds the purchased fragment.
    PurchasedIndividualPlanFragment purchased = ((IndividualPlanFragment.AsPurchasedIndividualPlan)
        plans.get(0).fragments().individualPlanFragment()).fragments().purchasedIndividualPlanFragment();
    assertTrue(purchased.isCancelled());
    assertEquals("Calls", purchased.productDetails().get(0).fragments().productDetailsFragment().text());
    // A null learnMoreLink in a product detail stays null.
    assertNull(purchased.productDetails().get(0).fragments().productDetailsFragment().learnMoreLink());

    PurchasableIndividualPlanFragment purchasable = ((IndividualPlanFragment.AsPurchasableIndividualPlan)
        plans.get(1).fragments().individualPlanFragment()).fragments().purchasableIndividualPlanFragment();
    // The yearly option is read to show that the two nested purchase options are kept apart.
    assertEquals("y", purchasable.purchaseOptions().yearly().androidProductId());
    assertEquals("New", purchasable.productPromotions().get(0).fragments().productPromotionFragment().text());

    // FreeIndividualPlan has no variant of its own, so the exact class is the base
    // AsIndividualPlan, which still carries the product title.
    IndividualPlanFragment free = plans.get(2).fragments().individualPlanFragment();
    assertEquals(IndividualPlanFragment.AsIndividualPlan.class, free.getClass());
    assertEquals("Free", free.productTitle());
  }

  /**
   * Records that a TrialIndividualPlan makes the whole parse throw NullPointerException instead of
   * falling back the way the free plan does.
   */
  @Test(expected = NullPointerException.class)
  public void aPlanOfATypeTheQueryDoesNotListFailsTheParse() throws IOException {
    plans("{\"__typename\":\"TrialIndividualPlan\",\"productTitle\":\"Trial\"}");
  }
}
