/*
 * Mutable holder for values the home presenter reads, where every field starts unset: null, false,
 * zero, or -1 for the group id.
 */
package com.garvonix.features.home

import com.garvonix.utils.ShareOnRemindData

import java.io.Serializable

/**
 * Class to hold the parameters passed to the presenter
 */
class HomePresenterParams {
    /**
     * -1 stays in place when no group id is assigned.
     */
    var groupId: Long = -1
    var action = 0
    var groupCode: String? = null
    var streamTypeString: String? = null
    var attachmentId: String? = null
    var chatId: String? = null
    var streamUuid: String? = null
    var messageUuid: String? = null
    var entityUuid: String? = null
    var newChat: Serializable? = null
    var quickPromotion: String? = null
    var streamType: String? = null
    var nuxNeedsInvite = false
    var shareOnRemindData: ShareOnRemindData? = null
    var extraBody : String? = null
}
