package com.garvonix.utils;

import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.garvonix.singletons.SettingsPrefs;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The patterns that accept or refuse what users type: email addresses, phone numbers and links.
 * The email, link and activity-link expressions come from the server settings (SettingsPrefs);
 * until the settings are stored, or when a stored expression does not compile, the built-in
 * defaults below stand. {@link #recompilePatterns()} drops the compiled patterns after new settings
 * are stored, so the next call compiles them again.
 */
public class RemindPatterns {

    /**
     * A phone number: an optional leading +, then 7 to 15 digits, which may be separated by spaces,
     * dots, dashes or parentheses.
     */
    static final String PHONE_REGEX = "\\+?(?:[\\s().-]*\\d){7,15}[\\s().-]*";

    /**
     * Matches no text: with no activity expression from the server, no link is an activity link.
     */
    static final String NO_MATCH_REGEX = "(?!)";

    private static Pattern emailPattern;
    private static Pattern phonePattern;
    private static Pattern emailOrPhonePattern;
    private static Pattern urlPattern;
    private static Pattern remindPayUrl;

    public static synchronized Pattern getEmailPattern() {
        if (emailPattern == null) {
            emailPattern = compile(SettingsPrefs.SETTINGS_EMAIL_REGEX, Patterns.EMAIL_ADDRESS.pattern());
        }
        return emailPattern;
    }

    public static synchronized Pattern getPhonePattern() {
        if (phonePattern == null) {
            phonePattern = Pattern.compile(PHONE_REGEX);
        }
        return phonePattern;
    }

    /**
     * Accepts the text that the email pattern or the phone pattern accepts.
     */
    public static synchronized Pattern getEmailOrPhonePattern() {
        if (emailOrPhonePattern == null) {
            emailOrPhonePattern = Pattern.compile(
                    "(?:" + getEmailPattern().pattern() + ")|(?:" + getPhonePattern().pattern() + ")");
        }
        return emailOrPhonePattern;
    }

    public static synchronized Pattern getUrlPattern() {
        if (urlPattern == null) {
            urlPattern = compile(SettingsPrefs.SETTINGS_MESSAGES_CHARACTERS_URL_REGEX, Patterns.WEB_URL.pattern());
        }
        return urlPattern;
    }

    /**
     * The links of payment activities, which the app opens itself.
     */
    public static synchronized Pattern getRemindPayUrl() {
        if (remindPayUrl == null) {
            remindPayUrl = compile(SettingsPrefs.SETTINGS_COMPOSER_ACTIVITY_REGEX, NO_MATCH_REGEX);
        }
        return remindPayUrl;
    }

    public static synchronized void recompilePatterns() {
        emailPattern = null;
        phonePattern = null;
        emailOrPhonePattern = null;
        urlPattern = null;
        remindPayUrl = null;
    }

    private static Pattern compile(String settingsKey, String defaultRegex) {
        String regex = SharedPrefUtils.SETTINGS_PREFS.getString(settingsKey, null);
        if (!TextUtils.isEmpty(regex)) {
            try {
                return Pattern.compile(regex);
            } catch (PatternSyntaxException e) {
                Log.w("RemindPatterns", "Invalid pattern in settings for " + settingsKey);
            }
        }
        return Pattern.compile(defaultRegex);
    }
}
