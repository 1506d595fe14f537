package com.garvonix.features.home.files.models

import android.annotation.SuppressLint

import io.mironov.smuggler.AutoParcelable

/**
 * The message fields every kind of class content shares. createdAt is the server's date string,
 * empty when the server sent none.
 */
@SuppressLint("ParcelCreator")
data class BaseClassMessageContent(
    val key: String,
    val messageUUID: String?,
    val messageType: String?,
    val body: String?,
    val groupThreadUUID: String?,
    val createdAt: String,
    val locale: String?,
    val sender: ContentSender?,
    val groupUuids: List<String>,
    val contentTarget: ContentTarget?
) : AutoParcelable

/**
 * Who sent the message the content came with.
 */
@SuppressLint("ParcelCreator")
data class ContentSender(
    val uuid: String,
    val name: String?,
    val avatarUrl: String?
) : AutoParcelable
