package com.garvonix.contentsource

import androidx.room.Embedded

/**
 * One provider row joined with its linked-account row, which is null when none is stored.
 */
data class ContentSourceProviderWithLinkedAccountModel(
    @Embedded
    val contentSourceProviderModel: ContentSourceProviderModel,
    @Embedded
    val linkedAccountInfoModel: LinkedAccountInfoModel?
)

/**
 * A provider counts as linked only when its stored account info says so.
 */
fun ContentSourceProviderWithLinkedAccountModel.isLinked(): Boolean = linkedAccountInfoModel?.isLinked == true
