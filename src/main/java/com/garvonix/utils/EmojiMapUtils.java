/*
 * Replaces ":code:" tokens with strings held in a fixed table that the static block builds when
 * the class loads. replaceCheatSheetEmojis scans the text with CODE, looks up each inner code in
 * EMOJIS, and appends either its value or the unchanged token to a new buffer. The class has only
 * static members and cannot be instantiated.
 */
package com.garvonix.utils;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji cheat-sheet codes such as ":smile:" into the emoji they name. Codes it does not
 * know are left as written.
 */
public final class EmojiMapUtils {

    /**
     * A code is lowercase letters, digits, "_", "+" or "-" between two colons, so ":Wink:" or ":a
     * b:" never match and stay as typed.
     */
    private static final Pattern CODE = Pattern.compile(":([a-z0-9_+\\-]+):");

    /**
     * Values are literal strings and are inserted exactly as written. "+1" and "thumbsup" share
     * one value, as do "-1" and "thumbsdown".
     */
    private static final Map<String, String> EMOJIS = new HashMap<>();

    static {
        EMOJIS.put("smile", "\uD83D\uDE04");
        EMOJIS.put("smiley", "\uD83D\uDE03");
        EMOJIS.put("grinning", "\uD83D\uDE00");
        EMOJIS.put("blush", "\uD83D\uDE0A");
        EMOJIS.put("wink", "\uD83D\uDE09");
        EMOJIS.put("laughing", "\uD83D\uDE06");
        EMOJIS.put("joy", "\uD83D\uDE02");
        EMOJIS.put("heart_eyes", "\uD83D\uDE0D");
        EMOJIS.put("sunglasses", "\uD83D\uDE0E");
        EMOJIS.put("thinking", "\uD83E\uDD14");
        EMOJIS.put("cry", "\uD83D\uDE22");
        EMOJIS.put("sob", "\uD83D\uDE2D");
        EMOJIS.put("disappointed", "\uD83D\uDE1E");
        EMOJIS.put("worried", "\uD83D\uDE1F");
        EMOJIS.put("angry", "\uD83D\uDE20");
        EMOJIS.put("open_mouth", "\uD83D\uDE2E");
        EMOJIS.put("heart", "\u2764\uFE0F");
        EMOJIS.put("+1", "\uD83D\uDC4D");
        EMOJIS.put("thumbsup", "\uD83D\uDC4D");
        EMOJIS.put("-1", "\uD83D\uDC4E");
        EMOJIS.put("thumbsdown", "\uD83D\uDC4E");
        EMOJIS.put("clap", "\uD83D\uDC4F");
        EMOJIS.put("wave", "\uD83D\uDC4B");
        EMOJIS.put("pray", "\uD83D\uDE4F");
        EMOJIS.put("ok_hand", "\uD83D\uDC4C");
        EMOJIS.put("raised_hands", "\uD83D\uDE4C");
        EMOJIS.put("muscle", "\uD83D\uDCAA");
        EMOJIS.put("star", "\u2B50");
        EMOJIS.put("sparkles", "\u2728");
        EMOJIS.put("tada", "\uD83C\uDF89");
        EMOJIS.put("100", "\uD83D\uDCAF");
        EMOJIS.put("fire", "\uD83D\uDD25");
        EMOJIS.put("sunny", "\u2600\uFE0F");
        EMOJIS.put("apple", "\uD83C\uDF4E");
        EMOJIS.put("books", "\uD83D\uDCDA");
        EMOJIS.put("pencil2", "\u270F\uFE0F");
        EMOJIS.put("school", "\uD83C\uDFEB");
        EMOJIS.put("bus", "\uD83D\uDE8C");
        EMOJIS.put("calendar", "\uD83D\uDCC6");
        EMOJIS.put("bell", "\uD83D\uDD14");
        EMOJIS.put("check", "\u2714\uFE0F");
        EMOJIS.put("white_check_mark", "\u2705");
        EMOJIS.put("x", "\u274C");
        EMOJIS.put("warning", "\u26A0\uFE0F");
        EMOJIS.put("exclamation", "\u2757");
        EMOJIS.put("question", "\u2753");
    }

    private EmojiMapUtils() {
    }

    /**
     * The text with every known ":code:" replaced by its emoji; null stays null.
     */
    @Nullable
    public static String replaceCheatSheetEmojis(@Nullable String text) {
        // A text with no colon cannot hold a token, so it returns at once, and null returns as
        // null.
        if (text == null || text.indexOf(':') < 0) {
            return text;
        }
        Matcher matcher = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        // Matches do not overlap: in ":x:heart:" the colon after x closes ":x:", so "heart:" stays
        // as typed.
        while (matcher.find()) {
            String emoji = EMOJIS.get(matcher.group(1));
            // quoteReplacement makes "$" and "\" in a value literal. For an unknown code,
            // matcher.group() is the whole token, colons included, so that text is unchanged.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji != null ? emoji : matcher.group()));
        }
        // Copies the rest of the text after the last match.
        matcher.appendTail(sb);
        return sb.toString();
    }
}
