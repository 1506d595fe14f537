/*
 * Exposes the given activity's ViewModelStore through a zero-argument function, which scopes
 * ViewModels to that activity.
 */
package com.garvonix.features.streams.entity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EntityStreamActivityStoreLambda(private val activity: ComponentActivity)
     : () -> ViewModelStore {

    override fun invoke() = activity.viewModelStore
}
