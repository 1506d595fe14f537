/*
 * Contract for loading and saving a group's class settings, keyed by the group's UUID string, with
 * results delivered to listeners rather than returned.
 */
package com.garvonix.features.classdetail.classsettings

import com.garvonix.network.OnResponseListeners
import com.garvonix.network.graphql.ClassSettingsQuery

import type.UpdateClassSettingsScreenInput

interface ClassSettingsRepo {
    fun getClassSettings(
        groupUuid: String,
        successListener: OnResponseListeners.OnResponseSuccessListener<ClassSettingsQuery.Data>?,
        failListener: OnResponseListeners.OnResponseFailListener
    )

    /**
     * Unlike getClassSettings, both listeners here are nullable, so callers may ignore the
     * outcome.
     */
    fun updateClassSettings(
        groupUuid: String,
        input: UpdateClassSettingsScreenInput,
        onResponseSuccessListener: OnResponseListeners.OnResponseSuccessListener<Boolean>?,
        onResponseFailListener: OnResponseListeners.OnResponseFailListener?
    )
}
