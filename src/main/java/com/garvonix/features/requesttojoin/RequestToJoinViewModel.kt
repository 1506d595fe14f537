/*
 * Backs the request-to-join screen for one class code. On construction it fetches the class info
 * and posts the avatar, name and description as view state. onSend submits the join request and
 * emits one-shot success or error events. All results go through postValue, so the repository
 * callbacks may update the LiveData from any thread.
 */
package com.garvonix.features.requesttojoin

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.Result
import com.garvonix.network.Success
import com.garvonix.network.graphql.ClassInfoByCodeQuery
import com.garvonix.resources.ResourcesWrapper

class RequestToJoinViewModel(
    private val classCode: String,
    private val repo: RequestToJoinRepository = RequestToJoinRepositoryImpl()
) : ViewModel() {

    /**
     * Holds null until the class info has loaded. onSend forwards whatever value is present at
     * that moment, so OnSendSuccess can carry null.
     */
    private var classUuid: String? = null

    private val _viewStateLiveData = MutableLiveData<ViewState.Data>()
    val viewStateLiveData: LiveData<ViewState.Data> = _viewStateLiveData

    private val _eventsLiveData = SingleLiveEvent<ViewState.SingleEvents>()
    val eventsLiveData: LiveData<ViewState.SingleEvents> = _eventsLiveData

    /**
     * The info fetch runs once per ViewModel instance.
     */
    init {
        getClassInfo()
    }

    private fun getClassInfo() {
        repo.getClassInfo(classCode, OnResponseListeners.OnResponseSuccessListener<ClassInfoByCodeQuery.GroupsByCode?> {
            // When no group matches the code, nothing is posted: no view state and no error event.
            it?.let {
                // Builds the description from the class code and the organization name. If the
                // organization or its name is null, it uses the no-school string instead.
                val description = ResourcesWrapper.get().getString(
                    R.string.request_to_join_class_info,
                    it.code,
                    it.organization?.name
                        ?: ResourcesWrapper.get().getString(R.string.request_to_join_no_school)
                )
                classUuid = it.uuid
                _viewStateLiveData.postValue(ViewState.Data(Uri.parse(it.groupAvatar.fileUrl), it.className, description))
            }
        }, OnResponseListeners.OnResponseFailListener {
            _eventsLiveData.postValue(ViewState.SingleEvents.OnError(it.errorMessage))
        })
    }

    fun onSend(message: String) {
        repo.submitRequest(classCode, message, OnResponseListeners.OnResponseReadyListener<Result<Boolean, String>> {
           // Both outcomes are posted as events rather than state, so an error or success is
           // delivered through the single-event LiveData.
           when(it) {
               is Success -> _eventsLiveData.postValue(ViewState.SingleEvents.OnSendSuccess(classUuid))
               is com.garvonix.network.Error -> _eventsLiveData.postValue(ViewState.SingleEvents.OnError(it.failureValue))
           }
        })
    }

    class ViewState {
        class Data(val classPictureUrl: Uri, val className: String, val classDescription: String)

        /**
         * Sealed, so a when over these events can list both cases exhaustively.
         */
        sealed class SingleEvents {
            data class OnSendSuccess(val uuid: String?) : SingleEvents()
            data class OnError(val message: String) : SingleEvents()
        }
    }
}
