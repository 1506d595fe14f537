package com.garvonix.shared.models

import androidx.room.Dao

/**
 * The app database's access to the participant messaging preferences of classes.
 */
@Dao
interface ParticipantMessagingPreferenceDao
