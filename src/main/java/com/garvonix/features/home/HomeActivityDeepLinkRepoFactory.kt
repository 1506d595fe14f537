/*
 * Creates a new NeedsGroupRepoImpl on every call, with nothing cached.
 */
package com.garvonix.features.home

object HomeActivityDeepLinkRepoFactory : () -> NeedsGroupRepoImpl {
    override fun invoke(): NeedsGroupRepoImpl {
        return NeedsGroupRepoImpl()
    }
}
