/*
 * Stores per-role recipient counts for a uuid in a Room table through the dao from the base
 * helper, and keeps one in-memory target count that it gets from a filter repository.
 * setRecipientsFilterRepo must run before fetchDwmTargetCount, because the repo field is lateinit.
 * removeAllCounts clears both the in-memory value and the table.
 */
package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.features.composer.shareto.RecipientCountsModule
import com.garvonix.features.composer.shareto.filters.RecipientsFilterRepo
import com.garvonix.models.RecipientCount
import com.garvonix.network.graphql.CountRecipientsQuery
import com.garvonix.shared.models.messagetarget.MessageTarget

class RecipientCountsModuleImpl : BaseDBWrapperHelper<RecipientCountsDao>(), RecipientCountsModule {

  private var _dwmTargetCount: Int? = null
  override val dwmTargetCount: Int? get() = _dwmTargetCount

  override fun fetchDwmTargetCount(messageTarget: MessageTarget) {
    // The count is stored only on success. The failure callback is empty, so on failure the
    // previous value stays.
    _recipientsFilterRepo.getRecipientsCountForMessageTarget(messageTarget, { count ->
      _dwmTargetCount = count
    }, { })
  }

  private lateinit var _recipientsFilterRepo: RecipientsFilterRepo
  override fun setRecipientsFilterRepo(recipientsFilterRepo: RecipientsFilterRepo) {
    _recipientsFilterRepo = recipientsFilterRepo
  }

  override fun getRoleCountsForUuid(uuid: String): LiveData<List<RecipientCount>> {
    return this.dao.getCountsForUuid(uuid)
  }

  override fun hasCachedCounts(uuid: String, block: (Boolean) -> Unit) {
    background {
      // The callback receives true when at least one cached row exists for the uuid. It is invoked
      // from inside the background block.
      val count = this.dao.getCountsForUuidBlocking(uuid).isNotEmpty()
      block(count)
    }
  }

  override fun saveRoleCounts(data: CountRecipientsQuery.Data, uuid: String) {
    // All five rows share one timestamp, so they read as a single retrieval.
    val time = System.nanoTime()
    // There are five fixed filters, with ids formed as "uuid.filter". For example, uuid "abc"
    // yields "abc.teacher". A null count from the query throws at the !!.
    val list = listOf(
      Pair("everyone", data.all.count),
      Pair("admin", data.admin.count),
      Pair("teacher", data.teacher.count),
      Pair("parent", data.parent.count),
      Pair("student", data.student.count),
    ).map { pair ->
      RecipientCount(
        id = "$uuid.${pair.first}",
        uuid = uuid,
        filterId = pair.first,
        count = pair.second!!,
        timeRetrieved = time
      )
    }
    // The insert runs on the caller's thread, unlike the reads and the delete, which run in
    // background blocks.
    this.dao.addRecipientCount(list)
  }

  override fun removeAllCounts() {
    _dwmTargetCount = null
    background {
      this.dao.deleteAllCounts()
    }
  }

  override fun getDefaultDao(): RecipientCountsDao =
    RemindDBWrapper.getAppDatabase().recipientCountsDao()

}
