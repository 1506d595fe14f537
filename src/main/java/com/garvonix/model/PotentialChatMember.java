/*
 * Jackson-mapped person entry that can be stored as a database row through toContentValues. It is
 * ordered by sort key plus id and is equal to another entry by id alone. The row keeps the whole
 * object as JSON, plus separate columns for state, search text, sort key and record type.
 * isInGroup filters by the group ids that arrive in the JSON.
 */
package com.garvonix.model;

import android.content.ContentValues;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.database.ContentValueHelper;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.RemindTextUtils;

import java.io.Serializable;

public class PotentialChatMember implements ContentValuable, Serializable, Comparable<PotentialChatMember> {

  @JsonProperty("user")
  private RelatedUser relatedUser;
  @JsonProperty("sort_key")
  private String sortKey;
  @JsonProperty("record_type")
  private RecordType recordType;
  @JsonProperty("connection_description")
  private String connectionDescription;
  @JsonProperty("query_key")
  private String queryKey;
  @JsonProperty("state")
  private PotentialChatMemberState potentialChatMemberState;
  @JsonProperty("group_ids")
  private Long[] groupIds;
  /**
   * The id is the only field used by equals and hashCode, and compareTo uses it as the tie-break
   * after the sort key.
   */
  private Long id;

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public RelatedUser getRelatedUser() {
    return relatedUser;
  }

  public void setRelatedUser(RelatedUser relatedUser) {
    this.relatedUser = relatedUser;
  }

  public String getSortKey() {
    return sortKey;
  }

  public void setSortKey(String sortKey) {
    this.sortKey = sortKey;
  }

  public RecordType getRecordType() {
    return recordType;
  }

  public void setRecordType(RecordType recordType) {
    this.recordType = recordType;
  }

  /**
   * Returns null when hasNoNullValue finds a null among _id, the JSON, member_state and
   * searchable_fields. sort_key and record_type are added after that check, so they do not affect
   * it. member_state comes from relatedUser's state, or from UNKNOWN_BIRTHDAY's value when
   * relatedUser is null. A null record type makes value() throw NullPointerException.
   */
  @Override
  public ContentValues toContentValues() throws NullPointerException {
    ContentValues cv = new ContentValues();
    cv.put("_id", getId());
    cv.put("potential_chat_member_json_data", JsonUtils.stringFromObject(this));
    cv.put("member_state",
        relatedUser != null ? relatedUser.getPotentialChatMemberState().value() :
            PotentialChatMemberState.UNKNOWN_BIRTHDAY.value());
    cv.put("searchable_fields", queryKey);

    // Sort key and record type are added after the null check, so they may be null.
    boolean hasNoNullValues = ContentValueHelper.hasNoNullValue(cv);
    cv.put("sort_key", sortKey);

    cv.put("record_type", getRecordType().value());

    if (!hasNoNullValues) {
      cv = null;
    }

    return cv;
  }

  /**
   * Appends the id to the sort key so that members with equal keys are ordered by id, and a null
   * sort key first goes through RemindTextUtils.nonnull. The comparison is by characters, not by
   * number: "smith" with id 12 gives "smith12", which sorts before "smith9".
   */
  @Override
  public int compareTo(PotentialChatMember another) {
    String sortKey = RemindTextUtils.nonnull(getSortKey()) + id;
    String otherSortKey = RemindTextUtils.nonnull(another.getSortKey()) + another.id;
    return sortKey.compareTo(otherSortKey);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PotentialChatMember that = (PotentialChatMember) o;

    if (id != null ? !id.equals(that.id) : that.id != null) return false;

    return true;
  }

  @Override
  public int hashCode() {
    return id != null ? id.hashCode() : 0;
  }

  public String getConnectionDescription() {
    return connectionDescription;
  }

  public void setQueryKey(String queryKey) {
    this.queryKey = queryKey;
  }

  /**
   * A negative groupId, or a null groupIds array, counts as a match. Otherwise the result is true
   * only when some non-null entry equals groupId; for example, groupIds [3, null, 7] gives true
   * for 7 and false for 5.
   */
  @JsonIgnore
  public boolean isInGroup(long groupId) {
    if (groupId >= 0 && groupIds != null) {
      for (Long id : groupIds) {
        if (id != null && id.longValue() == groupId) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Deprecated
  public void setPotentialChatMemberState(PotentialChatMemberState PCMS) {
    potentialChatMemberState = PCMS;
  }

  /**
   * Jackson writes the state key through this getter.
   */
  @JsonProperty("state")
  @Deprecated
  public PotentialChatMemberState getUnsafePotentialChatMemberStateThatYouShouldNeverUse() {
    return potentialChatMemberState;
  }
}
