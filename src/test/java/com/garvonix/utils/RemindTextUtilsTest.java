/*
 * Checks RemindTextUtils.validate on sample input, where the second argument picks what is
 * checked: 1 takes emails, 0 phone numbers, and 2 refuses even a well-formed email. The server's
 * email expression is read from SETTINGS_PREFS only when RemindPatterns.recompilePatterns runs. So
 * each test recompiles after storing the expression, and the @After step stores null and
 * recompiles, so later tests do not see it.
 */
package com.garvonix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garvonix.singletons.SettingsPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the sign-up and invite screens accept as an email address or phone number, and the server's
 * email expression taking over unless it does not compile.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindTextUtilsTest {

    @After
    public void dropServerExpression() {
        SharedPrefUtils.SETTINGS_PREFS.putString(SettingsPrefs.SETTINGS_EMAIL_REGEX, null);
        RemindPatterns.recompilePatterns();
    }

    @Test
    public void acceptsEmailsAndPhoneNumbersAndRefusesTheRest() {
        // Spaces around the address and a plus in its local part still pass. A domain with no dot
        // fails, and so does a bare phone number checked as an email.
        assertTrue(RemindTextUtils.validate(" ann.lee+1@school.org ", 1));
        assertFalse(RemindTextUtils.validate("ann.lee@school", 1));
        assertFalse(RemindTextUtils.validate("5550100", 1));

        // A country code, parentheses, spaces and dashes are allowed. Six digits are too few, and
        // trailing letters fail the number.
        assertTrue(RemindTextUtils.validate("+1 (555) 010-0100", 0));
        assertFalse(RemindTextUtils.validate("555-01", 0));
        assertFalse(RemindTextUtils.validate("555-0100 ext", 0));

        assertFalse(RemindTextUtils.validate("", 1));
        assertFalse(RemindTextUtils.validate("ann@school.org", 2));
    }

    @Test
    public void theServerEmailExpressionRulesUnlessItDoesNotCompile() {
        SharedPrefUtils.SETTINGS_PREFS.putString(SettingsPrefs.SETTINGS_EMAIL_REGEX, ".+@school\\.org");
        RemindPatterns.recompilePatterns();
        assertTrue(RemindTextUtils.validate("ann@school.org", 1));
        assertFalse(RemindTextUtils.validate("ann@other.org", 1));

        SharedPrefUtils.SETTINGS_PREFS.putString(SettingsPrefs.SETTINGS_EMAIL_REGEX, "([");
        RemindPatterns.recompilePatterns();
        // "([" does not compile, so the address outside school.org that failed above passes again
        // through the app's own email pattern.
        assertTrue(RemindTextUtils.validate("ann@other.org", 1));
    }
}
