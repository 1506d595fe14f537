/*
 * Marker event, with no data, posted when the voice clip option is tapped.
 */
package com.garvonix.features.composer.contentsources

class OnRecordVoiceCLipClickEvent
