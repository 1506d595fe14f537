/*
 * Shows a form for a parent's name and email or phone, and sends each text edit and the next tap
 * to a fragment-scoped presenter. The presenter publishes a view state, and every emission sets
 * the next button, the progress bar and the invalid-contact button together. One-off events come
 * through a separate stream: GoNext passes control to the activity-scoped shared sign-up model,
 * and ShowError opens an alert. Observers are attached in onViewCreated, and input listeners are
 * attached later in onActivityCreated, so the presenter only hears from the fields once the view
 * exists.
 */
package com.garvonix.features.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.android.views.EnhancedEditText
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.views.RmdProgressBar
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher

class EnterCoppaParentInfoFragment: BaseFragment() {

    /**
     * The metadata argument is ignored, and the same screen name is returned every time.
     */
    override fun getScreenName(metadata: Map<String, Any>): String {
        return "nux_enter_parent_email"
    }

    /**
     * This is scoped to the activity, so the other sign-up fragments in the same activity share
     * this instance.
     */
    private val sharedViewModel: SignUpSharedViewModel by activityViewModels()
    /**
     * This is scoped to this fragment, so its state lives only as long as the fragment does.
     */
    private val viewModel: EnterCoppaParentPresenter by viewModels()

    companion object {
        fun newInstance(): EnterCoppaParentInfoFragment {
            return EnterCoppaParentInfoFragment()
        }

        // This is the duration, in milliseconds, of the invalid-contact fades, while the next
        // button's slides use 250 inline.
        private const val ANIMATION_DURATION = 100L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_enter_coppa_parent_info, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This puts focus on the name field first, so the keyboard opens when the screen appears.
        showKeyboardForView(this.view!!.findViewById<EnhancedEditText>(R.id.enterCoppaParentInfoNameInput))

        // Tying this to viewLifecycleOwner stops updates once the view is destroyed, so the view!!
        // lookups below only run while a view exists.
        viewModel.viewState.observe(viewLifecycleOwner, Observer { viewState ->
            showNextButton(viewState.showNextButton)
            showProgressBar(viewState.showProgressBar)
            showValidationErrorMessage(viewState.showValidationError)
        })

        // Any event type other than ShowError and GoNext throws NoWhenBranchMatchedException.
        viewModel.events.observe(viewLifecycleOwner, Observer { events ->
            when (events) {
                is EnterCoppaParentPresenter.Events.ShowError -> genericError(events.error)
                EnterCoppaParentPresenter.Events.GoNext -> onNextClick()
                else -> throw NoWhenBranchMatchedException()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<EnhancedEditText>(R.id.enterCoppaParentInfoContactInput).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onChanged(emailOrPhone: String) {
                viewModel.onEmailPhoneChanged(emailOrPhone)
            }
        })

        view!!.findViewById<EnhancedEditText>(R.id.enterCoppaParentInfoNameInput).addTextChangedListener(object : SimpleTextWatcher() {
            override fun onChanged(name: String) {
                viewModel.onParentNameChanged(name)
            }
        })

        // A tap only asks the presenter to continue; navigation happens later, and only if the
        // presenter emits GoNext.
        view!!.findViewById<EnhancedButton>(R.id.enterCoppaParentInfoNextButton).setOnClickListener(TrackableClickListener(View.OnClickListener {
            viewModel.onNextClicked()
        }, this, "next"))
    }

    private fun genericError(errorMessage: String) {
        generalAlert(errorMessage)
    }

    private fun onNextClick() {
        sharedViewModel.onNextPressed()
    }

    /**
     * Showing the next button also fades out the invalid-contact button, but hiding the next
     * button leaves that button to showValidationErrorMessage, which runs after this in the same
     * observer pass.
     */
    private fun showNextButton(nextVisible: Boolean) {
        if (nextVisible) {
            AnimationUtils.fadeViewOut(view!!.findViewById<EnhancedButton>(R.id.enterCoppaParentInfoInvalidContactButton), ANIMATION_DURATION)
            AnimationUtils.animateViewUp(view!!.findViewById<EnhancedButton>(R.id.enterCoppaParentInfoNextButton), 250)
        } else {
            AnimationUtils.animateViewDown(view!!.findViewById<EnhancedButton>(R.id.enterCoppaParentInfoNextButton), 250)
        }
    }

    private fun showProgressBar(requestInProgress: Boolean) {
        val progressBar: RmdProgressBar = view!!.findViewById(R.id.enterCoppaParentInfoProgressBar)
        // GONE removes the bar from layout entirely rather than just hiding it.
        progressBar.visibility = if (requestInProgress) View.VISIBLE else View.GONE
    }

    private fun showValidationErrorMessage(showValidationErrorMessage: Boolean) {
        if (showValidationErrorMessage) {
            AnimationUtils.fadeViewIn(view!!.findViewById<EnhancedButton>(R.id.enterCoppaParentInfoInvalidContactButton), ANIMATION_DURATION)
        } else {
            AnimationUtils.fadeViewOut(view!!.findViewById<EnhancedButton>(R.id.enterCoppaParentInfoInvalidContactButton), ANIMATION_DURATION)
        }
    }

}
