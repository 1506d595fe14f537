/*
 * Implements SharedPrefsModule on EncryptedSharedPreferences, using an AES-256 GCM master key from
 * MasterKeys. The constructor opens the encrypted file, whose name is prefixed with "e_", and
 * copies every entry from the plain file of the same base name into it. It then empties the plain
 * file and deletes its XML. Single puts apply at once, unless startEdit has opened a batch editor;
 * in that case they collect until finishEdit applies them together. Most reads and writes
 * synchronize on the instance.
 */
package com.garvonix.core

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.ParcelFormatException
import android.preference.PreferenceManager

import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

import java.io.File
import java.security.KeyStoreException
import java.security.UnrecoverableKeyException

class SharedPrefsImpl(
    context: Context,
    filename: String?
): SharedPrefsModule {

    /**
     * The encrypted store; after init, every read and write goes here.
     */
    val sharedPrefs: SharedPreferences

    private var onSharedPrefsChangeListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
    /**
     * Set only by startEdit; calling finishEdit before any startEdit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var editor: SharedPreferences.Editor
    /**
     * When true, the put methods queue into editor instead of applying their own edit.
     */
    private var isInEditMode = false

    /**
     * The encrypted store must exist before migration, because migration writes into sharedPrefs.
     */
    init {
        sharedPrefs = attemptToCreateEncryptedSharedPreferences(context, filename)
        // The path uses the unprefixed name, which is the file that getSharedPreferences below
        // opens.
        val oldPrefsFile = getOldPrefsFile(context, filename)
        val sharedPreferences = context.getSharedPreferences(
            getSharedPreferencesName(context, filename, false),
            Context.MODE_PRIVATE,
        )

        migrateToEncryptedPreferences(sharedPreferences)
        // Runs after the plain file has been emptied, so later constructions find nothing to copy;
        // if the file is missing, delete just returns false.
        oldPrefsFile.delete()
    }

    /**
     * Each listed exception is logged and creation is retried once; a second failure propagates
     * out of the constructor.
     */
    private fun attemptToCreateEncryptedSharedPreferences(context: Context, prefsName: String?) = try {
        createEncryptedSharedPreferences(context, prefsName)
    } catch (error: KeyStoreException) {
        RmdLog.error("KeyStoreException thrown attempting to create EncryptedSharePreferences: \n$error.message")
        createEncryptedSharedPreferences(context, prefsName)
    } catch (error: UnrecoverableKeyException) {
        RmdLog.error("UnrecoverableKeyException thrown attempting to create EncryptedSharePreferences: \n$error.message")
        createEncryptedSharedPreferences(context, prefsName)
    } catch (error: ParcelFormatException) {
        RmdLog.error("ParcelFormatException thrown attempting to create EncryptedSharePreferences: \n$error.message")
        createEncryptedSharedPreferences(context, prefsName)
    }

    /**
     * SIV encrypts keys deterministically, so the same key always maps to the same stored entry,
     * and values use GCM.
     */
    private fun createEncryptedSharedPreferences(context: Context, prefsName: String?) =
        @Suppress("DEPRECATION")
        EncryptedSharedPreferences.create(
        getSharedPreferencesName(context, prefsName, true),
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Example: filename "settings" gives <parent of filesDir>/shared_prefs/settings.xml, the plain
     * file that Android keeps for that name.
     */
    private fun getOldPrefsFile(context: Context, prefsName: String?): File {
        val fileName = getSharedPreferencesName(context, prefsName, false)
        val path = "${context.filesDir!!.parent}/shared_prefs/$fileName.xml"
        return File(path)
    }

    /**
     * Example: "settings" with isEncrypted gives "e_settings"; null or "" first becomes the
     * default preferences name, or packageName + "_preferences" below API 24.
     */
    private fun getSharedPreferencesName(
        context: Context,
        filename: String?,
        isEncrypted: Boolean
    ): String {
        var name = filename.orEmpty()
        if (filename.isNullOrEmpty()) {
            name = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                PreferenceManager.getDefaultSharedPreferencesName(context)
            } else {
                context.packageName + "_preferences"
            }
        }
        if (isEncrypted) {
            name = "${ENCRYPTED_PREFS_PREFIX}_$name"
        }
        return name
    }

    /**
     * Copies each entry by its runtime type; values of any other type are skipped. The Set cast is
     * unchecked and assumes string elements.
     */
    private fun migrateToEncryptedPreferences(oldSharedPrefs: SharedPreferences) {
        val editor = sharedPrefs.edit()
        for (entry in oldSharedPrefs.all) {
            with(entry) {
                val key = key
                // A null value goes to putString(key, null), which SharedPreferences treats as
                // removing the key.
                when (value) {
                    is Boolean -> editor.putBoolean(key, value as Boolean)
                    is Float -> editor.putFloat(key, value as Float)
                    is Long -> editor.putLong(key, value  as Long)
                    is Int -> editor.putInt(key, value as Int)
                    is Set<*> -> editor.putStringSet(key, value as MutableSet<String>)
                    is String, null -> editor.putString(key, value as String?)
                    else -> Unit
                }
            }
        }
        // The encrypted commit is synchronous and runs before the plain store is cleared, so
        // entries land in the new store before the old copy is emptied.
        editor.commit()
        oldSharedPrefs.edit().clear().commit()
    }

    /**
     * Asynchronous apply under the lock; clearAndCommit below writes synchronously and takes no
     * lock.
     */
    override fun clear() {
        synchronized(this) {
            sharedPrefs.edit().clear().apply()
        }
    }

    override fun clearAndCommit() {
        sharedPrefs.edit().clear().commit()
    }

    override fun contains(key: String): Boolean {
        synchronized(this) {
            return sharedPrefs.contains(key)
        }
    }

    /**
     * Applies the whole batch asynchronously and returns the put methods to immediate mode.
     */
    override fun finishEdit() {
        synchronized(this) {
            editor.apply()
            isInEditMode = false
        }
    }

    /**
     * toMap returns a separate copy of the stored entries.
     */
    override fun getAll(): Map<String, Any?> {
        return sharedPrefs.all.toMap()
    }

    /**
     * The nested call re-enters the same monitor, which JVM locks allow.
     */
    override fun getBoolean(key: String): Boolean {
        synchronized(this) {
            return getBoolean(key, false)
        }
    }

    override fun getBoolean(key: String, value: Boolean): Boolean {
        synchronized(this) {
            return sharedPrefs.getBoolean(key, value)
        }
    }

    /**
     * A missing key yields -1, so a stored -1 cannot be told apart from absence; getLong behaves
     * the same way.
     */
    override fun getInt(key: String): Int {
        synchronized(this) {
            return getInt(key, -1)
        }
    }

    override fun getInt(key: String, value: Int): Int {
        synchronized(this) {
            return sharedPrefs.getInt(key, value)
        }
    }

    override fun getLong(key: String): Long {
        synchronized(this) {
            return getLong(key, -1)
        }
    }

    override fun getLong(key: String, value: Long): Long {
        synchronized(this) {
            return sharedPrefs.getLong(key, value)
        }
    }

    override fun getKeys(): MutableSet<String> {
        return sharedPrefs.all.keys
    }

    /**
     * A missing key yields an empty string rather than null.
     */
    override fun getString(key: String): String? {
        synchronized(this) {
            return getString(key, "")
        }
    }

    override fun getString(key: String, value: String?): String? {
        synchronized(this) {
            return sharedPrefs.getString(key, value)
        }
    }

    /**
     * In edit mode the value becomes visible only after finishEdit.
     */
    override fun putBoolean(key: String, value: Boolean) {
        synchronized(this) {
            if (isInEditMode) {
                editor.putBoolean(key, value)
            } else {
                sharedPrefs.edit().putBoolean(key, value).apply()
            }
        }
    }

    /**
     * Bypasses both edit mode and the lock, and commits synchronously even while a batch is open.
     */
    override fun putBooleanAndCommit(key: String, value: Boolean) {
        sharedPrefs.edit().putBoolean(key, value).commit()
    }

    override fun putInt(key: String, value: Int) {
        synchronized(this) {
            if (isInEditMode) {
                editor.putInt(key, value)
            } else {
                sharedPrefs.edit().putInt(key, value).apply()
            }
        }
    }

    override fun putLong(key: String, value: Long) {
        synchronized(this) {
            if (isInEditMode) {
                editor.putLong(key, value)
            } else {
                sharedPrefs.edit().putLong(key, value).apply()
            }
        }
    }

    override fun putString(key: String, value: String?) {
        synchronized(this) {
            if (isInEditMode) {
                editor.putString(key, value)
            } else {
                sharedPrefs.edit().putString(key, value).apply()
            }
        }
    }

    /**
     * SharedPreferences holds listeners weakly, so this field also keeps the wrapper alive.
     * Registering again overwrites it, and the earlier wrapper can then no longer be unregistered.
     */
    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferencesChangeListener) {
        // kept in a property so it can be unregistered without an argument
        onSharedPrefsChangeListener = object : SharedPreferences.OnSharedPreferenceChangeListener {
            override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
                // Callbacks with a null key are dropped rather than forwarded.
                listener.onSharedPreferenceChanged(this@SharedPrefsImpl, key ?: return)
            }
        }
        sharedPrefs.registerOnSharedPreferenceChangeListener(onSharedPrefsChangeListener)
    }

    override fun remove(key: String) {
        synchronized(this) {
            sharedPrefs.edit().remove(key).apply()
        }
    }

    /**
     * Each call creates a fresh editor, so any unapplied edits queued on the previous one are
     * discarded.
     */
    override fun startEdit() {
        editor = sharedPrefs.edit()
        isInEditMode = true
    }

    /**
     * Unregisters only the wrapper from the most recent registration.
     */
    override fun unregisterOnSharedPreferenceChangeListener() {
        sharedPrefs.unregisterOnSharedPreferenceChangeListener(onSharedPrefsChangeListener)
    }

    private companion object {
        private const val ENCRYPTED_PREFS_PREFIX = "e"
    }
}
