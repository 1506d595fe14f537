/*
 * Immutable AutoValue record of an action with a uid, group id, uuid, index and an optional
 * free-form data map. Instances come from a database Cursor through the generated class, from JSON
 * through the builder Jackson is pointed at, or from builder(). They turn back into ContentValues
 * through toContentValues().
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.models.ModelBuilder;

import java.util.List;
import java.util.Map;

@AutoValue
@JsonDeserialize(builder = $$AutoValue_QuickAction.Builder.class)
public abstract class QuickAction implements ContentValuable {

    public static final String SHOW_HISTORY = "show_history";
    public static final String CREATE_ACTIVITY = "create_activity";
    public static final String ADD_PEOPLE = "add_people";
    public static final String CREATE_GROUP_CHAT = "create_group_chat";

    public static final String PERSON = "person";

    public static final String VERTICAL_DIVIDER = "vertical_divider";

    public static QuickAction create(Cursor cursor) {
        return AutoValue_QuickAction.createFromCursor(cursor);
    }

    public static List<QuickAction> createList(Cursor cursor) {
        return AutoValue_QuickAction.createListFromCursor(cursor);
    }


    @Override
    public abstract ContentValues toContentValues();

    @JsonProperty("uid")
    public abstract String getUid();

    @JsonProperty("group_id")
    public abstract Long getGroupId();

    @JsonProperty("uuid")
    public abstract String getUuid();

    @JsonProperty("index")
    public abstract Integer getIndex();

    @JsonProperty("data")
    @Nullable
    public abstract Map<String, Object> getData();

    public static Builder builder() {
        return new $$AutoValue_QuickAction.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder implements ModelBuilder<QuickAction> {

        @JsonProperty("uid") public abstract Builder setUid(String uid);
        @JsonProperty("group_id") public abstract Builder setGroupId(Long uid);
        @JsonProperty("uuid") public abstract Builder setUuid(String uuid);
        @JsonProperty("data") public abstract Builder setData(@Nullable Map<String, Object> data);
        @JsonProperty("index") public abstract Builder setIndex(Integer index);

        @Override
        public abstract QuickAction build();
    }
}
