package com.garvonix.features.home.files.models

import android.annotation.SuppressLint

/**
 * Content sent to a class's owners.
 */
@SuppressLint("ParcelCreator")
data class ClassOwnerTarget(
    override val id: String?,
    val name: String?,
    val classUuid: String?
) : ContentTarget(id)

/**
 * Content sent to a class's recipients.
 */
@SuppressLint("ParcelCreator")
data class ClassRecipientTarget(
    override val id: String?,
    val name: String?,
    val classUuid: String?
) : ContentTarget(id)

/**
 * Content sent in a group chat.
 */
@SuppressLint("ParcelCreator")
data class GroupChatTarget(
    override val id: String?,
    val name: String?,
    val chatUuid: String?
) : ContentTarget(id)

/**
 * Content sent in a chat with one other user.
 */
@SuppressLint("ParcelCreator")
data class IndividualChatTarget(
    override val id: String?,
    val otherUserUuid: String?,
    val otherUserName: String?,
    val chatUuid: String?
) : ContentTarget(id)
