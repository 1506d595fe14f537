package com.garvonix.settings

/**
 * Marks the object the application registers as its settings source in [SettingsWrapper].
 */
interface SettingsModule
