/*
 * Declares an empty class with no fields, so only its type is carried.
 */
package com.garvonix.features.composer.shareto.filters

class OnCancelEvent
