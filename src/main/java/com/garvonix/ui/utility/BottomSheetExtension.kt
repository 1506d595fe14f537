package com.garvonix.ui.utility

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Opens the sheet fully at once, not half way.
 */
fun BottomSheetDialogFragment.expandHeight() {
    (dialog as? BottomSheetDialog)?.behavior?.let { behavior ->
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/**
 * Opens [sheet] fully at once, not half way.
 */
@JvmName("expandHeightOf")
fun expandHeight(sheet: BottomSheetDialogFragment) = sheet.expandHeight()

/**
 * Closes the keyboard if it is open for the dialog's window.
 */
fun hideKeyboard(dialogFragment: DialogFragment) {
    val view: View = dialogFragment.dialog?.currentFocus
        ?: dialogFragment.dialog?.window?.decorView
        ?: dialogFragment.view
        ?: return
    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(view.windowToken, 0)
}
