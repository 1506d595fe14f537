/*
 * Each call returns a new Exception that has no message.
 */
package com.garvonix.features.chatfeed

private object UploadFileExceptionFactory : (Unit) -> Exception {
    override fun invoke(it: Unit): Exception = Exception()
}
