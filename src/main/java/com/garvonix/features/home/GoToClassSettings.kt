package com.garvonix.features.home

import com.garvonix.models.Group

/**
 * Navigate to class settings with the [Group] in question
 * @property group [Group] entry for class settings
 */
class GoToClassSettings(val group: Group)
