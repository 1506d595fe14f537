package com.garvonix.shared.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;

import com.garvonix.model.QuickAction;
import com.garvonix.models.Announcement;
import com.garvonix.models.AnnouncementThread;
import com.garvonix.models.Chat;
import com.garvonix.models.ChatMembership;
import com.garvonix.models.ChatWithMemberships;
import com.garvonix.models.ChatWithMessages;
import com.garvonix.models.ChatMessage;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.Country;
import com.garvonix.models.Device;
import com.garvonix.models.Family;
import com.garvonix.models.Grade;
import com.garvonix.models.Group;
import com.garvonix.models.Medium;
import com.garvonix.models.Organization;
import com.garvonix.models.QuickPromotion;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.Settings;
import com.garvonix.shared.models.AllPeoplePerson;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.shared.models.PotentialClassOwner;
import com.garvonix.utils.JsonUtils;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's SQLite data as the newer models (com.garvonix.models and shared.models) see it. There
 * is one processor, {@link com.garvonix.database.DBProcessor}, with its tables and queries; it reads and writes the older
 * com.garvonix.model classes. Both kinds of model read the same server JSON, so each value crosses
 * over as that JSON.
 */
public final class DBWrapper implements DBProcessor {

  private static DBWrapper instance;

  private final com.garvonix.database.DBProcessor processor;

  private DBWrapper(com.garvonix.database.DBProcessor processor) {
    this.processor = processor;
  }

  public static synchronized DBWrapper getInstance() {
    if (instance == null) {
      instance = new DBWrapper(com.garvonix.database.DBProcessor.getInstance());
    }
    return instance;
  }

  // ---- groups

  @Nullable
  public Group getGroup(String groupId) {
    return as(processor.getGroup(groupId), Group.class);
  }

  @Nullable
  public Group getGroupByCode(String groupCode) {
    return as(processor.getGroupByCode(groupCode), Group.class);
  }

  /**
   * The stored group with this uuid, or null.
   */
  @Override
  @Nullable
  public Group getGroupByUuid(String groupUuid) {
    for (com.garvonix.model.Group group : processor.getGroups(false)) {
      if (groupUuid != null && groupUuid.equals(group.getUuid())) {
        return as(group, Group.class);
      }
    }
    return null;
  }

  @Override
  public List<Group> getGroups(boolean ownedOnly) {
    return asList(processor.getGroups(ownedOnly), Group.class);
  }

  public List<Group> getGroups(boolean ownedOnly, boolean withChildrenUnknownOnly) {
    return asList(processor.getGroups(ownedOnly, withChildrenUnknownOnly), Group.class);
  }

  public List<Group> getGroupsInOrg(String organizationId) {
    return asList(processor.getGroupsInOrg(organizationId), Group.class);
  }

  public List<Group> getPostableGroups(String query) {
    return asList(processor.getPostableGroups(query), Group.class);
  }

  @Nullable
  public Group getSchoolClassForOrg(long organizationId) {
    return as(processor.getSchoolClassForOrg(organizationId), Group.class);
  }

  public void saveGroup(Group group) {
    processor.saveGroup(as(group, com.garvonix.model.Group.class));
  }

  public boolean doesUserHaveAnyOwnedGroupsWithMoreThanTwoParticipants() {
    return processor.doesUserHaveAnyOwnedGroupsWithMoreThanTwoParticipants();
  }

  public List<ClassMembership> getClassMembers(long groupId, boolean ownersOnly,
                                               @Nullable CharSequence constraint, @Nullable Integer limit) {
    return asList(processor.getClassMembers(groupId, ownersOnly, constraint, limit), ClassMembership.class);
  }

  // ---- announcements

  @Nullable
  public Announcement getAnnouncement(String announcementId) {
    // the screens name an announcement by its uuid, which it is stored under as a number
    return as(processor.getAnnouncement(android.text.TextUtils.isDigitsOnly(announcementId)
        ? Long.valueOf(announcementId) : storageId(announcementId)), Announcement.class);
  }

  public List<Announcement> getAnnouncementsForThread(String threadUuid) {
    return asList(processor.getAnnouncementsForThread(threadUuid), Announcement.class);
  }

