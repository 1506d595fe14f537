/*
 * Supplies a ViewModelProvider.Factory that always builds AnnouncementSubmittedViewModel,
 * whichever ViewModel class is requested.
 */
package com.garvonix.features.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AnnouncementSubmittedViewModelFactory : () -> ViewModelProvider.Factory {
    
    override fun invoke(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored, and newInstance needs a public no-argument constructor.
                return AnnouncementSubmittedViewModel::class.java.newInstance() as T
            }
        }
    }
}
