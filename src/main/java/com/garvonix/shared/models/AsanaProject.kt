/*
 * Project id and name; toString shows the name, or empty when null.
 */
package com.garvonix.shared.models

data class AsanaProject(
    var id: String? = null,
    var name: String? = null
) {
    override fun toString(): String {
        return name?: ""
    }
}
