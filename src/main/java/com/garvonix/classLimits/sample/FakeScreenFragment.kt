package com.garvonix.classLimits.sample

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.garvonix.classLimits.BannerViewState
import com.garvonix.models.Group

// Here's what customer needs to do to observe live data
class FakeScreenFragment : Fragment() {
    // retrieve viewModel
    private val viewModel: FakeScreenViewModel by lazy {
        // The factory ignores modelClass and always builds FakeScreenViewModel with a new Group.
        // It runs only when no instance is stored for this fragment.
        ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = FakeScreenViewModel(Group()) as T
        })
            .get(FakeScreenViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers use the fragment itself as owner, so they receive values only while it is at
        // least started.
        viewModel.fakeScreenViewStateEmitter()
            .observe(this) {
                //do something with the view state
            }

        viewModel.bannerViewStateEmitter() // observe view state
            .observe(this) {
                when(it) {
                    is BannerViewState.Visible -> { /* inflate banner layout */ }
                    BannerViewState.Hidden -> { /* remove banner layout from the screen */ }
                }
            }

        viewModel.singleEventEmitter() // observe click events
            .observe(this) {
                // launch webview for this link
            }
    }
}

/**
 * Lets call sites pass a trailing lambda. Each call registers a new Observer, so repeated calls
 * deliver duplicates.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, onChange: (T) -> Unit) {
    observe(owner, Observer { newValue -> onChange(newValue) })
}
