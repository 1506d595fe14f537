/*
 * Stores one potential family member as a potential_family_table row and reads it back.
 * toContentValues writes the related user under its id as JSON, next to its query key. PARSER
 * restores the user from that same JSON column.
 */
package com.garvonix.database;

import android.content.ContentValues;
import android.database.Cursor;
import androidx.annotation.NonNull;

import com.garvonix.database.parsers.CursorParser;
import com.garvonix.model.ContentValuable;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSearchable;
import com.garvonix.utils.JsonUtils;

/**
 * One row of potential_family_table: the related user as JSON, keyed by the user's id, with the
 * text a search matches against.
 */
class SavablePotentialFamily implements ContentValuable {

    /**
     * getColumnIndexOrThrow throws when the cursor has no USER column, instead of returning null
     * like the json parsers in CursorParsers.
     */
    static final CursorParser<RelatedUser> PARSER = new CursorParser<RelatedUser>() {
        @Override
        public RelatedUser from(Cursor cursor) {
            return JsonUtils.objectFromString(
                    cursor.getString(cursor.getColumnIndexOrThrow(PotentialFamilyTable.USER)),
                    RelatedUser.class);
        }
    };

    @NonNull
    private final RelatedUserSearchable searchable;

    SavablePotentialFamily(@NonNull RelatedUserSearchable searchable) {
        this.searchable = searchable;
    }

    @NonNull
    @Override
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // The user's id is the row key, so each user takes one row.
        values.put("_id", searchable.getUser().getId());
        values.put(PotentialFamilyTable.USER, JsonUtils.stringFromObject(searchable.getUser()));
        // The query key is the text a search matches against.
        values.put(PotentialFamilyTable.QUERY_KEY, searchable.getQueryKey());
        return values;
    }
}
