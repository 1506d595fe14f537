/*
 * Holds the picker's state: the last search result, the picked targets keyed by uuid, and a reach
 * count for each picked target from the compose repo. A search replaces the found list and
 * rebuilds the rows. Picking, unpicking and applying filters change selected, restart or drop that
 * target's count, and rebuild the rows. recipientCount is the sum of the counts only once every
 * picked target has one, and is null otherwise. start seeds the picks and runs a first search, and
 * only its first call has any effect.
 */
package com.garvonix.features.composer.shareto

import androidx.lifecycle.MutableLiveData
import com.garvonix.R
import com.garvonix.arch.mvvm.SingleLiveEvent
import com.garvonix.composer.compose.MainViewModelCoroutineDispatcher
import com.garvonix.composer.compose.ViewModelWithScope
import com.garvonix.composer.data.ComposeRepo
import com.garvonix.composer.data.ComposeRepoImpl
import com.garvonix.composer.data.ShareToRepository
import com.garvonix.composer.data.ShareToRepositoryImpl
import com.garvonix.composer.flow.ComposeChildViewModelOutput
import com.garvonix.features.composer.createTargetFilters
import com.garvonix.models.MessageTargetFilter
import com.garvonix.network.Error
import com.garvonix.network.Success
import com.garvonix.network.graphql.ComposerRecipientsQuery
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.messagetarget.MessageTarget
import com.garvonix.shared.models.messagetarget.TargetFilters
import fragment.ComposerRecipientFrag
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import type.ComposerMessageType

/**
 * The recipient picker of the compose flow: the recipients the server offers for a search, which
 * of them are picked, and how many people the picked ones reach (counted by the server).
 */
