/*
 * Immutable AutoValue model of the current user's children, parents and pending links of each
 * kind, built by Jackson through its builder. toContentValues saves it as a single row whose _id
 * is UserUtils.getUserId() and whose only other column is the whole object as JSON; PARSER reads
 * that column back into a Family. Because the row id is the user id, saving again for the same
 * user yields the same _id. All four lists are required: AutoValue's build() throws if any setter
 * was never called, so JSON missing one of the keys fails to deserialize.
 */
package com.garvonix.model;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.google.auto.value.AutoValue;
import com.garvonix.database.parsers.CursorParser;
import com.garvonix.models.ModelBuilder;
import com.garvonix.utils.JsonUtils;
import com.garvonix.utils.UserUtils;

import java.util.List;

@AutoValue
@JsonDeserialize(builder = AutoValue_Family.Builder.class)
public abstract class Family implements ContentValuable {

    public static @NonNull
    final CursorParser<Family> PARSER = new CursorParser<Family>() {
        @Override
        public Family from(Cursor cursor) {
            return JsonUtils.objectFromString(cursor.getString(cursor.getColumnIndex("potential_chat_member_json_data")), Family.class);
        }
    };

    public static Builder builder() {
        return new AutoValue_Family.Builder();
    }

    @JsonProperty("children")
    @NonNull
    public abstract List<RelatedUser> getChildren();

    @JsonProperty("parents")
    @NonNull
    public abstract List<RelatedUser> getParents();

    @JsonProperty("pending_children")
    @NonNull
    public abstract List<RelatedUser> getPendingChildren();

    @JsonProperty("pending_parents")
    @NonNull
    public abstract List<RelatedUser> getPendingParents();


    @Override
    public ContentValues toContentValues() {
        // The capacity of 2 matches the two columns put below.
        final ContentValues retVal = new ContentValues(2);
        retVal.put("_id", UserUtils.getUserId());
        retVal.put("potential_chat_member_json_data", JsonUtils.stringFromObject(this));
        return retVal;
    }

    @AutoValue.Builder
    public static abstract class Builder implements ModelBuilder<Family> {
        @Override
        public abstract Family build();

        @JsonProperty("children")
        public abstract Builder setChildren(@NonNull List<RelatedUser> children);

        @JsonProperty("parents")
        public abstract Builder setParents(@NonNull List<RelatedUser> parents);

        @JsonProperty("pending_children")
        public abstract Builder setPendingChildren(@NonNull List<RelatedUser> pendingChildren);

        @JsonProperty("pending_parents")
        public abstract Builder setPendingParents(@NonNull List<RelatedUser> pendingParents);

    }
}
