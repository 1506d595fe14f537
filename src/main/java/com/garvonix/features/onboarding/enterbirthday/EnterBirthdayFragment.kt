/*
 * Shows a date picker for the user's birthday during sign-up and sends the picked month, day and
 * year to EnterBirthdayViewModel when the tracked next button is pressed. The view model's state
 * drives the screen: each emission toggles the progress bar, fades the within-one-year error in or
 * out, and resets the picker's max date and, if one is given, its initial date. Events from the
 * view model either advance the activity-scoped SignUpSharedViewModel or hand the error to
 * onResponseFail. The "patch_user" argument set by newInstance is read back by the view model
 * factory, so the fragment must be created with it.
 */
package com.garvonix.features.onboarding.enterbirthday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.onboarding.enterbirthday.EnterBirthdayViewModel.Events
import com.garvonix.features.onboarding.enterbirthday.EnterBirthdayViewModel.InvalidInputErrors
import com.garvonix.features.onboarding.enterbirthday.EnterBirthdayViewModel.ViewState
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.fragments.BasePostSignUpFragment
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.fadeViewIn
import com.garvonix.utils.fadeViewOut

class EnterBirthdayFragment : BasePostSignUpFragment() {

    companion object {
        private const val ANIMATION_DEFAULT_TIME_MS = 100L

        fun newInstance(patchUser: Boolean): EnterBirthdayFragment {
            return EnterBirthdayFragment().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in the view model factory, where
                    // requireArguments throws if no arguments were set.
                    putBoolean("patch_user", patchUser)
                }
            }
        }
    }

    /**
     * A custom factory is used so the patch flag can reach the constructor; the cast to T assumes
     * only EnterBirthdayViewModel is ever requested.
     */
    private val viewModel: EnterBirthdayViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return EnterBirthdayViewModel(
                    requireArguments().getBoolean(
                        "patch_user"
                    )
                ) as T
            }
        }
    }
    /**
     * Scoped to the activity, so all fragments under that activity share one instance; the factory
     * builds it reflectively through its no-argument constructor.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }

    /**
     * Returns the same screen name whatever metadata is passed.
     */
    override fun getScreenName(metadata: Map<String, Any>): String {
        return "nux_birthday"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_enter_birthday, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Hides the keyboard on every resume, since input here comes only from the date picker.
        super.hideKeyboard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so updates stop once the view is destroyed, keeping the
        // requireView calls below valid.
        viewModel.viewState.observe(viewLifecycleOwner, object : Observer<ViewState> {
            override fun onChanged(viewState: ViewState) {
                val isShowing = if (viewState.isLoading) View.VISIBLE else View.GONE
                view.findViewById<RmdProgressBar>(R.id.enterBirthdayProgressBar).visibility =
                    isShowing
                updateInputErrorViews(viewState)
                // Runs on every state emission, so init is called again and the listener replaced
                // whenever initialDate is non-null.
                setUpDatePicker(viewState)
            }
        })
        viewModel.events.observe(viewLifecycleOwner, object : Observer<Events> {
            override fun onChanged(events: Events) {
                when (events) {
                    Events.Done -> {
                        // Done advances the shared sign-up flow.
                        sharedViewModel.onNextPressed()
                    }
                    is Events.ShowError -> {
                        onResponseFail(events.error)
                    }
                }
            }
        })
        view.findViewById<EnhancedButton>(R.id.enterBirthdayNextButton)
            .setOnClickListener(
                TrackableClickListener(
                    View.OnClickListener { onNextPressed() },
                    this,
                    "next"
                )
            )
    }

    private fun onNextPressed() {
        // DatePicker months are zero-based, so a March birthday is passed as 2, and the view model
        // receives it that way.
        viewModel.onNextSelected(
            requireView().findViewById<DatePicker>(R.id.enterBirthdayDatePicker).month,
            requireView().findViewById<DatePicker>(R.id.enterBirthdayDatePicker).dayOfMonth,
            requireView().findViewById<DatePicker>(R.id.enterBirthdayDatePicker).year
        )
    }

    private fun setUpDatePicker(viewState: ViewState) {
        val datePicker = requireView().findViewById<DatePicker>(R.id.enterBirthdayDatePicker)
        datePicker.maxDate = viewState.maxTimestamp
        // With no initialDate, the picker keeps its current date and listener and only its max
        // date changes.
        viewState.initialDate?.let { date ->
            requireView().findViewById<DatePicker>(R.id.enterBirthdayDatePicker).init(
                date.year,
                date.month,
                date.dayOfMonth,
                object : DatePicker.OnDateChangedListener {
                    override fun onDateChanged(
                        view: DatePicker?,
                        year: Int,
                        monthOfYear: Int,
                        dayOfMonth: Int,
                    ) {
                        // Notifies the view model of each date the user picks, without passing the
                        // date itself.
                        viewModel.onDateChanged()
                    }
                })
        }
    }

    private fun updateInputErrorViews(viewState: ViewState) {
        when (viewState.invalidInputError) {
            // BirthdayWithOneYear fades the error view in over 100 ms; null fades it out, so
            // clearing the error in state hides the message.
            InvalidInputErrors.BirthdayWithOneYear -> requireView().findViewById<EnhancedButton>(R.id.enterBirthdayDateWithinOneYearError)
                .fadeViewIn(
                    ANIMATION_DEFAULT_TIME_MS
                )
            null -> requireView().findViewById<EnhancedButton>(R.id.enterBirthdayDateWithinOneYearError)
                .fadeViewOut(
                    ANIMATION_DEFAULT_TIME_MS
                )
        }
    }

    /**
     * Hands back navigation to the view model first, then returns false.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return false
    }
}
