/*
 * Combines the group and org repository contracts into one interface.
 */
package com.garvonix.features.tymk

import com.garvonix.repos.GroupRepo
import com.garvonix.repos.OrgRepo

interface TYMKRepo : GroupRepo, OrgRepo
