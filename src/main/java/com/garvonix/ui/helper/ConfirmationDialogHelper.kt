/*
 * Mutable settings for a confirmation dialog; the show extension reads them to build and display
 * it. Only positiveButtonText has a default, loaded from resources when the helper is constructed.
 */
package com.garvonix.ui.helper

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.garvonix.R
import com.garvonix.resources.ResourcesModule
import com.garvonix.resources.ResourcesWrapper

class ConfirmationDialogHelper(private val resourcesModule: ResourcesModule = ResourcesWrapper.get()) {
    var title: String? = null
    var message: String? = null
    var positiveButtonText: String = resourcesModule.getString(R.string.okay)
    var negativeButtonText: String? = null
    var arguments: Bundle? = null
    var onApprove: (() -> Unit)? = null
    var onCancel: (() -> Unit)? = null
    var targetFragment: Fragment? = null
    /**
     * The target fragment is attached only when both this and targetFragment are set.
     */
    var requestId: Int? = null
    var topImageResId: Int? = null
}
