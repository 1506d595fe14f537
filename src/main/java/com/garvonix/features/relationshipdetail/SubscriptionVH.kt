/*
 * Binds a subscription row from the item's subscription. It shows the group's className, the
 * subscribedAtDate formatted through DateWrapper, and the group avatar loaded with Picasso when
 * one exists. It also resets the row background on every bind.
 */
package com.garvonix.features.relationshipdetail

import android.net.Uri
import android.view.View
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView
import com.garvonix.R
import com.garvonix.ui.BaseViewHolder
import com.garvonix.utils.DateWrapper
import com.garvonix.utils.ViewFinder
import com.garvonix.utils.ViewUtils
import com.squareup.picasso.Picasso

internal class SubscriptionVH(val row: View) : BaseViewHolder<Item>(row) {
    private val subscriptionNameTextView: TextView = ViewFinder.byId(row, R.id.subscribers_settings_group_name)
    private val subscriptionDateTextView: TextView = ViewFinder.byId(row, R.id.subscribers_settings_subscription_date)
    private val subscriptionAvatar: SimpleDraweeView = ViewFinder.byId(row, R.id.group_list_avatar)

    override fun onBind(itemViewModel: Item) {
        itemViewModel.apply {
            // The item must carry a subscription; a null one throws here.
            val subscription = subscription!!

            val group = subscription.group
            subscriptionNameTextView.text = group?.className
            subscriptionDateTextView.text = DateWrapper.get().getSimpleDate(subscription.subscribedAtDate)

            // Loading needs both a group and its avatar. Otherwise any pending Picasso request for
            // this view is cancelled before the image is cleared, so a slow load started for an
            // earlier item cannot fill a recycled row.
            if (subscription.group != null && subscription.group.groupAvatar != null) {
                Picasso.with(row.context)
                        .load(Uri.parse(subscription.group.groupAvatar!!.fileUrl))
                        .into(subscriptionAvatar)
            } else {
                Picasso.with(row.context).cancelRequest(subscriptionAvatar)
                subscriptionAvatar.setImageDrawable(null)
            }

            ViewUtils.setBackgroundResource(row, R.drawable.subscribers_list_item_normal)
        }
    }
}
