package com.garvonix.shared.models;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Someone the signed-in user could start a chat with, as the server lists them: the person, how
 * they are connected (e.g. "parent of Sam"), whether they can be added now (state) and the classes
 * the two share.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PotentialChatMember implements Serializable {

    @JsonProperty("id")
    @Nullable
    private Long id;
    @JsonProperty("user")
    private RelatedUser relatedUser;
    @JsonProperty("sort_key")
    @Nullable
    private String sortKey;
    @JsonProperty("record_type")
    @Nullable
    private String recordType;
    @JsonProperty("connection_description")
    @Nullable
    private String connectionDescription;
    @JsonProperty("query_key")
    @Nullable
    private String queryKey;
    @JsonProperty("state")
    @Nullable
    private PotentialChatMemberState state;
    @JsonProperty("group_ids")
    @Nullable
    private List<Long> groupIds;

    @Nullable
    public Long getId() {
        return id;
    }

    public RelatedUser getRelatedUser() {
        return relatedUser;
    }

    @Nullable
    public String getSortKey() {
        return sortKey;
    }

    @Nullable
    public String getRecordType() {
        return recordType;
    }

    @Nullable
    public String getConnectionDescription() {
        return connectionDescription;
    }

    @Nullable
    public String getQueryKey() {
        return queryKey;
    }

    /**
     * A member the server gave no state is treated as not yet known to be eligible.
     */
    public PotentialChatMemberState getPotentialChatMemberState() {
        return state != null ? state : PotentialChatMemberState.UNKNOWN_BIRTHDAY;
    }

    public void setPotentialChatMemberState(@Nullable PotentialChatMemberState state) {
        this.state = state;
    }

    public boolean isInGroup(long groupId) {
        return groupIds != null && groupIds.contains(groupId);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PotentialChatMember)) {
            return false;
        }
        PotentialChatMember that = (PotentialChatMember) o;
        return Objects.equals(id, that.id) && Objects.equals(relatedUser, that.relatedUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, relatedUser);
    }
}
