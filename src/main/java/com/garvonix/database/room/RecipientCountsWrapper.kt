/*
 * Lazily creates one RecipientCountsModuleImpl whose filter repo is given the module itself. set
 * replaces the module that later reads of module return.
 */
package com.garvonix.database.room

import com.garvonix.features.composer.shareto.RecipientCountsModule
import com.garvonix.features.composer.shareto.filters.RecipientsFilterRepoImpl

object RecipientCountsWrapper {

  private var internalModule: RecipientCountsModule? = null

  @JvmStatic
  val module: RecipientCountsModule
    get() {
      if (this.internalModule == null) {
        internalModule = RecipientCountsModuleImpl().apply {
          // Inside apply, this is the new module, so the module and the repo hold references to
          // each other.
          this.setRecipientsFilterRepo(
            RecipientsFilterRepoImpl(this)
          )
        }
      }
      return internalModule!!
    }

  @JvmStatic
  fun set(module: RecipientCountsModule) {
    internalModule = module
  }

}
