/*
 * Lets the user narrow a message target's recipients by role. The constructor builds a "Role"
 * title row followed by one Filter row per role filter. It joins the selected rows into a subtitle
 * and publishes the first view state, whose recipient count may be null until the repo answers.
 * Each click changes Filter rows in place, keeps "everyone" exclusive with the other roles, and
 * republishes the subtitle and count. Counts are cached by subtitle string in filterCounts.
 * onApply copies the row selections back onto targetFilters, and UI reactions go out as single
 * events.
 */
package com.garvonix.features.composer.shareto.filters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garvonix.arch.SingleEventDelegate
import com.garvonix.arch.SingleEventEmitter
import com.garvonix.composer.compose.asLiveData
import com.garvonix.composer.compose.requireCurrentValue
import com.garvonix.composer.compose.withInitialValue
import com.garvonix.features.composer.shareto.ShareToEventHelper
import com.garvonix.models.RecipientCount
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.models.messagetarget.TargetFilters
import com.garvonix.shared.models.messagetarget.getTypePreferOrgType

class RecipientsFilterViewModel(
    private val messageTarget: MessageTarget,
    private val targetFilters: TargetFilters?,
    private var repo: RecipientsFilterRepo,
    singleEventEmitter: SingleEventEmitter<RecipientEvents> = SingleEventDelegate()
) :
    ViewModel(), SingleEventEmitter<RecipientEvents> by singleEventEmitter {

    /**
     * Maps a selection subtitle to its recipient count. Only repo callbacks with a non-null count
     * fill it, so a selection whose query gives null is queried again next time.
     */
    private val filterCounts = mutableMapOf<String, Int>()

    private val recipientViewState = MutableLiveData<RecipientsFilterView>()

    /**
     * Serves both as the filterCounts key and as the check that a late repo answer still matches
     * the selection on screen.
     */
    private var currentSelectionString: String = ""

    init {
        val items = createItems()
        // Must be set before getOrQueryFiltersCount runs, because that method reads it as the
        // cache key.
        currentSelectionString = createSelectionString(items)
        val selectedItems = getSelectedFilterItems(items)
        // The cache starts empty, so this starts a query and gets null; the callback posts the
        // real count later.
        val count = getOrQueryFiltersCount(selectedItems.map { it.id })
        recipientViewState.withInitialValue(
            RecipientsFilterView(
                messageTarget.name(),
                messageTarget.avatarUrl().orEmpty(),
                currentSelectionString,
                count,
                items
            )
        )
        ShareToEventHelper.sendRefineRecipientsViewEvent()
    }

    private fun createItems(): MutableList<RecipientsFilterItem> {
        val items =
            targetFilters?.roleTargetFilters?.map {
                RecipientsFilterItem.Filter(
                    it.label,
                    it.id,
                    it.selected,
                    null
                ) { item -> onFilterClicked(item) }
            } ?: emptyList()
        // The title row always comes first, so each Filter row's index in items is one more than
        // its position in roleTargetFilters.
        return listOf<RecipientsFilterItem>(RecipientsFilterItem.Title("Role")).toMutableList().also { list ->
            list.addAll(
                items
            )
        }
    }

    private fun createSelectionString(items: List<RecipientsFilterItem>?): String {
        return if (items != null) {
            val selections = getSelectedFilterItems(items)
            val builder = StringBuilder()
            // With Teachers and Parents selected, the loop builds "Teachers, Parents, " and the
            // last two characters are cut below; with no selection the result is an empty string.
            for (filter in selections) {
                builder.append(filter.title)
                builder.append(", ")
            }
            // Remove extra ", "
            if (builder.length >= 2) {
                builder.delete(builder.length - 2, builder.length)
            }
            builder.toString()
        } else {
            ""
        }
    }

    private fun getMessageTargetType(): String {
        return messageTarget.getTypePreferOrgType()
    }

    // Returns the cached count for the current selection, or starts a query and returns null
    private fun getOrQueryFiltersCount(roles: List<String>): Int? {
        return if (filterCounts.containsKey(currentSelectionString)) {
            filterCounts[currentSelectionString]
        } else {
            // Captures the key at request time, so the callback stores the count under the
            // selection it asked about even if the user has changed the selection since.
            val selection = currentSelectionString
            repo.getRecipientsCountForFilter(
                getMessageTargetType(),
                messageTarget.uuid(),
                roles,
                { count ->
                    count?.let {
                        filterCounts[selection] = it
                        // An answer for an older selection is cached but not shown.
                        if (selection == currentSelectionString) {
                            // postValue is used so the update can be delivered from any thread.
                            recipientViewState.requireCurrentValue { mutableLiveData, value ->
                                mutableLiveData.postValue(
                                    value.copy(selectionCount = it)
                                )
                            }
                        }
                    }
                },
                null
            )
            null
        }
    }

    private fun getSelectedFilterItems(items: List<RecipientsFilterItem>?): List<RecipientsFilterItem.Filter> {
        // Keeps only the selected Filter rows; null items give an empty list.
        return items?.filter { item -> item is RecipientsFilterItem.Filter && item.selected }
            ?.map { item -> item as RecipientsFilterItem.Filter } ?: emptyList()
    }

    private fun onFilterClicked(item: RecipientsFilterItem.Filter) {
        // Rows in the current state are changed in place, so the copied state below carries the
        // same row objects.
        val items = recipientViewState.value?.items
        val everyone =
            items?.find { item -> item is RecipientsFilterItem.Filter && item.id == "everyone" }
        // Clicking "everyone" while it is already selected changes nothing, so it cannot be turned
        // off directly.
        if (item.id == "everyone") {
            // everyone clicked
            if (!item.selected) {
                // everyone selected, other must be deselected
                item.selected = true
                items?.filterIsInstance<RecipientsFilterItem.Filter>()
                    ?.filter { it.id != "everyone" }
                    ?.forEach {
                        it.selected = false
                    }
                // Sends index 0 and the full row count so the view can refresh every row.
                setSingleEvent(
                    RecipientEvents.OnAllRolesSelectedEvent(
                        0,
                        items?.size ?: 0
                    )
                )
            }
        } else {
            // other like teachers clicked
            item.selected = !item.selected
            // Falls back to 0 when there are no items.
            val itemIndex = items?.indexOf(item) ?: 0
            setSingleEvent(
                RecipientEvents.OnFilterSelectionChangedEvent(
                    itemIndex,
                    item
                )
            )

            // Any change to a role clears "everyone".
            if (everyone is RecipientsFilterItem.Filter && everyone.selected) {
                everyone.selected = false
                setSingleEvent(
                    RecipientEvents.OnFilterSelectionChangedEvent(
                        items!!.indexOf(
                            everyone
                        ), everyone
                    )
                )
            }
        }

        val otherSelectedItem =
            items?.filterIsInstance<RecipientsFilterItem.Filter>()
                ?.find { it.id != "everyone" && it.selected }
        // Reselects "everyone" once no role is left selected. For example, if only Teachers is
        // selected and the user clicks Teachers, "everyone" turns back on.
        if (otherSelectedItem == null && everyone is RecipientsFilterItem.Filter && !everyone.selected) {
            everyone.selected = true
            setSingleEvent(
                RecipientEvents.OnFilterSelectionChangedEvent(
                    items!!.indexOf(
                        everyone
                    ), everyone
                )
            )
        }

        // always create refine click event
        if (item.selected) {
            // Sends the role id, or null for "everyone".
            ShareToEventHelper.sendRefineRecipientsRoleSelectEvent(if (item.id != "everyone") item.id else null)
        } else {
            ShareToEventHelper.sendRefineRecipientsRoleUnselectEvent(if (item.id != "everyone") item.id else null)
        }

        // The subtitle must be recomputed before counting, since the count lookup keys on it.
        currentSelectionString = createSelectionString(items)
        val count = getOrQueryFiltersCount(getSelectedFilterItems(items).map { it.id })
        // The count may be null while a query is pending; the repo callback fills it in.
        recipientViewState.requireCurrentValue { mutableLiveData, value ->
            mutableLiveData.value =
                value.copy(targetSubtitle = currentSelectionString, selectionCount = count)
        }
    }

    fun attachViewState(): LiveData<RecipientsFilterView> = recipientViewState.asLiveData()

    fun onApply() {
        // Rows are keyed by id, so selections are matched to role filters by id rather than by
        // position.
        val items = recipientViewState.value?.items
            ?.filterIsInstance<RecipientsFilterItem.Filter>()
            ?.map { it.id to it }?.toMap()
        // Writes the selections into the same targetFilters object that the apply event carries.
        targetFilters?.roleTargetFilters?.forEach {
            items?.get(it.id)?.let { item ->
                it.selected = item.selected
            }
        }
        ShareToEventHelper.sendRefineRecipientsApplyClickEvent()
        // No apply event is sent when targetFilters is null.
        targetFilters?.let {
            setSingleEvent(RecipientEvents.OnApplyEvent(it, messageTarget.uuid()))
        }

    }

    fun onCancel() {
        ShareToEventHelper.sendRefineRecipientsCancelClickEvent()
        setSingleEvent(RecipientEvents.OnCancelEvent)
    }

    /**
     * Matches counts by filterId, and a row with no match gets null. Rows are changed in place
     * without publishing a new state; only the event tells the view to redraw.
     */
    fun onRecipientChangeCount(counts: List<RecipientCount>) {
        var hasChanges = false
        recipientViewState.value?.items?.filterIsInstance<RecipientsFilterItem.Filter>()
            ?.forEach { item ->
                val newCount = counts.find { item.id == it.filterId }?.count
                if (item.count != newCount) {
                    hasChanges = true
                }
                item.count = newCount
            }
        if (hasChanges) {
            setSingleEvent(RecipientEvents.OnFilterCountsRetrieved)
        }
    }
}
