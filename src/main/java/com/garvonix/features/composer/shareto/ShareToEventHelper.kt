/*
 * Sends analytics events for the refine-recipients screen through RemindEventHelper using the
 * fixed keys below. Events without data go through sendEventKey, while role select and unselect go
 * through sendEvent with a parameter map.
 */
package com.garvonix.features.composer.shareto

import com.garvonix.eventtracking.RemindEventHelper

object ShareToEventHelper {

    fun sendRefineRecipientsClickedEvent() {
        RemindEventHelper.sendEventKey(REFINE_RECIPIENTS_CLICK)
    }

    fun sendRefineRecipientsViewEvent() {
        RemindEventHelper.sendEventKey(REFINE_RECIPIENTS_VIEW)
    }

    fun sendRefineRecipientsRoleUnselectEvent(context: String?) {
        // The map holds non-null values, so context is added only when given; the map is sent even
        // when empty.
        val params = hashMapOf<String, Any>()
        if (context != null) {
            params[CONTEXT] = context
        }
        RemindEventHelper.sendEvent(REFINE_RECIPIENTS_ROLE_UNSELECT_CLICK, params)
    }

    /**
     * Same shape as the unselect event, differing only in the event key.
     */
    fun sendRefineRecipientsRoleSelectEvent(context: String?) {
        val params = hashMapOf<String, Any>()
        if (context != null) {
            params[CONTEXT] = context
        }
        RemindEventHelper.sendEvent(REFINE_RECIPIENTS_ROLE_SELECT_CLICK, params)
    }

    fun sendRefineRecipientsApplyClickEvent() {
        RemindEventHelper.sendEventKey(REFINE_RECIPIENTS_APPLY_CLICK)
    }

    fun sendRefineRecipientsCancelClickEvent() {
        RemindEventHelper.sendEventKey(REFINE_RECIPIENTS_CANCEL_CLICK)
    }

    /**
     * Parameter name under which role select and unselect events carry their context value.
     */
    const val CONTEXT = "context"

    /**
     * Keys are passed unchanged to RemindEventHelper, so editing a string changes the event name
     * recorded.
     */
    const val REFINE_RECIPIENTS_CLICK = "announcements.share_to.refine_recipients.click"
    const val REFINE_RECIPIENTS_VIEW = "announcements.refine_recipients.view"
    const val REFINE_RECIPIENTS_ROLE_UNSELECT_CLICK = "announcements.refine_recipients.role.unselect.click"
    const val REFINE_RECIPIENTS_ROLE_SELECT_CLICK = "announcements.refine_recipients.role.select.click"
    const val REFINE_RECIPIENTS_APPLY_CLICK = "announcements.refine_recipients.apply.click"
    const val REFINE_RECIPIENTS_CANCEL_CLICK = "announcements.refine_recipients.cancel.click"
}
