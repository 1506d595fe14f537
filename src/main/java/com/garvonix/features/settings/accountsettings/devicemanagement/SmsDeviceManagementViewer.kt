/*
 * View contract for the SMS screen; declares no members beyond DeviceManagementViewer.
 */
package com.garvonix.features.settings.accountsettings.devicemanagement

interface SmsDeviceManagementViewer : DeviceManagementViewer
