/*
 * An exception for individual-plan failures that carries only a message.
 */
package com.garvonix.features.settings.accountsettings.products

class IndividualPlanError(message: String) : Exception(message)
