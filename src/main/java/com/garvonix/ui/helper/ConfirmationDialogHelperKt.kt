/*
 * Builds and shows confirmation dialogs from a ConfirmationDialogHelper configured inside a
 * lambda. show returns early if a ConfirmationDialogFragment is already registered under its
 * class-name tag. Otherwise it copies the helper's fields into ConfirmationDialogFragment.Builder,
 * wires the approve and cancel callbacks, and shows the dialog under that tag.
 */
@file:JvmName("ConfirmationDialogHelperKt")

package com.garvonix.ui.helper

import android.os.Bundle

import androidx.fragment.app.FragmentManager

import com.garvonix.ui.fragments.ConfirmationDialogFragment

fun confirmationDialogBuilder(f: ConfirmationDialogHelper.() -> Unit): ConfirmationDialogHelper {
    return ConfirmationDialogHelper().apply(f)
}

fun ConfirmationDialogHelper.show(supportFragmentManager: FragmentManager) {
    // fragmentOfType returns a nullable value, so this calls the null-check extension rather than
    // Fragment's own isVisible. Any fragment under the tag blocks a second dialog, even one that
    // is not yet shown.
    if (supportFragmentManager.fragmentOfType<ConfirmationDialogFragment>().isVisible()) {
        return
    }

    var dialogFragmentBuilder = ConfirmationDialogFragment.Builder(null)

    if (title != null) {
        // With a title, the message goes into the message slot; without one, the message is used
        // as the title.
        dialogFragmentBuilder.setTitle(title!!).setMessage(message)
                ?: dialogFragmentBuilder.setTitle(message)
    } else {
        dialogFragmentBuilder.setTitle(message)
    }

    arguments?.let { dialogFragmentBuilder.appendArguments(it) }
    requestId?.let { dialogFragmentBuilder.setRequestId(it) }
    topImageResId?.let { dialogFragmentBuilder.setTopImage(it) }
    dialogFragmentBuilder = dialogFragmentBuilder.setPositiveButtonText(positiveButtonText).apply {
        // A null or blank negative text hides the negative button instead of showing it empty.
        if (!negativeButtonText.isNullOrBlank()) {
            setNegativeButtonText(negativeButtonText)
        } else {
            setNegativeButtonHidden(true)
        }
    }

    val dialogFragment = dialogFragmentBuilder.build()

    dialogFragment.setListener(object : ConfirmationDialogFragment.UserSelectionListener {
        // The request id and args from the fragment are ignored; a missing callback means the tap
        // does nothing here.
        override fun onApprove(requestId: Int, args: Bundle?) {
            onApprove?.invoke()
        }

        override fun onCancel(requestId: Int, args: Bundle?) {
            onCancel?.invoke()
        }
    })

    targetFragment?.takeIf { requestId != null }?.let { target ->
        requestId?.let { request ->
            dialogFragment.setTargetFragment(target, request)
        }
    }

    // The tag is the same simple class name that fragmentOfType looks up, which makes the
    // duplicate check at the top work.
    dialogFragment.show(supportFragmentManager, ConfirmationDialogFragment::class.java.simpleName)
}
