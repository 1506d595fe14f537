/*
 * Holds permission name strings as constants, one app-specific and one platform permission.
 */
package com.garvonix;

public final class Manifest {
    public static final class permission {
        public static final String DATABASE_ACCESS = "com.garvonix.DATABASE_ACCESS";
        public static final String INTERACT_ACROSS_USERS_FULL = "android.permission.INTERACT_ACROSS_USERS_FULL";
    }
}
