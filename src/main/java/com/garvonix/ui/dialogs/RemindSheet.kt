package com.garvonix.ui.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets; each sheet brings its own content view.
 */
open class RemindSheet : BottomSheetDialogFragment()
