/*
 * When invoked, returns a ViewModelProvider factory that builds a ChatListViewModel backed by an
 * EntityListRepo with an EntityListPresentableTransformer.
 */
package com.garvonix.features.streams.entity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.garvonix.features.streams.viewmodel.ChatListViewModel

class EntityStreamActivityFactoryLambda
    : () -> ViewModelProvider.Factory {

    override fun invoke() = object: ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored, so the unchecked cast holds only when the caller requests
            // ChatListViewModel or a supertype of it.
            return ChatListViewModel(EntityListRepo(EntityListPresentableTransformer())) as T
        }
    }
}
