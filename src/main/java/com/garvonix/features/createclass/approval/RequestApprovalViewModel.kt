/*
 * Holds the request-approval screen's header state and its one-off events. Each is exposed only as
 * read-only LiveData.
 */
package com.garvonix.features.createclass.approval

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.network.RemindRequestException

class RequestApprovalViewModel : ViewModel() {

  /**
   * The mutable holder stays private so that only this class can post new state.
   */
  private val _viewState = MutableLiveData<ViewState>()
  val viewState: LiveData<ViewState> = _viewState

  private val _events = SingleLiveEvent<Events>()
  val events: LiveData<Events> = _events

  data class ViewState(
    val classInfoPresentable: ClassInfoPresentable
  )

  data class ClassInfoPresentable(
    val name: String,
    val pictureUrl: Uri,
    val description: String
  )

  /**
   * An event either carries the uuid for going home or wraps a RemindRequestException.
   */
  sealed class Events {
    class GoToHome(val uuid: String) : Events()
    class Error(val error: RemindRequestException) : Events()
  }

  fun onSendClicked(purpose: String) {
  }

}
