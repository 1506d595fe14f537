/*
 * Combines the organization and group repository contracts into one type.
 */
package com.garvonix.features.home.linkclassestoschool

import com.garvonix.repos.GroupRepo
import com.garvonix.repos.OrgRepo

interface LinkClassesToSchoolRepo : OrgRepo, GroupRepo
