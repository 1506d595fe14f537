package com.garvonix.ui.viewers;

import android.net.Uri;
import android.os.Parcelable;
import androidx.annotation.Nullable;

import com.garvonix.model.Group;
import com.garvonix.model.QuickPromotion;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;

import java.util.List;

/**
 * Actions of the home screen. Each member is one UI action that the implementing view performs.
 */
public interface HomeViewer {

    /**
     * Shows an message dialog.
     * @param message - The message to be displayed to the user.
     */

    void showError(String message);

    void switchForSearch(String hint);

    void exitSearchMode();

    void updateTitle(CharSequence title);

    void backPressedConfirmed();

    void checkPlayServices();

    void goToPeopleTab();

    /**
     * resource is a plain int with no resource annotation, so the compiler does not check it.
     */
    void setHomeIcon(int resource);

    void showJoinNewGroup(String code);

    void showSnpCreateGroupPrompt();

    /**
     * body and attachmentId may both be null. The single-argument overload below takes only the group id.
     */
    void showAnnouncementComposer(long groupId, @Nullable String body, @Nullable String attachmentId);
    /**
     * Overload that takes only the group id, with no title or body.
     */
    void showAnnouncementComposer(long groupId);

    void showIndividualChatComposer(long groupId);

    void showGroupChatComposer(long groupId);

    void goToRecentTab();

    void updateInboxTabDot(boolean visible);

    void showAnnouncement(long announcementId);

    void showAddPeopleScreen(Group newGroup);

    void setPagerSwipable(boolean swipe);

    void showTymkPrompt(String trigger);

    void showDirectAdd(long groupId, String groupName);

    void showVerifiedAdminView(long promptId, String title);

    void showAdminVerificationRejectedModal(long promptId, String title);

    void showNewNavigationPrompt();

    void showLinkClassesToSchoolPrompt();

    void showQuickPromotionModal(QuickPromotion mQuickPromotion);

    void scrollDrawerToTop();

    void showAccountSettings();

    void showAppShareOptions();

    void showContactWebView();

    void showRateApp();

    void showFAQ(String faqUrl, String title);

    void showWelcomeScreen();

    void hideBannerQuickPromo();

    /**
     * imageUri, body and label are three separate values; label is the text of the primary
     * action.
     */
    void showBannerQuickPromo(Uri imageUri, String body, String label);

    void openAnnouncementFeed(Group group, int announcementRecipientsCount);

    void showClassSettings(Group group);

    void showAddNewGroup(boolean isFirst);

    /**
     * Takes a boxed Long, unlike the long ids elsewhere in this interface, so null is a value it
     * can receive.
     */
    void showActivities(Long groupId);

    void openQPDeeplink(Uri deeplinkUri);

    void showRmdActivityCreation(long groupId);

    /**
     * launchArgument is a Parcelable, so it can be put in an Intent or a Bundle.
     */
    void showDeepRmdActivityCreation(Parcelable launchArgument);

    void openQPWebLink(String url);

    void showCustomQuickPromotion(QuickPromotion quickPromotionData);

    void goToInviteContacts();

    void showClassArchived();

    void updateShouldShowClassSettings(boolean showClassSettings);

    /**
     * shouldShowTabs is passed alongside the group and shows or hides the tabs.
     */
    void updateFilterForTabs(Group filterGroup, boolean shouldShowTabs);

    void showChat(String chatId);

    void showFilterOptions(List<FilterDataWrapper> filterDataWrappers);

    void hideFilterOptions();

    void showBadgeForTymk(boolean showBadge);
}