  public List<Announcement> getScheduledAnnouncementsForThread(String threadUuid) {
    return asList(processor.getScheduledAnnouncementsForThread(threadUuid), Announcement.class);
  }

  /** Keeps potential owners of a class, filed under the class and their query, for its loader. */
  public void savePotentialClassOwners(List<PotentialClassOwner> owners) {
    processor.appendQueryFilterable(asList(owners, com.garvonix.model.PotentialClassOwner.class));
  }

  /** Replaces the class's stored scheduled announcements with these. */
  public void saveScheduledAnnouncements(long groupId, List<Announcement> announcements) {
    processor.saveScheduledAnnouncements(groupId, withStorageIds(asList(announcements, com.garvonix.model.Announcement.class)));
  }

  @Override
  public boolean saveAnnouncements(List<Announcement> announcements, @Nullable String groupId) {
    return processor.saveAnnouncements(withStorageIds(asList(withEntityStreamThreads(announcements), com.garvonix.model.Announcement.class)), groupId);
  }

  /**
   * The stored table is keyed by the numeric id, which the announcements the app reads lack (they
   * carry only their uuid): such an announcement is kept under a number worked out from its uuid.
   */
  @Nullable
  private static List<com.garvonix.model.Announcement> withStorageIds(@Nullable List<com.garvonix.model.Announcement> announcements) {
    if (announcements != null) {
      for (com.garvonix.model.Announcement announcement : announcements) {
        if (announcement.getId() == null && announcement.getUuid() != null) {
          announcement.setId(storageId(announcement.getUuid()));
        }
      }
    }
    return announcements;
  }

  private static long storageId(String uuid) {
    return java.util.UUID.nameUUIDFromBytes(uuid.getBytes()).getMostSignificantBits() & Long.MAX_VALUE;
  }

  @Override
  public boolean saveAnnouncement(Announcement announcement) {
    List<Announcement> one = new ArrayList<>();
    one.add(announcement);
    return saveAnnouncements(one, null);
  }

  /**
   * The stored tables have no entity stream column: an announcement of an entity stream is linked
   * to the stream as to a thread with the stream's uuid.
   */
  @Override
  public List<Announcement> getAnnouncementsForDwmStream(String streamUuid) {
    return getAnnouncementsForThread(streamUuid);
  }

  /**
   * Copies of the announcements in which each one of an entity stream also lists that stream
   * among its threads; the callers' objects are left as they are.
   */
  @Nullable
  private static List<Announcement> withEntityStreamThreads(@Nullable List<Announcement> announcements) {
    if (announcements == null) {
      return null;
    }
    List<Announcement> linked = new ArrayList<>(announcements.size());
    for (Announcement announcement : announcements) {
      String streamUuid = announcement != null ? announcement.getEntityStreamUuid() : null;
      if (streamUuid == null || hasThread(announcement, streamUuid)) {
        linked.add(announcement);
        continue;
      }
      Announcement copy = as(announcement, Announcement.class);
      List<AnnouncementThread> threads = copy.getThreads() != null
          ? new ArrayList<>(copy.getThreads()) : new ArrayList<AnnouncementThread>();
      AnnouncementThread streamThread = new AnnouncementThread();
      streamThread.setUuid(streamUuid);
      threads.add(streamThread);
      copy.setThreads(threads);
      linked.add(copy);
    }
    return linked;
  }

  private static boolean hasThread(Announcement announcement, String threadUuid) {
    if (announcement.getThreads() != null) {
      for (AnnouncementThread thread : announcement.getThreads()) {
        if (threadUuid.equals(thread.getUuid())) {
          return true;
        }
      }
    }
    return false;
  }

  // ---- chats

  public List<Chat> getChats() {
    return asList(processor.getChats(), Chat.class);
  }

  /**
   * The stored chat with its stored memberships, or null when the chat is not stored.
   */
  @Nullable
  public ChatWithMemberships getChatWithMemberships(String chatUuid) {
    com.garvonix.model.Chat chat = processor.getChat(chatUuid);
    if (chat == null) {
      return null;
    }
    Map<String, Object> chatWithMemberships = new LinkedHashMap<>();
    chatWithMemberships.put("chat", chat);
    chatWithMemberships.put("memberships", processor.getChatMemberships(chatUuid));
    return as(chatWithMemberships, ChatWithMemberships.class);
  }

