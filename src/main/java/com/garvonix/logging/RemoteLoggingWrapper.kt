/*
 * Holds the one RemoteLoggingModule shared process-wide; setRemoteLoggingModule must run before
 * any get call.
 */
package com.garvonix.logging

object RemoteLoggingWrapper {
    private lateinit var remoteLoggingModule: RemoteLoggingModule

    @JvmStatic()
    fun get(): RemoteLoggingModule {
        // Throws UninitializedPropertyAccessException if no module has been set yet.
        return remoteLoggingModule
    }

    @JvmStatic()
    fun setRemoteLoggingModule(module: RemoteLoggingModule) {
        remoteLoggingModule = module
    }
}
