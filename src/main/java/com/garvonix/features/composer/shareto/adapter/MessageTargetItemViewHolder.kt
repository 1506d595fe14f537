/*
 * Binds one recipient row: name, avatar, divider and selection come from the MessageTarget, then
 * the row switches between a limited-send layout (alert icon and note, dimmed avatar, no subtitle,
 * note, check or filters button) and the normal layout (subtitle, note, check and a filters button
 * labelled with the selected roles). Taps on the row and on the filters button go to callbacks
 * carried by the item.
 */
package com.garvonix.features.composer.shareto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.garvonix.R
import com.garvonix.android.views.EnhancedButton
import com.garvonix.features.composer.shareto.MessageTargetItem
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.views.ContactabilityImageView
import com.garvonix.utils.ViewUtils

class MessageTargetItemViewHolder(private val row: View) : BaseViewHolder<MessageTargetItem>(row) {

    companion object {
        /**
         * Avatar alpha for targets with limited send functionality; NormalIconAlpha restores full
         * opacity in the normal branch.
         */
        const val AlertIconAlpha: Float = 0.3f
        const val NormalIconAlpha: Float = 1.0f

        @JvmStatic
        fun newInstance(layoutInflater: LayoutInflater, parent: ViewGroup): MessageTargetItemViewHolder {
            val view = layoutInflater.inflate(R.layout.composer_recipient_item, parent, false)
            return MessageTargetItemViewHolder(view)
        }
    }

    private val nameTextView: TextView = itemView.findViewById(R.id.targetTitleTextView)
    private val roleTextView: TextView = itemView.findViewById(R.id.targetSubtitleTextView)
    private val noteTextView: TextView = itemView.findViewById(R.id.noteTextView)
    private val senderImageView: ContactabilityImageView = itemView.findViewById(R.id.senderImageView)
    /**
     * checkImageView and bottomDivider are nullable and reached through ?., so a layout without
     * those ids still binds.
     */
    private val checkImageView: ImageView? = itemView.findViewById(R.id.checkImageView)
    private val filtersButton: EnhancedButton = itemView.findViewById(R.id.filtersButton)
    private val alertIconImageView: ImageView = itemView.findViewById(R.id.alertIconImageView)
    private val bottomDivider: View? = itemView.findViewById(R.id.bottom_border)
    private val alertNoteTextView: TextView = itemView.findViewById(R.id.alertNoteTextView)

    override fun onBind(itemViewModel: MessageTargetItem) {
        nameTextView.text = itemViewModel.messageTarget.name()

        ViewUtils.setUserPic(
            row.context,
            senderImageView,
            itemViewModel.messageTarget.initials(),
            null,
            R.style.Avatar,
            itemViewModel.messageTarget.avatarUrl(),
            itemViewModel.messageTarget.getContactabilityState()
        )

        bottomDivider?.isVisible = itemViewModel.showDivider

        // For a selected target the checked drawable is set on senderImageView after the avatar
        // call.
        if (itemViewModel.selected) {
            senderImageView.setImageResource(R.drawable.ic_checked_filled)
        }
        // The listener captures this bind's item, so a recycled row reports the item it currently
        // shows.
        row.setOnClickListener { itemViewModel.onItemClick?.invoke(itemViewModel) }

        // Both branches set alpha and the alert views explicitly so a recycled row does not keep
        // the other branch's dimmed avatar or alert.
        if (itemViewModel.messageTarget.hasLimitedSendFunctionality()) {
            roleTextView.isVisible = false
            noteTextView.isVisible = false
            checkImageView?.isVisible = false
            filtersButton.isVisible = false
            // limited send functionality: show the alert icon and note instead
            alertIconImageView.isVisible = true
            alertNoteTextView.isVisible = true
            senderImageView.alpha = AlertIconAlpha
        } else {
            alertIconImageView.isVisible = false
            alertNoteTextView.isVisible = false
            checkImageView?.isVisible = true
            senderImageView.alpha = NormalIconAlpha
            ViewUtils.setTextIfNonEmpty(roleTextView, itemViewModel.messageTarget.getSubtitle())
            ViewUtils.setTextIfNonEmpty(noteTextView, itemViewModel.messageTarget.getNote())
            filtersButton.setOnClickListener { itemViewModel.onFilterButtonClick!!.invoke(itemViewModel) }

            val targetFilters = itemViewModel.messageTarget.targetFilters()
            // The label is the selected-roles summary, for example two selected roles give their
            // labels joined by a comma; with no targetFilters, null is passed.
            ViewUtils.setTextIfNonEmpty(filtersButton, targetFilters?.getSelectedRolesDescription())
            // shouldShowFiltersButton alone decides whether the button appears.
            filtersButton.visibility = if (itemViewModel.shouldShowFiltersButton()) View.VISIBLE else View.GONE
        }
    }
}
