/*
 * Decides whether the class limit banner shows for a group by building its body and call-to-action
 * strings and passing them, with a check, to the banner logic. All banner state members come from
 * the delegate given to the constructor.
 */
package com.garvonix.features.home

import androidx.lifecycle.ViewModel

import com.garvonix.R
import com.garvonix.classLimits.ClassLimitBannerViewModel
import com.garvonix.classLimits.ClassLimitBannerViewModelDelegate
import com.garvonix.models.Group
import com.garvonix.resources.ResourcesModule
import com.garvonix.resources.ResourcesWrapper

class ClassInfoViewModel(
    private val classLimitBannerViewModel: ClassLimitBannerViewModel = ClassLimitBannerViewModelDelegate(),
) : ViewModel(), ClassLimitBannerViewModel by classLimitBannerViewModel {

    /**
     * Resolved on first access and then reused for this instance.
     */
    val resources: ResourcesModule by lazy { ResourcesWrapper.get() }

    fun updateBannerVisibility(group: Group?) {
        val bodyText = resources.getString(R.string.class_limit_class_info_text)
        val ctaText = resources.getString(R.string.learn_more)
        // The check is false when the group is null.
        postNewBannerViewState(bodyText, ctaText, checkFunction = {
            group?.hasLimitedSendFunctionality ?: false
        })
    }
}
