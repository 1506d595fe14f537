/*
 * Presents the details of one related user: it loads the relationship through the repo, then
 * renders the name, avatar, chat state and a sectioned list of items, and patches rename and
 * trusted-name changes back to the server. Loading runs in a fixed order. First the repo callback
 * stores the relationship, then the class membership may set canUpdatePreferredLanguage, and then
 * updateView is called. The relationship field is shared by every handler, and a null value means
 * loading. Coroutines run on the injected dispatcher under one job, which cleanup cancels.
 */
package com.garvonix.features.relationshipdetail

import android.content.Intent
import android.text.TextUtils
import com.garvonix.R
import com.garvonix.arch.BasePresenter
import com.garvonix.models.PotentialChatMemberState
import com.garvonix.models.RelatedUser
import com.garvonix.models.UserRole
import com.garvonix.network.RemindRequestException
import com.garvonix.network.graphql.mutation.ReportUserMutation
import com.garvonix.resources.ResourcesWrapper
import com.garvonix.shared.models.Relationship
import com.garvonix.shared.network.graphql.GraphQLRequest
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.users.UserWrapper
import com.garvonix.users.isEnabled
import com.garvonix.utils.ChatUtils
import com.garvonix.utils.Feature
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import type.ReportUserInput

/**
 * The same subscriberId is used both to fetch the relationship and to look up class membership.
 * targetGroupUuid may be null, and then the membership lookup is skipped.
 */
