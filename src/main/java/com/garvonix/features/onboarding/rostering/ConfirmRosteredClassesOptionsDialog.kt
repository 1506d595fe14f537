/*
 * Shows a bottom sheet for one rostered class that offers either archiving or unarchiving it,
 * chosen by a flag the caller passes in. newInstance stores the flag and the class in the fragment
 * arguments, and onViewCreated reads them back to fill in the title, subtitle, action label and
 * icon. Tapping the primary action posts ArchiveSelected or UnArchiveSelected on the main thread
 * and then dismisses the sheet, so a listener elsewhere does the actual work. The close button and
 * the secondary action only dismiss.
 */
package com.garvonix.features.onboarding.rostering

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.os.bundleOf

import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView
import com.garvonix.arch.requireParcelable
import com.garvonix.eventbus.EventBusWrapper
import com.garvonix.ui.dialogs.RemindSheet

class ConfirmRosteredClassesOptionsDialog : RemindSheet() {
    companion object{
        private const val EXTRA_SHOW_ARCHIVE_OPTION = "show_archive_option"
        private const val EXTRA_CLASS_PRESENTABLE = "class_presentable"

        /**
         * Values go through the arguments Bundle rather than fields, so the framework restores
         * them when it recreates the fragment.
         */
        fun newInstance(showArchiveOption: Boolean, classPresentable: ConfirmRosteredClassesClassPresentable): ConfirmRosteredClassesOptionsDialog =
            ConfirmRosteredClassesOptionsDialog().apply {
                arguments = bundleOf(
                    EXTRA_SHOW_ARCHIVE_OPTION to showArchiveOption,
                    EXTRA_CLASS_PRESENTABLE to classPresentable
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_confirm_rostered_classes_options, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val classPresentable: ConfirmRosteredClassesClassPresentable = requireArguments().requireParcelable(EXTRA_CLASS_PRESENTABLE)
        // If the flag is missing it falls back to false, which gives the unarchive label, icon and
        // event.
        val showArchiveOption = arguments?.getBoolean(EXTRA_SHOW_ARCHIVE_OPTION) ?: false

        view.findViewById<EnhancedTextView>(R.id.unclaimedClassesOptionTitle).apply {
            text = classPresentable.name
        }

        view.findViewById<EnhancedTextView>(R.id.unclaimedClassesOptionSubtitle).apply {
            // participantCount does two jobs here: it picks the plural form and fills the second
            // format argument, while createdAt fills the first. For example, a count of 1 selects
            // the singular form and prints "1".
            text = this@ConfirmRosteredClassesOptionsDialog.resources.getQuantityString(
                R.plurals.unclaimed_classes_options_subtitle,
                classPresentable.participantCount,
                classPresentable.createdAt,
                classPresentable.participantCount
            )
        }

        view.findViewById<EnhancedTextView>(R.id.unclaimedClassesOptionPrimaryAction).apply {
            text = this@ConfirmRosteredClassesOptionsDialog.resources.getString(
                if (showArchiveOption) R.string.unclaimed_classes_option_archive
                else R.string.unclaimed_classes_option_unarchive
            )
        }

        view.findViewById<ImageView>(R.id.unclaimedClassesOptionAvatar).apply {
            setImageResource(
                if (showArchiveOption) R.drawable.ic_archive
                else R.drawable.ic_un_archive
            )
        }

        // The label, the icon and this listener all read the same showArchiveOption, so the event
        // posted always matches the text the user saw.
        view.findViewById<EnhancedTextView>(R.id.unclaimedClassesOptionPrimaryAction).setOnClickListener {
            if (showArchiveOption) EventBusWrapper.get().postOnMainThread(ArchiveSelected(classPresentable))
            else EventBusWrapper.get().postOnMainThread(UnArchiveSelected(classPresentable))
            this@ConfirmRosteredClassesOptionsDialog.dismiss()
        }

        view.findViewById<AppCompatImageButton>(R.id.unclaimedClassesOptionCloseButton).setOnClickListener {
            this@ConfirmRosteredClassesOptionsDialog.dismiss()
        }

        view.findViewById<EnhancedTextView>(R.id.unclaimedClassesOptionSecondaryAction).setOnClickListener {
            this@ConfirmRosteredClassesOptionsDialog.dismiss()
        }
    }

    /**
     * Event payloads carrying the chosen class to whatever subscribes on the event bus.
     */
    data class ArchiveSelected(val classPresentable: ConfirmRosteredClassesClassPresentable)
    data class UnArchiveSelected(val classPresentable: ConfirmRosteredClassesClassPresentable)
}
