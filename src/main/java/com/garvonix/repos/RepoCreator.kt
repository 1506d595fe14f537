/*
 * Declares every repository the app reads from one shared source, each as a read-only property.
 * RepoFactory holds the single implementation, so callers get a repo through
 * RepoFactory.getInstance() and never name a concrete class. QuickPromotionRepoImpl and
 * OfficeHoursRepoImpl implement two of these property types.
 */
package com.garvonix.repos

import com.ixvevik.deliverysummary.userlist.SummaryUserRepo
import com.ixvevik.unreads.UnreadsRepo
import com.garvonix.features.chatfeed.ChatFeedRepository
import com.garvonix.features.chatinfo.ChatInfoRepository
import com.garvonix.features.classfeed.ClassFeedRepo
import com.garvonix.features.composer.AnnouncementComposerRepo
import com.garvonix.features.composer.contentsources.previews.BigPreviewRepo
import com.garvonix.features.settings.accountsettings.devicemanagement.CallPreferencesRepo

interface RepoCreator {

    val userRepo: UserRepo

    val deviceRepo: com.garvonix.repos.DeviceRepo

    val chatRepo: com.garvonix.repos.ChatRepo

    val streamsRepository: StreamsRepository

    val callPreferencesRepo: CallPreferencesRepo

    val orgRepo: OrgRepo

    val classMembershipRepo: com.garvonix.repos.ClassMembershipRepo

    val unreadsRepo: UnreadsRepo

    val announcementComposerRepo: AnnouncementComposerRepo

    val quickPromotionRepo: QuickPromotionRepo

    val bigPreviewRepo: BigPreviewRepo

    val chatFeedRepository: ChatFeedRepository

    val chatInfoRepository: ChatInfoRepository

    val classMembershipLoaderRepo: ClassMembershipLoaderRepo

    val classFeedRepo: ClassFeedRepo

    val summaryUserRepo: SummaryUserRepo

    val languageRepo: LanguageRepo

    val countryRepo: CountryRepo

    val officeHoursRepo: OfficeHoursRepo

    val groupRepo: GroupRepo
}
