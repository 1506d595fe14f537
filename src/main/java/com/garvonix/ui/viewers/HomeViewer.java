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

    void switchForSearch(String groupName);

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
     * title and body may both be null. The single-argument overload below takes only the group id.
     */
    void showAnnouncementComposer(long groupId, @Nullable String title, @Nullable String body);
    /**
     * Overload that takes only the group id, with no title or body.
     */
    void showAnnouncementComposer(long groupId);

    void showIndividualChatComposer(long userId);

    void showGroupChatComposer(long groupId);

    void goToRecentTab();

    void updateInboxTabDot(boolean visible);

    void showAnnouncement(long announcementId);

    void showAddPeopleScreen(Group newGroup);

    void setPagerSwipable(boolean swipe);

    void showTymkPrompt(String username);

    void showDirectAdd(long organizationId, String email);

    void showVerifiedAdminView(long classId, String sisUserGid);

    void showAdminVerificationRejectedModal(long classId, String classGid);

    void showNewNavigationPrompt();

    void showLinkClassesToSchoolPrompt();

    void showQuickPromotionModal(QuickPromotion mQuickPromotion);

    void scrollDrawerToTop();

    void showAccountSettings();

    void showAppShareOptions();

    void showContactWebView();

    void showRateApp();

    void showFAQ(String faqUrl, String faqTag);

    void showWelcomeScreen();

    void hideBannerQuickPromo();

    /**
     * uri, message and quickPromotionDeeplink are three separate values; the deeplink is a String
     * here, while openQPDeeplink takes a Uri.
     */
    void showBannerQuickPromo(Uri uri, String message, String quickPromotionDeeplink);

    void openAnnouncementFeed(Group group, int recipientGroupType);

    void showClassSettings(Group group);

    void showAddNewGroup(boolean classesLoaded);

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
     * filterForSnpTabs is passed alongside the group and selects the tab filtering.
     */
    void updateFilterForTabs(Group groupDataWrapper, boolean filterForSnpTabs);

    void showChat(String chatId);

    void showFilterOptions(List<FilterDataWrapper> filterDataWrappers);

    void hideFilterOptions();

    void showBadgeForTymk(boolean showBadge);
}
