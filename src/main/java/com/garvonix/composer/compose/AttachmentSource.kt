package com.garvonix.composer.compose

/**
 * The sources that the user can use to attach files to the compose message
 */
enum class AttachmentSource {
    /**
     * Each source matches an AttachmentSourceResult subclass of the same name.
     */
    Gallery,
    FilePicker,
    Camera,
    AudioRecorder
}
