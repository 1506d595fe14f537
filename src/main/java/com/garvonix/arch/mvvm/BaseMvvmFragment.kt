package com.garvonix.arch.mvvm

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.garvonix.core.Crash

/**
 * MVVM base fragment.
 * Inherit from this and override methods with concrete View and ViewEvent (if appropriate)
 */
abstract class BaseMvvmFragment<V, VM : LifecycleAwareViewModel<V>> : Fragment() {
    /**
     * Fragment's ViewModel, supplied in [onActivityCreated]
     */
    lateinit var viewModel: VM

    /**
     * Should return class of fragment's ViewModel,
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

    /**
     * viewModel is set only here, so reading it before onActivityCreated throws for an
     * uninitialized lateinit.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The factory attaches this fragment's own lifecycle, not its view lifecycle, to the
        // ViewModel.
        viewModel = ViewModelFactory.get(this, getViewModelClass())

        viewModel.viewLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) onViewUpdate(it)
        })

        viewModel.updateLiveData.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                onEvent(it)

                // handled becomes true only when onEvent called ViewEvent.handle with a class
                // equal to the event's class.
                if (!it.handled) {
                    Crash.assertError("fragment received event of type ${it.event.javaClass.name} which it did not handle")
                }
            }
        })
    }
}
