/*
 * Implements ComposeFlowRepo by turning a callback-based language repo into suspend functions and
 * by building GraphQL mutation requests for compositions. Language lookups register a one-shot
 * listener, start the repo's loader, then await a CompletableDeferred that the listener completes.
 * Send and schedule requests pass a ready listener that converts the returned announcement
 * fragments with toAnnouncement and saves them through DBWrapper. Every mutation also carries
 * whether the PreferredLanguageTranslation feature is enabled.
 */
package com.garvonix.composer.data

import com.garvonix.composer.data.room.Composition
import com.garvonix.models.Settings
import com.garvonix.network.OnResponseListeners.OnResponseFailListener
import com.garvonix.network.OnResponseListeners.OnResponseReadyListener
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.mutation.PutMessageMutation
import com.garvonix.network.graphql.mutation.ScheduleMessageMutation
import com.garvonix.network.graphql.mutation.UpdateScheduledMessageMutation
import com.garvonix.repos.LanguageRepo
import com.garvonix.repos.LanguageRepoImpl
import com.garvonix.shared.database.DBWrapper
import com.garvonix.shared.models.toAnnouncement
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.users.isEnabled
import com.garvonix.utils.Feature
import kotlinx.coroutines.CompletableDeferred

/**
 * The language repo defaults to a new LanguageRepoImpl for each instance, and callers can pass
 * another LanguageRepo in its place.
 */
class ComposeFlowRepoImpl(private val languageRepo: LanguageRepo = LanguageRepoImpl()) : ComposeFlowRepo {
    /**
     * Returns all translation languages known to the language repo, or an empty list if none arrive.
     */
    override suspend fun allLanguages(): List<Settings.Language> {
        val deferred = CompletableDeferred<List<Settings.Language>>()
        // The listener is registered before startLoader is called, so it is in place when loading
        // begins. A null list from the repo completes the deferred with an empty list.
        languageRepo.getAllTranslationLanguages(object : OnResponseSuccessListener<List<Settings.Language>> {
            override fun onResponseSuccess(languages: List<Settings.Language>?) {
                deferred.complete(languages.orEmpty())
            }
        })
        languageRepo.startLoader()
        // Suspends until the listener completes the deferred; later complete calls leave the first
        // value unchanged.
        return deferred.await()
    }

    /**
     * Returns the primary translation languages from the language repo, or an empty list if none arrive.
     */
    override suspend fun primaryLanguages(): List<Settings.Language> {
        val deferred = CompletableDeferred<List<Settings.Language>>()
        // Follows the same pattern as allLanguages, but registers for the primary subset of
        // languages.
        languageRepo.getPrimaryTranslationLanguages(object : OnResponseSuccessListener<List<Settings.Language>> {
            override fun onResponseSuccess(languages: List<Settings.Language>?) {
                deferred.complete(languages.orEmpty())
            }
        })
        languageRepo.startLoader()
        return deferred.await()
    }

    override fun scheduleComposition(
        composition: Composition,
        onResponseSuccessListener: OnResponseSuccessListener<ScheduleMessageMutation.Data>,
        onResponseFailListener: OnResponseFailListener
    ) {
        // If toScheduledMessageInput yields null, no request is built and neither listener is
        // called.
        toScheduledMessageInput(composition)?.let { input ->
            val scheduleMessageMutation = ScheduleMessageMutation(input, isEnabled(Feature.PreferredLanguageTranslation))
            GraphQLRequest<ScheduleMessageMutation.Data>(
                scheduleMessageMutation,
                onResponseSuccessListener,
                object : OnResponseReadyListener<ScheduleMessageMutation.Data> {
                    override fun onResponseReady(data: ScheduleMessageMutation.Data?) {
                        // Only a response with scheduleMessage.messages present is stored. Each
                        // announcement's sequenceItemFragment is converted, and the whole list is
                        // saved in one call.
                        data?.scheduleMessage?.messages?.let { message ->
                            val fragments = message.announcements.map { it.fragments.sequenceItemFragment }
                            val announcements = fragments.map { fragment -> fragment.toAnnouncement() }
                            DBWrapper.getInstance().saveAnnouncements(announcements, null)
                        }
                    }
                },
                onResponseFailListener
            )
        }
    }

    override fun sendComposition(
        composition: Composition,
        onResponseSuccessListener: OnResponseSuccessListener<PutMessageMutation.Data>,
        onResponseFailListener: OnResponseFailListener
    ) {
        val messageInput = toPutMessageInput(composition)
        GraphQLRequest<PutMessageMutation.Data>(
            PutMessageMutation(messageInput, isEnabled(Feature.PreferredLanguageTranslation)),
            object : OnResponseSuccessListener<PutMessageMutation.Data> {
                override fun onResponseSuccess(data: PutMessageMutation.Data?) {
                    if (data?.putMessage?.error != null) {
                        onResponseFailListener.onResponseFail(RemindRequestException(message = data.putMessage?.error?.message))
                    } else {
                        onResponseSuccessListener.onResponseSuccess(data)
                    }
                }
            },
            object : OnResponseReadyListener<PutMessageMutation.Data> {
                override fun onResponseReady(data: PutMessageMutation.Data?) {
                    // Skips the local save in the same error case that the success wrapper routes
                    // to failure.
                    if (data?.putMessage?.error != null) {
                        return
                    }
                    // Announcements sent to a district are not stored locally
                    if (!messageInput.recipients.any { it.type == "district" }) {
                        // If fragments end up null because messages or announcements is absent,
                        // the let below skips the save. An empty announcement list still reaches
                        // saveAnnouncements.
                        val fragments = data?.putMessage?.messages?.announcements?.map { safeItem ->
                            safeItem.fragments.sequenceItemFragment
                        }
                        fragments?.let {
                            val announcements = it.map { fragment -> fragment.toAnnouncement() }
                            DBWrapper.getInstance().saveAnnouncements(announcements, null)
                        }
                    }
                }
            },
            onResponseFailListener
        )
    }

    override fun updateScheduledComposition(
        composition: Composition,
        onResponseSuccessListener: OnResponseSuccessListener<UpdateScheduledMessageMutation.Data>,
        onResponseFailListener: OnResponseFailListener
    ) {
        // Only compositions flagged as existing announcements are updated. For any other
        // composition, or a null scheduled input, no request is built and no listener is called.
        if (composition.isExistingAnnouncement) {
            // The announcement UUID identifies which scheduled message the mutation targets, while
            // the input carries its content.
            val id = composition.getAnnouncementUuid()
            toScheduledMessageInput(composition)?.let { input ->
                GraphQLRequest<UpdateScheduledMessageMutation.Data>(
                    UpdateScheduledMessageMutation(id, input, isEnabled(Feature.PreferredLanguageTranslation)),
                    onResponseSuccessListener,
                    onResponseFailListener
                )
            }
        }
    }
}
