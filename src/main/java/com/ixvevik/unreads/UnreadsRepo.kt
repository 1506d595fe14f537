package com.ixvevik.unreads

import com.garvonix.repos.RemindRepo

/**
 * Unread counts of the user's streams. The app hands it out through the repo creator; no screen
 * reads from it yet.
 */
interface UnreadsRepo : RemindRepo
