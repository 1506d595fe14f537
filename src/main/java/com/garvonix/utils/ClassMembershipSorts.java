package com.garvonix.utils;

import com.garvonix.R;
import com.garvonix.models.ClassMembership;
import com.garvonix.models.RelatedUser;

import java.util.Comparator;

/**
 * The orders a class's member list can be shown in, each with the title of its list header.
 * Names compare without regard to case; members without a name come last.
 */
public enum ClassMembershipSorts {
    FIRST_NAME(R.string.sort_by_first_name, byName(true)),
    LAST_NAME(R.string.sort_by_last_name, byName(false)),
    /** Most recently added first: membership ids grow as members are added. */
    DATE(R.string.sort_by_date, (a, b) -> Long.compare(b.getId(), a.getId()));

    public final String title;
    public final Comparator<ClassMembership> comparator;

    ClassMembershipSorts(int titleRes, Comparator<ClassMembership> comparator) {
        this.title = ResUtil.getString(titleRes);
        this.comparator = comparator;
    }

    private static Comparator<ClassMembership> byName(boolean firstNameFirst) {
        return (a, b) -> {
            String ka = sortKey(a, firstNameFirst);
            String kb = sortKey(b, firstNameFirst);
            if (ka.isEmpty() != kb.isEmpty()) {
                return ka.isEmpty() ? 1 : -1;
            }
            return ka.compareToIgnoreCase(kb);
        };
    }

    private static String sortKey(ClassMembership membership, boolean firstNameFirst) {
        RelatedUser user = membership.getRelatedUser();
        if (user == null) {
            return "";
        }
        String first = nonNull(user.getFirstName());
        String last = nonNull(user.getLastName());
        String key = firstNameFirst ? first + " " + last : last + " " + first;
        key = key.trim();
        return key.isEmpty() ? nonNull(user.getName()).trim() : key;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
