/*
 * Binds a paged list of HomePeopleUser rows, all of which use the same item layout. DIFF_CALLBACK
 * lets PagedListAdapter work out updates: an equal id means the same row, and full equality
 * decides whether it has to be rebound. Binding fills in the name and the role text, which is
 * replaced by the "you" string for the current user. It then shows the avatar from its URL or from
 * initials, hides the menu for the current user, and sends row and menu taps to the listener.
 */
package com.garvonix.features.home.people

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.features.home.people.HomePeoplePaginatedAdapter.Companion.HomePeopleViewHolder
import com.garvonix.features.home.people.mvvm.HomePeopleUser
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.ui.views.ContactabilityImageView
import com.garvonix.ui.views.loadInitials
import com.garvonix.ui.views.loadRound

class HomePeoplePaginatedAdapter(
    private val listener: OnPersonClick
) : PagedListAdapter<HomePeopleUser, HomePeopleViewHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: HomePeopleViewHolder, position: Int) {
        val item = getItem(position)
        // getItem gives null for a position whose page is not loaded yet, and such a row gets no
        // binding.
        item?. let { user ->
            holder.description.text = if (user.isCurrentUser) ResourcesWrapper.get().getString(R.string.you) else user.userRolesString
            holder.name.text = user.name

            // Both an empty URL and a whitespace-only URL fall back to initials.
            if (user.profilePictureUrl.isBlank()) {
                holder.avatar.loadInitials(user.initials)
            } else {
                holder.avatar.loadRound(Uri.parse(user.profilePictureUrl))
            }

            holder.avatar.contactabilitySetting = user.contactabilityState
            // The menu click listener is still attached when the menu is hidden.
            holder.menu.visibility = if (user.isCurrentUser) View.GONE else View.VISIBLE
            holder.menu.setOnClickListener { listener.onMenuClick(item) }
            holder.itemView.setOnClickListener { listener.onPersonClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomePeopleViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_people, parent, false)
        return HomePeopleViewHolder(v)
    }

    interface OnPersonClick {
        fun onPersonClick(user: HomePeopleUser)
        fun onMenuClick(user: HomePeopleUser)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<HomePeopleUser>() {
            // Same id means the same person, so the row keeps its position during a diff.
            override fun areItemsTheSame(oldItem: HomePeopleUser, newItem: HomePeopleUser): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: HomePeopleUser, newItem: HomePeopleUser): Boolean {
                // Relies on HomePeopleUser's equals; if only content such as the name changes, the
                // row is rebound but not moved.
                return oldItem == newItem
            }
        }

        /**
         * The views are looked up once when the holder is created, so binding only sets values.
         */
        class HomePeopleViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.homePeopleItemName)
            val description: TextView = view.findViewById(R.id.homePeopleItemRole)
            val avatar: ContactabilityImageView = view.findViewById(R.id.homePeopleItemAvatar)
            val menu: ImageButton = view.findViewById(R.id.homePeopleItemMenu)
        }
    }
}
