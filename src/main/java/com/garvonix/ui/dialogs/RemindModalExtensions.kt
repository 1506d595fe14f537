package com.garvonix.ui.dialogs

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

/**
 * Starts a modal: the block sets its texts and options on the builder.
 */
fun remindModal(init: RemindModal.Builder.() -> Unit): RemindModal.Builder =
    RemindModal.Builder().apply(init)

/**
 * Builds the modal and shows it.
 */
fun RemindModal.Builder.show(fragmentManager: FragmentManager): RemindModal =
    build().also { it.show(fragmentManager, RemindModal.TAG) }

/**
 * Shows a built modal under its tag.
 */
fun RemindModal.show(fragmentManager: FragmentManager) = show(fragmentManager, RemindModal.TAG)

/**
 * Hands the modal's events to the observer for as long as the owner lives.
 */
fun RemindModal.Builder.observe(
    owner: LifecycleOwner,
    observer: (RemindModal.Events) -> Unit
): RemindModal.Builder = apply { addEventsObserver(owner, Observer { observer(it) }) }
