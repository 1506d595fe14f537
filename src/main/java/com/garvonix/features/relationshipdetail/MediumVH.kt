/*
 * Binds a row showing one delivery medium. The item's medium picks a label string and an icon
 * drawable. Both views are set together on each bind, so a recycled row does not keep the previous
 * medium's text and icon.
 */
package com.garvonix.features.relationshipdetail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.garvonix.R
import com.garvonix.models.Medium
import com.garvonix.ui.BaseViewHolder
import com.garvonix.utils.ViewFinder

internal class MediumVH(val row: View) : BaseViewHolder<Item>(row) {
    private val mediumNameTextView: TextView = ViewFinder.byId(row, R.id.medium_name)
    private val mediumIconImageView: ImageView = ViewFinder.byId(row, R.id.medium_icon)

    override fun onBind(itemViewModel: Item) {
        itemViewModel.apply {
            // This when is a statement with no else. A medium outside these four cases leaves both
            // views as the reused row last had them.
            when (medium) {
                Medium.SMS -> {
                    mediumNameTextView.setText(R.string.sms)
                    mediumIconImageView.setImageResource(R.drawable.ic_subscriber_sms)
                }
                Medium.EMAIL -> {
                    mediumNameTextView.setText(R.string.email)
                    mediumIconImageView.setImageResource(R.drawable.ic_subscriber_email)
                }
                Medium.APNS -> {
                    mediumNameTextView.setText(R.string.ios)
                    mediumIconImageView.setImageResource(R.drawable.ic_subscriber_ios)
                }
                Medium.GCM -> {
                    mediumNameTextView.setText(R.string.android_title)
                    mediumIconImageView.setImageResource(R.drawable.ic_subscriber_android)
                }
            }
        }
    }
}
