/*
 * Returns a ClassLimitSendFunctionalityViewModel built with the given flag for whatever class is
 * requested, through an unchecked cast, so it should only be asked for that type.
 */
package com.garvonix.features.ClassLimit

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ClassLimitSendFunctionalityViewModelFactory(private val hasLimitedSendFunctionality: Boolean) :
  ViewModelProvider.NewInstanceFactory() {
  
  @Suppress("UNCHECKED_CAST")
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    ClassLimitSendFunctionalityViewModel(hasLimitedSendFunctionality) as T
}
