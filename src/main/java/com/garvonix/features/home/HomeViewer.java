/*
 * Lists what the home screen's view can do. That covers tabs and the filter drawer, search mode,
 * title and icon, quick promotions and prompts, composers and chats, moves to other screens and
 * tabs, and confirming back presses.
 */
package com.garvonix.features.home;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.models.Group;
import com.garvonix.models.Organization;
import com.garvonix.models.QuickPromotion;
import com.garvonix.shared.models.PendingChat;
import com.garvonix.ui.helper.NavFilter;
import com.garvonix.utils.ShareOnRemindData;

import java.util.List;

public interface HomeViewer {

    void scrollDrawerToTop();

    void switchForSearch(String hint);

    /**
     * The list holds TabInfo entries, not plain titles, despite the parameter name.
     */
    void setupTabs(List<TabInfo> titles);

    void hideFilterOptions();

    void updateFilterForTabs(NavFilter navFilter, boolean shouldShowTabs);

    /**
     * code may be null, in which case no code is supplied.
     */
    void showJoinNewGroup(@Nullable String code);

    void showAddNewGroup();

    void showAddPeopleScreen(Group group);

    /**
     * The group may be null, as in showIndividualChatComposer and the one-argument
     * showAnnouncementComposer.
     */
    void showGroupChatComposer(@Nullable Group group);

    void showWelcomeScreen();

    void checkPlayServices();

    void updateTitle(CharSequence title);

    void checkSamsungBadgePermissions();

    void goToInviteContacts();

    void updateInboxTabDot(boolean showDot);

    void setPagerSwipable(boolean swipable);

    void setHomeIcon(int resId);

    void showAddPhoneToSelf();

    void openQPDeeplink(Uri deeplink);

    void openQPWebLink(String url);

    void removeInterstitialView();

    void showBannerQuickPromo(Uri backgroundImgUrl, String message, String ctaMessage);

    void hideBannerQuickPromo();

    void showChat(PendingChat pendingChat);

    /**
     * This overload identifies the chat by conversation id instead of a PendingChat.
     */
    void showChat(String conversationId);

    void showQuickPromotionModal(QuickPromotion quickPromotion);

    void showUpgradeView(Organization organization);

    void showRateApp();

    void showLinkClassesToSchoolPrompt();

    void showNewNavigationPrompt();

    void showSnpCreateGroupPrompt();

    void showCustomQuickPromotion(@NonNull QuickPromotion quickPromotion);

    /**
     * The result is a boxed Boolean, so by type it can be null as well as true or false.
     */
    Boolean isUnreadDotsEmpty();

    void showAnnouncementComposer(@Nullable Group group);

    /**
     * This overload starts from optional body text, an attachment id and share data instead of a
     * group, and all three may be null.
     */
    void showAnnouncementComposer(
        @Nullable String body,
        @Nullable String attachmentId,
        @Nullable ShareOnRemindData shareOnRemindData
    );

    void showUrgentAnnouncementComposer();

    void goToFilesTab();

    void updateShouldShowClassSettings(boolean shouldShowClassSettings);

    /**
     * Takes a tab position together with an optional group; the group may be null.
     */
    void goToClassSettings(int currentPosition, @Nullable Group group);

    void showClassArchived();

    void showEntityStream(String groupId);

    void showFAQ(String url, String title);

    void exitSearchMode();

    List<TabInfo> getCurrentTabs();

    void updateDrawerVisibility(boolean shouldDisplay);

    void showContactWebView();

    void showPendingClassView(@NonNull String classId);

    void goToPeopleTab(int position);

    void goToRecentTab();

    /**
     * The id is a boxed Long, so null is possible by type.
     */
    void showPhoneDialer(Long filterGroupId);

    void showMessage(String message);

    void showIndividualChatComposer(@Nullable Group group);

    void showAnnouncement(String announcementId);
    /**
     * threadUuid may be null; pushMessageId is a primitive, so it always has a value.
     */
    void openAnnouncementFeed(Group group, int pushMessageId, @Nullable String threadUuid);
    void backPressedConfirmed();
}
