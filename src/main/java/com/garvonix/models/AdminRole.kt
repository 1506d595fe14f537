package com.garvonix.models

/**
 * The job an admin signs up with; value is the role as it is shown and sent to the server.
 */
enum class AdminRole(val value: String) {
    PRINCIPAL("Principal"),
    VICE_PRINCIPAL("Vice Principal"),
    SUPERINTENDENT("Superintendent"),
    IT_DIRECTOR("IT Director"),
    TECHNICAL_COORDINATOR("Technical Coordinator"),
    OTHER("Other")
}
