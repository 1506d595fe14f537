/*
 * ViewModel exposing one mutable LiveData of child output that any holder can write and observe.
 */
package com.garvonix.composer.flow

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SharedComposeViewModel : ViewModel() {

    val output : MutableLiveData<ComposeChildViewModelOutput> = MutableLiveData()

}