internal class RelationshipDetailPresenter(
    private val subscriberId: Long,
    private val notificationHeaderText: String = "",
    private val subscribedByHeaderText: String = "",
    private val subscribedToHeaderText: String = "",
    private val noteHeaderText: String = "",
    private val targetGroupUuid: String?,
    private val repo: RelationshipDetailRepo,
    private val dispatcher: CoroutineDispatcher
) : BasePresenter<RelationshipDetailViewer>(RelationshipDetailViewer::class.java), CoroutineScope {

    /**
     * Parent of every coroutine started by launch here, so cancelling it in cleanup also stops
     * pending list builds and membership lookups.
     */
    private var job: CompletableJob = Job()
    private var relationship: Relationship? = null

    /**
     * Names typed in the rename dialog are held here between onRenameDone and confirmation, so the
     * dialog can be reopened with them.
     */
    private var pendingFirstName: String? = null
    private var pendingLastName: String? = null
    private var isShowingProfilePicture = false
    private var canUpdatePreferredLanguage = false

    override fun initialize() {
        loadRelationship()
    }

    /**
     * Ends with exactly one updateView on every path. It returns at once when the feature is off
     * or there is no group, and otherwise updates after the membership coroutine finishes. A null
     * membership leaves canUpdatePreferredLanguage as it was.
     */
    private fun loadClassMembership(userId: Long) {
        if (!isEnabled(Feature.PreferredLanguageTranslation)) {
            updateView()
            return
        }
        targetGroupUuid?.let { groupUuid ->
            launch {
                val classMembership = repo.getClassMembership(userId, groupUuid)
                classMembership?.let {
                    canUpdatePreferredLanguage = it.userInteractionPermissions?.canUpdatePreferredLanguage() ?: false
                }
                updateView()
            }
        } ?: updateView()
    }

    fun loadRelationship() {
        // On success with a result, rendering waits for loadClassMembership. On a null result or
        // an error, updateView runs with the relationship unset, so the loading state stays
        // visible.
        repo.getRelationship(subscriberId, { result ->
            if (result != null) {
                relationship = result
                loadClassMembership(subscriberId)
            } else {
                updateView()
            }
        }, { e ->
            viewer().onNetworkError(e)
            updateView()
        })
    }

    private fun patchRelationship(userId: Long, relationship: Relationship) {
        // The server result replaces the whole cached relationship. On failure only the error is
        // shown, and any local changes made before the call stay in place.
        repo.patchRelationship(userId, relationship, { result ->
            this.relationship = result
            updateView()
        }, { e ->
            viewer().onNetworkError(e)
        })
    }

    override val coroutineContext: CoroutineContext
        get() = job + dispatcher

    override fun doUpdateView() {
        val relationship = relationship
        // A null relationship means nothing is loaded yet, or it was cleared on purpose, so only
        // the loader is shown.
        if (relationship == null) {
            viewer().showLoading(true)
            return
        }
        val relatedUser = relationship.relatedUser
        viewer().setSubscriberName(relatedUser.name)

        // profile stuff
        if (TextUtils.isEmpty(relatedUser.profilePictureUrl)) {
            viewer().showInitialsAsAvatar(relatedUser)
        } else {
            isShowingProfilePicture = true
            viewer().setProfilePictureUrl(relatedUser.profilePictureUrl)
        }

        // chat button
        if (relationship.relatedUser.potentialChatMemberState !== PotentialChatMemberState.OK) {
            viewer().setChatButtonDisabled()
        }

        // untrusted name banner
        viewer().showUntrustedNameBanner(relatedUser.isUntrustedNamePrimitive())

        // async stuff
        launch {
            val items = createItemWrappers(relationship)
            viewer().setAdapterItems(items)
            viewer().showLoading(false)
        }
    }

    /**
     * Sections are added in this order: note, preferred language, devices, subscriptions by this
     * user, subscriptions to this user. A section with a null or empty list adds no header. For
     * example, with the note shown, the feature on, two mediums, no subscriptions and one
     * subscriptionToUser, the list is Header, Note, Header, PreferredLanguage, Header, Device,
     * Device, Header, Subscriptions, which is nine items.
     */
    suspend fun createItemWrappers(relationship: Relationship): List<Item> {
        val items = mutableListOf<Item>()
        // add private note if showing it
        if (shouldShowNote(relationship.relatedUser)) {
            items.add(Item.Header(noteHeaderText))
            // A missing note still yields a Note item, so the user can add one.
            val note = relationship.relatedUser.note ?: ""
            items.add(Item.Note(note, relationship.relatedUser))
        }

        // add preferred language if feature flag enabled
        if (isEnabled(Feature.PreferredLanguageTranslation)) {
            val preferredLanguageCode = relationship.relatedUser.preferences?.preferredLanguage
            items.add(Item.Header(ResourcesWrapper.get().getString(R.string.relationship_detail_preferred_language_header)))
            // The edit permission comes from the class membership loaded earlier, and it is false
            // until that lookup sets it.
            items.add(Item.PreferredLanguage(repo.getLanguageFromCode(preferredLanguageCode), canUpdatePreferredLanguage))
        }

        // add mediums
        relationship.relatedUser.mediums?.let { mediums ->
            if (mediums.isNotEmpty()) {
                items.add(Item.Header(notificationHeaderText))
                for (medium in mediums) {
                    items.add(Item.Device(medium))
                }
            }
        }

        // add this user's subscriptions to the viewer
        relationship.subscriptions?.let { subscriptions ->
            if (subscriptions.isNotEmpty()) {
                items.add(Item.Header(subscribedByHeaderText))
                for (subscription in subscriptions) {
                    items.add(Item.Subscriptions(subscription))
                }
            }
        }
        // add the viewer's subscriptions to this user
        relationship.subscriptionToUser?.let { subscriptionsTo ->
            if (subscriptionsTo.isNotEmpty()) {
                items.add(Item.Header(subscribedToHeaderText))
                for (subscription in subscriptionsTo) {
                    items.add(Item.Subscriptions(subscription))
                }
            }
        }
        return items
    }

    /**
     * Shown only to viewers who are neither student nor parent, and only when isNotable is exactly
     * true; a null isNotable counts as false.
     */
    private fun shouldShowNote(relatedUser: RelatedUser): Boolean {
        val userWrapper = UserWrapper.getInstance()
        return !userWrapper.isStudentOrParent &&
                relatedUser.isNotable != null &&
                relatedUser.isNotable!!

    }

    fun onUpdatePreferredLanguageClicked() {
        // Clears the cached relationship, so the next doUpdateView shows loading until the
        // relationship is set again.
        relationship = null
    }

    override fun cleanup() {
        job.cancel()
    }

    /**
     * Changes only the in-memory note and re-renders. No server call is made here.
     */
    fun onPrivateNoteChanged(privateNote: String) {
        val relationship = relationship
        if (relationship != null) {
            val relatedUser = relationship.relatedUser
            relatedUser.note = privateNote
            updateView()
        }
    }

    fun onEditNoteClicked() {
        if (relationship != null) {
            viewer().goToEditNoteScreen(requireNotNull(relationship).relatedUser)
        }
    }

    fun onUntrustedNameClicked() {
        relationship?.let { relationship ->
            val relatedUser = relationship.relatedUser
            viewer().showRenameDialog(relatedUser.firstName, relatedUser.lastName)
        }
    }

    /**
     * Sets the flag locally and sends a patch that carries only the id and untrustedName=false.
     * relatedUser.id must be non-null or the !! throws.
     */
    fun onTrustedNameClicked() {
        relationship?.let { relationship ->
            val relatedUser = relationship.relatedUser
            relatedUser.untrustedName = false
            val relatedUserPatch = RelatedUser()
            relatedUserPatch.id = relatedUser.id
            relatedUserPatch.untrustedName = false

            val relationshipPatch = Relationship(relatedUserPatch)
            patchRelationship(relatedUser.id!!, relationshipPatch)
        }
    }

    /**
     * The names are not applied yet. The confirmation dialog leads to onRenameConfirmed or
     * onRenameConfirmationCancelled.
     */
    fun onRenameDone(firstName: String, lastName: String) {
        pendingFirstName = firstName
        pendingLastName = lastName
        viewer().showRenameConfirmationDialog(firstName, lastName)
    }

    fun onRenameCancelled() {
        pendingFirstName = null
        pendingLastName = null
    }

    /**
     * Expects onRenameDone to have set the pending names first. For example, "Ana" and "Lee"
     * become the name "Ana Lee". The pending values are cleared only after they are copied, and
     * the full related user object is sent as the patch.
     */
    fun onRenameConfirmed() {
        if (relationship == null) return
        val relatedUser = requireNotNull(relationship).relatedUser
        relatedUser.firstName = pendingFirstName
        relatedUser.lastName = pendingLastName
        // this gets overwritten by the response anyways
        relatedUser.name = "$pendingFirstName $pendingLastName"
        relatedUser.untrustedName = false

        val relationshipPatch = Relationship(relatedUser)

        pendingFirstName = null
        pendingLastName = null

        // optimistically update UI on patch
        updateView()

        // push update to server
        patchRelationship(relatedUser.id!!, relationshipPatch)
    }

    /**
     * Reopens the rename dialog with the names still pending, so the user can edit them instead of
     * starting over.
     */
    fun onRenameConfirmationCancelled() {
        viewer().showRenameDialog(pendingFirstName, pendingLastName)
    }

    fun onNewChatClicked() {
        // The callback sends a ready intent to goToChat. Otherwise it shows the fail dialog with
        // the user's chat member state and name.
        val relationship = relationship ?: return
        repo.getChatIntent(
            relationship.relatedUser,
            -1L,
            "",
            object : ChatUtils.ChatIntentCallback {
                override fun onChatIntentReady(intent: Intent) {
                    viewer().goToChat(intent)
                }

                override fun onChatDialogRequired(user: RelatedUser) {
                    viewer().showChatFailDialog(user.potentialChatMemberState, user.name)
                }
            })
    }

    fun onFlagAndReportPhotoClicked() {
        val onFail = RemindRequest.OnResponseFailListener { e -> viewer().showError(e.errorMessage) }
        // Nothing happens when the relationship or the user's uuid is missing. On success the
        // avatar falls back to initials.
        relationship?.relatedUser?.uuid?.let { userUuid ->
            val input = ReportUserInput(userUuid, "inappropriate_profile_photo")
            val mutation = ReportUserMutation(input)
            GraphQLRequest(
                mutation,
                { onResponse: ReportUserMutation.Data? ->
                    viewer().showFlagAndReportPhotoSuccess()
                    viewer().showInitialsAsAvatar(relationship?.relatedUser)
                },
                { e: RemindRequestException -> onFail.onResponseFail(e) },
                true
            )
        }
    }

    fun onProfilePictureClicked() {
        // The action sheet is offered only when a picture was rendered and the related user is a
        // teacher. requireNotNull throws if the relationship has been cleared.
        if (isShowingProfilePicture && requireNotNull(relationship).relatedUser.role == UserRole.TEACHER) {
            viewer().showActionSheet()
        }
    }
}
