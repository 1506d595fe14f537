/*
 * Maps integer request codes to NotificationRequestType values and holds one process-wide
 * NotificationModule for callers that reach it through static methods. The module has to be stored
 * with set before get is called, because the backing property is lateinit and has no default. The
 * string key constants and the lookup function are exposed as static members for Java callers.
 */
package com.garvonix.features.notifications

import com.garvonix.notifications.NotificationModule

object NotificationServiceWrapper {
    /**
     * Each constant carries its integer code in id, and getRequestType maps a code back to its
     * constant.
     */
    enum class NotificationRequestType(val id: Int) {
        NOTIFICATIONS_READ_FOR_ANNOUNCEMENT(NOTIFICATION_ANNOUNCEMENT_ID),
        NOTIFICATIONS_READ_NEW_ANNOUNCEMENT_SINGLE(NOTIFICATION_ANNOUNCEMENT_SINGLE_ID),
        NOTIFICATIONS_READ_CHAT_ALL(NOTIFICATION_ANNOUNCEMENT_CHAT_ALL_ID),
        NOTIFICATIONS_READ_REACTIONS_ALL(NOTIFICATION_ANNOUNCEMENT_REACTIONS_ALL_ID),
        NOTIFICATIONS_UNKNOWN(NOTIFICATION_ANNOUNCEMENT__UNKNOWN_ID)
    }

    @JvmField
    val MESSAGE_ID = "id"

    @JvmField
    val CHAT_ID = "chat_id"

    @JvmField
    val REQ_TYPE = "req_type"

    private const val NOTIFICATION_ANNOUNCEMENT_ID = 2
    private const val NOTIFICATION_ANNOUNCEMENT_SINGLE_ID = 3
    private const val NOTIFICATION_ANNOUNCEMENT_CHAT_ALL_ID = 4
    private const val NOTIFICATION_ANNOUNCEMENT_REACTIONS_ALL_ID = 5
    private const val NOTIFICATION_ANNOUNCEMENT__UNKNOWN_ID = 6

    @JvmStatic
    fun getRequestType(id: Int) = when (id) {
        NOTIFICATION_ANNOUNCEMENT_ID -> NotificationRequestType.NOTIFICATIONS_READ_FOR_ANNOUNCEMENT
        NOTIFICATION_ANNOUNCEMENT_SINGLE_ID -> NotificationRequestType.NOTIFICATIONS_READ_NEW_ANNOUNCEMENT_SINGLE
        NOTIFICATION_ANNOUNCEMENT_CHAT_ALL_ID -> NotificationRequestType.NOTIFICATIONS_READ_CHAT_ALL
        NOTIFICATION_ANNOUNCEMENT_REACTIONS_ALL_ID -> NotificationRequestType.NOTIFICATIONS_READ_REACTIONS_ALL
        else -> NotificationRequestType.NOTIFICATIONS_UNKNOWN
    }

    /**
     * Reading this through get before set has run throws UninitializedPropertyAccessException, and
     * each later set replaces the stored module.
     */
    private lateinit var module: NotificationModule

    @JvmStatic
    fun set(notificationModule: NotificationModule) {
        module = notificationModule
    }

    @JvmStatic
    fun get(): NotificationModule = module
}
