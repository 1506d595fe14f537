/*
 * Implements the combined repository by delegating device and user calls to the two injected
 * repos, which default to their standard implementations.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.repos.DeviceRepo
import com.garvonix.repos.DeviceRepoImpl
import com.garvonix.repos.UserRepo
import com.garvonix.repos.UserRepoImpl

class CallPreferencesRepoImpl(private val deviceRepo: DeviceRepo = DeviceRepoImpl(),
                              private val userRepo: UserRepo = UserRepoImpl()) : CallPreferencesRepo,
        DeviceRepo by deviceRepo,
        UserRepo by userRepo {

    // Both repos declare these, so forward to each of them.
    override fun cleanup() {
        deviceRepo.cleanup()
        userRepo.cleanup()
    }

    /**
     * Starts the device loader first, then the user loader.
     */
    override fun startLoader() {
        deviceRepo.startLoader()
        userRepo.startLoader()
    }
}
