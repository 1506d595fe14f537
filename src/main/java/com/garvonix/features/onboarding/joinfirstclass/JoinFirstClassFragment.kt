/*
 * Runs the onboarding screen where a user types a class code to join a first class. Typing, the
 * editor's Enter or done action, and button taps go to JoinFirstClassViewModel. Its viewState sets
 * which views are visible, and its events start group search or request-to-join activities or tell
 * the activity-scoped SignUpSharedViewModel to create a class or that a class was joined. Results
 * from the two launched activities return through onSafeActivityResult and become view model
 * calls. Both observers use viewLifecycleOwner, so they are registered again each time the view is
 * recreated.
 */
package com.garvonix.features.onboarding.joinfirstclass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.features.onboarding.SignUpSharedViewModel
import com.garvonix.features.requesttojoin.RequestToJoinActivity
import com.garvonix.ui.TrackableClickListener
import com.garvonix.ui.activities.GroupSearchActivity
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.onResponseFail
import com.garvonix.utils.AnimationUtils
import com.garvonix.utils.SimpleTextWatcher
import kotlinx.android.synthetic.main.fragment_join_class.*

class JoinFirstClassFragment : BaseFragment() {

    companion object {
        const val TAG = "JoinFirstClassFragment"

        /**
         * Request code for RequestToJoinActivity. Group search uses the literal 114, and the two
         * must differ so that onSafeActivityResult can tell the results apart.
         */
        private const val RC_REQUEST_TO_JOIN = 1

        fun newInstance() = JoinFirstClassFragment()
    }

    override fun getScreenName(metadata: Map<String, Any>): String {
        return "nux_join_class"
    }

    // Scoped to this fragment. It is only resolved through the viewModel delegate at the end of
    // the class, on first use in a lifecycle callback.
    private val viewModelLazy = viewModels<JoinFirstClassViewModel>()

    // Shared with the hosting activity; created through its no-arg constructor.
    private val sharedViewModelLazy = activityViewModels<SignUpSharedViewModel> {
        object : ViewModelProvider.Factory {
            /**
             * The cast is unchecked because create ignores modelClass and always builds a
             * SignUpSharedViewModel.
             */
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return SignUpSharedViewModel::class.java.newInstance() as T
            }
        }
    }

    // Each edit sends the whole current text to the view model, not just the change.
    private val classCodeChangeListener = object : SimpleTextWatcher() {
        override fun onChanged(s: String) {
            viewModel.onClassCodeChanged(s)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_join_class, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including the return from a launched activity, so the
        // keyboard reopens and loadData is called again each time.
        showKeyboardForView(joinClassCodeInput)

        viewModel.loadData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The view is inflated again on each onCreateView, so each new EditText gets this watcher
        // once.
        joinClassCodeInput.addTextChangedListener(classCodeChangeListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        joinClassCodeInput.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The hardware Enter key and the IME done action both submit, just like the next
                // button. Only ACTION_DOWN matches, so one Enter press (down and then up) submits
                // once. Returning true consumes the event.
                if ((event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_ENTER)
                        || actionId == EditorInfo.IME_ACTION_DONE) {

                    // the user is done typing.
                    viewModel.onNextButtonClicked()
                    return true
                }
                return false
            }
        })

        joinClassSearchButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.onSearchButtonClicked()
            }
        })

        joinClassCreateButton.setOnClickListener(TrackableClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.onCreateButtonClicked()
            }
        }, this, "switch_create_class"))

        joinClassNextButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                viewModel.onNextButtonClicked()
            }
        })

        // The keyboard is shown here only if userVisibleHint is true. onResume shows it in every
        // case.
        if (userVisibleHint) {
            showKeyboardForView(joinClassCodeInput)
        }

        // Each state sets all five flags, so the screen always matches the latest state and never
        // mixes in an earlier one.
        viewModel.viewState.observe(viewLifecycleOwner, Observer {
            showNextButton(it.showNextButton, it.animateNextButton)
            showDivider(it.showDivider)
            showProgressBar(it.isLoading)
            showCreateClass(it.showCreateClass)
            showSearchClass(it.showSearchClass)
        })

        // Object events are matched by equality. GoToRequestToJoin and ShowError are matched by
        // type because they carry data.
        viewModel.events.observe(viewLifecycleOwner, Observer {
            when (it) {
                JoinFirstClassViewModel.Events.GoToSearchClass -> goToSearchClass()
                JoinFirstClassViewModel.Events.GoToCreateClass -> goToCreateClass()
                JoinFirstClassViewModel.Events.JoinClassSubmitted -> onJoinClassSubmitted()
                is JoinFirstClassViewModel.Events.GoToRequestToJoin -> goToRequestToJoin(it.uuid)
                is JoinFirstClassViewModel.Events.ShowError -> onResponseFail(it.exception)
            }
        })
    }

    override fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onSafeActivityResult(requestCode, resultCode, data)

        // A group search result that is not RESULT_OK is ignored, because 114 never equals
        // RC_REQUEST_TO_JOIN. For example, (114, RESULT_CANCELED) matches neither branch. An OK
        // result with the request-to-join flag set records success before the uuid, which may be
        // null, is passed on.
        if (requestCode == 114 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra("group_request_to_join", false)) {
                    viewModel.requestToJoinSuccessful()
                }
                viewModel.onGroupSearchActivityFinished(data.getStringExtra("group_uuid"))
            } else {
                viewModel.onGroupSearchActivityFinished(null)
            }
        } else if (requestCode == RC_REQUEST_TO_JOIN) {
            // Any result other than OK with data, including a cancel, is reported as a failure
            // with a null argument.
            if (resultCode == Activity.RESULT_OK && data != null) {
                viewModel.requestToJoinSuccessful()
                viewModel.onJoinSuccess(data.getStringExtra("group_uuid"))
            } else {
                viewModel.onJoinFail(null)
            }
        }
    }

    private fun goToCreateClass() {
        sharedViewModel.onGoToCreateClassScreen()
    }

    private fun goToRequestToJoin(classCode: String) {
        // The class code goes in as the third argument, and the second argument is null.
        val intent = RequestToJoinActivity.getIntent(requireContext(), null, classCode)
        startActivityForResult(intent, RC_REQUEST_TO_JOIN)
    }

    private fun goToSearchClass() {
        // When isTransactionSafe is false, the search event is dropped, not deferred.
        if (isTransactionSafe) {
            startActivityForResult(Intent(activity, GroupSearchActivity::class.java)
                    .putExtra("finish_on_join_class", true),
                    114)
        }
    }

    private fun onJoinClassSubmitted() {
        sharedViewModel.onClassJoined()
    }

    private fun showCreateClass(show: Boolean) {
        joinClassCreateButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showDivider(show: Boolean) {
        joinClassOrDivider.visibility = if (show) View.VISIBLE else View.GONE
    }

    // An animated change runs over 250 ms. Otherwise the visibility changes at once.
    private fun showNextButton(show: Boolean, animated: Boolean) {
        if (animated) {
            if (show) {
                AnimationUtils.animateViewUp(joinClassNextButton, 250L)
            } else {
                AnimationUtils.animateViewGone(joinClassNextButton, 250L)
            }
        } else {
            joinClassNextButton.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    private fun showProgressBar(show: Boolean) {
        joinClassProgressBar.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun showSearchClass(show: Boolean) {
        joinClassSearchButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    // This resolves on first access, so it must not be read before the fragment is attached to its
    // activity.
    private val sharedViewModel by sharedViewModelLazy

    private val viewModel by viewModelLazy
}
