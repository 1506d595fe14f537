/*
 * Stores a RelatedUserSummary as JSON text in a single column, parsed back by class through the
 * JSON adapter.
 */
package com.garvonix.database.columnadapters;

import com.garvonix.model.RelatedUserSummary;

public class RelatedUserSummaryColumnAdapter extends JsonColumnAdapter<RelatedUserSummary> {
    @Override
    protected Class<RelatedUserSummary> getTypeClass() {
        return RelatedUserSummary.class;
    }
}
