package com.garvonix.composer.compose

import kotlinx.coroutines.CoroutineDispatcher

/**
 * This interface is used to specify a coroutine dispatcher for coroutine extensions on the Remind ViewModels.
 *
 * The dispatcher will be attached to a [CoroutineScope][kotlinx.coroutines.CoroutineScope]
 * that is bound to the [ViewModel][androidx.lifecycle.ViewModel]'s cleared job.
 *
 * [coroutineDispatcher] - base dispatcher of the coroutine context which will be augmented with an additional
 *  dispatcher-independent elements during launch.
 */
interface ViewModelCoroutineDispatcher {
  /**
   * ViewModelWithScope reads this once, when viewModelScope is first accessed, so the result must
   * be ready by then.
   */
  fun coroutineDispatcher(): CoroutineDispatcher
}
