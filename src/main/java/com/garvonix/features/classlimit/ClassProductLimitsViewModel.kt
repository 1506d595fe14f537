package com.garvonix.features.ClassLimit

import com.garvonix.R
import com.garvonix.classLimits.ClassLimitBannerViewModel
import com.garvonix.classLimits.ClassLimitBannerViewModelDelegate
import com.garvonix.composer.compose.MainViewModelCoroutineDispatcher
import com.garvonix.composer.compose.ViewModelCoroutineDispatcher
import com.garvonix.composer.compose.ViewModelWithScope
import com.garvonix.repos.GroupRepo
import com.garvonix.resources.ResourcesWrapper

import kotlinx.coroutines.launch

/**
 * Processes the class product limit details and provides banner descriptions for the UI, including
 * a display which counts up from zero.
 *
 * @param repo - repo providing the API queries
 * @param groupUuid - the parent group's UUID
 */
class ClassProductLimitsViewModel(private val repo: GroupRepo,
                                  private val groupUuid: String,
                                  coroutineDispatcher: ViewModelCoroutineDispatcher
                                  = MainViewModelCoroutineDispatcher,
                                  private val classLimitBannerViewModel: ClassLimitBannerViewModel
                                  = ClassLimitBannerViewModelDelegate()) :
        ViewModelWithScope(),
        ClassLimitBannerViewModel by classLimitBannerViewModel,
        ViewModelCoroutineDispatcher by coroutineDispatcher {

    /**
     * Number of people the group is limited to - if an API call has not been made to fetch this, or that call
     * errored out, this value will be null.
     */
    private var numberOfPeopleLimit: Long? = null

    /**
     * Number of people remaining until the group's limit will be reached - if an API call has not been made to fetch
     * this, or that call errored out, this value will be null.
     */
    private var numberOfPeopleUntilLimit: Long? = null

    private var numberOfPeopleAdded = 0

    /**
     * Queries for the class product limits for a group and, if they've been exceeded, posts a new view state which
     * will prompt the UI to show a class limit banner. Otherwise, if the usage is still within the limit, triggers
     * an incrementation of the current number of people being added to the group in order to display
     * a countdown up to that limit.
     */
    fun requestClassProductLimits() {
        // The query runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it returns, and no banner is posted.
        viewModelScope.launch {
            repo.queryClassProductLimits(groupUuid = groupUuid)
                    .map { classProductLimitData ->
                        numberOfPeopleLimit = classProductLimitData.numberOfPeopleLimit.toLong()
                        // Both values are stored before branching so that later addPeople calls
                        // can post banners. On failure they keep their previous values, which are
                        // null if no query has succeeded yet.
                        numberOfPeopleUntilLimit = classProductLimitData.numberOfPeopleUntilLimit.toLong()
                        if (classProductLimitData.hasExceededNumberOfPeopleLimit) {
                            /**
                             * The limit has been exceeded, so just post the limit exceeded banner.
                             */
                            postNewBannerViewState(
                                    bodyText = bodyText(classProductLimitData.numberOfPeopleLimit.toLong()),
                                    ctaText = CtaText,
                                    checkFunction = { true }
                            )
                        } else {
                            /**
                             * The number of people in the group is still within the limit, so kick off a "countdown" to
                             * the limit by beginning to append people until the number before the display banner can be
                             * posted is reached.
                             */
                            addPeople(countToAdd = 0)
                        }
                    }
                    .mapFailure { hideBanner() }
        }
    }

    /**
     * Adds people to the number of people added and posts the banner view state, whose check function reports
     * whether the number of people permitted before the limit is met has been reached.
     * @param countToAdd - the number to add to numberOfPeopleAdded
     */
    fun addPeople(countToAdd: Int) {
        // Until both limit values have loaded, calls are dropped entirely, and numberOfPeopleAdded
        // is not incremented. Nothing here resets the count, so repeated requests keep adding to
        // it.
        numberOfPeopleLimit?.let { numberOfPeopleLimit ->
            numberOfPeopleUntilLimit?.let { numberOfPeopleUntilLimit ->
                numberOfPeopleAdded += countToAdd
                // The lambda reads the numberOfPeopleAdded property when it is checked, but the
                // until-limit value is fixed at posting. With 3 until limit and 1 added, 3 - 1 = 2
                // gives false. After adding 2 more, 3 - 3 = 0 gives true.
                postNewBannerViewState(
                        bodyText = bodyText(numberOfPeopleLimit),
                        ctaText = CtaText,
                        checkFunction = { (numberOfPeopleUntilLimit - numberOfPeopleAdded) <= 0 }
                )
            }
        }
    }

    companion object {
        /**
         * This is resolved once, when the companion object is first initialised. ResourcesWrapper
         * must be ready by then, and the text is not refreshed afterwards.
         */
        private val CtaText: String = ResourcesWrapper.get().getString(R.string.learn_more)

        /**
         * Generates banner body text displaying the number of people allowed, based on the value provided.
         * @param peopleLimit - number of people allowed before the limit is reached
         */
        private fun bodyText(peopleLimit: Long): String =
                ResourcesWrapper.get().getString(R.string.class_product_limit_banner_body_text, peopleLimit)
    }
}
