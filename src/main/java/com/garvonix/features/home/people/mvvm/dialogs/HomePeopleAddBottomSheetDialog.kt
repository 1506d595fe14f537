/*
 * Shows a bottom sheet with four ways to add people to one group and turns a tap on a row into
 * navigation. newInstance stores the group uuid in the arguments, and the view-model factory reads
 * it back. onViewCreated wires each row so that a tap calls the view model, which fetches the
 * group. The group id comes back as an Events value on eventsLiveData, which onActivityCreated
 * observes. There the sheet closes and starts the matching screen.
 */
package com.garvonix.features.home.people.mvvm.dialogs

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.R
import com.garvonix.eventtracking.UITapEvent
import com.garvonix.features.directadd.DirectAddFragment
import com.garvonix.features.directadd.InviteContactsActivity
import com.garvonix.ui.activities.FragmentShellActivity
import com.garvonix.ui.activities.InClassInstructionsActivity
import com.garvonix.ui.activities.ShareLinkActivity
import com.garvonix.ui.dialogs.RemindSheet
import com.garvonix.users.UserWrapper
import com.garvonix.utils.PermissionManager

class HomePeopleAddBottomSheetDialog : RemindSheet() {

    /**
     * The view model is created lazily on first use, which happens inside onActivityCreated. The
     * factory runs only when the fragment's ViewModelStore has no instance yet, so the same view
     * model, with its uuid, is kept across configuration changes.
     */
    private val viewModel: HomePeopleAddBottomSheetDialogViewModel by viewModels { object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // requireArguments throws if the sheet was built without arguments, so the sheet must
            // be created through newInstance.
            val groupUuid = requireArguments().getString(EXTRA_GROUP_UUID, "")
            @Suppress("UNCHECKED_CAST")
            return HomePeopleAddBottomSheetDialogViewModel(groupUuid) as T
        }
    } }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The observer is tied to the view's lifecycle, so events are delivered only while the
        // sheet's view is started, and the observer is removed along with the view.
        viewModel.eventsLiveData.observe(viewLifecycleOwner) { event ->
            when(event){
                is HomePeopleAddBottomSheetDialogViewModel.Events.GoToDirectAddScreen -> {
                    dismiss()
                    // isFromOnboarding is always false from this sheet, because
                    // onEnterPhoneNumberOrEmailClicked passes false.
                    startActivity(
                        FragmentShellActivity.IntentBuilder(
                            requireContext(),
                            DirectAddFragment::class.java
                        )
                            .setArguments(DirectAddFragment.getArgs(event.groupId, event.isFromOnboarding))
                            .setDisplayHomeAsUpEnabled(true)
                            .setTheme(R.style.Remind101)
                            .build()
                    )
                }
                is HomePeopleAddBottomSheetDialogViewModel.Events.GoToContactsInvite -> {
                    // When the check returns false, nothing else happens here: the sheet stays
                    // open and no screen starts.
                    if (PermissionManager.getInstance().isPermissionEnabled(
                            this,
                            PermissionManager.PermissionReq.CONTACTS
                        )
                    ) {
                        dismiss()
                        startActivity(InviteContactsActivity.getIntent(event.groupId))
                    }
                }
                is HomePeopleAddBottomSheetDialogViewModel.Events.GoToShareLinkScreen -> {
                    dismiss()
                    val intent = Intent(context, ShareLinkActivity::class.java)
                    // The id is passed under the literal key "group_id", the same key used below
                    // for the in-class instructions screen.
                    intent.putExtra("group_id", event.groupId)
                    startActivity(intent)
                }
                is HomePeopleAddBottomSheetDialogViewModel.Events.GoToInClassInstructionsScreen -> {
                    // The sheet closes before the SMS check, so for users without SMS support the
                    // tap only closes the sheet.
                    dismiss()
                    val user = UserWrapper.getInstance()
                    if (user.isUserSmsSupported) {
                        val intent = Intent(context, InClassInstructionsActivity::class.java)
                        intent.putExtra("group_id", event.groupId)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.dialog_add_people, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageButton>(R.id.add_people_close_button).setOnClickListener {
            dismiss()
        }

        val addPeopleEnterPhoneOrEmail = requireView().findViewById<View>(R.id.add_people_enter_phone_or_email)
        // Each row reports its tap and asks the view model to fetch the group; navigation comes
        // later, when the fetch answers.
        setupView(addPeopleEnterPhoneOrEmail, R.string.add_people_enter_phone_or_email, R.drawable.ic_phone_email) {
            UITapEvent("add_people_enter_phone_or_email").send()
            // The sheet is dismissed when the group arrives (GoToDirectAddScreen); dismissing it
            // here would drop that event with the sheet's view.
            viewModel.onEnterPhoneNumberOrEmailClicked()
        }

        val addPeoplePickFromContacts = requireView().findViewById<View>(R.id.add_people_pick_from_contacts)
        setupView(addPeoplePickFromContacts, R.string.add_people_pick_from_contacts, R.drawable.ic_address_book) {
            UITapEvent("add_people_pick_from_contacts").send()
            // Dismissed with GoToContactsInvite, as above.
            viewModel.onPickFromContactsClicked()
        }

        val addPeopleShareUrl = requireView().findViewById<View>(R.id.add_people_share_url)
        setupView(addPeopleShareUrl, R.string.add_people_share, R.drawable.ic_link) {
            // Dismissed with GoToShareLinkScreen, as above.
            viewModel.onShareLinkClicked()
        }

        val addPeopleTutorial = requireView().findViewById<View>(R.id.add_people_tutorial)
        setupView(addPeopleTutorial, R.string.add_people_tutorial, R.drawable.ic_presentation) {
            // Dismissed with GoToInClassInstructionsScreen, as above.
            viewModel.onTutorialClicked()
        }
    }

    /**
     * Turns one shared row layout into a menu entry. The check mark and description are hidden,
     * leaving the title and an icon centered inside a gray circle, and the click listener is
     * attached to the whole row.
     */
    private fun setupView(view: View, @StringRes title: Int, @DrawableRes icon: Int, onClickListener: View.OnClickListener) {
        view.findViewById<View>(R.id.filterAndSortRowCheck).visibility = View.GONE
        view.findViewById<View>(R.id.filterAndSortRowDescription).visibility = View.GONE
        view.findViewById<TextView>(R.id.filterAndSortRowTitle).setText(title)
        view.findViewById<ImageView>(R.id.filterAndSortRowIcon).apply {
            setBackgroundResource(R.drawable.ic_gray_circle)
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            setImageResource(icon)
        }
        view.setOnClickListener(onClickListener)
        view.isClickable = true
        // Resolves the theme's selectableItemBackground to a drawable id, following references,
        // and sets it as the foreground so the press feedback is drawn over the row's content.
        val outValue = TypedValue()
        requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        view.foreground = ContextCompat.getDrawable(requireContext(), outValue.resourceId)
    }

    companion object {
        private const val EXTRA_GROUP_UUID = "group_uuid"

        /**
         * Builds the sheet with the group uuid in its arguments under EXTRA_GROUP_UUID, which the
         * view-model factory reads when the view model is first created.
         */
        fun newInstance(groupUuid: String): HomePeopleAddBottomSheetDialog{
            return HomePeopleAddBottomSheetDialog().apply {
                arguments = bundleOf(EXTRA_GROUP_UUID to groupUuid)
            }
        }
    }
}
