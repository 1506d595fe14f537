/*
 * Looks up a single group by its code in the local database and delivers it to the callback given
 * at construction. It reloads whenever a Group update arrives.
 */
package com.garvonix.loaders;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.events.ModelUpdate;
import com.garvonix.models.Group;
import com.garvonix.shared.database.DBWrapper;

public class SingleGroupByCodeLoader extends BaseDataLoadedLoader<Group> {
    private final String groupCode;

    /**
     * Package-private, so only classes in the loaders package can create it. The second
     * base-constructor argument is always null here.
     */
    SingleGroupByCodeLoader(String groupCode, CallBack<Group> dataCallBack) {
        super(dataCallBack, null);
        this.groupCode = groupCode;
    }

    @Nullable
    @Override
    protected Group load() {
        // May be null when no stored group has this code.
        return DBWrapper.getInstance().getGroupByCode(groupCode);
    }

    @Override
    protected boolean shouldRefresh(@NonNull ModelUpdate update) {
        return Group.class.equals(update.modelClass);
    }
}
