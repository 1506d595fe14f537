/*
 * Covers database access, state checks, clearing and resetting of the app's Room database.
 */
package com.garvonix.database.room

import android.content.Context

interface RemindDB {

  fun isSingleThreaded(): Boolean

  fun isDatabaseWritable(): Boolean

  fun dropAllTables()

  fun resetDatabase(context: Context)

  fun getAppDatabase(): AppDatabase

}
