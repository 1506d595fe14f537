package com.garvonix.ui.activities;

/**
 * Finds a class to join and hands it back to the caller: the lookup is by class code
 * ({@link com.garvonix.ui.fragments.JoinGroupByCodeFragment}), which sets RESULT_OK with
 * "group_uuid" and "group_id" and finishes once the class is joined (as "finish_on_join_class"
 * asks).
 */
public class GroupSearchActivity extends JoinGroupActivity {
}
