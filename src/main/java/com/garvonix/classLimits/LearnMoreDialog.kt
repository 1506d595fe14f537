package com.garvonix.classLimits

/**
 * The class-limits "learn more" dialog is the one in features.classlimit.
 */
typealias LearnMoreDialog = com.garvonix.features.classlimit.LearnMoreDialog
