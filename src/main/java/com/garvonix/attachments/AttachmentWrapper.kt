/*
 * Holds one process-wide AttachmentModule; setModule must run before get, otherwise get throws
 * because the lateinit field is still unset.
 */
package com.garvonix.attachments

import kotlin.jvm.JvmStatic

object AttachmentWrapper {
    private lateinit var module: AttachmentModule

    @JvmStatic
    fun setModule(module: AttachmentModule) {
        this.module = module
    }

    @JvmStatic
    fun get() : AttachmentModule = module
}
