/*
 * Implements RepoCreator by building one concrete implementation for each repository interface as
 * soon as the creator is constructed. Callers read the properties and get the same instance every
 * time from a given creator. A second ConcreteRepoCreator builds a separate set of repos, so
 * per-instance state such as DeviceRepoImpl's cached device list is not shared between creators.
 * Choosing a different implementation for any repo means changing only its initializer here.
 */
package com.garvonix.repos

import com.ixvevik.deliverysummary.userlist.SummaryUserRepo
import com.ixvevik.unreads.UnreadsRepo
import com.ixvevik.unreads.UnreadsRepoImpl
import com.garvonix.features.chatfeed.ChatFeedRepository
import com.garvonix.features.chatfeed.ChatFeedRepositoryImpl
import com.garvonix.features.chatinfo.ChatInfoRepository
import com.garvonix.features.chatinfo.ChatInfoRepositoryImpl
import com.garvonix.features.classfeed.ClassFeedRepo
import com.garvonix.features.classfeed.ClassFeedRepoImpl
import com.garvonix.features.classmembership.ClassMembershipRepoGraphQLImpl
import com.garvonix.features.composer.AnnouncementComposerRepo
import com.garvonix.features.composer.AnnouncementComposerRepoImpl
import com.garvonix.features.composer.contentsources.previews.BigPreviewRepo
import com.garvonix.features.composer.contentsources.previews.BigPreviewRepoImpl
import com.garvonix.features.deliverysummary.SummaryUserRepoImpl
import com.garvonix.features.settings.accountsettings.devicemanagement.CallPreferencesRepo
import com.garvonix.features.settings.accountsettings.devicemanagement.CallPreferencesRepoImpl

class ConcreteRepoCreator : RepoCreator {
    /**
     * Every initializer runs during construction, so a constructor that throws inside any repo
     * prevents the whole creator from being created.
     */
    override val chatRepo: ChatRepo = ChatRepoImpl()
    override val classMembershipLoaderRepo: ClassMembershipLoaderRepo = ClassMembershipLoaderRepoImpl()
    /**
     * This is the one membership repo here whose implementation comes from the features package
     * and not from this package.
     */
    override val classMembershipRepo: ClassMembershipRepo = ClassMembershipRepoGraphQLImpl()
    override val countryRepo: CountryRepo = CountryRepoImpl()
    override val deviceRepo: DeviceRepo = DeviceRepoImpl()
    override val groupRepo: GroupRepo = GroupRepoImpl()
    override val languageRepo: LanguageRepo = LanguageRepoImpl()
    override val officeHoursRepo: OfficeHoursRepo = OfficeHoursRepoImpl()
    override val orgRepo: OrgRepo = OrgRepoImpl()
    override val quickPromotionRepo: QuickPromotionRepo = QuickPromotionRepoImpl()
    override val userRepo: UserRepo = UserRepoImpl()
    override val streamsRepository: StreamsRepository = StreamsRepositoryImpl()
    override val unreadsRepo: UnreadsRepo = UnreadsRepoImpl()
    override val chatFeedRepository: ChatFeedRepository = ChatFeedRepositoryImpl()
    override val chatInfoRepository: ChatInfoRepository = ChatInfoRepositoryImpl()
    override val classFeedRepo: ClassFeedRepo = ClassFeedRepoImpl()
    override val announcementComposerRepo: AnnouncementComposerRepo = AnnouncementComposerRepoImpl()
    override val bigPreviewRepo: BigPreviewRepo = BigPreviewRepoImpl()
    override val callPreferencesRepo: CallPreferencesRepo = CallPreferencesRepoImpl()
    override val summaryUserRepo: SummaryUserRepo = SummaryUserRepoImpl()
}
