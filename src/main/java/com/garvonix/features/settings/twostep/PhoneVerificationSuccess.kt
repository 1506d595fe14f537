/*
 * Holds a successful phone check: an optional token with device, an address and a code.
 */
package com.garvonix.features.settings.twostep

import com.garvonix.shared.models.TokenWithDevice

class PhoneVerificationSuccess(val tokenWithDevice: TokenWithDevice?, val address: String, val code: String)
