package com.garvonix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.garvonix.TeacherApp;

public class SystemUtils {

    /**
     * Puts the text on the system clipboard as plain text. Null text is ignored.
     */
    public static void copyToClipboard(CharSequence text) {
        if (text == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) TeacherApp.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }
}
