package com.garvonix.classLimits.sample

// Here's a sample view state for a hypothetical FakeScreen
data class FakeScreenViewState(
    val text: String
)
