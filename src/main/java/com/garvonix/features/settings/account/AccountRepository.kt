package com.garvonix.features.settings.account

import com.garvonix.features.settings.addfamily.FamilyRepo
import com.garvonix.network.OnResponseListeners.OnResponseSuccessListener
import com.garvonix.repos.ChatRepo
import com.garvonix.repos.GroupRepo
import com.garvonix.repos.OrgRepo
import com.garvonix.repos.UserRepo

/**
 * Merges five repo interfaces into one; getEmails is the only member added here.
 */
interface AccountRepository : ChatRepo, FamilyRepo, UserRepo, GroupRepo, OrgRepo {
    fun getEmails(successListener: OnResponseSuccessListener<Set<String>>)
}
