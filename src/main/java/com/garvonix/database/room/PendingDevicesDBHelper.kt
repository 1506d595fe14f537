/*
 * Keeps the stored pending-device list in Room: a replace goes through the helper's background
 * call, while delete and read call the DAO directly, and reads come back as observable LiveData.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.models.PendingDevice

object PendingDevicesDBHelper : BaseDBWrapperHelper<PendingDevicesDao>() {

    override fun getDefaultDao() = RemindDBWrapper.getAppDatabase().pendingDevicesDao()

    fun addPendingDevices(pendingDevices: List<PendingDevice>) {
        this.background {
            // One transaction makes the delete and the insert land together as a single change.
            RemindDBWrapper.getAppDatabase().runInTransaction(Runnable {
                this.getDao().deleteAllPendingDevices()
                this.getDao().addPendingDevices(pendingDevices)
            })
        }
    }

    fun deleteAllPendingDevices() {
        getDao().deleteAllPendingDevices()
    }

    fun getAllPendingDevices(): LiveData<List<PendingDevice>> {
        return getDao().getAllPendingDevices()
    }
}
