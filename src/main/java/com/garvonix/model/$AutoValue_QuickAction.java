package com.garvonix.model;

import java.util.Map;

abstract class $AutoValue_QuickAction extends $$AutoValue_QuickAction {

  $AutoValue_QuickAction(
      String uuid,
      Long groupId,
      Integer index,
      String uid,
      Map<String, Object> data) {
    super(uuid, groupId, index, uid, data);
  }
}
