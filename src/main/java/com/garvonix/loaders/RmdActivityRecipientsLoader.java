/*
 * Loads the recipients of one RmdActivity, narrowed by an attendance filter string, and reloads on
 * any RmdActivityRecipient update.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;

import com.garvonix.database.DBProcessor;
import com.garvonix.events.ModelUpdate;
import com.garvonix.model.RmdActivityRecipient;

import java.util.List;

public class RmdActivityRecipientsLoader extends BaseDataLoadedLoader<List<RmdActivityRecipient>> {
    @NonNull
    private final String rmdActivityUuid;
    /**
     * Passed with the uuid to getRmdActivityRecipients on each load;
     * Loaders.rmdActivityRecipientsLoader fills it from its recipients argument.
     */
    @NonNull
    private final String attendanceFilter;

    /* package */
    RmdActivityRecipientsLoader(@NonNull String uuid, @NonNull String attendanceFilter, CallBack<List<RmdActivityRecipient>> dataLoaded) {
        super(dataLoaded, null);

        this.rmdActivityUuid = uuid;
        this.attendanceFilter = attendanceFilter;
    }

    @NonNull
    @Override
    protected List<RmdActivityRecipient> load() {
        return DBProcessor.getInstance().getRmdActivityRecipients(rmdActivityUuid, attendanceFilter);
    }

    @Override
    protected boolean shouldRefresh(@NonNull final ModelUpdate update) {
        return RmdActivityRecipient.class.equals(update.modelClass);
    }
}
