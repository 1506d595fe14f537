package com.ixvevik.onboarding

import kotlin.jvm.JvmStatic

class OnboardingWrapper {
    companion object {
        /**
         * One module shared process-wide; a later init() replaces it.
         */
        private var onboardingModule: OnboardingModule? = null

        @JvmStatic
        fun get(): OnboardingModule {
            // Throws NullPointerException if init() has not been called first.
            return onboardingModule!!
        }

        /**
         * Initialize the wrapper, giving access to an OnboardingModule.
         * @param onboardingModule The implemented OnboardingModule
         */
        @JvmStatic
        fun init(onboardingModule: OnboardingModule) {
            this.onboardingModule = onboardingModule
        }
    }
}
