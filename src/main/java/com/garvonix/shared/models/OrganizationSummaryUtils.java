/*
 * Converts a full Organization into the smaller Group.OrganizationSummary by copying its id, name
 * and type.
 */
package com.garvonix.shared.models;

import androidx.annotation.NonNull;

import com.garvonix.models.Group;
import com.garvonix.models.Organization;

public class OrganizationSummaryUtils {

  public static Group.OrganizationSummary from(@NonNull Organization organization) {
    // paid is always false here, whatever the organization holds.
    return Group.OrganizationSummary.builder()
        .setId(organization.getId())
        .setName(organization.getName())
        .setType(organization.getType())
        .setPaid(false)
        .build();
  }
}
