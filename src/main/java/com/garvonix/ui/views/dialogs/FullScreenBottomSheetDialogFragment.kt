package com.garvonix.ui.views.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet that opens expanded over the whole screen and cannot be dragged half-way. The
 * subclass gives its content in onCreateFullScreenView; it is kept in inflatedView, so listeners
 * can be attached from onActivityCreated on.
 */
abstract class FullScreenBottomSheetDialogFragment : BottomSheetDialogFragment() {

    lateinit var inflatedView: View
        private set

    abstract fun onCreateFullScreenView(): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        inflatedView = onCreateFullScreenView()
        return inflatedView
    }

    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        BottomSheetBehavior.from(sheet).apply {
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
