/*
 * Marker event, with no data, posted when the camera option is tapped.
 */
package com.garvonix.features.composer.contentsources

class OnTakePhotoClickEvent
