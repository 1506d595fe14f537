/*
 * Central factory that builds the app's data loaders, each wired to a caller's callback. One
 * shared instance comes from make. Every other method constructs a loader with fixed arguments, so
 * choosing a method picks the query, its flags and the model updates that trigger a reload. Only
 * chatWithMessages and chatWithMemberships take a background callback from the caller; the rest
 * pass null or nothing for it.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.Pair;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.Chat;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.ChatWithMessages;
import com.garvonix.model.ClassMembership;
import com.garvonix.models.Device;
import com.garvonix.models.Family;
import com.garvonix.models.Grade;
import com.garvonix.model.Group;
import com.garvonix.model.InvitableContacts;
import com.garvonix.models.Medium;
import com.garvonix.models.OfficeHours;
import com.garvonix.model.Organization;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.Prompt;
import com.garvonix.models.QuickPromotion;
import com.garvonix.models.RelatedUser;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityRecipient;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.model.Settings;
import com.garvonix.model.Unread;
import com.garvonix.models.User;
import com.garvonix.utils.UserUtils;

import java.util.List;
import java.util.Map;

public class Loaders {
    /**
     * Held in a static field after the first make call; nothing here clears it.
     */
    private static Loaders instance;

    /**
     * Private, so make is the only way to obtain an instance.
     */
    private Loaders() {
    }

    /**
     * Synchronized so two threads calling make at once cannot each create an instance; every later
     * call returns the same object.
     */
    public static synchronized Loaders make() {
        if (instance == null) {
            instance = new Loaders();
        }
        return instance;
    }

    /**
     * Passes false as the first GroupsLoader argument; groupsOwned is identical except that it
     * passes true.
     */
    public GroupsLoader groups(CallBack<List<Group>> dataLoaded) {
        return new GroupsLoader(false, dataLoaded, null);
    }

    public GroupsLoader groupsOwned(CallBack<List<Group>> dataLoaded) {
        return new GroupsLoader(true, dataLoaded, null);
    }

    /**
     * Same as groupWithScheduledAnnouncements except that the third constructor argument is false
     * instead of true.
     */
    public GroupWithAnnouncementsLoader groupWithAnnouncements(long groupId, @NonNull String viewerUuid,
                                                               CallBack<GroupWithAnnouncementsLoader.Result> dataLoaded) {
        return new GroupWithAnnouncementsLoader(groupId, viewerUuid, false, dataLoaded);
    }

    public GroupWithAnnouncementsLoader groupWithScheduledAnnouncements(long groupId, @NonNull String viewerUuid,
                                                                        CallBack<GroupWithAnnouncementsLoader.Result> dataLoaded) {
        return new GroupWithAnnouncementsLoader(groupId, viewerUuid, true, dataLoaded);
    }

    public BaseDataLoadedLoader<Group> groupById(long groupId, CallBack<Group> dataLoaded) {
        return new SingleGroupLoader(groupId, dataLoaded);
    }

    /**
     * The callback takes com.garvonix.models.Group, written fully qualified because the imported
     * Group is com.garvonix.model.Group.
     */
    public BaseDataLoadedLoader groupByCode(String signupCode, CallBack<com.garvonix.models.Group> dataLoaded) {
        return new SingleGroupByCodeLoader(signupCode, dataLoaded);
    }

    /**
     * Passes null for the background callback that UnreadChatsLoader accepts.
     */
    public UnreadChatsLoader chatUnreads(CallBack<Map<String, Unread>> dataLoaded) {
        return new UnreadChatsLoader(dataLoaded, null);
    }

    public ClassParticipantsLoader participantsForGroup(long groupId, boolean teacherOnly,
                                                        CallBack<List<ClassMembership>> loaderCallbacks) {
        return new ClassParticipantsLoader(groupId, teacherOnly, loaderCallbacks);
    }

    /**
     * Reads the primary organization id from UserUtils; any id of zero or below yields null
     * instead of a loader, so callers must check the result. Example: an id of 0 returns null,
     * while an id of 42 builds a SingleOrganizationLoader for 42 through organizationBy.
     */
    public SingleOrganizationLoader primaryOrganization(CallBack<Organization> dataLoaded) {
        long organizationId = UserUtils.getPrimaryOrganizationId();
        if (organizationId > 0L) {
            return organizationBy(organizationId, dataLoaded);
        } else {
            return null;
        }
    }

    public RmdActivityLoader activity(String uuid, CallBack<RmdActivity> dataLoaded) {
        return new RmdActivityLoader(uuid, dataLoaded);
    }

    public RmdActivityTransactionsLoader activityTransactions(String uuid, CallBack<List<RmdActivityTransaction>> dataLoaded) {
        return new RmdActivityTransactionsLoader(uuid, dataLoaded);
    }

    public SingleOrganizationLoader organizationBy(long organizationId, CallBack<Organization> dataLoaded) {
        return new SingleOrganizationLoader(organizationId, dataLoaded);
    }

    public InvitableContactLoader invitableContactLoader(long groupId, boolean smsSupported,
                                                         CallBack<InvitableContacts> dataLoaded) {
        return new InvitableContactLoader(groupId, smsSupported, dataLoaded);
    }

    public BaseDataLoadedLoader<List<RmdActivity>> activities(CallBack<List<RmdActivity>> dataLoaded) {
        return new RmdActivitiesLoader(dataLoaded);
    }

    /**
     * orgId is a boxed Long and is passed to ChatsLoader unchanged, null included.
     */
    public ChatsLoader allChats(Long orgId, CallBack<ChatsLoader.Result> dataLoaded) {
        return new ChatsLoader(orgId, dataLoaded, null);
    }

    /**
     * Forwards the caller's background callback instead of null, as chatWithMemberships does too.
     */
    public ChatWithMessagesLoader chatWithMessages(@NonNull String chatUuid,
                                                   CallBack<ChatWithMessages> dataLoaded,
                                                   BackgroundDataLoaded<ChatWithMessages> backgroundLoaded) {
        return new ChatWithMessagesLoader(chatUuid, dataLoaded, backgroundLoaded);
    }

    public BaseDataLoadedLoader<ChatWithMemberships> chatWithMemberships(@NonNull String chatUuid,
                                                                         CallBack<ChatWithMemberships> dataLoaded,
                                                                         BackgroundDataLoaded<ChatWithMemberships> backgroundLoaded) {
        return new ChatWithMembershipsLoader(chatUuid, dataLoaded, backgroundLoaded);
    }

    public BaseDataLoadedLoader<List<Prompt>> promptsForAction(String action, CallBack<List<Prompt>> dataLoaded) {
        return new PromptsForActionLoader(action, dataLoaded);
    }

    public StartChatLoader startChatQueryLoader(long orgId, @NonNull CallBack<StartChatLoader.Result> dataLoaded) {
        return new StartChatLoader(orgId, dataLoaded, null);
    }

    /**
     * Results use com.garvonix.models.ClassMembership, not the com.garvonix.model.ClassMembership
     * imported above for participantsForGroup.
     */
    public BaseDataLoadedQueryLoader<List<com.garvonix.models.ClassMembership>> searchMembersOfGroup(Long groupId,
                                                                                 @NonNull CallBack<List<com.garvonix.models.ClassMembership>> dataLoaded) {
        return new ClassMembersQueryLoader(groupId, dataLoaded);
    }

    /**
     * Shorthand for the three-argument overload with a null pushPrompt.
     */
    public QuickPromotionsLoader quickPromotionFor(String triggerEvent, @NonNull CallBack<QuickPromotion> dataLoaded) {
        return new QuickPromotionsLoader(triggerEvent, null, dataLoaded);
    }

    public QuickPromotionsLoader quickPromotionFor(String triggerEvent, String pushPrompt,
                                                   @NonNull CallBack<QuickPromotion> dataLoaded) {
        return new QuickPromotionsLoader(triggerEvent, pushPrompt, dataLoaded);
    }

    /**
     * RmdActivityPotentialRecipientsLoader is abstract and has no callback parameter, so an
     * anonymous subclass is made whose onDataLoaded forwards every result, null included, to the
     * given callback.
     */
    public RmdActivityPotentialRecipientsLoader rmdActivityPotentialRecipientsLoader(@NonNull final CallBack<Pair<List<Group>, List<PotentialChatMember>>> dataLoaded) {
        return new RmdActivityPotentialRecipientsLoader() {

            @Override
            public void onDataLoaded(@Nullable Pair<List<Group>, List<PotentialChatMember>> data) {
                dataLoaded.onDataLoaded(data);
            }
        };
    }

    /**
     * The recipients string becomes the loader's attendance filter.
     */
    public RmdActivityRecipientsLoader rmdActivityRecipientsLoader(String uuid,
                                                                   String recipients,
                                                                   CallBack<List<RmdActivityRecipient>> dataLoaded) {
        return new RmdActivityRecipientsLoader(uuid, recipients, dataLoaded);
    }

    public SchoolClassForOrgLoader orgClassFor(long orgId, CallBack<com.garvonix.models.Group> dataLoaded) {
        return new SchoolClassForOrgLoader(orgId, dataLoaded);
    }

    public BaseDataLoadedLoader<List<com.garvonix.models.Organization>> organizationsFor(Long[] orgIds, CallBack<List<com.garvonix.models.Organization>> dataLoaded) {
        return new OrganizationsWithIdsLoader(orgIds, dataLoaded);
    }

    public CurrentUserLoader currentUser(CallBack<User> dataLoaded) {
        return new CurrentUserLoader(dataLoaded, null);
    }

    public OrganizationsLoader organizations(CallBack<List<Organization>> dataLoaded) {
        return new OrganizationsLoader(dataLoaded, null);
    }

    public CountryLoader countryByCode(String countryCode, CallBack<com.garvonix.models.Country> dataLoaded) {
        return new CountryLoader(countryCode, dataLoaded, null);
    }

    public CountriesLoader countries(CallBack<List<com.garvonix.models.Country>> dataLoaded) {
        return new CountriesLoader(dataLoaded, null);
    }

    public SingleDeviceLoader device(@NonNull Medium medium, CallBack<Device> dataLoaded) {
        return new SingleDeviceLoader(medium, dataLoaded, null);
    }

    /**
     * Builds an anonymous loader instead of a named class. It captures primary, loads languages
     * through getLanguages(primary) and reloads only on Settings.Language updates. The declared
     * return type is the wider BaseLoader.
     */
    public BaseLoader<List<Settings.Language>> translationLanguages(final boolean primary, CallBack<List<Settings.Language>> dataLoaded) {
        return new BaseDataLoadedLoader<List<Settings.Language>>(dataLoaded, null) {
            @Nullable
            @Override
            protected List<Settings.Language> load() {
                return DBProcessor.getInstance().getLanguages(primary);
            }

            @Override
            protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
                return Settings.Language.class.equals(update.modelClass);
            }
        };
    }

    public SingleChatLoader chat(String uuid, CallBack<Chat> dataLoaded) {
        return new SingleChatLoader(uuid, dataLoaded);
    }

    public OfficeHoursLoader officeHours(@NonNull CallBack<OfficeHours> dataLoaded) {
        return new OfficeHoursLoader(dataLoaded, null);
    }

    public GradesLoader gradesList(@NonNull CallBack<List<Grade>> dataLoaded) {
        return new GradesLoader(dataLoaded, null);
    }

    public FamilyLoader myFamily(@NonNull CallBack<Family> dataLoaded) {
        return new FamilyLoader(dataLoaded, null);
    }

    public PotentialFamilyLoader potentialFamily(@NonNull CallBack<List<RelatedUser>> dataLoaded) {
        return new PotentialFamilyLoader(dataLoaded, null);
    }
}
