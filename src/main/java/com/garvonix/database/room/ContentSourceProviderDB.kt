package com.garvonix.database.room

import androidx.lifecycle.LiveData
import com.garvonix.contentsource.ContentSourceProviderModel
import com.garvonix.contentsource.ContentSourceProviderWithLinkedAccountModel
import com.garvonix.contentsource.LinkedAccountInfoModel
import com.garvonix.core.BaseDBWrapper

/**
 * The threading flag is read from the Remind database once, when this object is first accessed.
 */
object ContentSourceProviderDB : BaseDBWrapper(isSingleThreaded = RemindDBWrapper.getRemindDB().isSingleThreaded()) {

    /**
     * Reads return LiveData of providers with their linked-account models, while both saves hand
     * the whole list to a single DAO call on the app database.
     */
    fun getContentSourceProviders(): LiveData<List<ContentSourceProviderWithLinkedAccountModel>> =
        RemindDBWrapper.getAppDatabase().contentSourceProviderDao().getContentSourceProviders()

    fun saveContentSourceProviders(contentSourceProviders: List<ContentSourceProviderModel>) =
        RemindDBWrapper.getAppDatabase().contentSourceProviderDao().deleteAndSaveContentSourceProviders(contentSourceProviders)

    fun saveLinkedAccountsInfo(linkedAccountsInfoModels: List<LinkedAccountInfoModel>) =
        RemindDBWrapper.getAppDatabase().linkedAccountInfoDao().deleteAndSaveLinkedAccountsInfo(linkedAccountsInfoModels)
}
