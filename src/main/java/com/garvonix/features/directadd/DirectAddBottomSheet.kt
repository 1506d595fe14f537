/*
 * Offers two ways to add people and starts the screen for the chosen one. Typing an address opens
 * DirectAddFragment in a shell activity for this class. Picking from contacts goes through
 * checkPermissionAndGoToContactsInvite, which opens InviteContactsActivity or asks for the
 * permission; onRequestPermissionsResult calls it again once the permission is granted. The sheet
 * dismisses itself after starting either screen.
 */
package com.garvonix.features.directadd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garvonix.R
import com.garvonix.ui.activities.FragmentShellActivity
import com.garvonix.utils.PermissionManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Chooser for adding people to a class: type a phone number or email, or pick from the device's
 * contacts (which asks for the contacts permission first).
 */
class DirectAddBottomSheet : BottomSheetDialogFragment() {

    /**
     * Read from the arguments on each use; 0 if the argument is absent.
     */
    private val classroomId: Long get() = requireArguments().getLong(ARG_CLASSROOM_ID)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_direct_add_chooser, container, false)
        // A null subject name is shown as empty text inside the header string.
        view.findViewById<TextView>(R.id.add_people_to_class_text).text =
            getString(R.string.add_people_to_class, requireArguments().getString(ARG_SUBJECT_NAME).orEmpty())
        view.findViewById<View>(R.id.enter_phone_or_email).setOnClickListener {
            // The typed-address screen is opened with the onboarding flag off and an Up button.
            startActivity(
                FragmentShellActivity.IntentBuilder(requireContext(), DirectAddFragment::class.java)
                    .setArguments(DirectAddFragment.getArgs(classroomId, false))
                    .setDisplayHomeAsUpEnabled(true)
                    .setTheme(R.style.Remind101)
                    .build()
            )
            dismiss()
        }
        view.findViewById<View>(R.id.pick_from_contacts).setOnClickListener {
            checkPermissionAndGoToContactsInvite()
        }
        return view
    }

    /**
     * Opens the contacts invite when the contacts permission is granted; otherwise asks for it and
     * goes on once it is granted.
     */
    fun checkPermissionAndGoToContactsInvite() {
        // Does nothing once the sheet no longer has a context.
        val context = context ?: return
        if (PermissionManager.getInstance().isPermissionEnabledNoSystemAsk(context, PermissionManager.PermissionReq.CONTACTS)) {
            startActivity(InviteContactsActivity.getIntent(classroomId))
            dismiss()
        } else {
            // This fragment is passed so the permission answer comes back to
            // onRequestPermissionsResult.
            PermissionManager.getInstance().isPermissionEnabled(this, PermissionManager.PermissionReq.CONTACTS)
        }
    }

    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Retries only for the contacts request code with every permission granted; on a denial
        // the sheet stays open and nothing starts.
        if (requestCode == PermissionManager.PERMISSION_READ_CONTACTS &&
            PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)
        ) {
            checkPermissionAndGoToContactsInvite()
        }
    }

    companion object {
        private const val ARG_CLASSROOM_ID = "classroom_id"
        private const val ARG_SUBJECT_NAME = "subject_name"
        private const val ARG_IS_MESSAGE_INBOX = "is_message_inbox"

        @JvmStatic
        fun newInstance(classroomId: Long, subjectName: String?, isMessageInbox: Boolean): DirectAddBottomSheet =
            DirectAddBottomSheet().apply {
                arguments = Bundle().apply {
                    putLong(ARG_CLASSROOM_ID, classroomId)
                    putString(ARG_SUBJECT_NAME, subjectName)
                    putBoolean(ARG_IS_MESSAGE_INBOX, isMessageInbox)
                }
            }
    }
}
