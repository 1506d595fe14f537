/*
 * Asks the repo for the user's product limits in an optional organization and turns the answer
 * into a class-limit banner, or hides it. Banner calls are delegated to the injected banner view
 * model, and coroutine dispatching is delegated to the injected dispatcher. The banner changes
 * only after the launched query finishes, not when requestUserProductLimits returns.
 */
package com.garvonix.features.ClassLimit

import com.garvonix.R
import com.garvonix.classLimits.BannerState
import com.garvonix.classLimits.ClassLimitBannerViewModel
import com.garvonix.classLimits.ClassLimitBannerViewModelDelegate
import com.garvonix.composer.compose.MainViewModelCoroutineDispatcher
import com.garvonix.composer.compose.ViewModelCoroutineDispatcher
import com.garvonix.composer.compose.ViewModelWithScope
import com.garvonix.repos.OrgRepo
import com.garvonix.resources.ResourcesWrapper
import kotlinx.coroutines.launch

class UserProductLimitsViewModel (
	private val repo: OrgRepo,
	private val organizationID: String?,
	coroutineDispatcher: ViewModelCoroutineDispatcher = MainViewModelCoroutineDispatcher,
	private val classLimitBannerViewModel: ClassLimitBannerViewModel = ClassLimitBannerViewModelDelegate()
) : ViewModelWithScope(),
	ClassLimitBannerViewModel by classLimitBannerViewModel,
	ViewModelCoroutineDispatcher by coroutineDispatcher {

	// Becomes false once the user is about to exceed the class limit, switching the banner to an alert
	private var isProactiveBanner = true

	/**
	 * Each call starts its own coroutine in viewModelScope. A null numberOfClassesLimit or a
	 * failed query hides the banner instead of posting one.
	 */
	fun requestUserProductLimits() {
		viewModelScope.launch {
			repo.queryUserProductLimits(this@UserProductLimitsViewModel.organizationID)
				.map { userProductLimits ->
					userProductLimits.numberOfClassesLimit?.let { numberOfClasses ->
						var bannerMessage =
							ResourcesWrapper.get().getString(R.string.product_limits_user_banner_warning_generic, numberOfClasses)
						isProactiveBanner = true
						if (userProductLimits.willExceedNumberOfClassesLimit) {
							// For example, with a limit of 5 and willExceed set, the alert string
							// formatted with 5 replaces the warning string.
							bannerMessage = ResourcesWrapper.get().getString(R.string.product_limits_user_banner_alert_generic, numberOfClasses)
							// This flag is set back to true for each result, so only an
							// exceeding result makes the banner ALERT.
							isProactiveBanner = false
						}
						// The banner state follows the flag: INFO with the warning text, or ALERT
						// with the alert text. The icon is always hidden, and the call-to-action
						// text is the learn_more string.
						postNewBannerViewState(
							bodyText = bannerMessage,
							ctaText = ResourcesWrapper.get().getString(R.string.learn_more),
							isIconHidden = true,
							bannerState = if (isProactiveBanner) BannerState.INFO else BannerState.ALERT,
							{ true }
						)
					} ?: hideBanner()
				}
				.mapFailure { hideBanner() }
		}
	}
}
