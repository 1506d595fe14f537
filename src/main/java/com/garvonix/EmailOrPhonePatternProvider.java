package com.garvonix;

import com.mobsandgeeks.saripaar.PatternProvider;
import com.garvonix.utils.RemindPatterns;
import com.garvonix.utils.ResUtil;

/**
 * Custom PatternProvider class that returns error messages
 * validating both email address and phone number patterns
 */
public class EmailOrPhonePatternProvider implements PatternProvider {

    @Override
    public String getPattern() {
        // This returns the regex source text, so the validator gets the same expression that
        // RemindPatterns compiled.
        return RemindPatterns.getEmailOrPhonePattern().pattern();
    }

    @Override
    public String errorMessage() {
        // The message comes from a string resource, so it follows the device locale.
        return ResUtil.getString(R.string.error_invalid_email_or_phone);
    }
}
