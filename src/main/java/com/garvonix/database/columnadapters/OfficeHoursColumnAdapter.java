/*
 * Stores OfficeHours values as JSON text in a single column through the JSON adapter.
 */
package com.garvonix.database.columnadapters;

import com.garvonix.model.OfficeHours;

public class OfficeHoursColumnAdapter extends JsonColumnAdapter<OfficeHours> {
    @Override
    protected Class<OfficeHours> getTypeClass() {
        return OfficeHours.class;
    }
}
