package com.garvonix.features.translations

/**
* Contains the identifiers used to look up PLT preferences.
*/

class PreferredLanguageTranslationKey(val uuid: String, val messagingType: String)
