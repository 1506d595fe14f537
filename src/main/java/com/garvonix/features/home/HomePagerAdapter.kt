/*
 * Supplies the home pager's pages from a TabInfo list, records which page is current, and keeps a
 * position map of live pages that take filter updates so the activity can push a new filter to
 * them. updateData replaces the list and clears the map. Because getItemPosition always answers
 * POSITION_NONE, every page is then recreated and registers again as it is instantiated.
 */
package com.garvonix.features.home

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garvonix.core.RmdLog
import com.garvonix.features.classdetail.mvvm.ClassSettingsFragment
import com.garvonix.features.home.HomeActivity.FilterInterface
import com.garvonix.features.home.files.HomeFilesFragment
import com.garvonix.features.home.people.mvvm.HomePeopleFragment
import com.garvonix.ui.helper.NavFilter

/**
 * With this behavior only the current page is resumed; pages to either side stay attached but not
 * resumed.
 */
class HomePagerAdapter(fragmentManager: FragmentManager, tabTitles: List<TabInfo>) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Set from setPrimaryItem; null until the pager first marks a page as current.
     */
    var currentFragment: Fragment? = null
        private set
    /**
     * Maps a position to a page that takes filter updates. instantiateItem fills it, destroyItem
     * removes from it and updateData empties it.
     */
    private val updatableFragments = SparseArray<FilterInterface>(tabTitles.size)
    var tabTitles: List<TabInfo> = tabTitles

    fun updateData(tabTitles: List<TabInfo>) {
        this.tabTitles = tabTitles
        // Cleared before notifying, so pages rebuilt by the notify add themselves back through
        // instantiateItem.
        updatableFragments.clear()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        // Always recreate the pages when the data changes
        return POSITION_NONE
    }

    override fun getItem(position: Int): Fragment =
            when {
                // Position 0 is always the inbox page, whatever tabTitles[0] is. Other positions
                // follow their TabInfo: for Chats, Files, People, position 2 gives the People
                // fragment from the people package. A value with no page throws.
                position == 0 -> InboxFragment.newInstance()
                tabTitles[position] == TabInfo.Files -> HomeFilesFragment.newInstance()
                tabTitles[position] == TabInfo.PeopleRefresh -> {
                    HomePeopleFragment.newInstance()
                }
                tabTitles[position] == TabInfo.People -> {
                    com.garvonix.features.home.people.HomePeopleFragment.newInstance()
                }
                tabTitles[position] == TabInfo.Settings -> {
                    ClassSettingsFragment.newInstance()
                }
                else -> throw IllegalArgumentException("Wrong tab home tab position " + position)
            }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        if (item is Fragment){
            currentFragment = item
        } else {
            RmdLog.debug("primary item set to null?")
        }
        super.setPrimaryItem(container, position, item)
    }

    fun getTabInfoForPosition(position: Int): TabInfo {
        return when {
            // Position 0 always reports Chats. Positions 1 to size-1 report their entry, and any
            // other position throws.
            position == 0 -> TabInfo.Chats
            position > 0 && position < tabTitles.size -> tabTitles[position]
            else -> throw IllegalArgumentException("Wrong tab home tab position $position")
        }
    }

    override fun getCount(): Int = tabTitles.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The base class may return a page it restored instead of calling getItem.
        val item = super.instantiateItem(container, position)
        if (item is FilterInterface){
            updatableFragments.put(position, item)
        }
        return item
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the entry only if it still holds this exact page, so a newer page already
        // recorded at the position is kept.
        if (updatableFragments.get(position) === `object`) {
            updatableFragments.remove(position)
        }
        super.destroyItem(container, position, `object`)
    }
    fun notifyFilterChanged(navFilter: NavFilter){
        // Goes over the map in key order and calls each recorded page once.
        val max = updatableFragments.size()
        for (i in 0 until max){
            updatableFragments.valueAt(i)?.onFilterUpdated(navFilter)
        }
    }
}
