package com.garvonix.features.urgent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.garvonix.databinding.FragmentUrgentMessagesInfoBinding

/**
 * Explains urgent messages (what they do, with voice, text-to-voice and translations). Close and
 * continue both dismiss it. Learn more and "don't show again" have nothing behind them here (no help
 * page, and nothing reads such a choice), so they are hidden.
 */
class UrgentMessagesInfoDialog : DialogFragment() {

    private var binding: FragmentUrgentMessagesInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentUrgentMessagesInfoBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.closeButton.setOnClickListener { dismiss() }
        binding.continueButton.setOnClickListener { dismiss() }
        binding.learnMoreButton.visibility = View.GONE
        binding.dontShowAgainButton.visibility = View.GONE
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
