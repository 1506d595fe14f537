package com.garvonix.features.home

import com.garvonix.models.Group
import com.garvonix.models.Organization
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper

/**
 * Groups become owned-class items and organizations become org group items.
 */
fun Group.toFilterDataWrapper(): FilterDataWrapper = FilterDataWrapper.makeOwnedClassItem(this)

fun Organization.toFilterDataWrapper(): FilterDataWrapper = FilterDataWrapper.makeOrgGroupItem(this, null)
