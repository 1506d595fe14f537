/*
 * Pager adapter that holds an ordered, mutable list of fragments and rebuilds pages when that list
 * changes. Each change goes through refreshPresentersFromIndexAndUpdate or replaceFragment. Both
 * flag the affected BaseMvpFragment pages with beginForceNewPresenter, call notifyDataSetChanged,
 * then clear the flag with stopForceNewPresenter. Because getItemPosition always returns
 * POSITION_NONE, every notify makes the pager treat all pages as changed. The type-based methods
 * act only on the first matching fragment.
 */
package com.garvonix.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter

import com.garvonix.core.Crash
import com.garvonix.features.mvp.BaseMvpFragment

public class MvpSupportFragmentStatePagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm,
        FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Assigning a new list refreshes from index 0, so every MVP fragment in it is flagged; editing
     * the list in place skips the refresh.
     */
    var fragments: MutableList<Fragment> = mutableListOf()
        set(value) {
            field = value
            refreshPresentersFromIndexAndUpdate(0)
        }

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    /**
     * Ensure only requested fragments and their future siblings are rebuilt.
     */
    private fun refreshPresentersFromIndexAndUpdate(index: Int) {
        // A view from index to the end. For example, [A, B, C] with index 1 flags B and C; index
        // == size gives an empty range, so only the notify runs.
        val resultFragments: List<Fragment> = fragments.subList(index, fragments.size)
        resultFragments.forEach { fragment: Fragment? ->
            if (fragment is BaseMvpFragment<*>) {
                fragment.beginForceNewPresenter()
            }
        }
        // The flag stays on only while this notify rebuilds the pages.
        notifyDataSetChanged()
        resultFragments.forEach { fragment: Fragment? ->
            if (fragment is BaseMvpFragment<*>) {
                fragment.stopForceNewPresenter()
            }
        }
    }

    fun insertFragment(index: Int, fragment: Fragment) {


        // index == size is accepted and appends at the end.
        Crash.assertFalse(index < 0 || index > fragments.size, "Unable to insert fragment")
        fragments.add(index, fragment)

        refreshPresentersFromIndexAndUpdate(index)
    }

    private fun replaceFragment(index: Int, fragment: Fragment) {
        Crash.assertFalse(index < 0 || index > fragments.size, "Unable to replace fragment")
        val oldFragment: Fragment? = fragments.get(index)
        // Only the outgoing fragment is flagged before the notify; afterwards the flag is cleared
        // on the incoming one.
        if (oldFragment is BaseMvpFragment<*>) {
            oldFragment.beginForceNewPresenter()
        }
        fragments[index] = fragment
        notifyDataSetChanged()
        if (fragment is BaseMvpFragment<*>) {
            fragment.stopForceNewPresenter()
        }
    }

    private fun removeFragment(index: Int) {
        Crash.assertFalse(index < 0 || index > fragments.size, "Unable to remove fragment")
        val oldFragment: Fragment? = fragments.get(index)
        if (oldFragment is BaseMvpFragment<*>) {
            oldFragment.beginForceNewPresenter()
        }
        // The refresh below starts at the same index, so it flags the fragments that shifted down
        // into the gap.
        fragments.removeAt(index)

        refreshPresentersFromIndexAndUpdate(index)
    }

    /**
     * Find the first occurrence of the old type of Fragment and remove it.
     */
    public fun removeFragmentOfType(oldType: Class<out Fragment>?) {
        fragments.forEachIndexed { index, fragment ->
            if (fragment::class.java.isAssignableFrom(oldType)) {
                removeFragment(index)
                // A non-local return out of the inline forEachIndexed. It ends iteration right
                // after the list is changed, so only the first match is removed.
                return
            }
        }
    }

    /**
     * Returns the first fragment whose class is assignable from the specified type, or null if there is none.
     */
    public fun getFragmentOfType(type: Class<out Fragment>?): Fragment? {
        fragments.forEach { fragment ->
            if (fragment::class.java.isAssignableFrom(type)) {
                return fragment
            }
        }
        return null
    }

    /**
     * Find the first occurrence of the old type of Fragment and replace it with the new fragment.
     */
    public fun replaceFragmentOfType(oldType: Class<out Fragment>?, newFragment: Fragment) {
        fragments.forEachIndexed { index, fragment ->
            if (fragment::class.java.isAssignableFrom(oldType)) {
                replaceFragment(index, newFragment)
                return
            }
        }
    }

    /**
     * POSITION_NONE marks every page as gone, so after each notify the pager asks getItem again
     * for every position.
     */
    override fun getItemPosition(obj: Any): Int {
        return PagerAdapter.POSITION_NONE
    }
}
