/*
 * Sends analytics event keys for the individual teacher plan flow: each public method forwards one
 * fixed key to RemindEventHelper.sendEventKey, and transactionStatus picks between the success and
 * failure keys. The keys are dotted paths grouped by screen: the settings entries, the plan not
 * yet bought, and the already purchased plan with its cancel dialog steps. No call carries a
 * payload, so callers only choose which step happened.
 */
package com.garvonix.eventtracking.features

import com.garvonix.eventtracking.RemindEventHelper

/**
 *
 * Event helper for Conversion (# Teacher plans) events
 *
 */
object TeacherPlansEventHelper {
  /**
   * Keys are internal constants, visible elsewhere in the module; changing a string changes the
   * event name that gets sent.
   */
  internal const val INDIVIDUAL_PLANS_SETTINGS_BANNER_CLICK = "individual_plans.settings.banner.click"
  internal const val INDIVIDUAL_PLANS_SETTINGS_PLAN_CLICK = "individual_plans.settings.plan.click"
  internal const val INDIVIDUAL_PLANS_NEW_PLAN_VIEW = "individual_plans.new_plan.view"
  internal const val INDIVIDUAL_PLANS_NEW_PLAN_LEARN_MORE = "individual_plans.new_plan.learn_more"
  internal const val INDIVIDUAL_PLANS_NEW_PLAN_PURCHASE = "individual_plans.new_plan.purchase"
  internal const val INDIVIDUAL_PLANS_NEW_PLAN_PURCHASE_SUCCESS = "individual_plans.new_plan.purchase.success"
  internal const val INDIVIDUAL_PLANS_NEW_PLAN_PURCHASE_FAILURE = "individual_plans.new_plan.purchase.failure"
  internal const val INDIVIDUAL_PLANS_PURCHASED_PLAN_LEARN_MORE = "individual_plans.purchased_plan.learn_more"
  internal const val INDIVIDUAL_PLANS_PURCHASED_PLAN_VIEW = "individual_plans.purchased_plan.view"
  internal const val INDIVIDUAL_PLANS_PURCHASED_PLAN_CANCEL = "individual_plans.purchased_plan.cancel"
  /**
   * The confirm and abort keys add one more segment to the cancel key, so the three read as a
   * click followed by its outcome.
   */
  internal const val INDIVIDUAL_PLANS_PURCHASED_PLAN_CANCEL_CONFIRM = "individual_plans.purchased_plan.cancel.confirm"
  internal const val INDIVIDUAL_PLANS_PURCHASED_PLAN_CANCEL_ABORT = "individual_plans.purchased_plan.cancel.abort"
  
  fun remindPremiumBannerClick() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_SETTINGS_BANNER_CLICK)
  }
  
  fun remindIndividualPlanClick() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_SETTINGS_PLAN_CLICK)
  }
  
  fun viewPurchasablePlan() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_NEW_PLAN_VIEW)
  }
  
  fun purchasableLearnMoreClick() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_NEW_PLAN_LEARN_MORE)
  }
  
  fun purchaseClick() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_NEW_PLAN_PURCHASE)
  }
  
  /**
   * Maps the purchase result to one event; for example, false sends
   * individual_plans.new_plan.purchase.failure.
   */
  fun transactionStatus(isSuccess: Boolean) {
    if (isSuccess) {
      RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_NEW_PLAN_PURCHASE_SUCCESS)
    } else {
      RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_NEW_PLAN_PURCHASE_FAILURE)
    }
  }
  
  fun viewPurchasedPlan() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_PURCHASED_PLAN_VIEW)
  }
  
  fun purchasedLearnMoreClick() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_PURCHASED_PLAN_LEARN_MORE)
  }
  
  fun cancelClicked() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_PURCHASED_PLAN_CANCEL)
  }
  
  fun cancelConfirmed() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_PURCHASED_PLAN_CANCEL_CONFIRM)
  }
  
  fun cancelAbort() {
    RemindEventHelper.sendEventKey(INDIVIDUAL_PLANS_PURCHASED_PLAN_CANCEL_ABORT)
  }
}
