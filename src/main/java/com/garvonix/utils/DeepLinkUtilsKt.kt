/*
 * Intent extension that stores home-screen deep links as an extra and returns the same intent for
 * chaining.
 */
package com.garvonix.utils

import android.content.Intent

import com.garvonix.features.home.HomeScreenDeepLinks

fun Intent.with(homeScreenDeepLinks: HomeScreenDeepLinks) =
    apply {
        putExtra("home_screen_deep_links", homeScreenDeepLinks)
    }
