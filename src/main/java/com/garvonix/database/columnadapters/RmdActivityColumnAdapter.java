/*
 * Stores an RmdActivity as JSON text in a single column through the JSON adapter.
 */
package com.garvonix.database.columnadapters;

import com.garvonix.model.RmdActivity;

public class RmdActivityColumnAdapter extends JsonColumnAdapter<RmdActivity> {
    @Override
    protected Class<RmdActivity> getTypeClass() {
        return RmdActivity.class;
    }
}
