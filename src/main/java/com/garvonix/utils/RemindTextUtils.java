package com.garvonix.utils;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.singletons.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text rules of messages: what counts as a phone number or an email address, how many characters
 * a message has left, the links in a text, and joining parts of a text.
 */
public class RemindTextUtils {

    /** {@link #validate} type: a phone number. */
    public static final int TYPE_PHONE = 0;
    /** {@link #validate} type: an email address. */
    public static final int TYPE_EMAIL = 1;

    static final int DEFAULT_CHAR_LIMIT = 140;
    static final int DEFAULT_URL_WEIGHT = 23;

    /**
     * The characters of the GSM 7-bit default alphabet (with its extension table). A text with any
     * other character is sent as UCS-2, which holds half as many characters.
     */
    private static final String GSM_CHARS =
            "@£$¥èéùìòÇ\nØø\rÅåΔ_ΦΓΛΩΠΨΣΘΞÆæßÉ !\"#¤%&'()*+,-./0123456789:;<=>?"
                    + "¡ABCDEFGHIJKLMNOPQRSTUVWXYZÄÖÑÜ§¿abcdefghijklmnopqrstuvwxyzäöñüà"
                    + "\f^{}\\[~]|€";

    /**
     * True when the text is a phone number (type 0) or an email address (type 1), as
     * {@link RemindPatterns} accepts them. Empty text and other types are refused.
     */
    public static boolean validate(@Nullable String text, int type) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String trimmed = text.trim();
        switch (type) {
            case TYPE_PHONE:
                return RemindPatterns.getPhonePattern().matcher(trimmed).matches();
            case TYPE_EMAIL:
                return RemindPatterns.getEmailPattern().matcher(trimmed).matches();
            default:
                return false;
        }
    }

    /**
     * The number as the phone shows it for the device's country, or the number as given when it
     * can't be formatted.
     */
    public static String formatPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        String formatted = PhoneNumberUtils.formatNumber(number, Locale.getDefault().getCountry());
        return formatted != null ? formatted : number;
    }

    /**
     * Characters left in a message, with the limits and link weight of the stored settings: the
     * limit with files applies once a file is attached.
     */
    public static int getCharactersLeft(@Nullable CharSequence body, @Nullable String signature, int attachmentCount) {
        int limit = SharedPrefUtils.USER_PREFS.getInt("messages_char_limit", DEFAULT_CHAR_LIMIT);
        if (attachmentCount > 0) {
            limit = SharedPrefUtils.USER_PREFS.getInt("messages_with_files_char_limit", limit);
        }
        int urlWeight = SharedPrefUtils.SETTINGS_PREFS.getInt(
                SettingsPrefs.SETTINGS_MESSAGES_CHARACTERS_URL_WEIGHT, DEFAULT_URL_WEIGHT);
        boolean respectGsm = SharedPrefUtils.SETTINGS_PREFS.getBoolean(
                SettingsPrefs.SETTINGS_MESSAGES_CHARACTERS_LIMIT_RESPECT_GSM, false);
        return getCharactersLeft(body == null ? null : body.toString(), signature, attachmentCount,
                urlWeight, 0, limit, RemindPatterns.getUrlPattern(), respectGsm);
    }

    /**
     * Characters left under charsLimit. Each link counts urlWeight characters whatever its length;
     * a signature counts its length plus one for the line break before it; each attachment counts
     * attachmentWeight. With respectGsm, a text holding a character outside the GSM alphabet counts
     * every character twice.
     */
    public static int getCharactersLeft(@Nullable String body, @Nullable String signature, int attachmentCount,
                                        int urlWeight, int attachmentWeight, int charsLimit,
                                        @NonNull Pattern urlPattern, boolean respectGsm) {
        String text = body == null ? "" : body;
        if (!TextUtils.isEmpty(signature)) {
            text = text + "\n" + signature;
        }
        int used = 0;
        int last = 0;
        Matcher matcher = urlPattern.matcher(text);
        while (matcher.find()) {
            if (matcher.end() == matcher.start()) {
                continue;
            }
            used += matcher.start() - last;
            used += urlWeight;
            last = matcher.end();
        }
        used += text.length() - last;
        if (respectGsm && !isGsm(text)) {
            used *= 2;
        }
        used += attachmentCount * attachmentWeight;
        return charsLimit - used;
    }

    static boolean isGsm(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (GSM_CHARS.indexOf(text.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The first link in the text, or null when it has none.
     */
    @Nullable
    public static String getUrlInText(@Nullable String text) {
        List<String> urls = getUrlsInText(text);
        return urls.isEmpty() ? null : urls.get(0);
    }

    /**
     * The links in the text, in order.
     */
    @NonNull
    public static List<String> getUrlsInText(@Nullable String text) {
        List<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return urls;
        }
        Matcher matcher = RemindPatterns.getUrlPattern().matcher(text);
        while (matcher.find()) {
            if (matcher.end() > matcher.start()) {
                urls.add(matcher.group());
            }
        }
        return urls;
    }

    /**
     * The non-empty parts joined by the delimiter; empty and null parts are left out.
     */
    public static CharSequence join(CharSequence delimiter, CharSequence... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts == null) {
            return sb;
        }
        for (CharSequence part : parts) {
            if (TextUtils.isEmpty(part)) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(delimiter);
            }
            sb.append(part);
        }
        return sb;
    }

    public static CharSequence joinArray(CharSequence delimiter, CharSequence[] parts) {
        return join(delimiter, parts);
    }

    /**
     * Joins with the delimiter and the word for "and" before the last part: "a and b" for two
     * parts, "a, b, and c" (the serial comma) for three or more.
     */
    public static String joinOxford(String delimiter, String and, String... parts) {
        List<String> items = new ArrayList<>();
        if (parts != null) {
            for (String part : parts) {
                if (!TextUtils.isEmpty(part)) {
                    items.add(part);
                }
            }
        }
        if (items.size() <= 1) {
            return items.isEmpty() ? "" : items.get(0);
        }
        if (items.size() == 2) {
            return items.get(0) + " " + and + " " + items.get(1);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                sb.append(delimiter);
            }
            if (i == items.size() - 1) {
                sb.append(and).append(' ');
            }
            sb.append(items.get(i));
        }
        return sb.toString();
    }

    @NonNull
    public static String nonnull(@Nullable String text) {
        return text == null ? "" : text;
    }
}
