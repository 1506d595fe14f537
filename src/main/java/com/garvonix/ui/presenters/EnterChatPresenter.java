/*
 * Opens a chat with one related user from several entry points. The Relationship and
 * PotentialChatMember overloads first check the user's chat state, and the ClassMembership
 * overload checks canChat. showChat then either hands the user to the new-chat screen when the
 * group chat shortcut feature is on, or loads an existing chat with that single member and opens
 * it, generating a new chat when none is found.
 */
package com.garvonix.ui.presenters;

import com.garvonix.TeacherApp;
import com.garvonix.loaders.SingleChatWithMemberLoader;
import com.garvonix.model.Chat;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Feature;
import com.garvonix.model.PotentialChatMember;
import com.garvonix.model.PotentialChatMemberState;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.Relationship;
import com.garvonix.network.API;
import com.garvonix.ui.viewers.EnterChatViewer;

import java.util.ArrayList;
import java.util.List;

public class EnterChatPresenter {
    private final EnterChatViewer viewer;

    public EnterChatPresenter(EnterChatViewer viewer) {
        this.viewer = viewer;
    }

    /**
     * Returns true when a dialog was shown and the chat must not open. UNKNOWN_BIRTHDAY and
     * UNAVAILABLE first patch the member to PENDING with no listeners, then fall through with no
     * break to the same fail dialog that every state other than OK gets.
     */
    private boolean showPromptsFor(PotentialChatMemberState state, RelatedUser user) {
        switch (state) {
            case OK:
                return false;
            case UNKNOWN_BIRTHDAY:
            case UNAVAILABLE:
                PotentialChatMember pcm = new PotentialChatMember();
                pcm.setPotentialChatMemberState(PotentialChatMemberState.PENDING);
                API.v2().chat().patchPotentialChatMember(user.getId(), pcm, null, null);
            default:
                viewer.showChatFailDialog(state, user.getName());
                return true;
        }
    }

    public void clickChat(Relationship relationship) {
        if (!showPromptsFor(relationship.getPotentialChatMemberState(), relationship.getRelatedUser()))
            showChat(relationship.getRelatedUser());
    }

    public void clickChat(PotentialChatMember potentialChatMember) {
        if (!showPromptsFor(potentialChatMember.getPotentialChatMemberState(), potentialChatMember.getRelatedUser()))
            showChat(potentialChatMember.getRelatedUser());
    }

    public void clickChat(ClassMembership classMembership) {
        // A member who cannot chat is ignored, with no dialog.
        if (classMembership.canChat())
            showChat(classMembership.getRelatedUser());
    }

    public void clickChat(RelatedUser user) {
        showChat(user);
    }

    public void clickChatWithRelatedUserSummary(final RelatedUserSummary user) {
        showChat(RelatedUser.fromSummary(user));
    }

    private void showChat(final RelatedUser user) {
        if (Feature.GROUP_CHAT_SHORTCUT.isEnabled()) {
            viewer.goToNewChatScreen(user);
        }
        else {
            // The loader receives a one-element recipient list holding only this user's ID.
            List<Long> recipientIds = new ArrayList<>();
            recipientIds.add(user.getId());
            SingleChatWithMemberLoader loader = new SingleChatWithMemberLoader(recipientIds,
                    TeacherApp.getInstance().getContentResolver()) {
                @Override
                protected void onPostExecute(Chat chat) {
                    // A null result means no chat with this member was found, so a new chat is
                    // generated for the user.
                    if (chat != null) {
                        viewer.showExistingChat(chat);
                    } else {
                        viewer.showNewChat(Chat.generateNewFor(user));
                    }
                }
            };

            loader.execute();
        }
    }
}
