/*
 * Holds the process-wide RemindDB. setRemindDB must be called first, because getRemindDB and
 * getAppDatabase throw IllegalStateException until it is.
 */
package com.garvonix.database.room

object RemindDBWrapper {
  private var internalRemindDB: RemindDB? = null

  @JvmStatic
  fun getRemindDB(): RemindDB {
    if (internalRemindDB != null) {
      return internalRemindDB!!
    }
    error("DB has not been initialized")
  }

  @JvmStatic
  fun setRemindDB(remindDB: RemindDB) {
    internalRemindDB = remindDB
  }

  @JvmStatic
  fun getAppDatabase(): AppDatabase {
    return getRemindDB().getAppDatabase()
  }

}
