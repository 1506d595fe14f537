/*
 * Closed set of one-off compose-flow view events: opening a language picker, or opening
 * translation preferences.
 */
package com.garvonix.composer.flow

import com.garvonix.features.translations.Recipients
import com.garvonix.models.Settings

sealed class ComposeFlowViewEvents {
    data class ShowTranslationView(val primaryLanguages : List<Settings.Language>,
                                    val allLanguages : List<Settings.Language>,
    ) : ComposeFlowViewEvents()

    /**
     * Carries the recipients together with the original message text.
     */
    data class ShowTranslationPreferences(val recipients : List<Recipients>,
                                          val originalMessage : String) : ComposeFlowViewEvents()
}
