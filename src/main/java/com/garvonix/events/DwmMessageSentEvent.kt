/*
 * Holds a single read-only organization UUID string and defines no behavior.
 */
package com.garvonix.events

class DwmMessageSentEvent(val orgUUID: String)
