/*
 * Builds the app's loaders: each method returns a new loader holding the given ids or keys and
 * callback, keeping no reference to it. The factory has no state beyond its lazily created
 * singleton. Two methods define anonymous loaders on the spot instead of naming a class, and some
 * pass null where a constructor also takes a background callback.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.ChatWithMemberships;
import com.garvonix.model.ChatWithMessages;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Group;
import com.garvonix.model.InvitableContacts;
import com.garvonix.model.Organization;
import com.garvonix.model.Prompt;
import com.garvonix.model.RmdActivity;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.model.Unread;

import java.util.List;
import java.util.Map;

public class LoaderFactory {

    private static LoaderFactory instance;
    private LoaderFactory() {}

    /**
     * Synchronized so concurrent first calls still create only one instance.
     */
    public static synchronized LoaderFactory getInstance() {
        if (null == instance) {
            instance = new LoaderFactory();
        }
        return instance;
    }

    public BaseDataLoadedLoader<Group> groupById(long groupId, DataLoaded<Group> cb) {
        return new SingleGroupLoader(groupId, cb);
    }

    /**
     * Works with the Group type from the models package, not the model package used by groupById.
     */
    public SingleGroupByCodeLoader groupByCode(String groupCode, CallBack<com.garvonix.models.Group> cb) {
        return new SingleGroupByCodeLoader(groupCode, cb);
    }

    public UnreadChatsLoader chatUnreads(CallBack<Map<String, Unread>> cb) {
        return new UnreadChatsLoader(cb, null);
    }

    /**
     * Builds ClassParticipantsLoader with its boolean fixed to false, not the searchable
     * ClassParticipantsQueryLoader.
     */
    public BaseLoader<List<ClassMembership>> participantsForGroup(long groupId, DataLoaded<List<ClassMembership>> cb) {
        return new ClassParticipantsLoader(groupId, false, cb);
    }

    public PrimaryOrganizationLoader primaryOrganization(DataLoaded<Organization> cb) {
        return new PrimaryOrganizationLoader(cb, null);
    }

    public RmdActivityLoader activity(String rmdActivityUuid, CallBack<RmdActivity> cb) {
        return new RmdActivityLoader(rmdActivityUuid, cb);
    }

    public RmdActivityTransactionsLoader activityTransactions(String rmdActivityUuid, CallBack<List<RmdActivityTransaction>> cb) {
        return new RmdActivityTransactionsLoader(rmdActivityUuid, cb);
    }

    public SingleOrganizationLoader organizationBy(long orgId, DataLoaded<Organization> cb) {
        return new SingleOrganizationLoader(orgId, cb);
    }

    public InvitableContactLoader invitableContactLoader(long groupId, boolean smsSupported, CallBack<InvitableContacts> cb) {
        return new InvitableContactLoader(groupId, smsSupported, cb);
    }

    public BaseDataLoadedLoader<List<RmdActivity>> activities(CallBack<List<RmdActivity>> cb) {
        return new RmdActivitiesLoader(cb);
    }

    public ChatWithMessagesLoader chatWithMessagesWrappers(@NonNull String uuid, DataLoaded<ChatWithMessages> cb,
                                                           BackgroundDataLoaded<ChatWithMessages> backgroundCb) {
        return new ChatWithMessagesLoader(uuid, cb, backgroundCb);
    }

    public ChatWithMembershipsLoader chatWithMembershipsLoader(@NonNull String uuid, DataLoaded<ChatWithMemberships> cb,
                                                                BackgroundDataLoaded<ChatWithMemberships> backgroundCb) {
        return new ChatWithMembershipsLoader(uuid, cb, backgroundCb);
    }

    public BaseDataLoadedLoader<List<Prompt>> promptsForAction(String action, CallBack<List<Prompt>> cb) {
        return new PromptsForActionLoader(action, cb);
    }

    public StartChatLoader startChatQueryLoader(long groupId,
                                         @NonNull DataLoaded<StartChatLoader.Result> cb) {
        return new StartChatLoader(groupId, cb,null);

    }

    public GroupsAsRecipientsLoader groupsAsRecipientsSearchable(@NonNull final DataLoaded<List<Group>> cb) {
        // The anonymous subclass captures cb and forwards each loaded list to it unchanged.
        return new GroupsAsRecipientsLoader() {
            @Override
            public void onDataLoaded(@NonNull List<Group> data) {
                cb.onDataLoaded(data);
            }
        };
    }

    public StaffClassForOrgLoader staffClassFor(long orgId, DataLoaded<Group> cb) {
        return new StaffClassForOrgLoader(orgId, cb);
    }

    public BaseDataLoadedLoader<List<RmdActivity>> upcommingActivities(@NonNull DataLoaded<List<RmdActivity>> dataLoaded) {
        // Built with no background callback; load reads upcoming activities from DBProcessor, and
        // any RmdActivity model update triggers a reload.
        return new BaseDataLoadedLoader<List<RmdActivity>>(dataLoaded, null) {
            @Override
            protected @NonNull List<RmdActivity> load() {
                return DBProcessor.getInstance().getRmdUpcomingActivities();
            }

            @Override
            protected boolean shouldRefresh(@NonNull ModelUpdate update) {
                return RmdActivity.class.equals(update.modelClass);
            }
        };
    }

    /**
     * Like groupByCode, uses the Organization type from the models package, not the model one used
     * by primaryOrganization and organizationBy.
     */
    public BaseDataLoadedLoader<List<com.garvonix.models.Organization>> organizationsFor(Long[] orgIds, CallBack<List<com.garvonix.models.Organization>> cb) {
        return new OrganizationsWithIdsLoader(orgIds, cb);
    }
}
