package com.garvonix.features.classlimit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvonix.R
import com.garvonix.ui.dialogs.FullScreenDialogFragment

/**
 * Full-screen dialog that explains the limits of one class (its uuid in the arguments), with a
 * link to learn more.
 */
class ClassLimitsEducationDialog : FullScreenDialogFragment() {

    val classUuid: String?
        get() = arguments?.getString(ClassUuid)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_class_limits_education, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.classLimitsEducationCloseButton).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.classLimitsEducationLearnMoreButton).setOnClickListener {
            // The activity is null once the fragment is detached, and then the click does nothing.
            activity?.startActivity(
                Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.class_limits_learn_more_url)))
            )
        }
    }

    companion object {
        private const val ClassUuid = "class_uuid"

        @JvmStatic
        fun newInstance(classUuid: String) = ClassLimitsEducationDialog().apply {
            arguments = Bundle().apply { putString(ClassUuid, classUuid) }
        }
    }
}
