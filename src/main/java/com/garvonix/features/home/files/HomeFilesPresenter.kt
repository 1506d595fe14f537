/*
 * Drives a paged file list that can be filtered to one group, inserting month headers between
 * files. Fields hold the loaded items, the cursor, whether more pages exist and whether a request
 * is pending. reset clears them and increments requestId, so callbacks from requests started
 * before it are ignored. Loads are started by view updates, filter changes, refresh and scrolling
 * to the bottom; each success appends a page and redraws the whole list.
 */
package com.garvonix.features.home.files

import com.garvonix.arch.BasePresenter
import com.garvonix.eventtracking.features.FilesEventHelper
import com.garvonix.features.home.files.extensions.getContentType
import com.garvonix.features.home.files.models.ClassMessageContent
import com.garvonix.features.home.files.models.ClassMessageQueryResponse
import com.garvonix.models.Group
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.utils.DateWrapper

class HomeFilesPresenter internal constructor(
    val repo: HomeFilesRepo
) : BasePresenter<HomeFilesViewer>(HomeFilesViewer::class.java) {

    /**
     * Holds every loaded page in order; reset replaces it with a new list instead of clearing it
     * in place.
     */
    private var items: MutableList<ClassMessageContent> = mutableListOf()
    private var filterGroup: Group? = null
    private var requestInFlight = false
    /**
     * hasNext starts true so the first getFiles loads the first page; a response may set it false.
     */
    private var hasNext = true
    private var lastCursor: String? = null
    /**
     * Incremented only by reset; each request captures it and compares it again in its callbacks.
     */
    private var requestId = 0

    override fun doUpdateView() {
        getData()
    }

    override fun cleanup() {
        repo.cleanUp()
    }

    override fun initialize() {
    }

    fun onFilterUpdated(group: Group?) {
        val groupUuidToCompare = group?.getUuid()
        // Resets only when the uuid differs, so choosing the same group again, or no filter after
        // no filter, keeps the loaded items and cursor.
        if (groupUuidToCompare != filterGroup?.getUuid()) {
            reset()
        }
        filterGroup = group
        getData()
    }

    private fun getData() {
        if (items.isEmpty()) {
            getFiles()
        } else {
            // Items already loaded are redrawn without a network call.
            viewer().showList(injectMonthHeaders(items))
        }
    }

    private fun getFiles() {
        // Prevents a second load while one is pending, and stops once a response has reported no
        // further pages.
        if (!hasNext || requestInFlight) {
            return
        }
        requestInFlight = true
        val requestIdAtStart = requestId
        viewer().showLoading(true)
        repo.getFiles(
            filterGroup?.getUuid(),
            lastCursor,
            object : OnResponseSuccessListener<ClassMessageQueryResponse> {
                override fun onResponseSuccess(response: ClassMessageQueryResponse) {
                    // If reset ran after this request started, for example requestIdAtStart 2
                    // against requestId 3, the late response is dropped without touching items or
                    // requestInFlight.
                    if (requestIdAtStart != requestId) return
                    requestInFlight = false

                    if (response.content.isNotEmpty()) {
                        items.addAll(response.content)
                        lastCursor = response.lastCursor
                        // A missing hasNext is treated as the last page.
                        hasNext = response.hasNext ?: false
                        viewer().showList(injectMonthHeaders(items))
                    } else {
                        // An empty page leaves lastCursor and hasNext unchanged and shows the
                        // empty state, even if earlier pages were loaded.
                        viewer().showEmptyState()
                    }
                }
            },
            object : OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    if (requestIdAtStart != requestId) return
                    requestInFlight = false
                    // Any failure shows the empty state and leaves the paging fields as they were.
                    viewer().showEmptyState()
                }
            })
    }

    fun onFileClick(file: ClassMessageContent) {
        viewer().goToFileDetailsScreen(file)
        FilesEventHelper.sendFilesListItemClickEvent(
            file.baseClassMessageContent().messageUUID,
            file.getContentType()
        )
    }

    fun onRefresh() {
        reset()
        getFiles()
    }

    private fun reset() {
        lastCursor = null
        hasNext = true
        items = mutableListOf()
        // Invalidates callbacks of any pending request; clearing requestInFlight lets the next
        // getFiles start at once instead of waiting for that request.
        requestId++
        requestInFlight = false
    }

    fun onScrolledToBottom() {
        getFiles()
    }

    /**
     * Returns a list of the passed in messages with month headers in between months
     * Example
     *  [
     *      "August",
     *      ClassMessage("Aug 12"),
     *      ClassMessage("Aug 10"),
     *      "July",
     *      ClassMessage("July 19"),
     *      ClassMessage("July 13"),
     *  ]
     */
    private fun injectMonthHeaders(files: List<ClassMessageContent>): List<Any> {
        var lastHeader: String? = null
        val injected = mutableListOf<Any>()

        for (file in files) {
            val dateOfString = DateWrapper.get().getDateOfString(file.baseClassMessageContent().createdAt)
            dateOfString?.let {
                val monthKey = DateWrapper.get().getI18nLongMonthName(dateOfString)
                // Headers compare month names only, so adjacent files from the same month of
                // different years share one header. A file whose createdAt does not parse gets no
                // header and is listed under the previous one.
                if (lastHeader.isNullOrEmpty() || monthKey != lastHeader) {
                    injected.add(monthKey)
                    lastHeader = monthKey
                }
            }
            injected.add(file)
        }

        return injected
    }
}
