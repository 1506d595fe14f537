/*
 * Marker event, with no data, posted when the files option is tapped.
 */
package com.garvonix.features.composer.contentsources

class OnSelectFileClickEvent
