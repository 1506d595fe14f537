/*
 * ViewModel for a class-limit banner that takes its banner state handling from a delegate and
 * supplies only the banner text and the condition check.
 */
package com.garvonix.features.ClassLimit

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.garvonix.R
import com.garvonix.classLimits.BannerState
import com.garvonix.classLimits.BannerViewClicked
import com.garvonix.classLimits.BannerViewState
import com.garvonix.classLimits.ClassLimitBannerViewModel
import com.garvonix.classLimits.ClassLimitBannerViewModelDelegate
import com.garvonix.resources.ResourcesWrapper

/**
 * [hasLimitedSendFunctionality] - boolean value indicating if the user has limited send functionality
 */
class ClassLimitSendFunctionalityViewModel(
  private val hasLimitedSendFunctionality: Boolean,
  private val classLimitBannerViewModel: ClassLimitBannerViewModel = ClassLimitBannerViewModelDelegate()
) : ViewModel(),
  ClassLimitBannerViewModel by classLimitBannerViewModel {
  
  /**
   * Posts learn-more banner text with the icon hidden; the check lambda reads
   * hasLimitedSendFunctionality, which is fixed at construction, so its answer depends only on the
   * constructor argument.
   */
  fun showClassProductLimitBanner() {
    postNewBannerViewState(
      bodyText = ResourcesWrapper.get().getString(R.string.class_limit_class_info_text),
      ctaText = ResourcesWrapper.get().getString(R.string.learn_more),
      isIconHidden = true,
      checkFunction = { hasLimitedSendFunctionality }
    )
  }
  
}
