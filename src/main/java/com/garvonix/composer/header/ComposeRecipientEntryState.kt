/*
 * Immutable holder for one nullable selected-recipients text value.
 */
package com.garvonix.composer.header

data class ComposeRecipientEntryState(val selectedRecipientsText: String?)
