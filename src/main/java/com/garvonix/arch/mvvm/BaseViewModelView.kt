package com.garvonix.arch.mvvm

import androidx.lifecycle.LifecycleOwner

/**
 *
 * BaseViewModelView is used as a generic interface / marker interface for any class that
 * can be used as a 'view' for [BaseViewModel] child classes. You can implement your own
 * interface to limit the view types even further for a specific ViewModel where needed.
 *
 */
interface BaseViewModelView {
    /**
     * This is a good place to get any subscriptions between the View and ViewModel setup.
     */
    fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner)
}
