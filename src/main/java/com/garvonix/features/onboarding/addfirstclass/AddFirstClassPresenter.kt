/*
 * Holds the state of a first-class form during onboarding (a class name, the chosen avatar and
 * whether every member is over 13) and drives an AddFirstClassViewer from it. Each name edit
 * rechecks the add button and asks the repo for avatars, keeping the first one only if the name is
 * unchanged when the answer arrives. When add is pressed on a valid form, the group is posted
 * through the repo if all members are over 13, or the post is skipped otherwise. In both cases the
 * onboarding values are then saved to shared preferences and the viewer moves to the next step.
 */
package com.garvonix.features.onboarding.addfirstclass

import com.garvonix.arch.BasePresenter
import com.garvonix.core.SharedPrefsWrapper
import com.garvonix.models.AvatarInfo
import com.garvonix.models.Group
import com.garvonix.network.RemindRequestException
import com.garvonix.network.RmdBundle
import com.garvonix.shared.network.requests.RemindRequest
import com.garvonix.utils.GroupUtils

open class AddFirstClassPresenter(private val repo: AddFirstClassRepo) : BasePresenter<AddFirstClassViewer>(AddFirstClassViewer::class.java) {

    private var groupName: String = ""
    private var avatarInfo: AvatarInfo? = null
    private var allOver13 = true

    override fun doUpdateView() {
        viewer().setGroupName(groupName)
        viewer().setAllOver13(allOver13)
        updateAddButton(false)
    }

    override fun cleanup() {
    }

    override fun initialize() {
    }

    /**
     * The button state depends only on the name, so changing the over-13 box never calls this.
     */
    private fun updateAddButton(shouldAnimate: Boolean) {
        viewer().setAddButtonEnabled(isFormValid(), shouldAnimate)
    }

    private fun isFormValid(): Boolean {
        return GroupUtils.isGroupNameValid(groupName)
    }

    fun onGroupNameChanged(groupName: String) {
        this.groupName = groupName
        updateAddButton(true)
        // Cleared before the lookup so that an avatar found for an earlier name is never posted
        // for the new one.
        this.avatarInfo = null

        if (this.groupName.isNotEmpty()) {
            repo.getGroupAvatars(this.groupName, object : RemindRequest.OnResponseSuccessListener<Array<AvatarInfo>> {
                override fun onResponseSuccess(code: Int, response: Array<AvatarInfo>, rmdBundle: RmdBundle?) {
                    // A lookup for a name that has since been edited is ignored.
                    if (groupName != this@AddFirstClassPresenter.groupName) return
                    // An empty result leaves avatarInfo null, so no avatar id is posted and no URL
                    // is saved.
                    if (response.isNotEmpty()) {
                        avatarInfo = response[0]
                    }

                    updateAvatarUri()
                }
            }, object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    viewer().showNetworkError(e)
                }
            })
        } else {
            // With avatarInfo just cleared, this pushes nothing to the viewer.
            updateAvatarUri()
        }
    }

    fun onAddPressed() {
        if (!isFormValid()) {
            return
        }

        viewer().showProgressSpinner(true)

        val org = Group.GroupWithOrganization()
        org.className = groupName
        // The flag is inverted here. For example, an unchecked over-13 box gives hasChildren true.
        org.hasChildren = !allOver13

        if (avatarInfo != null) {
            org.groupAvatarId = avatarInfo!!.id
        }

        if (allOver13) {
            val successListener = object : RemindRequest.OnResponseSuccessListener<Group> {
                override fun onResponseSuccess(code: Int, response: Group, rmdBundle: RmdBundle?) {
                    viewer().showProgressSpinner(false)
                    // The id and class name come from the server's response, not from local state.
                    updateOnboardingSharedPrefs(response.id, response.className, false, avatarInfo?.fileUrl)
                    viewer().closeAndGoToNextStep()
                }
            }

            val failListener = object : RemindRequest.OnResponseFailListener {
                override fun onResponseFail(e: RemindRequestException) {
                    viewer().showProgressSpinner(false)
                    viewer().showNetworkError(e)
                }
            }

            repo.postGroup(org, successListener, failListener)
        } else {
            // classes with children under 13 are not created here; only the onboarding prefs are stored
            viewer().showProgressSpinner(false)
            // There is no server id yet, so the stored group id key is left as it was.
            updateOnboardingSharedPrefs(null, groupName, true, avatarInfo?.fileUrl)
            viewer().closeAndGoToNextStep()
        }
    }

    fun onOver13Checked(isChecked: Boolean) {
        allOver13 = isChecked
    }

    /**
     * A null id or URL leaves that key untouched, while the name and the children flag are written
     * every time.
     */
    private fun updateOnboardingSharedPrefs(groupId: Long?, groupClassName: String, hasChildren: Boolean, avatarUrl: String?) {
        if (groupId != null) {
            SharedPrefsWrapper.get().putLong("user_first_created_group_id", groupId)
        }
        if (avatarUrl != null) {
            SharedPrefsWrapper.get().putString("onboarding_class_avatar_url", avatarUrl)
        }
        SharedPrefsWrapper.get().putString("onboarding_class_name", groupClassName)
        SharedPrefsWrapper.get().putBoolean("onboarding_class_has_children", hasChildren)
    }

    private fun updateAvatarUri() {
        if (avatarInfo?.fileUrl != null) {
            viewer().setAvatarUrl(avatarInfo!!.fileUrl)
        }
    }
}
