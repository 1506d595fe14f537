/*
 * Stores a raw Map as JSON text in one column.
 */
package com.garvonix.database.columnadapters;

import java.util.Map;

public class QuickActionColumnAdapter extends JsonColumnAdapter<Map> {
    @Override
    protected Class<Map> getTypeClass() {
        return Map.class;
    }
}
