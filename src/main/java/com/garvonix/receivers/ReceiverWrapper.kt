/*
 * Holds one process-wide ScheduledTaskModule; setScheduledTaskModule must run before the getter,
 * or the lateinit access throws.
 */
package com.garvonix.receivers

object ReceiverWrapper {
    private lateinit var scheduledTaskModule: ScheduledTaskModule

    @JvmStatic
    fun getScheduledTaskModule(): ScheduledTaskModule = scheduledTaskModule

    @JvmStatic
    fun setScheduledTaskModule(module: ScheduledTaskModule) {
        scheduledTaskModule = module
    }
}
