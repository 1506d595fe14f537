/*
 * Room row of entity_streams keyed by uuid, also Parcelable; its nested Entity, Preview and
 * Permissions are flattened into the same table's columns.
 */
package com.ixvevik.streamsections.model

import android.os.Parcelable
import androidx.room.Embedded
import androidx.room.Ignore
import com.garvonix.utils.DateWrapper
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@androidx.room.Entity(tableName = EntityStream.TABLE_NAME, primaryKeys = ["uuid"])
data class EntityStream(
  val uuid: String,
  val name: String,
  @Embedded(prefix = "entity") val entity: Entity,
  @Embedded val preview: Preview,
  @Embedded val permissions: Permissions,
  val orderInStreamSection: Int = 0,
  val avatarUrl: String,
  val isUserRepConversation: Boolean = false
) : Parcelable {

  companion object {
    const val TABLE_NAME = "entity_streams"
  }

  @Parcelize
  data class Entity(
    var uuid: String,
    var type: String
  ) : Parcelable

  @Parcelize
  data class Preview(
    var preview: String,
    var sentAt: String?
  ) : Parcelable {
    /**
     * Throws if DateWrapper returns null for sentAt.
     */
    @Ignore fun sentAtDate(): Date = DateWrapper.get().getDateOfString(sentAt)!!
  }

  @Parcelize
  data class Permissions(
    var canSend: Boolean
  ) : Parcelable
}
