/*
 * Drives a birthday entry screen. On creation it publishes a state whose maximum selectable time
 * is the current time and whose starting date is 1 January 2000. When the user picks a date,
 * onNextSelected turns the picked day, month and year into a Date. If that date is less than one
 * full year before now, it only sets an input error. Otherwise it either sends the birthday to the
 * server through the repo inside a coroutine, or stores the timestamp through the repo right away.
 * Both paths end with a Done or ShowError event.
 */
package com.garvonix.features.onboarding.enterbirthday

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.setUpdate
import com.garvonix.network.Error
import com.garvonix.network.RemindRequestException
import com.garvonix.network.Success
import com.garvonix.shared.models.PendingUser
import com.garvonix.utils.DateWrapper
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.Years

/**
 * patchUser decides whether a valid birthday is sent to the server or only stored through the
 * repo's updateBirthday.
 */
class EnterBirthdayViewModel(private val patchUser: Boolean, private val repo: EnterBirthdayRepo = EnterBirthdayRepoImpl()) : ViewModel() {


    companion object {
        const val INITIAL_DAY = 1
        /**
         * Calendar months are zero-based, so 0 is January.
         */
        const val INITIAL_MONTH = 0
        const val INITIAL_YEAR = 2000
    }

    data class ViewState(
            val maxTimestamp: Long,
            val invalidInputError: InvalidInputErrors?,
            val isLoading: Boolean,
            val initialDate: InitialDate?
    )

    /**
     * The month, day and year are read once, when this object is built, so later changes to the
     * Calendar are not seen here.
     */
    data class InitialDate(private val currentTimeCalendar: Calendar) {
        val month = currentTimeCalendar.get(Calendar.MONTH)
        val dayOfMonth = currentTimeCalendar.get(Calendar.DAY_OF_MONTH)
        val year = currentTimeCalendar.get(Calendar.YEAR)
    }

    sealed class Events {
        object Done : Events()
        data class ShowError(val error: RemindRequestException) : Events()
    }

    sealed class InvalidInputErrors {
        object BirthdayWithOneYear : InvalidInputErrors()
    }

    /**
     * The current time is read once and used both as the picker's maximum and as "now" for the age
     * check.
     */
    private val currentTimeCalendar = DateWrapper.get().currentTimeCalendar

    private val _viewState = MutableLiveData<ViewState>()
    private val _events = SingleLiveEvent<Events>()

    val viewState: LiveData<ViewState> = _viewState
    val events: LiveData<Events> = _events


    // True only when at least one full year lies between the date and now
    private fun isUserIsOlderThanAYear(date: Date): Boolean {
        // yearsBetween counts only whole years, so a date 11 months back gives 0 and fails this
        // check, while 12 months back gives 1 and passes.
        val difference = Years.yearsBetween(DateTime(date), DateTime(currentTimeCalendar))
        return difference.years >= 1
    }

    private fun updateValidBirthday(selectedDate: Date) {
        if (patchUser) {
            // Loading is set before the coroutine starts and cleared when the result arrives,
            // before the event is sent.
            _viewState.setUpdate { copy(isLoading = true) }
            val user = PendingUser(birthday = selectedDate)
            viewModelScope.launch {
                val result = repo.patchCurrentUser(user)
                _viewState.setUpdate { copy(isLoading = false) }
                _events.value = when (result) {
                    is Success -> Events.Done
                    is Error -> Events.ShowError(result.failureValue)
                }
            }

        } else {
            // This path makes no network call, so there is no loading state and Done is sent at
            // once.
            repo.updateBirthday(selectedDate.time)
            _events.value = Events.Done
        }
    }

    init {
        val timeStamp = currentTimeCalendar.timeInMillis
        val defaultDefaultDate = Calendar.getInstance(DateWrapper.get().userTimeZone, Locale.getDefault()).apply {
            set(INITIAL_YEAR, INITIAL_MONTH, INITIAL_DAY)
        }
        _viewState.value = ViewState(timeStamp, null, false, InitialDate(defaultDefaultDate))
    }


    fun onBackPressed(){
        repo.removeBirthday()
    }


    fun onDateChanged() {
        // Sets the starting date to null so the state stops carrying 1 January 2000 once the user
        // has changed the date.
        _viewState.setUpdate { copy(invalidInputError = null, initialDate = null) }

    }

    fun onNextSelected(month: Int, dayOrMonth: Int, year: Int) {
        // The month is zero-based: onNextSelected(0, 15, 2020) gives 15 January 2020 with the
        // current time of day.
        val selectedDate = Calendar.getInstance().apply {
            set(year, month, dayOrMonth)
        }.time
        when {
            // With now in March 2024, a date in June 2023 gives 0 full years, so only the error is
            // shown and nothing is saved.
            !isUserIsOlderThanAYear(selectedDate) -> _viewState.setUpdate { copy(invalidInputError = InvalidInputErrors.BirthdayWithOneYear) }
            else -> updateValidBirthday(selectedDate)
        }

    }
}
