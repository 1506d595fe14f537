/*
 * Binds RelatedUser to the generic JSON column adapter by supplying its class.
 */
package com.garvonix.columnadapters;

import com.garvonix.models.RelatedUser;

public class RelatedUserColumnAdapter extends JsonColumnAdapter<RelatedUser> {
  @Override
  public Class<RelatedUser> getTypeClass() {
    return RelatedUser.class;
  }
}
