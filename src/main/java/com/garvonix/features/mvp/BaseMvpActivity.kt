package com.garvonix.features.mvp

import android.content.Intent
import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvonix.arch.BasePresenter
import com.garvonix.core.Crash

/**
 * Base for presenter-driven activities (the current form of ui.activities.BaseMvpActivity). The
 * content view is [layoutResId]. The presenter survives configuration changes, kept in a ViewModel
 * of this activity, and is bound to the activity only between onResume and onPause. Activity and
 * permission results are held back until the activity is resumed and then handed to
 * [onSafeActivityResult] and [onSafeRequestPermissionsResult].
 */
abstract class BaseMvpActivity<P : BasePresenter<*>> : AppCompatActivity() {

    protected lateinit var presenter: P

    @get:LayoutRes
    abstract val layoutResId: Int

    private var pendingActivityResult: ActivityResult? = null
    private var pendingRequestPermissionsResult: RequestPermissionsResult? = null

    protected abstract fun createPresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutResId)

        val holder = ViewModelProvider(this).get(PresenterHolder::class.java)
        @Suppress("UNCHECKED_CAST")
        val kept = holder.presenter as P?
        presenter = kept ?: createPresenter().also {
            it.initialize()
            holder.presenter = it
        }
    }

    override fun onResume() {
        super.onResume()
        try {
            bind(presenter)
        } catch (e: ClassCastException) {
            // A kept presenter that expects another viewer type is replaced by a fresh one.
            Crash.assertError("Activity $this trying to bind presenter $presenter")
            presenter.cleanup()
            presenter = createPresenter().also { it.initialize() }
            ViewModelProvider(this).get(PresenterHolder::class.java).presenter = presenter
            bind(presenter)
        }

        // Results that came in while not resumed are delivered now, with the presenter bound.
        pendingActivityResult?.let {
            pendingActivityResult = null
            onSafeActivityResult(it.requestCode, it.resultCode, it.data)
        }
        pendingRequestPermissionsResult?.let {
            pendingRequestPermissionsResult = null
            onSafeRequestPermissionsResult(it.requestCode, it.permissions, it.grantResults)
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.unbindViewer()
    }

    @Suppress("UNCHECKED_CAST")
    private fun bind(presenter: P) {
        (presenter as BasePresenter<Any>).bindViewer(this)
    }

    /**
     * Handled at once when resumed, else kept until the next onResume (a later result replaces an
     * earlier one).
     */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onSafeActivityResult(requestCode, resultCode, data)
        } else {
            pendingActivityResult = ActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Handled at once when resumed, else kept until the next onResume.
     */
    @Suppress("OVERRIDE_DEPRECATION", "DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onSafeRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            pendingRequestPermissionsResult = RequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    open fun onSafeActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    open fun onSafeRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
    }

    private class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)

    private class RequestPermissionsResult(val requestCode: Int, val permissions: Array<String>, val grantResults: IntArray)

    /**
     * Keeps the presenter across configuration changes and cleans it up when the activity is gone
     * for good.
     */
    class PresenterHolder : ViewModel() {
        var presenter: BasePresenter<*>? = null

        override fun onCleared() {
            presenter?.cleanup()
            presenter = null
        }
    }
}
