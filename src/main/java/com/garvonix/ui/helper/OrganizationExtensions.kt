package com.garvonix.ui.helper

import com.garvonix.models.Organization
import com.garvonix.models.OrganizationSummary

/**
 * A paid district: one whose admins can message the whole district (district-wide messaging).
 */
fun Organization.isDwmDistrict(): Boolean = isDistrict && isPaidOrg

/**
 * The summary of this organization that a class keeps.
 */
fun Organization.toOrganizationSummary(): OrganizationSummary =
    OrganizationSummary(id = id, uuid = uuid, name = name, type = type, isPaid = isPaidOrg)
