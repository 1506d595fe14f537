/*
 * Error handler that accepts any exception and does nothing with it.
 */
package com.garvonix.features.home.people.mvvm

object ClassSettingsErrorIgnorer : (Exception) -> Unit {
    override fun invoke(it: Exception) { }
}
