package com.garvonix.features.chatfeed

/**
 * Only whitespace at the ends is removed. The replacements can lengthen the text, e.g. "—" becomes
 * three characters.
 */
fun String.cleanUpChars() = trim()
    .replace("…", "...") // Replaces ellipsis
    .replace("–", "--") // Replaces en-dash
    .replace("—", "---") // Replaces em-dash
    .replace("“", "\"") // Replaces left double quote
    .replace("”", "\"") // Replaces right double quote
    .replace(" ", " ") // Replaces Non-breakable space
    .replace("`", "'") // Replaces grave accent
    .replace("´", "'") // Replaces acute accent
    .replace("‘", "'") // Replaces left single quote
    .replace("’", "'") // Replaces right single quote
