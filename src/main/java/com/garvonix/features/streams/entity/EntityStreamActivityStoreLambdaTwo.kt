/*
 * Returns the given activity's ViewModelStore on each call, so callers can obtain it through a
 * plain function type.
 */
package com.garvonix.features.streams.entity

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class EntityStreamActivityStoreLambdaTwo(private val activity: ComponentActivity): () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }

}
