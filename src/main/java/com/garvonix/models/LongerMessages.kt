package com.garvonix.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Server settings block for longer messages. The app reads none of its values, so none are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class LongerMessages
