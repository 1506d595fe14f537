/*
 * Callback contract for two taps on a class membership: the row itself and its member info.
 */
package com.garvonix.ui.listeners;

import com.garvonix.model.ClassMembership;

public interface ClassMembershipClickListener {
   void onClassMembershipClicked(ClassMembership classMembership);
   void onMemberInfoClick(ClassMembership classMembership);
}
