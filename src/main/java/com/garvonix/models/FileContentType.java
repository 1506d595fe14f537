/*
 * Maps a MIME type to one file kind by testing substrings in a fixed order, where the first match
 * wins and anything unmatched stays UNKNOWN.
 */
package com.garvonix.models;

import android.text.TextUtils;

/**
 * The kind of an attached file, simplified from its MIME type ("text/vcard" is a VCF contact).
 */
public enum FileContentType {
    IMAGE,
    DOC,
    PDF,
    PPT,
    TXT,
    XLS,
    ZIP,
    VIDEO,
    AUDIO,
    IMAGE_GIF,
    VCF,
    UNKNOWN;

    public static FileContentType simplifyMimeType(final String mimeType) {
        FileContentType retVal = UNKNOWN;
        // A null or empty MIME type skips every test and returns UNKNOWN.
        if (!TextUtils.isEmpty(mimeType)) {
            if (mimeType.contains("pdf")) {
                retVal = PDF;
            } else if (mimeType.contains("word") || mimeType.contains("wordprocessing")) {
                retVal = DOC;
            } else if (mimeType.contains("powerpoint") || mimeType.contains("presentation")) {
                retVal = PPT;
            } else if (mimeType.contains("excel") || mimeType.contains("spreadsheet")) {
                retVal = XLS;
            } else if (mimeType.contains("zip")) {
                retVal = ZIP;
            } else if (mimeType.contains("vcard")) {
                // This test must come before the "text" one, because "text/vcard" also contains
                // "text" and would otherwise come out as TXT.
                retVal = VCF;
            } else if (mimeType.contains("text")) {
                retVal = TXT;
            } else if (mimeType.equalsIgnoreCase("image/gif")) {
                // An exact, case-insensitive match tested ahead of the general image test, so
                // "image/gif" is not taken as IMAGE; the other tests are case-sensitive substring
                // checks.
                retVal = IMAGE_GIF;
            } else if (mimeType.contains("image")) {
                retVal = IMAGE;
            } else if (mimeType.contains("video")) {
                retVal = VIDEO;
            } else if (mimeType.contains("audio")) {
                retVal = AUDIO;
            }
        }
        return retVal;
    }
}
