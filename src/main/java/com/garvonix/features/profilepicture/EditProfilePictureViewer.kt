/*
 * Callback used to return the saved picture's URI string.
 */
package com.garvonix.features.profilepicture

interface EditProfilePictureViewer {
    fun returnToEditProfileScreen(profilePictureUrl: String)
}