class ShareToViewModel(
    private val shareToRepository: ShareToRepository = ShareToRepositoryImpl(),
    private val composeRepo: ComposeRepo = ComposeRepoImpl()
) : ViewModelWithScope() {

    /** What the picker reports to the flow. */
    sealed class Output : ComposeChildViewModelOutput {
        data class Done(val recipients: List<MessageTarget>) : Output()
        object Cancelled : Output()
        data class EditFilters(val recipient: MessageTarget) : Output()
    }

    /**
     * Rebuilt from found and selected by updateItems; it stays empty until the first search
     * succeeds.
     */
    val items = MutableLiveData<List<ShareToItem>>(emptyList())
    /** How many people the picked recipients reach; null while a count is on its way. */
    val recipientCount = MutableLiveData<Long?>(0L)
    /**
     * Set to true when the latest search fails and back to false when one succeeds; a failure
     * keeps the previous rows.
     */
    val searchFailed = MutableLiveData(false)
    val output = SingleLiveEvent<ComposeChildViewModelOutput>()

    /**
     * A linked map keeps insertion order, so Done returns targets in the order they were given to
     * start or picked.
     */
    private val selected = linkedMapOf<String, MessageTarget>()
    /**
     * Holds counts only for picked targets; a missing key means that target's count is still
     * pending.
     */
    private val counts = mutableMapOf<String, Long>()
    private var found: List<ComposerRecipientsQuery.Recipient> = emptyList()
    private var started = false
    private var searchJob: Job? = null

    override fun coroutineDispatcher() = MainViewModelCoroutineDispatcher.coroutineDispatcher()

    /**
     * Seeds the picks with the given recipients, requests a count for each, then searches with no
     * query. Any later call does nothing.
     */
    fun start(recipients: List<MessageTarget>) {
        if (started) return
        started = true
        recipients.forEach { selected[it.uuid()] = it }
        recipients.forEach { count(it) }
        search(null)
    }

    fun search(query: String?) {
        // Cancels the search still running before starting the new one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            // A blank query and a null query both ask for the unfiltered list.
            when (val result = shareToRepository.searchRecipients(ComposerMessageType.ANNOUNCEMENT, query?.ifBlank { null })) {
                is Success -> {
                    found = result.successValue
                    searchFailed.value = false
                    updateItems()
                }
                is Error -> searchFailed.value = true
            }
        }
    }

    fun onRecipientClicked(item: MessageTargetItem) {
        val target = item.messageTarget
        // remove returns null when the target was not picked, so that tap picks it and requests
        // its count; otherwise the tap unpicks it, drops its count and recomputes the total.
        if (selected.remove(target.uuid()) == null) {
            selected[target.uuid()] = target
            count(target)
        } else {
            counts.remove(target.uuid())
            updateCount()
        }
        updateItems()
    }

    /** The filters screen answered: the recipient now goes only to the roles picked there. */
    fun onFiltersApplied(uuid: String, targetFilters: TargetFilters) {
        // Only ComposerRecipient targets can take new filters; an unknown uuid or another
        // MessageTarget type is ignored. The copy replaces the entry in place, keeping its
        // position in the order.
        val target = selected[uuid] as? ComposerRecipient ?: return
        selected[uuid] = target.copy(targetFilters = targetFilters)
        // The count is requested again with the new filters, so the total shows null until it
        // answers.
        count(selected.getValue(uuid))
        updateItems()
    }

    fun onDone() {
        output.value = Output.Done(selected.values.toList())
    }

    fun onCancel() {
        output.value = Output.Cancelled
    }

    /**
     * Removing the old count first makes the total null while the new count is pending. The
     * callback stores the answer only if the target is still picked, so an answer arriving after
     * the target was unpicked is dropped.
     */
    private fun count(target: MessageTarget) {
        counts.remove(target.uuid())
        updateCount()
        composeRepo.onRecipientChanged(target) { count ->
            if (selected.containsKey(target.uuid())) {
                counts[target.uuid()] = count
                updateCount()
            }
        }
    }

    private fun updateCount() {
        // Example: with A counted at 10 and B still pending, the value is null; once B answers 5,
        // it becomes 15. With nothing picked, all() is true and the sum is 0.
        recipientCount.value = if (selected.keys.all { counts.containsKey(it) }) counts.values.sum() else null
    }

    private fun updateItems() {
        // Rows follow the order of found, and entries that are neither a text header nor a list
        // entity are skipped. Picked targets missing from the current results get no row.
        items.value = found.mapNotNull { recipient ->
            recipient.asTextHeader?.fragments?.textHeaderFrag?.let { HeaderItem(it.text) }
                ?: recipient.asComposerRecipientListEntity?.fragments?.composerRecipientListEntityFrag?.let { entity ->
                    val content = entity.content.fragments.threeLineAvatarContentFrag
                    val frag = entity.recipient.fragments.composerRecipientFrag
                    // A picked target is reused, so its applied filters survive a new search.
                    // Otherwise a new recipient is built with its initial as the title's first
                    // character and the server's filters passed to createTargetFilters together
                    // with the compose_everyone string.
                    val target = selected[frag.uuid] ?: ComposerRecipient(
                        type = frag.type,
                        uuid = frag.uuid,
                        name = content.title,
                        avatarUrl = null,
                        initials = content.title.take(1),
                        info = content.info,
                        targetFilters = frag.filters?.map { it.toMessageTargetFilter() }.createTargetFilters(ResourcesWrapper.get().getString(R.string.compose_everyone))
                    )
                    MessageTargetItem(
                        messageTarget = target,
                        selected = selected.containsKey(frag.uuid),
                        onItemClick = ::onRecipientClicked,
                        onFilterButtonClick = { output.value = Output.EditFilters(it.messageTarget) }
                    )
                }
        }
    }

    /**
     * A missing filter label or option label becomes an empty string, and missing values become an
     * empty option list.
     */
    private fun ComposerRecipientFrag.Filter.toMessageTargetFilter(): MessageTargetFilter = MessageTargetFilter.builder()
        .setId(key)
        .setLabel(label.orEmpty())
        .setValues(values.orEmpty().map {
            MessageTargetFilter.FilterOption.builder().setId(it.key).setLabel(it.label.orEmpty()).build()
        })
        .build()
}
