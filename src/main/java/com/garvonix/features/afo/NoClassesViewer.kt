/*
 * Navigation callbacks the no-classes presenter invokes on its view.
 */
package com.garvonix.features.afo

interface NoClassesViewer {
    fun createNewGroup()
    fun joinExistingGroup()
}
