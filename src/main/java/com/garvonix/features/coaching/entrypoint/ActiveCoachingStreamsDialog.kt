/*
 * Shows a sheet listing the given coaching streams and passes the chat UUID of the chosen stream
 * to the caller's callback. onCreateView inflates the layout first, and onViewCreated then finds
 * the list inside it. It gives the list a vertical layout manager and an adapter filled with the
 * streams, and the callback goes straight to that adapter.
 */
package com.garvonix.features.coaching.entrypoint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.ui.dialogs.RemindSheet

class ActiveCoachingStreamsDialog(
    private val streams: List<CoachingStreamPresentable>,
    private val onStreamSelected: (chatUuid: String) -> Unit,
) : RemindSheet() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_active_coaching_streams,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireView returns the layout that onCreateView just inflated, so the list id must
        // exist in that layout for apply to configure it.
        requireView().findViewById<RecyclerView>(R.id.active_coaching_stream_dialog_list).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            // Items are set once here; later changes to the list are not pushed to the adapter.
            adapter = ActiveCoachingStreamAdapter(onItemSelected = onStreamSelected)
                .apply { items = streams }
        }
    }
}
