/*
 * Declares the Room database that the navigation, reaction, unread, stream, content-source,
 * link-preview, membership, messaging-preference, translation and pending-device tables live in.
 * Room builds the concrete subclass from these annotations, and callers reach each table only
 * through the abstract DAO getters below. The registered type converters let entity fields whose
 * types SQLite cannot hold directly be written to and read back from columns.
 */
package com.garvonix.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.ixvevik.streamsections.StreamSectionsDao;
import com.ixvevik.streamsections.model.EntityStream;
import com.ixvevik.streamsections.model.StreamSection;
import com.ixvevik.streamsections.model.StreamSectionsEntityStreamJoin;
import com.ixvevik.unreads.UnreadsDao;
import com.garvonix.contentsource.ContentSourceProviderDao;
import com.garvonix.contentsource.ContentSourceProviderModel;
import com.garvonix.contentsource.LinkedAccountInfoDao;
import com.garvonix.contentsource.LinkedAccountInfoModel;
import com.garvonix.features.translations.MapTypeConverter;
import com.garvonix.features.translations.PreferredLanguageTranslationPreferences;
import com.garvonix.features.translations.PreferredLanguageTranslationPreferencesDao;
import com.garvonix.models.AvailableReaction;
import com.garvonix.models.GroupMembershipRequest;
import com.garvonix.models.LinkPreviewInfo;
import com.garvonix.models.PendingDevice;
import com.garvonix.models.RecipientCount;
import com.garvonix.shared.models.NavigationAction;
import com.garvonix.shared.models.NavigationItem;
import com.garvonix.shared.models.NavigationSection;
import com.garvonix.shared.models.PaidAccessRequest;
import com.garvonix.shared.models.ParticipantMessagingPreferenceDao;
import com.garvonix.shared.models.ParticipantMessagingPreferences;
import com.garvonix.shared.models.Unread;
import com.garvonix.shared.room.Converters;

/**
 * Every entity class must appear in this list for Room to create its table and accept it in DAO
 * queries. The version must be raised whenever any listed entity's columns change, because Room
 * compares it with the version stored on the device and needs a migration or a destructive rebuild
 * to cross the gap.
 */
@Database(entities = {
        NavigationSection.class,
        NavigationAction.class,
        NavigationItem.class,
        PaidAccessRequest.class,
        AvailableReaction.class,
        EntityStream.class,
        StreamSection.class,
        Unread.class,
        StreamSectionsEntityStreamJoin.class,
        RecipientCount.class,
        ContentSourceProviderModel.class,
        LinkedAccountInfoModel.class,
        LinkPreviewInfo.class,
        GroupMembershipRequest.class,
        ParticipantMessagingPreferences.class,
        PreferredLanguageTranslationPreferences.class,
        PendingDevice.class,
    },
    version = 33)
@TypeConverters({Converters.class, MapTypeConverter.class})
public abstract class AppDatabase extends RoomDatabase {
    // Each getter is implemented by Room against this database instance, so all DAOs returned here
    // share its connection and transactions; NavSectionRelationDao writes the navigation tables
    // that NavigationSectionDao reads.
    public abstract NavSectionRelationDao navRelationDao();
    public abstract NavigationSectionDao navSectionDao();
    public abstract PaidAccessRequestDao paidAccessRequestDao();
    public abstract AvailableReactionDao availableReactionDao();
    public abstract UnreadsDao unreadsDao();
    public abstract StreamSectionsDao streamSectionsDao();
    public abstract RecipientCountsDao recipientCountsDao();
    public abstract ContentSourceProviderDao contentSourceProviderDao();
    public abstract LinkedAccountInfoDao linkedAccountInfoDao();
    public abstract LinkPreviewInfoDao linkPreviewInfoDao();
    public abstract GroupMembershipRequestDao groupMembershipRequestDao();
    public abstract ParticipantMessagingPreferenceDao participantMessagingPreferenceDao();
    public abstract PreferredLanguageTranslationPreferencesDao preferredLanguageTranslationPreferencesDao();
    public abstract PendingDevicesDao pendingDevicesDao();
}
