/*
 * Declares the display operations a presenter can drive on an add-group screen: toggling headers,
 * switches, banners and spinners, filling school, group and age text, offering a school list to
 * pick from, reporting network errors and finally navigating to the created group by its id.
 */
package com.garvonix.ui.viewers

import com.garvonix.models.Organization
import com.garvonix.network.RemindRequestException
import com.garvonix.repos.OrgRepo
import com.garvonix.shared.models.SingleSelectionItem

import java.util.ArrayList

interface AddGroupViewer {
    fun showFirstClassHeader(show: Boolean)
    fun showClassLimitBanner(repos: OrgRepo, organizationID: String?)
    fun showBackButton(onOff: Boolean)
    fun showAgeSwitch(onOff: Boolean)
    fun setAddButtonEnabled(enabled: Boolean, shouldShowSpinner: Boolean)
    fun setSchoolName(schoolName: String)
    fun setGroupName(groupName: String)
    fun showSchoolSelect(onOff: Boolean)
    fun showSchoolsList(schoolList: ArrayList<SingleSelectionItem<Organization>>)
    fun setAllOver13(isOver13: Boolean)
    fun showNetworkError(exception: RemindRequestException)
    fun showProgressSpinner(onOff: Boolean)
    fun setAgeText(ageText: String)
    fun goToGroupAndClose(groupUuid: String)
}
