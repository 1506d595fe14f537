/*
 * Lists the dialogs the compose screen can show; each case carries only the data its dialog needs,
 * and Attachment is a singleton because it carries none.
 */
package com.garvonix.composer.compose

sealed class ComposeDialog {

  object Attachment : ComposeDialog()
  data class Schedule(val scheduleOption: ScheduleOption) : ComposeDialog()
  data class MessageError(val composeMessageError: ComposeMessageError) : ComposeDialog()
  data class ContentSourceItems(val contentSourceItemsDialog: ContentSourceItemsDialog) : ComposeDialog()
  data class DwmConfirmation(val dwmConfirmation: DWMConfirmation): ComposeDialog()
  /**
   * Carries the confirmation text and the callback to run on confirm.
   */
  data class UrgentConfirmation(val title: String, val message: String, val confirm: () -> Unit) : ComposeDialog()
}
