package com.garvonix.eventtracking

/**
 * A tap on the element named uiElementName, sent as a "ui.tapped" event.
 */
class UITapEvent(uiElementName: String) :
    UIEvent("ui.tapped", mapOf(RemindEventHelper.UI_ELEMENT_NAME to uiElementName))
