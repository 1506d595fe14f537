package com.garvonix.utils

import com.ixvevik.experiments.Experiment
import com.garvonix.eventtracking.RemindEventHelper

fun Experiment.isActive(variant: Experiment.Variant): Boolean {
    // An exposure event is sent on every active, trackable check, not only the first.
    val variantIsActive = variantIsActive(variant)
    // Send experiment exposure event if we have seen the experiment behavior.
    if (isTrackable && variantIsActive) {
        RemindEventHelper.sendExperimentExposureEvent(
            experimentName,
            trackableCachedVariant
        )
    }
    return variantIsActive
}
