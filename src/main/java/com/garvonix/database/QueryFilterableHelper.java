package com.garvonix.database;

import android.content.ContentValues;

import com.garvonix.model.QueryFilterable;

import java.util.List;

/**
 * Turns QueryFilterable models into rows of the query_filterable_table.
 */
public class QueryFilterableHelper {

    private QueryFilterableHelper() {
    }

    /** Keeps list order: element i becomes result[i]. */
    public static ContentValues[] from(List<? extends QueryFilterable> from) {
        ContentValues[] result = new ContentValues[from.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = from.get(i).toQueryFilterable();
        }
        return result;
    }
}
