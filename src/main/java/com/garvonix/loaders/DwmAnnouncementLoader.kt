package com.garvonix.loaders

/**
 * Lists the announcements of one entity stream from the local database. They are stored under an
 * announcement thread whose uuid is the stream's uuid. Any Announcement update reloads them.
 */
abstract class DwmAnnouncementLoader(streamUuid: String) : AnnouncementLoader(streamUuid, false)
