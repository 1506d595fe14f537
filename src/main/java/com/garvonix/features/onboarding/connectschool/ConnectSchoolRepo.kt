/*
 * Combines the organization and user repositories for the connect-school onboarding step.
 */
package com.garvonix.features.onboarding.connectschool

import com.garvonix.repos.OrgRepo
import com.garvonix.repos.UserRepo

interface ConnectSchoolRepo : OrgRepo, UserRepo
