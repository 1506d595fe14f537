/*
 * Callbacks the presenter uses to update the refer-admin screen or finish it.
 */
package com.garvonix.features.referadmin

interface ReferAdminViewer {
    fun setReferQuestionText(text: String)
    fun completeReferral(requestedAccess: Boolean, canUseName: Boolean)
    fun setSubmitButtonEnabled(enabled: Boolean)
    fun showSameEmailError()
}
