package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.shared.models.Unread

object UnreadsWrapper {
  private var internalModule: UnreadsModule? = null

  /**
   * Built on first access, reading through the app database's UnreadsDao.
   */
  @JvmStatic
  fun getModule(): UnreadsModule {
    return internalModule ?: object : UnreadsModule {
      private val dao get() = RemindDBWrapper.getAppDatabase().unreadsDao()

      override val cachedUserUnreadsCount: Int
        get() = dao.getTotalUnreadCount()

      override fun getAllUnreads(): Map<String, Unread> = dao.getAllUnreads().associateBy { it.id }

      override fun getAllUnreadsLiveData(): LiveData<List<Unread>> = dao.getAllUnreadsLiveData()
    }.also { internalModule = it }
  }
}
