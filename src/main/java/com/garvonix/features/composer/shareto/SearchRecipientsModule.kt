/*
 * Supplies postable groups from the local database as `MessageTarget` lists to a `Callback`. Reads
 * run on the io scheduler, and results arrive on `RxHelper`'s scheduler.
 * `getAllPotentialRecipients` delivers the unfiltered list, while `search` delivers results
 * filtered by a query, and `setCallback` must come before either. An empty, unfiltered search
 * triggers one network fetch of groups, and its callback reruns the search.
 */
package com.garvonix.features.composer.shareto

import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.garvonix.network.V2
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.messagetarget.GroupTarget
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.utils.RxHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

open class SearchRecipientsModule {
    /** Callback interface for getting and filtering recipients.  */
    interface Callback {
        fun deliverPotentialRecipientsResults(recipients: MutableList<MessageTarget>)
        fun deliverRecipientResults(recipients: MutableList<MessageTarget>)
    }

    /**
     * Lateinit, so any result delivered before `setCallback` throws.
     */
    private lateinit var callback: Callback

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * The subscription is not stored, so this request cannot be cancelled.
     */
    fun getAllPotentialRecipients() {
        getPotentialRecipientsObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(RxHelper.getScheduler())
            .subscribe { recipients ->
                callback.deliverPotentialRecipientsResults(recipients.toMutableList())
            }
    }

    fun getPotentialRecipientsObservable(): Observable<MutableList<MessageTarget>> {
        // Emits one list and never calls `onComplete`.
        return Observable.create { emitter ->
            val groups = getGroupsFromDB("")
            emitter.onNext(groups)
        }
    }

    /**
     * Holds the latest search subscription so that the next `search` call can dispose it.
     */
    private var searchDisposable: Disposable? = null

    /** Async calls with async callback.  */
    fun search(constraint: CharSequence?) {
        // Each call builds a new single-emission stream, so debounce only delays its result by
        // DEBOUNCE_WAIT_MS. A newer call cancels the previous stream.
        searchDisposable?.dispose()
        searchDisposable = getGroupSearchObserver(constraint)
            .debounce(DEBOUNCE_WAIT_MS, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(RxHelper.getScheduler())
            .subscribe { recipients ->
                callback.deliverRecipientResults(recipients.toMutableList())
            }
    }

    /**
     * Set once and never reset, so each module instance hits the network at most one time,
     * whatever that request's outcome.
     */
    internal var hasQueriedNetwork = false
    internal var currentFilterQuery: String? = null
    @VisibleForTesting
    fun getGroupSearchObserver(constraint: CharSequence?): Observable<MutableList<MessageTarget>> {
        return Observable.create { emitter ->
            currentFilterQuery = if (!TextUtils.isEmpty(constraint)) constraint.toString() else ""

            var groups = getGroupsFromDB(currentFilterQuery)

            // Special case where there are no classes: if there are none, try hitting the api once.
            if (TextUtils.isEmpty(currentFilterQuery) && groups.isEmpty() && !hasQueriedNetwork) {
                hasQueriedNetwork = true
                // The response handler ignores its arguments and simply reruns `search`, which
                // disposes the current stream and reads the database again. Since
                // `hasQueriedNetwork` is already true, the rerun cannot trigger another fetch.
                V2.getInstance().classes().getGroups({ code, groupList, bundle ->
                    search(currentFilterQuery)
                }, null)
            }
            // Local results, even an empty list, are emitted right away without waiting for the
            // network call.
            emitter.onNext(groups)
        }
    }

    /**
     * Wraps each postable group in a `GroupTarget`, passing null as the second argument.
     */
    internal fun getGroupsFromDB(query: String?): MutableList<MessageTarget> {
        val groups = mutableListOf<MessageTarget>()
        for (g in DBWrapper.getInstance().getPostableGroups(query)) {
            groups.add(GroupTarget(g, null))
        }
        return groups
    }

    companion object {
        /**
         * Delay in milliseconds before a search result is delivered.
         */
        const val DEBOUNCE_WAIT_MS = 300L
    }
}
