/*
 * Callback told that a TYMK view was not shown, with the reason given as one of the int constants
 * in Reason.
 */
package com.garvonix.ui.activities;

public interface TYMKShowFailCallback
{
    @interface Reason {
        public static final int API_FAILED = 0;
        public static final int SCHOOL_NOT_SET = 1;
        public static final int SCHOOL_SET_DISABLED = 2;
        public static final int NO_LEADS = 3;
    }

    void tymkNotShown(@Reason int reason);
}
