/*
 * View contract for the chat footer, with four calls, one for each kind of footer content that can
 * be shown.
 */
package com.garvonix.ui.viewers;

public interface ChatFooterViewer {
    void showChatSettings();

    void showParticipantText();

    void showTeacherText();

    void showUnder13Text();
}
