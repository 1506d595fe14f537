/*
 * Shows the requests to join one class. Each time the view is created, it asks the server for up
 * to PAGE_SIZE membership requests of the class whose uuid came in the arguments. It keeps only
 * the entries for that class and hands them to a private adapter, which draws each one as a plain
 * TextView row. The progress bar is shown while the request is out and hidden on either outcome,
 * and a failure becomes a toast. The call-to-action row closes the host PendingRequestsActivity
 * with its go-to-settings result. The fragment must be built through newInstance, because
 * loadRequests reads the uuid with requireArguments.
 */
package com.garvonix.features.requesttojoin.pendingrequests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.FragmentPendingRequestsBinding
import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.GroupMembershipRequestsQuery
import com.garvonix.shared.network.graphql.GraphQLRequest

/**
 * The requests to join a class, oldest page first, with a call to action to the class settings
 * (where requests are turned on or off).
 */
class PendingRequestsFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView. The response listeners reach it only
     * through binding?., so a response that arrives after the view is gone changes nothing.
     */
    private var binding: FragmentPendingRequestsBinding? = null
    /**
     * Created once per fragment instance, so it outlives a destroyed view. Each load replaces its
     * items.
     */
    private val adapter = RequestsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val requestsBinding = FragmentPendingRequestsBinding.inflate(inflater, container, false)
        binding = requestsBinding
        requestsBinding.requestToJoinList.layoutManager = LinearLayoutManager(context)
        requestsBinding.requestToJoinList.adapter = adapter
        requestsBinding.requestToJoinCallToAction.addTextAndCtaByStringResource(
            R.string.pending_requests_settings_text,
            R.string.pending_requests_settings_cta
        )
        // The safe cast means that under any other host activity the click does nothing.
        requestsBinding.requestToJoinCallToAction.setOnClickListener {
            (activity as? PendingRequestsActivity)?.finishAndGoToClassSettings()
        }
        return requestsBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so coming back to a fragment whose view was destroyed
        // reloads the list from the server.
        loadRequests()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun loadRequests() {
        val groupUuid = requireArguments().getString(ARG_GROUP_UUID).orEmpty()
        binding?.requestToJoinProgressBar?.visibility = View.VISIBLE
        GraphQLRequest(
            GroupMembershipRequestsQuery(groupUuid, PAGE_SIZE),
            OnResponseListeners.OnResponseSuccessListener<GroupMembershipRequestsQuery.Data> { data ->
                binding?.requestToJoinProgressBar?.visibility = View.GONE
                // Only the asked-for class is read; a missing class shows an empty list.
                val requests = data?.classes
                    ?.firstOrNull { it?.uuid == groupUuid }
                    ?.groupMembershipRequests?.groupMembershipRequests
                    .orEmpty()
                // Replaces the whole list, so an empty result clears rows shown by an earlier
                // load.
                adapter.setItems(requests)
            },
            OnResponseListeners.OnResponseFailListener { error ->
                binding?.requestToJoinProgressBar?.visibility = View.GONE
                // The toast is skipped when the fragment is no longer attached to a context.
                context?.let { Toast.makeText(it, error.errorMessage, Toast.LENGTH_LONG).show() }
            }
        )
    }

    /**
     * Nested rather than inner, so the adapter holds no reference to the fragment.
     */
    private class RequestsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var items: List<GroupMembershipRequestsQuery.GroupMembershipRequest> = emptyList()

        fun setItems(items: List<GroupMembershipRequestsQuery.GroupMembershipRequest>) {
            this.items = items
            // There is no diffing here, so every visible row is rebound.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            val padding = parent.resources.getDimensionPixelSize(R.dimen.pending_requests_row_padding)
            view.setPadding(padding, padding, padding, padding)
            // The row view is the TextView itself, which onBindViewHolder casts back.
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val request = items[position]
            // trim removes the space left by an empty part, so first name "Ann" with an empty last
            // name gives "Ann".
            val name = "${request.user.firstName} ${request.user.lastName}".trim()
            // The request message goes under the name when the user wrote one.
            (holder.itemView as TextView).text =
                if (request.requestMessage.isBlank()) name else "$name\n${request.requestMessage}"
        }
    }

    companion object {
        const val TAG = "PendingRequestsFragment"
        private const val ARG_GROUP_UUID = "group_uuid"
        /**
         * Passed to the query as its page size. Only one query is made per load.
         */
        private const val PAGE_SIZE = 100

        /**
         * The uuid is stored in the arguments Bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(groupUuid: String): PendingRequestsFragment =
            PendingRequestsFragment().apply {
                arguments = Bundle().apply { putString(ARG_GROUP_UUID, groupUuid) }
            }
    }
}
