package com.garvonix.classLimits

/**
 * The single event sent when the user taps a class-limit banner.
 */
object BannerViewClicked
