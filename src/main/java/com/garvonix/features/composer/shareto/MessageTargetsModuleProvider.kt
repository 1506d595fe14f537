/*
 * Exposes a MessageTargetsModule through any implementing component.
 */
package com.garvonix.features.composer.shareto

interface MessageTargetsModuleProvider {
  val messageTargetsModule: MessageTargetsModule
}
