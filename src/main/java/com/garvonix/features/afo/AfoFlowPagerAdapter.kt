/*
 * Provides one FragmentPage per presenter item. The page count equals the list size, and each page
 * is built from the item at its position.
 */
package com.garvonix.features.afo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

internal class AfoFlowPagerAdapter(
        fragmentManager: FragmentManager,
        val items: List<AfoFlowPresenter.FlowPageItem>
) : FragmentPagerAdapter(fragmentManager) {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Fragment {
        return FragmentPage.newInstance(items[position])
    }
}
