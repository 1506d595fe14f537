package com.garvonix.arch.mvvm

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.garvonix.core.Crash

abstract class BaseMvvmActivity<V, VM : LifecycleAwareViewModel<V>> : FragmentActivity() {
    /**
     * Activity's ViewModel, supplied in [onCreate]
     */
    lateinit var viewModel: VM

    /**
     * Should return class of activity's ViewModel,
     * which will be used to supply view model
     */
    abstract fun getViewModelClass(): Class<VM>

    /**
     * Called whenever new view state was emitted, from within [ViewModel]
     */
    abstract fun onViewUpdate(view: V)

    /**
     * Called whenever [ViewModel] emits new event, e.g. user taps on a button
     */
    abstract fun onEvent(event: ViewEvent<out V>)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fetched only after super.onCreate. The factory also attaches this activity's lifecycle
        // to the ViewModel, so its getLifecycle works from here on.
        viewModel = ViewModelFactory.get(this, getViewModelClass())

        viewModel.viewLiveData.observe(this, Observer {
            // Null view states are skipped, so onViewUpdate never receives null.
            if (it != null) onViewUpdate(it)
        })

        viewModel.updateLiveData.observe(this, Observer {
            if (it != null) {
                onEvent(it)

                // onEvent must call ViewEvent.handle with the event's exact class. Otherwise
                // handled stays false and an error is asserted.
                if (!it.handled) {
                    Crash.assertError("fragment received event of type ${it.event.javaClass.name} which it did not handle")
                }
            }
        })
    }
}
