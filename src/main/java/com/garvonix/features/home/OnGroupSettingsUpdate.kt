/*
 * Wraps exactly one Group in a holder whose reference cannot be reassigned.
 */
package com.garvonix.features.home

import com.garvonix.models.Group

class OnGroupSettingsUpdate(val group: Group)
