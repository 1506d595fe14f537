/*
 * Builds UserProductLimitsViewModel from the repo and organization ID given here, with its default
 * dispatcher and banner delegate.
 */
package com.garvonix.features.ClassLimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.repos.OrgRepo

class UserProductLimitsViewModelFactory(
	private val repo: OrgRepo,
	private val organizationID: String?,
) : ViewModelProvider.NewInstanceFactory() {

	override fun <T : ViewModel> create(modelClass: Class<T>): T {
		// modelClass is not checked; the cast to T holds only when UserProductLimitsViewModel is
		// requested.
		return UserProductLimitsViewModel(repo = repo, organizationID = organizationID) as T
	}
}
