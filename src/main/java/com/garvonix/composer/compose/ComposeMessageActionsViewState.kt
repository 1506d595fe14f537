/*
 * Groups the character counter and its color with the compose actions; scheduling may be absent.
 */
package com.garvonix.composer.compose

data class ComposeMessageActionsViewState(
  val characterCount:Int,
  val characterCountColor: Int,
  val attachAction: MessageAction.Attach,
  val scheduleAction: MessageAction.Schedule?,
  val action: MessageAction
)
