/*
 * Forwards the empty-state button clicks straight to the viewer; its lifecycle hooks do nothing
 * because it keeps no state.
 */
package com.garvonix.features.afo

import com.garvonix.arch.BasePresenter

class NoClassesPresenter : BasePresenter<NoClassesViewer>(NoClassesViewer::class.java) {
    override fun initialize() {

    }

    override fun doUpdateView() {

    }

    override fun cleanup() {

    }

    fun onCreateClassClicked() {
        viewer().createNewGroup()
    }

    fun onJoinClassClicked() {
        viewer().joinExistingGroup()
    }
}
