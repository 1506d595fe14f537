package com.garvonix.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.garvonix.singletons.SettingsPrefs;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * The rules a class name and a class code must meet before they are saved.
 */
public class GroupUtils {

    static final int CLASS_CODE_MIN_LENGTH = 3;
    static final int CLASS_CODE_MAX_LENGTH = 10;

    private static final Pattern CLASS_CODE_PATTERN = Pattern.compile("[A-Za-z0-9]+");

    /**
     * A class name is valid when, trimmed, it is not empty, its length lies within the bounds of
     * the stored settings (when they are stored) and it matches the settings' name expression
     * (when there is one).
     */
    public static boolean isGroupNameValid(@Nullable String name) {
        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return false;
        }
        int min = SharedPrefUtils.SETTINGS_PREFS.getInt(SettingsPrefs.SETTINGS_GROUPS_CLASS_NAME_LENGTH_MIN, 1);
        int max = SharedPrefUtils.SETTINGS_PREFS.getInt(SettingsPrefs.SETTINGS_GROUPS_CLASS_NAME_LENGTH_MAX, Integer.MAX_VALUE);
        if (trimmed.length() < Math.max(1, min) || (max > 0 && trimmed.length() > max)) {
            return false;
        }
        String regex = SharedPrefUtils.SETTINGS_PREFS.getString(SettingsPrefs.SETTINGS_GROUPS_REGEX, null);
        if (!TextUtils.isEmpty(regex)) {
            try {
                return Pattern.compile(regex).matcher(trimmed).matches();
            } catch (PatternSyntaxException e) {
                return true;
            }
        }
        return true;
    }

    /**
     * A class code is 3 to 10 letters or digits.
     */
    public static boolean isGroupCodeValid(@Nullable String code) {
        if (code == null) {
            return false;
        }
        String trimmed = code.trim();
        return trimmed.length() >= CLASS_CODE_MIN_LENGTH
                && trimmed.length() <= CLASS_CODE_MAX_LENGTH
                && CLASS_CODE_PATTERN.matcher(trimmed).matches();
    }
}
