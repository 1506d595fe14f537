package com.garvonix.utils

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Where work that ends on the screen is observed: the main thread.
 */
object RxHelper {
    @JvmStatic
    fun getScheduler(): Scheduler = AndroidSchedulers.mainThread()
}
