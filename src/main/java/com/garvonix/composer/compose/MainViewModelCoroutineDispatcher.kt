package com.garvonix.composer.compose

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * This class provides an implementation of [ViewModelCoroutineDispatcher] where the CoroutineScope will
 * be bound to [Main UI Thread][Dispatchers.Main]. Classes extending [ViewModelWithScope] should be able to
 * launch coroutines on the Main UI Thread using the ViewModel's CoroutineScope instance created by this class.
 */
object MainViewModelCoroutineDispatcher : ViewModelCoroutineDispatcher {
  /**
   * Dispatchers.Main needs a main-thread dispatcher such as the Android one at runtime; without
   * one, using the scope throws.
   */
  override fun coroutineDispatcher(): CoroutineDispatcher {
    return Dispatchers.Main
  }
}
