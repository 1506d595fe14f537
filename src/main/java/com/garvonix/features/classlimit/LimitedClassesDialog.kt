/*
 * Shows a full-screen dialog listing the limited class names passed in through its arguments, with
 * a close control and a learn-more button. newInstance stores the names as a string array in the
 * arguments bundle. onViewCreated reads that array back, fills a RecyclerView through
 * ClassNameAdapter and wires the clicks. The learn-more action is a replaceable property that by
 * default sends a tracking event and opens LearnMoreDialog.
 */
package com.garvonix.features.ClassLimit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.classLimits.LearnMoreDialog
import com.garvonix.eventtracking.UIEvent
import com.garvonix.ui.dialogs.FullScreenDialogFragment

class LimitedClassesDialog : FullScreenDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            R.layout.fragment_class_limits_first_time,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the array are absent, the list, the close listener and the
        // learn-more listener are all left unset.
        arguments?.getStringArray(FirstTimeDialogLimitedClasses)?.let { classNames ->
            view.findViewById<ImageView>(R.id.closeButton).setOnClickListener { dismiss() }
            view.findViewById<RecyclerView>(R.id.firstTimeClassesList).adapter = ClassNameAdapter().apply {
                addAllList(classNames.toList())
            }
            view.findViewById<RecyclerView>(R.id.firstTimeClassesList).layoutManager =
                LinearLayoutManager(requireContext())
            // The lambda looks up onLearnMoreClicked at click time, so a replacement assigned
            // after setup still takes effect.
            view.findViewById<EnhancedButton>(R.id.firstTimeLearnMoreButton).setOnClickListener { onLearnMoreClicked() }
        }
    }

    var onLearnMoreClicked: () -> Unit = {
        UIEvent("free_product_limits.limited_classes_modal.learn_more.click").send()
        LearnMoreDialog().show(requireFragmentManager(), LearnMoreDialog::class.java.simpleName)
    }

    companion object {
        private const val FirstTimeDialogLimitedClasses = "first_time_dialog_limited_classes"

        fun newInstance(limitedClasses: List<String>) = LimitedClassesDialog().apply {
            arguments = Bundle().apply {
                putStringArray(FirstTimeDialogLimitedClasses, limitedClasses.toTypedArray())
            }
        }
    }
}
