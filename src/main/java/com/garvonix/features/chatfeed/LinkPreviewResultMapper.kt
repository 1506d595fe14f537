/*
 * Maps a fetched link preview to a Result: an empty preview becomes an Error, and any other
 * preview becomes a Success wrapping it.
 */
package com.garvonix.features.chatfeed

import com.garvonix.models.LinkPreviewInfo
import com.garvonix.network.Error
import com.garvonix.network.Result
import com.garvonix.network.Success

object LinkPreviewResultMapper : (LinkPreviewInfo) -> Result<LinkPreviewInfo, Exception> {
    override fun invoke(preview: LinkPreviewInfo): Result<LinkPreviewInfo, Exception> =
        if (preview.isEmpty())
            /**
             * The Exception has no message, so the Error shows only that the preview was empty.
             */
            Error(Exception())
        else
            Success(preview)
}
