/*
 * Adds to the chat-opening callbacks: showing searched chat members along with the search text,
 * showing device contacts, and setting the filter string.
 */
package com.garvonix.ui.viewers;

import com.garvonix.model.AndroidContact;
import com.garvonix.model.PotentialChatMember;

import java.util.List;

public interface PeopleListSearchViewer extends EnterChatViewer {
    void showListData(List<PotentialChatMember> data, String text);
    void showContactListData(List<AndroidContact> contacts);
    void setFilterString(String text);
}
