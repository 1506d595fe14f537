/*
 * Shows the signed-in user's family. On view creation it starts collecting
 * repo.listenForFamilyMembers into the list and calls fetchFamilyMembers. A successful fetch
 * restarts the collector, and a successful removal runs the fetch again, which in turn restarts
 * the collector. Each Family is flattened into Member rows in a fixed order: parents, pending
 * parents, children, then pending children. The add button shows only when ADD_CHILD or ADD_PARENT
 * is granted, and failures from fetching or removing are toasted.
 */
package com.garvonix.features.settings.account.familymembers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.FragmentAccountFamilyMembersBinding
import com.garvonix.databinding.LayoutAccountFamilyMembersRowBinding
import com.garvonix.features.settings.addfamily.AddFamilyRelationshipFragment
import com.garvonix.models.Family
import com.garvonix.models.RelatedUser
import com.garvonix.network.Error
import com.garvonix.ui.views.loadPresentable
import com.garvonix.users.UserWrapper
import com.garvonix.utils.Permission
import com.garvonix.utils.PermissionUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The signed-in user's family members, from its repo: the family is fetched from the server and
 * listed from the store each time it changes; a row's overflow removes that person after a
 * confirmation, and the add button opens the family search (children where the user may add
 * them, else parents).
 */
class FamilyMembersFragment : Fragment() {

    private val repo: FamilyMembersRepo = FamilyMembersRepoImpl()
    private var binding: FragmentAccountFamilyMembersBinding? = null
    private val adapter = FamilyMembersAdapter()
    /**
     * Holds the current collector so that listen can cancel it before starting another. Without
     * this, two collectors could both call show.
     */
    private var listening: Job? = null

    /** A listed person, with whether they are the parent side of the relationship. */
    private data class Member(val user: RelatedUser, val isParent: Boolean, val isPending: Boolean)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentAccountFamilyMembersBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.accountFamilyMembersFamilyList.layoutManager = LinearLayoutManager(inflater.context)
        binding.accountFamilyMembersFamilyList.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once and captured by the add button's click listener.
        val userId = UserWrapper.getInstance().userId
        val addsChildren = PermissionUtils.isGranted(Permission.ADD_CHILD)
        val addsParents = PermissionUtils.isGranted(Permission.ADD_PARENT)
        // Permissions are read once per view, so a change while the screen is open is not
        // reflected until the view is created again.
        binding?.accountFamilyMembersAddButton?.visibility = if (addsChildren || addsParents) View.VISIBLE else View.GONE
        binding?.accountFamilyMembersAddButton?.setOnClickListener {
            // When both permissions are granted, the child flow wins.
            startActivity(if (addsChildren) AddFamilyRelationshipFragment.newInstanceForChildOf(requireContext(), userId)
                          else AddFamilyRelationshipFragment.newInstanceForParentOf(requireContext(), userId))
        }
        // Collecting starts before the fetch, so a family already in the store is listed while the
        // fetch runs.
        listen()
        refresh()
    }

    /**
     * Lists the stored family as it changes. It is listened to again after each fetch, so a family
     * stored while the earlier listener was still starting is read too.
     */
    private fun listen() {
        listening?.cancel()
        listening = viewLifecycleOwner.lifecycleScope.launch {
            // collect suspends for as long as the job lives, and each stored Family replaces the
            // whole list.
            repo.listenForFamilyMembers().collect { show(it) }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private fun refresh() {
        // The progress bar stays visible during the fetch and is hidden on both outcomes.
        binding?.accountFamilyMembersRowItemProgress?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val result = repo.fetchFamilyMembers()
            binding?.accountFamilyMembersRowItemProgress?.visibility = View.GONE
            // Only a successful fetch restarts the collector. After an error, the existing
            // collector keeps running.
            if (result is Error) showError(result) else listen()
        }
    }

    private fun show(family: Family) {
        // For example, one parent P and one pending child C give [Member(P, true, false),
        // Member(C, false, true)], whose subtitles are parents_or_guardians and
        // pending_confirmation.
        adapter.members = family.parents.map { Member(it, true, false) } +
                family.pendingParents.map { Member(it, true, true) } +
                family.children.map { Member(it, false, false) } +
                family.pendingChildren.map { Member(it, false, true) }
        adapter.notifyDataSetChanged()
    }

    private fun confirmRemove(member: Member) {
        // The null negative listener only dismisses the dialog and leaves the member in place.
        AlertDialog.Builder(requireContext())
            .setTitle(member.user.name)
            .setMessage(R.string.once_you_remove_family)
            .setPositiveButton(R.string.remove) { _, _ -> remove(member) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    private fun remove(member: Member) {
        viewLifecycleOwner.lifecycleScope.launch {
            // isParent tells the repo which side of the relationship to remove. Pending members go
            // through the same call.
            when (val result = repo.removeFamilyMember(member.user.id, member.isParent)) {
                is Error -> showError(result)
                else -> refresh()
            }
        }
    }

    private fun showError(error: Error<Exception>) {
        context?.let { Toast.makeText(it, error.failureValue.message, Toast.LENGTH_LONG).show() }
    }

    /**
     * Inner, so a row's overflow click can call the fragment's confirmRemove.
     */
    private inner class FamilyMembersAdapter : RecyclerView.Adapter<FamilyMembersAdapter.Row>() {
        var members: List<Member> = emptyList()

        inner class Row(val row: LayoutAccountFamilyMembersRowBinding) : RecyclerView.ViewHolder(row.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(LayoutAccountFamilyMembersRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = members.size

        override fun onBindViewHolder(holder: Row, position: Int) {
            val member = members[position]
            holder.row.accountFamilyMembersRowItemIcon.loadPresentable(member.user.toAvatar())
            holder.row.accountFamilyMembersRowItemTitle.text = member.user.name
            // isPending is checked first, so a pending parent shows pending_confirmation rather
            // than the parents label.
            holder.row.accountFamilyMembersRowItemSubtitle.setText(when {
                member.isPending -> R.string.pending_confirmation
                member.isParent -> R.string.parents_or_guardians
                else -> R.string.children
            })
            // The listener is set again on every bind, so a recycled row removes the member it now
            // shows.
            holder.row.accountFamilyMembersRowItemOverflow.setOnClickListener { confirmRemove(member) }
        }
    }
}
