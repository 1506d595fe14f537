package com.garvonix.repos

import com.ixvevik.deliverysummary.userlist.SummaryUserRepo
import com.ixvevik.unreads.UnreadsRepo
import com.garvonix.features.chatfeed.ChatFeedRepository
import com.garvonix.features.chatinfo.ChatInfoRepository
import com.garvonix.features.classfeed.ClassFeedRepo
import com.garvonix.features.composer.AnnouncementComposerRepo
import com.garvonix.features.composer.contentsources.previews.BigPreviewRepo
import com.garvonix.features.settings.accountsettings.devicemanagement.CallPreferencesRepo

/**
 * Declares one getter per repo. RepoFactory.getInstance returns whichever implementation was
 * assigned to RepoFactory.repoCreator, so changing that assignment changes every repo callers
 * receive.
 */
interface RepoCreator {

    fun getUserRepo(): UserRepo

    fun getDeviceRepo(): com.garvonix.repos.DeviceRepo

    fun getChatRepo(): com.garvonix.repos.ChatRepo

    fun getStreamsRepository(): StreamsRepository

    fun getCallPreferencesRepo(): CallPreferencesRepo

    fun getOrgRepo(): OrgRepo

    fun getClassMembershipRepo(): com.garvonix.repos.ClassMembershipRepo

    fun getUnreadsRepo(): UnreadsRepo

    fun getAnnouncementComposerRepo(): AnnouncementComposerRepo

    fun getQuickPromotionRepo(): QuickPromotionRepo

    fun getBigPreviewRepo(): BigPreviewRepo

    fun getChatFeedRepository(): ChatFeedRepository

    fun getChatInfoRepository(): ChatInfoRepository

    fun getClassMembershipLoaderRepo(): ClassMembershipLoaderRepo

    fun getClassFeedRepo(): ClassFeedRepo

    fun getSummaryUserRepo():SummaryUserRepo

    fun getLanguageRepo(): LanguageRepo

    fun getCountryRepo(): CountryRepo

    fun getOfficeHoursRepo(): OfficeHoursRepo

    fun getGroupRepo(): GroupRepo
}
