package com.garvonix.shared.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.models.Announcement;
import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.models.Settings;

import java.util.List;

/**
 * The stored data the repositories read and write, in the newer models; {@link DBWrapper} is the
 * app's one implementation. Every call touches the database, so callers run it off the main thread.
 */
public interface DBProcessor {

    @Nullable
    Group getGroupByUuid(String groupUuid);

    List<Group> getGroups(boolean ownedOnly);

    @Nullable
    Organization getOrganizationByUuid(String organizationUuid);

    /** The announcements received in the entity (district-wide) stream with this uuid, oldest first. */
    List<Announcement> getAnnouncementsForDwmStream(String streamUuid);

    boolean saveAnnouncement(Announcement announcement);

    boolean saveAnnouncements(List<Announcement> announcements, @Nullable String groupId);

    List<ChatMembership> getChatMemberships(String chatUuid);

    void saveChats(@NonNull List<Chat> chats);

    List<Settings.Language> getLanguages(boolean primaryOnly);
}
