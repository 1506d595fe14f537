package com.garvonix.features.editphone

import android.content.Intent
import com.garvonix.TeacherApp

/**
 * The edit-phone screen opened when the user wants to place a call but has no phone number yet:
 * the same screen as the account's, started empty. Callers start it for a result and try the call
 * again when it comes back.
 */
class EditPhoneActivity : com.garvonix.ui.activities.EditPhoneActivity() {

    companion object {
        @JvmStatic
        fun newIntentForPhoneCalls(): Intent =
            Intent(TeacherApp.appContext, EditPhoneActivity::class.java)
    }
}
