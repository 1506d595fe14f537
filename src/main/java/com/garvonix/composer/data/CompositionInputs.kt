package com.garvonix.composer.data

import com.garvonix.composer.data.extensions.toPutMessageInput
import com.garvonix.composer.data.extensions.toScheduledMessageInput
import com.garvonix.composer.data.room.Composition
import type.PutMessageInput
import type.ScheduleMessageInput

/**
 * The input that sends [composition] now.
 */
fun toPutMessageInput(composition: Composition): PutMessageInput = composition.toPutMessageInput()

/**
 * Null when the composition has no schedule date.
 */
fun toScheduledMessageInput(composition: Composition): ScheduleMessageInput? =
    composition.toScheduledMessageInput()
