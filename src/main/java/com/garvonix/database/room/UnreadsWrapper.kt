package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.shared.models.Unread
import java.util.concurrent.Callable
import java.util.concurrent.Executors

object UnreadsWrapper {
  private var internalModule: UnreadsModule? = null

  /**
   * Built on first access, reading through the app database's UnreadsDao.
   */
  @JvmStatic
  fun getModule(): UnreadsModule {
    return internalModule ?: object : UnreadsModule {
      private val dao get() = RemindDBWrapper.getAppDatabase().unreadsDao()

      // The home screen reads the count on the main thread, where Room refuses to query: the
      // read runs on a database thread and is waited for.
      override val cachedUserUnreadsCount: Int
        get() = Executors.newSingleThreadExecutor().let { reader ->
          try { reader.submit(Callable { dao.getTotalUnreadCount() }).get() } finally { reader.shutdown() }
        }

      override fun getAllUnreads(): Map<String, Unread> = dao.getAllUnreads().associateBy { it.id }

      override fun getAllUnreadsLiveData(): LiveData<List<Unread>> = dao.getAllUnreadsLiveData()

      override fun saveUnreads(unreads: com.garvonix.model.UnreadsList) {
        val rows = (unreads.unreads + unreads.groupUnreads.orEmpty())
          .map { Unread(it.parent, null, it.id, it.unreadCountPrimitive) }
        RemindDBWrapper.getAppDatabase().runInTransaction {
          dao.deleteAllUnreads()
          dao.saveUnreads(rows)
        }
      }
    }.also { internalModule = it }
  }
}
