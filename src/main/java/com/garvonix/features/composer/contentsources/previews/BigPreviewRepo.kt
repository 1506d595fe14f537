package com.garvonix.features.composer.contentsources.previews

import com.garvonix.repos.RemindRepo

/**
 * Data for the full-size preview of a composer content source. The app hands it out through the
 * repo creator; no screen reads from it yet.
 */
interface BigPreviewRepo : RemindRepo
