/*
 * Drives a ViewPager2 through the onboarding steps held in fragmentPresentables, one page per
 * entry. Assigning a new list diffs it against the old one with OnboardingDiffCallback and
 * dispatches the changes. The pager then calls createFragment, which maps each step to its
 * fragment, and uses getItemId and containsItem, both built on itemIdOf, to decide which existing
 * fragments to keep. onBackPressed and showError forward to whichever fragment the fragment
 * manager reports as visible.
 */
package com.garvonix.features.onboarding

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.garvonix.features.onboarding.addfirstclass.AddFirstClassCoppaFragment
import com.garvonix.features.onboarding.connectschool.ConnectSchoolFragment
import com.garvonix.features.onboarding.createpassword.CreatePasswordFragment
import com.garvonix.features.onboarding.enterbirthday.EnterBirthdayFragment
import com.garvonix.features.onboarding.enteremail.EnterEmailFragment
import com.garvonix.features.onboarding.enternamewithsignature.EnterNameWithSignatureFragment
import com.garvonix.features.onboarding.joinfirstclass.JoinFirstClassFragment
import com.garvonix.features.onboarding.linkphone.LinkPhoneFragment
import com.garvonix.features.onboarding.rolepicker.RolePickerFragment
import com.garvonix.features.onboarding.rostering.ConfirmRosteredClassesFragment
import com.garvonix.features.registration.admin.AdminSelectRoleFragment
import com.garvonix.network.RemindRequestException
import com.garvonix.ui.fragments.AdminEnterOfficialEmailFragment
import com.garvonix.ui.fragments.AdminSelectSchoolOrDistrictFragment
import com.garvonix.ui.fragments.AdminVerifyOfficialEmailFragment
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.fragments.BaseFragment
import com.garvonix.ui.fragments.EnterFullNameFragment
import com.garvonix.ui.fragments.onResponseFail

import kotlin.collections.emptyList

class OnboardingFragmentStateAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    // Setting a new list diffs it against the current one and dispatches the changes.
    var fragmentPresentables: List<FragmentPresentable> = emptyList()
        set(value) {
            // The diff must be computed while field still holds the old list.
            val diffResult = DiffUtil.calculateDiff(
                OnboardingDiffCallback(
                    field,
                    value
                )
            )

            // The field is replaced before dispatching because the notify calls make the pager
            // read getItemCount, getItemId and containsItem, which must already see the new list.
            field = value
            diffResult.dispatchUpdatesTo(this)
        }

    /**
     * Searches every fragment the manager holds, not just this adapter's pages, and returns null
     * when none is visible.
     */
    private fun findVisibleFragment() : Fragment? =
        fragmentManager.fragments.firstOrNull{ it.isVisible }

    /**
     * The when has no else branch, so it is exhaustive over the sealed class and a new subtype
     * will not compile until it is mapped; a position outside the list throws.
     */
    override fun createFragment(position: Int): Fragment =
        when (val fragmentPresentable = fragmentPresentables[position]) {
            is FragmentPresentable.RolePicker -> {
                RolePickerFragment.newInstance(fragmentPresentable.isPatchUser)
            }
            // Object steps are singletons, so they are matched by equality instead of is.
            FragmentPresentable.AdminSelectSchoolOrDistrict -> {
                AdminSelectSchoolOrDistrictFragment.newInstance()
            }
            FragmentPresentable.AdminSelectRole -> {
                AdminSelectRoleFragment.newInstance()
            }
            FragmentPresentable.AdminEnterOfficialEmail -> {
                AdminEnterOfficialEmailFragment.newInstance()
            }
            FragmentPresentable.AdminVerifyOfficialEmail -> {
                AdminVerifyOfficialEmailFragment.newInstance()
            }
            is FragmentPresentable.CreatePassword -> {
                CreatePasswordFragment.newInstance(fragmentPresentable.userIdentifier, fragmentPresentable.code)
            }
            is FragmentPresentable.EnterFullName -> {
                EnterFullNameFragment.newInstance(fragmentPresentable.isPatchUser)
            }
            is FragmentPresentable.EnterBirthday -> {
                EnterBirthdayFragment.newInstance(fragmentPresentable.isPatchUser)
            }
            is FragmentPresentable.EnterNameWithSignature -> {
                EnterNameWithSignatureFragment.newInstance(fragmentPresentable.isPatchUser)
            }
            FragmentPresentable.EnterEmail -> {
                EnterEmailFragment.newInstance()
            }
            FragmentPresentable.LinkPhone -> {
                LinkPhoneFragment.newInstance()
            }
            FragmentPresentable.JoinFirstClass -> {
                JoinFirstClassFragment.newInstance()
            }
            FragmentPresentable.ConnectSchool -> {
                ConnectSchoolFragment.newInstance()
            }
            FragmentPresentable.EnterCoppaParentInfo -> {
                EnterCoppaParentInfoFragment.newInstance()
            }
            FragmentPresentable.CreateFirstClass -> {
                AddFirstClassCoppaFragment.newInstance()
            }
            FragmentPresentable.ConfirmRosteredClasses -> {
                ConfirmRosteredClassesFragment.newInstance()
            }
        }

    override fun getItemCount(): Int = fragmentPresentables.size

    /**
     * Stable ids keyed by step content replace the position default, so inserting a step before
     * the current one does not hand its saved fragment state to a different step.
     */
    override fun getItemId(position: Int): Long = itemIdOf(fragmentPresentables[position])

    /**
     * Must agree with getItemId, since the pager calls it to decide which retained fragments to
     * discard; it scans the whole list on each call.
     */
    override fun containsItem(itemId: Long): Boolean =
        fragmentPresentables.any { itemIdOf(it) == itemId }

    // The subtype goes in the high half: data classes with one equal field, such as
    // EnterFullName(false) and EnterBirthday(false), share a hashCode.
    private fun itemIdOf(presentable: FragmentPresentable): Long =
        (presentable::class.java.name.hashCode().toLong() shl 32) or
            (presentable.hashCode().toLong() and 0xffffffffL)

    /**
     * Does nothing when no fragment is visible or the visible one does not implement
     * BackHandleInterface.
     */
    fun onBackPressed() {
        (findVisibleFragment() as? BackHandleInterface)?.onBackPressed()
    }

    /**
     * The error is dropped without notice if the visible fragment is not a BaseFragment.
     */
    fun showError(remindRequestException: RemindRequestException) {
        (findVisibleFragment() as? BaseFragment)?.let { fragment ->
            fragment.onResponseFail(remindRequestException)
        }
    }

    companion object {
        class OnboardingDiffCallback(
            private val oldList: List<FragmentPresentable>,
            private val newList: List<FragmentPresentable>
        ) : DiffUtil.Callback() {

            override fun getOldListSize(): Int = oldList.size

            override fun getNewListSize(): Int = newList.size

            override fun areItemsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // Matches by subtype only, so RolePicker(false) and RolePicker(true) count as the
                // same step. areContentsTheSame then reports the change, and because itemIdOf
                // yields a different id, the pager builds a fresh fragment for it.
                return oldList[oldItemPosition]::class == newList[newItemPosition]::class
            }

            override fun areContentsTheSame(
                oldItemPosition: Int,
                newItemPosition: Int
            ): Boolean {
                // Data class subtypes compare their fields, while object subtypes compare as the
                // single instance.
                return oldList[oldItemPosition] == newList[newItemPosition]
            }
        }
    }
}
