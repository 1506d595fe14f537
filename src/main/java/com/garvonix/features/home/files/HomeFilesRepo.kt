/*
 * Contract for loading one page of class announcement content, reported through a success or fail
 * listener, with cleanUp releasing any pending work.
 */
package com.garvonix.features.home.files

import com.garvonix.features.home.files.models.ClassMessageQueryResponse
import com.garvonix.network.OnResponseListeners

interface HomeFilesRepo {
    fun getFiles(
        uuid: String?,
        lastCursor: String?,
        successListener: OnResponseListeners.OnResponseSuccessListener<ClassMessageQueryResponse>,
        failListener: OnResponseListeners.OnResponseFailListener
    )

    fun cleanUp()
}
