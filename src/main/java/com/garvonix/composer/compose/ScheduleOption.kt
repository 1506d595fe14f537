package com.garvonix.composer.compose

/**
 * The choice offered in the compose screen's schedule dialog.
 */
class ScheduleOption
