/*
 * Replaces ":code:" tokens with strings from a table that the static block fills once, when the
 * class loads. replaceCheatSheetEmojis finds each token with CODE, looks up its inner code in
 * EMOJI, and writes either the table value or the unchanged token into a new buffer.
 */
package com.garvonix.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns emoji cheat-sheet codes typed as text, such as ":smile:" or ":+1:", into the emoji they
 * name. A code that is not in the table stays as it was typed.
 */
public class EmojiMapUtil {

    /**
     * Only lowercase letters, digits, "_", "+" and "-" may sit between the colons, so ":Smile:"
     * never matches. Group 1 is the code without its colons, e.g. "+1".
     */
    private static final Pattern CODE = Pattern.compile(":([a-z0-9_+\\-]+):");

    private static final Map<String, String> EMOJI = new HashMap<>();

    static {
        put("smile", 0x1F604);
        put("smiley", 0x1F603);
        put("grin", 0x1F601);
        put("grinning", 0x1F600);
        put("laughing", 0x1F606);
        put("joy", 0x1F602);
        put("blush", 0x1F60A);
        put("wink", 0x1F609);
        put("heart_eyes", 0x1F60D);
        put("kissing_heart", 0x1F618);
        put("stuck_out_tongue", 0x1F61B);
        put("sunglasses", 0x1F60E);
        put("neutral_face", 0x1F610);
        put("confused", 0x1F615);
        put("worried", 0x1F61F);
        put("disappointed", 0x1F61E);
        put("cry", 0x1F622);
        put("sob", 0x1F62D);
        put("angry", 0x1F620);
        put("open_mouth", 0x1F62E);
        put("thinking", 0x1F914);
        put("+1", 0x1F44D);
        put("thumbsup", 0x1F44D);
        put("-1", 0x1F44E);
        put("thumbsdown", 0x1F44E);
        put("clap", 0x1F44F);
        put("wave", 0x1F44B);
        put("raised_hands", 0x1F64C);
        put("pray", 0x1F64F);
        put("ok_hand", 0x1F44C);
        put("muscle", 0x1F4AA);
        put("heart", 0x2764);
        put("star", 0x2B50);
        put("tada", 0x1F389);
        put("fire", 0x1F525);
        put("100", 0x1F4AF);
        put("books", 0x1F4DA);
        put("pencil2", 0x270F);
        put("apple", 0x1F34E);
        put("school", 0x1F3EB);
        put("bus", 0x1F68C);
        put("calendar", 0x1F4C6);
        put("alarm_clock", 0x23F0);
        put("sunny", 0x2600);
        put("umbrella", 0x2614);
        put("snowflake", 0x2744);
        put("check", 0x2714);
        put("white_check_mark", 0x2705);
        put("x", 0x274C);
        put("warning", 0x26A0);
        put("question", 0x2753);
        put("exclamation", 0x2757);
    }

    /**
     * Character.toChars gives two chars for a code point above 0xFFFF, such as 0x1F604, and one
     * char for 0x2764, so each stored value is a whole string.
     */
    private static void put(String code, int codePoint) {
        EMOJI.put(code, new String(Character.toChars(codePoint)));
    }

    public static String replaceCheatSheetEmojis(String text) {
        // Null, or text with no colon, comes back as the same object without building a matcher.
        if (text == null || text.indexOf(':') < 0) {
            return text;
        }
        Matcher matcher = CODE.matcher(text);
        StringBuffer sb = new StringBuffer();
        // Each find starts after the last match, so in ":x:y:" only ":x:" is replaced and "y:"
        // stays as typed.
        while (matcher.find()) {
            String emoji = EMOJI.get(matcher.group(1));
            // quoteReplacement keeps "$" and "\" literal. An unknown code puts back its whole
            // token.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(emoji != null ? emoji : matcher.group()));
        }
        // Without appendTail, the text after the last match would be lost.
        matcher.appendTail(sb);
        return sb.toString();
    }
}
