package com.garvonix.models

import com.garvonix.jackson.ChatJsonMapper

/**
 * The model as JSON text (null when it cannot be written), for storing models in the database.
 */
fun stringFromObject(value: Any?): String? = ChatJsonMapper.stringFromObject(value)
