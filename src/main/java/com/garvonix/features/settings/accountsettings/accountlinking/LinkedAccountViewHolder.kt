/*
 * Binds one LinkedAccount to an inflated item row: its title, description and image, then either a
 * disconnect button or a connect button depending on whether the account is linked. Click routing
 * also follows link state. A linked account reacts to a tap anywhere on the row, while an unlinked
 * one reacts only to its connect button. Both report the account to the callback. newInstance
 * inflates the row from its binding.
 */
package com.garvonix.features.settings.accountsettings.accountlinking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garvonix.contentsource.LinkedAccount
import com.garvonix.databinding.ItemLinkedAccountBinding
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.views.load

class LinkedAccountViewHolder(private val binding: ItemLinkedAccountBinding,
                              val callback: LinkedAccountCallback) :
    BaseViewHolder<LinkedAccount>(binding.root) {

    override fun onBind(account: LinkedAccount) {
        val nameView = binding.accountNameView
        nameView.text = account.title
        val descriptionView = binding.accountDescriptionView
        descriptionView.text = account.description
        val imageView = binding.accountImageView
        imageView.load(account.imageUrl)

        val disconnectButton = binding.accountDisconnect
        disconnectButton.visibility = if (account.isLinked) View.VISIBLE else View.GONE

        val connectButton = binding.accountConnectionStateButton
        connectButton.visibility = if (account.isLinked) View.GONE else View.VISIBLE

        // The connect button is GONE for linked accounts, so a listener it kept from an earlier
        // bind cannot be reached.
        if (account.isLinked) {
            binding.root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    callback.onAccountClick(account)
                }
            })
        } else {
            // Needed because a recycled holder may have shown a linked account before. Without
            // this, tapping an unlinked row would report that earlier account.
            binding.root.setOnClickListener(null)
            binding.accountConnectionStateButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    callback.onAccountClick(account)
                }
            })
        }
    }

    companion object {
        fun newInstance(context: Context, parent: ViewGroup, callback: LinkedAccountCallback)
                : LinkedAccountViewHolder {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the item layout's layout params apply.
            val binding = ItemLinkedAccountBinding.inflate(LayoutInflater.from(context),
                parent,
                false)
            return LinkedAccountViewHolder(binding, callback)
        }
    }
}