  /**
   * The memberships as the stored model reads them from the server's answer: the table is keyed by
   * each membership's id, which the newer model does not carry.
   */
  public void saveChatMemberships(String chatUuid, List<com.garvonix.model.ChatMembership> memberships) {
    processor.saveChatMemberships(chatUuid, memberships);
  }

  /**
   * The stored chat with its stored messages (oldest first, as stored) and memberships, or null
   * when the chat is not stored.
   */
  @Nullable
  public ChatWithMessages getChatWithMessages(String chatUuid) {
    com.garvonix.model.Chat chat = processor.getChat(chatUuid);
    if (chat == null) {
      return null;
    }
    ChatWithMessages chatWithMessages = new ChatWithMessages();
    chatWithMessages.setChat(as(chat, Chat.class));
    chatWithMessages.setMessages(asList(processor.getChatMessages(chatUuid, false), ChatMessage.class));
    chatWithMessages.setMemberships(asList(processor.getChatMemberships(chatUuid), ChatMembership.class));
    return chatWithMessages;
  }

  /**
   * The stored membership of the person with this uuid, from the first stored chat (most recently
   * updated first) they are a member of; null when there is none.
   */
  @Nullable
  public ChatMembership getChatMembershipOfUser(String userUuid) {
    for (com.garvonix.model.Chat chat : processor.getChats()) {
      for (com.garvonix.model.ChatMembership membership : processor.getChatMemberships(chat.getUuid())) {
        if (membership.getUser() != null && userUuid != null && userUuid.equals(membership.getUser().getUuid())) {
          return as(membership, ChatMembership.class);
        }
      }
    }
    return null;
  }

  @Override
  public void saveChats(@NonNull List<Chat> chats) {
    // A chat from GraphQL names neither its classes nor its other member's color, both of which
    // the stored chat needs: no classes, and the avatar takes the chat's own color.
    List<com.garvonix.model.Chat> stored = new ArrayList<>();
    for (Chat chat : chats) {
      Map<String, Object> json = JsonUtils.objectFromString(JsonUtils.stringFromObject(chat),
          new TypeReference<Map<String, Object>>() { });
      if (json == null) {
        continue;
      }
      json.putIfAbsent("group_summaries", new ArrayList<>());
      Object member = json.get("other_member");
      if (member instanceof Map && ((Map<?, ?>) member).get("color") == null) {
        ((Map<String, Object>) member).put("color", chat.getColor());
      }
      com.garvonix.model.Chat converted = as(json, com.garvonix.model.Chat.class);
      if (converted != null) {
        stored.add(converted);
      }
    }
    processor.saveChats(stored);
  }

  public void saveChatMessages(List<ChatMessage> chatMessages) {
    processor.saveChatMessages(asList(chatMessages, com.garvonix.model.ChatMessage.class));
  }

  /**
   * Messages keyed by their chat's uuid.
   */
  public void saveChatMessages(Map<String, List<ChatMessage>> chatMessages) {
    Map<String, List<com.garvonix.model.ChatMessage>> byChat = new LinkedHashMap<>();
    for (Map.Entry<String, List<ChatMessage>> entry : chatMessages.entrySet()) {
      byChat.put(entry.getKey(), asList(entry.getValue(), com.garvonix.model.ChatMessage.class));
    }
    processor.saveChatMessages(byChat);
  }

  public List<QuickAction> getQuickActions(Long groupId) {
    return processor.getQuickActions(groupId);
  }

  /** Stores the people a chat can be started with (replacing those stored when deleteExisting). */
  public void savePotentialChatMembers(PotentialChatMember[] members, boolean deleteExisting) {
    List<com.garvonix.model.PotentialChatMember> stored =
        asList(Arrays.asList(members), com.garvonix.model.PotentialChatMember.class);
    processor.savePotentialChatMembers(stored.toArray(new com.garvonix.model.PotentialChatMember[0]), deleteExisting);
  }

  public List<PotentialChatMember> getPotentialChatMembers(String constraint, Integer limit) {
    return asList(processor.getPotentialChatMembers(constraint, limit), PotentialChatMember.class);
  }

