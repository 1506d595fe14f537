/*
 * Opens the app's Room database encrypted with SQLCipher, using a passphrase built from the
 * SecureKeyPrefs key, and caches one instance. The first getAppDatabase call encrypts any existing
 * unencrypted file and then builds the database. resetDatabase deletes the file and drops the
 * cached instance, so the next call rebuilds it.
 */
package com.garvonix.database.room

import android.content.Context
import androidx.room.Room
import com.commonsware.cwac.saferoom.SQLCipherUtils
import com.garvonix.TeacherApp
import com.garvonix.core.RmdLog
import com.garvonix.sharedprefs.SecureKeyPrefs
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException
import net.sqlcipher.database.SupportFactory
import java.io.File
import java.util.concurrent.Executors

object RemindRoomDBImpl : RemindDB {

  private const val DATABASE_NAME = "e-remind-room"

  private var database: AppDatabase? = null

  private val clearExecutor = Executors.newSingleThreadExecutor()


  override fun dropAllTables() {
    // Clearing runs on the single-thread executor, not the caller's thread. It does nothing if no
    // database has been built yet.
    clearExecutor.submit {
      database?.clearAllTables()
    }
  }

  private fun handleExistingDB(passphrase: ByteArray) {
    val context = TeacherApp.appContext
    when (SQLCipherUtils.getDatabaseState(context, DATABASE_NAME)) {
      null -> {
        RmdLog.warn("no state")
      }
      SQLCipherUtils.State.DOES_NOT_EXIST -> {
        RmdLog.warn("database doesn't exist")
      }
      SQLCipherUtils.State.UNENCRYPTED -> {
        RmdLog.warn("database unencrypted")
        // The existing plain file is encrypted in place with the same passphrase, so the
        // SupportFactory can open it.
        SQLCipherUtils.encrypt(context, DATABASE_NAME, passphrase)
      }
      SQLCipherUtils.State.ENCRYPTED -> {
        RmdLog.warn("database encrypted")
      }
    }
  }

  /**
   * Synchronized so that concurrent first calls build only one instance.
   */
  @Synchronized override fun getAppDatabase(): AppDatabase {
    if (database == null) {
      val passphrase = SQLiteDatabase.getBytes(SecureKeyPrefs.getSecureKey().toCharArray())
      val preventReadAtAlltoEncryptedDB = SupportFactory(passphrase)
      handleExistingDB(passphrase)

      database =
        Room.databaseBuilder(TeacherApp.appContext, AppDatabase::class.java, DATABASE_NAME)
          .openHelperFactory(preventReadAtAlltoEncryptedDB)
          .fallbackToDestructiveMigration()
          .build()
    }
    return database!!
  }

  override fun isDatabaseWritable(): Boolean {
    return try {
      // Returns false when no database is cached yet, or when opening it throws SQLiteException.
      database?.openHelper?.writableDatabase != null
    } catch (e: SQLiteException) {
      RmdLog.warn("Database was not writeable: ${e.message}")
      false
    }
  }

  override fun resetDatabase(context: Context) {
    val databaseDir = File("${context.applicationInfo.dataDir}/databases")
    val roomDb = File(databaseDir, DATABASE_NAME)
    // The cached instance is closed and cleared only when the file delete succeeds.
    if (roomDb.delete()) {
      database?.close()
      database = null
    }
    // The journal file sits beside the database file and is deleted separately if it exists.
    val roomJournal = File(databaseDir, "$DATABASE_NAME-journal")
    if (roomJournal.exists()) {
      roomJournal.delete()
    }
  }

  override fun isSingleThreaded(): Boolean {
    return false
  }
}
