/*
 * Returns the ViewModelStore owned by the wrapped ComponentActivity, reading the property again on
 * every call.
 */
package com.garvonix.features.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class HomeActivityViewModelStore3(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {
    
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
