package com.garvonix.arch.mvvm

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders

/**
 * Factory that provides view models
 * It's a thin wrapper around [ViewModelProviders] factory:
 * the only reason this is needed is to be able to initialize MVVM base components with activity's [Lifecycle]
 */
object ViewModelFactory {
    @JvmStatic
    fun <T : ViewModel> get(activity: FragmentActivity, c: Class<T>): T {
        val vm = ViewModelProviders.of(activity).get(c)
        // Other ViewModel types are returned unchanged.
        if (vm is LifecycleAwareViewModel<*>) {
            // The provider returns the same stored instance for the same owner. Each get
            // overwrites the lifecycle, so the latest caller's lifecycle wins.
            vm._lifecycle = activity.lifecycle
        }

        return vm
    }

    @JvmStatic
    fun <T : ViewModel> get(fragment: Fragment, c: Class<T>): T {
        val vm = ViewModelProviders.of(fragment).get(c)
        if (vm is LifecycleAwareViewModel<*>) {
            vm._lifecycle = fragment.lifecycle
        }

        return vm
    }
}
