/*
 * Supplies Saripaar with the shared email regex from RemindPatterns and a localized error message,
 * so every field validated through this provider uses one email rule.
 */
package com.garvonix;

import com.mobsandgeeks.saripaar.PatternProvider;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.utils.RemindPatterns;

public class EmailPatternProvider implements PatternProvider {
    @Override
    public String errorMessage() {
        return ResourcesWrapper.get().getString(R.string.error_invalid_email);
    }

    @Override
    public String getPattern() {
        return RemindPatterns.getEmailPattern().pattern();
    }
}
