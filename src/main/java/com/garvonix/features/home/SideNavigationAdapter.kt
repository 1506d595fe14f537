/*
 * Shows the side navigation rows in a RecyclerView using four view types: section headers, the two
 * coaching banners, and one shared row layout for classes, organizations, actions and "All
 * classes". getItemViewType maps each item to a type, onCreateViewHolder inflates the matching
 * binding, and onBindViewHolder wires the tap and fills the row. New lists come in through
 * ListAdapter. Its DIFF callback matches entity rows by uuid, so a row whose counts or selection
 * changed is updated in place rather than removed and re-added.
 */
package com.garvonix.features.home

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.garvonix.R
import com.garvonix.databinding.LayoutCoachingManagementSideNavBannerBinding
import com.garvonix.databinding.LayoutCoachingSideNavBannerBinding
import com.garvonix.databinding.NavListClassFilterItemBinding
import com.garvonix.databinding.NavListFilterHeaderBinding
import com.garvonix.ui.views.load
import com.garvonix.ui.views.loadInitials

/**
 * Lists the side navigation rows; a tap on a clickable row is handed to [onItemClicked].
 */
class SideNavigationAdapter(
    private val onItemClicked: (SideNavListItem.Clickable) -> Unit
) : ListAdapter<SideNavListItem, RecyclerView.ViewHolder>(DIFF) {

    /**
     * The two banners are singleton objects matched by equality, not by `is`. Every other
     * clickable item, including AllClassesPresentable and the action rows, falls through to
     * TYPE_ITEM.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is SideNavListItem.Header -> TYPE_HEADER
        SideNavListItem.Clickable.CoachingBanners.StreamBanner -> TYPE_COACHING_STREAM
        SideNavListItem.Clickable.CoachingBanners.ManagementBanner -> TYPE_COACHING_MANAGEMENT
        else -> TYPE_ITEM
    }

    /**
     * The view type returned above picks the binding. Banner rows inflate their layout and keep
     * only its root view, because nothing in them is bound later.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderVH(NavListFilterHeaderBinding.inflate(inflater, parent, false))
            TYPE_COACHING_STREAM -> SimpleVH(LayoutCoachingSideNavBannerBinding.inflate(inflater, parent, false).root)
            TYPE_COACHING_MANAGEMENT -> SimpleVH(LayoutCoachingManagementSideNavBannerBinding.inflate(inflater, parent, false).root)
            else -> ItemVH(NavListClassFilterItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The click listener is set again on every bind because holders are recycled. A header that
     * reuses no listener gets null, so a tap on it never reaches onItemClicked.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item is SideNavListItem.Clickable) {
            // The lambda captures the item bound at this position, so a tap reports the row as it
            // was last bound, with its counts and selection.
            holder.itemView.setOnClickListener { onItemClicked(item) }
        } else {
            holder.itemView.setOnClickListener(null)
        }
        // SimpleVH banner rows have nothing to fill. For them the tap listener set above is the
        // whole binding.
        when (holder) {
            is HeaderVH -> holder.binding.classFilterHeaderText.text = (item as SideNavListItem.Header).text
            is ItemVH -> holder.bind(item)
        }
    }

    /**
     * Keeps its binding so onBindViewHolder can set the header text directly.
     */
    private class HeaderVH(val binding: NavListFilterHeaderBinding) : RecyclerView.ViewHolder(binding.root)

    private class SimpleVH(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Serves entity rows, action rows and "All classes" alike. Because a recycled holder may move
     * between these kinds, each branch of bind sets every view it uses.
     */
    private class ItemVH(val binding: NavListClassFilterItemBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * bossBannerIcon is hidden for every kind of row before the branch runs.
         */
        fun bind(item: SideNavListItem) {
            val context = binding.root.context
            binding.bossBannerIcon.visibility = View.GONE
            when (item) {
                is SideNavListItem.Clickable.ListEntityPresentable -> {
                    binding.classFilterName.text = item.title
                    // Bold marks the selected entry. The view model sets isSelected by comparing
                    // each uuid with the selected one.
                    binding.classFilterName.setTypeface(null, if (item.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    binding.classSubtitle.text = item.subtitle
                    // A null or empty subtitle hides the line completely, so it takes no space in
                    // the row.
                    binding.classSubtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
                    binding.classSubtitle.setTextColor(
                        ContextCompat.getColor(context, if (item.isSubtitleAlert) R.color.side_nav_subtitle_alert else R.color.graphite)
                    )
                    // Pending requests to join show on the badge before unread messages do.
                    val badge = if (item.requestCount > 0) item.requestCount else item.unreadCount
                    // For example, requestCount 2 and unreadCount 5 show "2". Counts 0 and 5 show
                    // "5". If both are 0, the badge is hidden.
                    binding.classFilterUnreadTextView.text = badge.toString()
                    binding.classFilterUnreadTextView.visibility = if (badge > 0) View.VISIBLE else View.GONE
                    binding.orgFilterAvatar.visibility = View.VISIBLE
                    if (!item.avatarImageUrl.isNullOrEmpty()) {
                        binding.orgFilterAvatar.load(item.avatarImageUrl)
                    } else {
                        // Without an image url the avatar shows the given initials, or else the
                        // first character of the title. An empty title yields an empty string.
                        binding.orgFilterAvatar.loadInitials(item.avatarInitials ?: item.title.take(1))
                    }
                }
                else -> {
                    // Action rows show their own text. Any other non-entity clickable that reaches
                    // this branch, such as AllClassesPresentable, shows the "all classes" string.
                    binding.classFilterName.text = when (item) {
                        is SideNavListItem.Clickable.ListActionPresentable -> item.text
                        else -> context.getString(R.string.side_nav_all_classes)
                    }
                    binding.classFilterName.setTypeface(null, Typeface.NORMAL)
                    binding.classSubtitle.visibility = View.GONE
                    binding.classFilterUnreadTextView.visibility = View.GONE
                    binding.orgFilterAvatar.visibility = View.GONE
                }
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_ITEM = 1
        private const val TYPE_COACHING_STREAM = 2
        private const val TYPE_COACHING_MANAGEMENT = 3

        /**
         * areItemsTheSame keys entity rows by uuid and compares everything else by equality.
         * areContentsTheSame then uses full equality, so a changed badge or selection counts as a
         * change to the same item.
         */
        private val DIFF = object : DiffUtil.ItemCallback<SideNavListItem>() {
            override fun areItemsTheSame(oldItem: SideNavListItem, newItem: SideNavListItem): Boolean =
                when {
                    oldItem is SideNavListItem.Clickable.ListEntityPresentable &&
                        newItem is SideNavListItem.Clickable.ListEntityPresentable -> oldItem.uuid == newItem.uuid
                    else -> oldItem == newItem
                }

            override fun areContentsTheSame(oldItem: SideNavListItem, newItem: SideNavListItem): Boolean =
                oldItem == newItem
        }
    }
}
