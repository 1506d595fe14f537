/*
 * Builds a list adapter over ShareToItem entries, rendering each item through a header delegate or
 * a message-target delegate.
 */
package com.garvonix.features.composer.shareto.adapter

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.garvonix.features.composer.shareto.ShareToItem

class ShareToAdapter : ListDelegationAdapter<List<ShareToItem>>() {
  init {
    delegatesManager.apply {
      addDelegate(HeaderItemDelegate())
      addDelegate(MessageTargetItemDelegate())
    }
  }
}
