package com.garvonix.composer.compose

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * This is a wrapper that adds coroutine manipulation for view models using a [viewModelScope] instance.
 * It enables launching and cancelling coroutines easier from within Remind View Models.
 *
 * By doing this, we guarantee that all coroutines are going to be cancelled when this view model is cleared. This
 * also gives us convenience and flexibility when launching coroutines from inside the view model.
 *
 * [viewModelJob] - job that is cancelled when the [ViewModel] is cleared.
 */
abstract class ViewModelWithScope(private val viewModelJob: Job = SupervisorJob()) : ViewModel(),
  ViewModelCoroutineDispatcher {

  /**
   * [CoroutineScope] tied to this [ViewModel]. This can be used to launch long-running tasks that return when
   * the [ViewModel] is eventually cleared. [ViewModel] is cleared when its [onCleared] method is called and, by this
   * moment all the tasks launched in this [CoroutineScope] are automatically cancelled.
   *
   * [viewModelScope] - [CoroutineScope] tied to this [ViewModel]
   */
  val viewModelScope by lazy { CoroutineScope(coroutineDispatcher() + viewModelJob) }

  /**
   * Every coroutine in viewModelScope is a child of this job, so cancelling it stops them all.
   * Being a SupervisorJob by default, one failing child does not cancel its siblings. A cancelled
   * job stays cancelled, so coroutines launched on the scope afterwards are cancelled at once.
   */
  override fun onCleared() {
    super.onCleared()
    // This job is used as the parent of all jobs launched in the viewModelScope.
    viewModelJob.cancel()
  }
}
