/*
 * Holds whether the onboarding Next button is shown and animated.
 */
package com.garvonix.features.onboarding

data class OnboardingNextButtonPresentable(
    val showNextButton: Boolean,
    val animateNextButton: Boolean
)
