/*
 * Supplies ClassProductLimitsViewModel instances built from the stored repo and group UUID,
 * leaving the coroutine dispatcher and banner delegate at their default values.
 */
package com.garvonix.features.ClassLimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garvonix.repos.GroupRepo

/**
 * The factory for instantiating [ClassProductLimitsViewModel]s, providing them the required dependencies.
 */
class ClassProductLimitsViewModelFactory(private val repo: GroupRepo, private val groupUuid: String) :
        ViewModelProvider.NewInstanceFactory() {
    /**
     * modelClass is not consulted; each call returns a fresh ClassProductLimitsViewModel cast to
     * T.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ClassProductLimitsViewModel(
            repo = repo,
            groupUuid = groupUuid
    ) as T
}
