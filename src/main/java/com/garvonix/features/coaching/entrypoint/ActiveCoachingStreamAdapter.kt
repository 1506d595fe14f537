/*
 * Shows coaching streams as a list of rows that all use one layout, each displaying the stream's
 * title. Tapping a row passes that stream's chat UUID to the callback given at construction.
 */
package com.garvonix.features.coaching.entrypoint

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.garvonix.R
import com.garvonix.android.views.EnhancedTextView

class ActiveCoachingStreamAdapter(
    private val onItemSelected: (chatUuid: String) -> Unit
) : ListDelegationAdapter<List<CoachingStreamPresentable>>() {

    init {
        delegatesManager.addDelegate(rowDelegate())
    }

    private fun rowDelegate(): AdapterDelegate<List<CoachingStreamPresentable>> =
        adapterDelegateLayoutContainer<CoachingStreamPresentable, CoachingStreamPresentable>(
            R.layout.layout_active_coaching_stream_row
        ) {
            bind {
                containerView.findViewById<EnhancedTextView>(R.id.activeCoachingStreamRowTitle).text =
                    item.title
                // The listener is set again on each bind, so a recycled row reports the item it
                // currently shows and not an earlier one.
                containerView.setOnClickListener {
                    onItemSelected(item.chatUuid)
                }
            }
        }
}
