package com.garvonix.features.chatfeed

import com.garvonix.models.LinkPreviewInfo
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success

object LinkPreviewResultMapper : (LinkPreviewInfo) -> Result<LinkPreviewInfo, Exception> {
    override fun invoke(it: LinkPreviewInfo): Result<LinkPreviewInfo, Exception> =
        if (it.isEmpty())
            /**
             * An empty preview counts as a failure; the Exception carries no message or cause.
             */
            Error(Exception())
        else
            Success(it)
}
