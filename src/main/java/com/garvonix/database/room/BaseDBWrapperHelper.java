package com.garvonix.database.room;

import com.garvonix.core.BaseDBWrapper;

/**
 * A BaseDBWrapper working through one Room DAO of the app database. The DAO is looked up on each
 * use, so a reset database is picked up.
 */
public abstract class BaseDBWrapperHelper<T> extends BaseDBWrapper {

    public BaseDBWrapperHelper() {
        super(RemindDBWrapper.getRemindDB().isSingleThreaded());
    }

    public abstract T getDefaultDao();

    public T getDao() {
        return getDefaultDao();
    }
}
