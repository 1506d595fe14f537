/*
 * Stores a RelatedUser as JSON text in a single column through the JSON adapter.
 */
package com.garvonix.database.columnadapters;

import com.garvonix.model.RelatedUser;

public class RelatedUserColumnAdapter extends JsonColumnAdapter<RelatedUser> {
    @Override
    protected Class<RelatedUser> getTypeClass() {
        return RelatedUser.class;
    }
}
