/*
 * Describes one thread an announcement belongs to: its uuid, group id, the caller's role in it and
 * a message preview, all filled from JSON. getGraphQLFields lists the same four fields, nesting
 * the preview's own field list, for building a GraphQL selection.
 */
package com.garvonix.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.garvonix.network.graphql.GraphQLField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnnouncementThread implements Serializable {
  @JsonProperty("uuid") private String uuid;
  @JsonProperty("group_id") private Long groupId;
  // this refers to the role in the thread
  @JsonProperty("role") private ThreadType role;
  @JsonProperty("preview") private Group.MessagePreview preview;

  public ThreadType getThreadType() {
    return role;
  }

  public void setThreadType(ThreadType role) {
    this.role = role;
  }

  public String getUuid() {
    return uuid;
  }

  public Long getGroupId() {
    return groupId;
  }

  public Group.MessagePreview getPreview() {
    return preview;
  }

  public void setPreview(Group.MessagePreview preview) {
    this.preview = preview;
  }

  /**
   * The names match the JSON property names above, so the query asks for exactly the fields this
   * class maps; the preview entry nests the preview class's own field list.
   */
  public static List<GraphQLField> getGraphQLFields() {
    List<GraphQLField> fields = new ArrayList<>();
    fields.add(new GraphQLField("uuid"));
    fields.add(new GraphQLField("role"));
    fields.add(new GraphQLField("group_id"));
    fields.add(new GraphQLField("preview", Group.MessagePreview.getGraphQLFields()));
    return fields;
  }
}
