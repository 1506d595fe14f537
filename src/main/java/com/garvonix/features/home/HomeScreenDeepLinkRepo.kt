package com.garvonix.features.home

/**
 * The repo the home screen's deep links look their group up with; it is the one
 * [HomeActivityDeepLinkRepoFactory] builds.
 */
typealias HomeScreenDeepLinkRepo = NeedsGroupRepoImpl
