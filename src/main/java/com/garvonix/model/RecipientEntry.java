/*
 * Mutable recipient that is either a group or a subscriber. Group entries come from GroupSummary
 * objects or generateGroupEntry and carry a memberships count, while subscriber entries carry a
 * list of Medium. Only name, type, id and group avatar map to JSON, and equality and hashing use
 * name, id and type alone.
 */
package com.garvonix.model;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class RecipientEntry implements Serializable {
    @JsonProperty("name")
    private String displayName;

    @JsonProperty("type")
    private RecipientType recipientType;

    @JsonProperty("id")
    private Long id;

    @JsonProperty("group_avatar")
    @Nullable
    private AvatarInfo groupAvatar;

    @JsonIgnore
    private int membershipsCount;

    /**
     * Starts empty, so group entries and instances Jackson creates return an empty list here
     * unless setMediums replaces it.
     */
    @JsonIgnore
    private List<Medium> mediums = new ArrayList<>();

    public static RecipientEntry from(GroupSummary group) {
        // A null memberships count becomes 0 instead of throwing on unboxing.
        int membershipsCount = group.getMembershipsCount() == null ? 0 : group.getMembershipsCount();
        return generateGroupEntry(group.getId(), group.getClassName(), membershipsCount);
    }

    /**
     * Keeps input order, one entry per group, and a null list throws on size().
     */
    public static List<RecipientEntry> from(List<GroupSummary> groups) {
        List<RecipientEntry> recipients = new ArrayList<>(groups.size());
        for (GroupSummary group : groups) {
            recipients.add(from(group));
        }
        return recipients;
    }

    public static RecipientEntry generateGroupEntry(Long id, String classname, int membershipsCount) {
        RecipientEntry recipient = new RecipientEntry();
        recipient.recipientType = RecipientType.GROUP;
        recipient.id = id;
        recipient.displayName = classname;
        recipient.membershipsCount = membershipsCount;
        return recipient;
    }

    /**
     * Stores the given mediums list itself rather than a copy, so later changes to it show here,
     * and membershipsCount stays 0.
     */
    public static RecipientEntry generateSubscriberEntry(Long id, String name, String number,
                                                         List<Medium> mediums) {
        RecipientEntry recipient = new RecipientEntry();
        recipient.recipientType = RecipientType.SUBSCRIBER;
        recipient.id = id;
        recipient.displayName = name;
        recipient.mediums = mediums;
        return recipient;
    }

    public String getDisplayName() {
        return displayName;
    }

    public RecipientType getRecipientType() {
        return recipientType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMembershipsCount() {
        return membershipsCount;
    }

    @Override
    public String toString() {
        return displayName != null ? displayName : super.toString();
    }

    /**
     * Compares display name, id and type only, so two group entries with the same id and name but
     * counts 12 and 30 are equal. Avatar, count and mediums are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RecipientEntry entry = (RecipientEntry) o;
        return (displayName != null ? displayName.equals(entry.displayName) : entry.displayName == null)
                && (id != null ? id.equals(entry.id) : entry.id == null)
                && recipientType == entry.recipientType;

    }

    /**
     * Hashes the same three fields as equals(), so equal entries always get equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (recipientType != null ? recipientType.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        return result;
    }

    public List<Medium> getMediums() {
        return mediums;
    }

    public void setMediums(List<Medium> mediums) {
        this.mediums = mediums;
    }

    @Nullable
    public AvatarInfo getGroupAvatar() {
        return groupAvatar;
    }

    public void setGroupAvatar(@Nullable AvatarInfo groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    /**
     * %d prints "null" for a null id rather than failing.
     */
    public String debugString() {
        return String.format("RecipientEntry{id=%d, recipientType=%s, displayName='%s', groupAvatar=%s, membershipsCount=%d, mediums=%s}",
                id, recipientType, displayName, groupAvatar, membershipsCount, mediums);
    }
}