  public List<AllPeoplePerson> getAllPeople(String constraint) {
    return asList(processor.getAllPeople(constraint), AllPeoplePerson.class);
  }

  // ---- organizations, countries, grades

  /**
   * The stored organization with this uuid, or null (also when the stored ones carry no uuid).
   */
  @Override
  @Nullable
  public Organization getOrganizationByUuid(String organizationUuid) {
    List<Organization> organizations = asList(processor.getOrganizations(), Organization.class);
    if (organizationUuid != null && organizations != null) {
      for (Organization organization : organizations) {
        if (organizationUuid.equals(organization.getUuid())) {
          return organization;
        }
      }
    }
    return null;
  }

  @Override
  public List<ChatMembership> getChatMemberships(String chatUuid) {
    return asList(processor.getChatMemberships(chatUuid), ChatMembership.class);
  }

  @Override
  public List<Settings.Language> getLanguages(boolean primaryOnly) {
    List<Settings.Language> languages = new ArrayList<>();
    for (com.garvonix.model.Settings.Language language : processor.getLanguages(primaryOnly)) {
      languages.add(new Settings.Language(language.getCode(), language.getLanguage()));
    }
    return languages;
  }

  public List<Organization> getOrganizations(Long[] orgIds) {
    return asList(processor.getOrganizations(orgIds), Organization.class);
  }

  @Nullable
  public Country getCountryByCode(String countryCode) {
    return as(processor.getCountryByCode(countryCode), Country.class);
  }

  public List<Country> getAllCountries() {
    return asList(processor.getAllCountries(), Country.class);
  }

  public List<Grade> getGradesList() {
    return asList(processor.getGradesList(), Grade.class);
  }

  // ---- devices

  @Nullable
  public Device getSingleDevice(Medium medium) {
    return as(processor.getSingleDevice(com.garvonix.model.Medium.valueOf(medium.name())), Device.class);
  }

  public List<Device> getDevicesForMedium(Medium medium) {
    return asList(processor.getDevicesForMedium(com.garvonix.model.Medium.valueOf(medium.name())), Device.class);
  }

  public int updateDevice(Device device) {
    return processor.updateDevice(as(device, com.garvonix.model.Device.class));
  }

  // ---- family

  @Nullable
  public Family loadMyFamily() {
    return as(processor.loadMyFamily(), Family.class);
  }

  public void saveDevicesAsync(@NonNull List<Device> devices) {
    processor.saveDevicesAsync(asList(devices, com.garvonix.model.Device.class));
  }

  public void saveMyFamilyAsync(@NonNull Family family) {
    processor.saveMyFamilyAsync(as(family, com.garvonix.model.Family.class));
  }

  public List<RelatedUser> getPotentialFamilyFor(@NonNull String query) {
    return asList(processor.getPotentialFamilyFor(query), RelatedUser.class);
  }

  public void clearPotentialFamilyMembersAsync() {
    processor.clearPotentialFamilyMembersAsync();
  }

  // ---- promotions

  @Nullable
  public QuickPromotion getFirstQuickPromotionFor(String trigger, String pushPromotion) {
    return as(processor.getFirstQuickPromotionFor(trigger, pushPromotion), QuickPromotion.class);
  }

  public void replaceQuickPromotionInventory(List<QuickPromotion> quickPromotionsInventory) {
    processor.replaceQuickPromotionInventory(asList(quickPromotionsInventory, com.garvonix.model.QuickPromotion.class));
  }

  public void clearAllDatabases() {
    processor.clearAllDatabases();
  }

  /**
   * The value as the other model class, through its JSON; null stays null.
   */
  @Nullable
  private static <T> T as(@Nullable Object value, Class<T> type) {
    return value == null ? null : JsonUtils.objectFromString(JsonUtils.stringFromObject(value), type);
  }

  /**
   * Each element as the other model class; a null list stays null, and elements that do not
   * convert are left out.
   */
  @Nullable
  private static <T> List<T> asList(@Nullable List<?> values, Class<T> type) {
    if (values == null) {
      return null;
    }
    List<T> converted = new ArrayList<>(values.size());
    for (Object value : values) {
      T item = as(value, type);
      if (item != null) {
        converted.add(item);
      }
    }
    return converted;
  }
}
