/*
 * Holds one static UserModule: setUserModule must run before getInstance, which asserts through
 * Crash that the module is non-null.
 */
package com.garvonix.users;

import com.garvonix.core.Crash;

/**
 * Holds the application's UserModule instance.
 */
public final class UserWrapper {

	private static UserModule module;
    public static final long UNAUTHENTICATED_USER = -1;

    public static UserModule getInstance() {
        Crash.assertNotNull(module, "UserModule is null");
		return module;
	}

	public static synchronized void setUserModule(UserModule module) {
		UserWrapper.module = module;
	}

}
