/*
 * Joins the device and user repository contracts into one interface.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

import com.garvonix.repos.DeviceRepo
import com.garvonix.repos.UserRepo

interface CallPreferencesRepo : DeviceRepo, UserRepo
