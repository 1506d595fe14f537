/*
 * Marker event, with no data, posted when the gallery option is tapped.
 */
package com.garvonix.features.composer.contentsources

class OnAddPhotoClickEvent
