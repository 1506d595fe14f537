/*
 * Lets an item expose one Organization through a single getter.
 */
package com.garvonix.ui.recyclerviews.wrappers.interfaces;

import com.garvonix.model.Organization;

public interface OrganizationFilterWrapper {
	Organization getOrganization();
}
