/*
 * Drives the home screen: it turns deep-link extras, loader results, drawer gestures and user taps
 * into calls on a bound HomeViewer. Loaded data flows one way. The unread loader stores its counts
 * and reloads the groups loader. The groups callback rebuilds the drawer list, picks a default
 * class filter if none is set, and asks for a view refresh. Most actions only change shared state,
 * such as filterGroup, nextUpdateViewQuickAction and the drawer or search flags, and then refresh.
 * doUpdateView performs any pending one-shot action, resets it to NONE, and then redraws the
 * title, icons, drawer and at most one prompt.
 */
package com.garvonix.ui.presenters;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.database.DBProcessor;
import com.garvonix.events.HomeSnackbarEvent;
import com.garvonix.events.OfficeHoursSaved;
import com.garvonix.loaders.CallBack;
import com.garvonix.loaders.GroupsLoader;
import com.garvonix.loaders.Loaders;
import com.garvonix.loaders.QuickPromotionsLoader;
import com.garvonix.loaders.UnreadGroupsLoader;
import com.garvonix.loaders.UserHasAnyOwnedGroupParticipantsLoader;
import com.garvonix.model.Group;
import com.garvonix.model.Lead;
import com.garvonix.model.Organization;
import com.garvonix.model.Permission;
import com.garvonix.model.Prompt;
import com.garvonix.model.QuickPromotion;
import com.garvonix.model.QuicklinkResponse;
import com.garvonix.model.Unread;
import com.garvonix.network.API;
import com.garvonix.network.RemindRequestException;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.singletons.FirstSyncPrefs;
import com.garvonix.singletons.PromptPrefs;
import com.garvonix.ui.presenters.modules.PromptEventManager;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.OrgGroupFilterWrapper;
import com.garvonix.ui.viewers.HomeViewer;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.Crash;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.HomeSnackbarQueue;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeViewer> {

    /**
     * One-shot navigation actions, stored in nextUpdateViewQuickAction and carried out by the next
     * doUpdateView. NONE (0) is also the value read from a deep link that has no "action_to_take"
     * int.
     */
    public @interface QuickActions {
        int NONE = 0;
        int RECENT = 1;
        int ADD_PEOPLE = 2;
        int PEOPLE_TAB = 3;
        int CLASS_SETTINGS = 4;

        int GO_TO_ANNOUNCEMENT_DETAILS = 5;
        int GO_TO_CREATE_GROUP = 6;
        int GO_TO_JOIN_GROUP = 7;
        int GO_TO_ANNOUNCEMENT_FEED = 8;
        int GO_TO_CHAT = 9;
        int GO_TO_ANNOUNCEMENT_COMPOSER = 10;
        int GO_TO_ACTIVITY_COMPOSER = 11;
    }

    /* Loaders */
    private final @NonNull GroupsLoader filterGroupsLoader;
    /**
     * Its callback replaces groupUnreads and reloads the groups loader, so drawer unread counts
     * follow every new unread map.
     */
    private final @NonNull UnreadGroupsLoader unreadGroupsLoader;
    /**
     * Keyed by group UUID and read by updateDrawerData; it starts as an empty map so lookups
     * before the first unread load give a count of 0.
     */
    private @NonNull Map<String, Unread> groupUnreads = Collections.emptyMap();
    private final @NonNull QuickPromotionsLoader bannerPromotionLoader;
    private final @NonNull QuickPromotionsLoader modalPromotionsLoader;

    /**
     * Its callback writes hasParticipants, which setFilterGroup reads when the filter is reset to
     * null; it stays null until the first load.
     */
    private @NonNull
    UserHasAnyOwnedGroupParticipantsLoader hasParticipantsLoader = new UserHasAnyOwnedGroupParticipantsLoader() {
        @Override
        public void onDataLoaded(@Nullable Boolean data) {
            hasParticipants = data;
        }
    };

    /* State */
    private @Nullable Boolean hasParticipants;
    /**
     * Current class filter; null means the all-messages view.
     */
    private Group filterGroup;
    private List<FilterDataWrapper> filterListData;
    private boolean filterHasSet;
    /**
     * True when the current filter is a "district" group; it disables pager swiping and is passed
     * to updateFilterForTabs.
     */
    private boolean hideTabs;
    private boolean signout;
    private boolean isDrawerOpen;
    private boolean peopleSearchActive;
    /**
     * Guards the leads request in doUpdateView so the "6.11.tymk_modal" check fires at most once
     * per presenter.
     */
    private boolean didShowTymkPrompt;
    /**
     * Deep-link group code; trySelectDefaultFilter matches it against group names and clears it
     * once a match is found.
     */
    private String selectClassWithCode;
    private String nextJoinGroupCode;
    private String nextUpdateChatUuid;
    private String nextUpdateExtraBody;
    private String nextUpdateAttachmentId;
    private String quickPromotionFromPush;
    /**
     * Parcelable prefill from the "activity_creation_prefill" extra, handed to
     * showDeepRmdActivityCreation.
     */
    private Parcelable fromDeepLink;
    private int announcementRecipientsCount;
    /**
     * Message id from a deep link, opened by the GO_TO_ANNOUNCEMENT_DETAILS action.
     */
    private long redirectOnceToAnnouncement = 0;
    /**
     * Pending action; doUpdateView resets it to NONE after every non-signout pass, so each value
     * is carried out at most once.
     */
    private @QuickActions int nextUpdateViewQuickAction;
    /**
     * Set from the starting extras; setFilterGroup consumes it the first time a non-owned group
     * becomes the filter and turns it into ADD_PEOPLE.
     */
    private boolean nuxNeedsInvite = false;
    /**
     * Last drawer slide offset, so isOpening can compare each new offset with the previous one.
     */
    private float currentOffset;

    private @Nullable QuickPromotion bannerQuickPromotion;
    private @Nullable QuickPromotion modalQuickPromotion;

    /**
     * The order matters here. parseDeepLinks must run before the modal promotion loader is built,
     * because that loader reads quickPromotionFromPush at construction. processNeeds runs after
     * it, so a stored initial need of 1 or 2 replaces any deep-link action.
     */
    public HomePresenter(Bundle startingExtras) {

        super(HomeViewer.class);

        if (startingExtras != null) {
            nuxNeedsInvite = startingExtras.getBoolean("nux_needs_invite", false);

            parseDeepLinks(startingExtras);
        }
        processNeeds();

        /* This is the primary 'driving loader' for the presenter. Whenever we need to update
         * the HomeActivity after an action, we start this loader.
         */
        filterGroupsLoader = Loaders.make().groups(new CallBack<List<Group>>() {
            @Override
            public void onDataLoaded(List<Group> data) {

                updateDrawerData(data);

                if (!filterHasSet) {
                    trySelectDefaultFilter(data);
                }

                updateView();
            }
        });

        /* This is a callback on the unread counts, kept for reference while organizing
         * the list of groups displayed. It reloads the groups once more data is loaded.
         */
        unreadGroupsLoader = new UnreadGroupsLoader() {
            @Override
            public void onDataLoaded(@NonNull Map<String, Unread> data) {
                groupUnreads = data;

                // Rebuilds the drawer with the fresh counts; the groups callback then refreshes
                // the view.
                filterGroupsLoader.reload();
            }
        };

        this.bannerPromotionLoader = Loaders.make()
                .quickPromotionFor("classes_list_top", new CallBack<QuickPromotion>() {
                    @Override
                    public void onDataLoaded(QuickPromotion data) {
                        bannerQuickPromotion = data;

                        updateView();
                    }
                });

        this.modalPromotionsLoader = Loaders.make()
                .quickPromotionFor("app_opened", quickPromotionFromPush, new CallBack<QuickPromotion>() {
                    @Override
                    public void onDataLoaded(QuickPromotion data) {
                        modalQuickPromotion = data;

                        updateView();
                    }
                });
    }

    /* QuickPromotion plumbing */
    public void onQuickPromoBannerClicked() {
        // The promotion is reported and acted on only when it has a primary action. The drawer
        // flag is then cleared so the next refresh hides the filter list.
        if (bannerQuickPromotion != null && bannerQuickPromotion.getPrimaryAction() != null) {
            API.v2().quickPromotion().postQuickPromotion(bannerQuickPromotion.getPromotion(), "primary", null, null);
            handleButtonAction(bannerQuickPromotion.getPrimaryAction());

            isDrawerOpen = false;
            updateView();
        }
    }

    /**
     * Reports the "primary" choice, then runs the primary action without a null check, unlike the
     * banner path.
     */
    public void onQuickPromoModalApprove(QuickPromotion quickPromotion) {
        API.v2().quickPromotion().postQuickPromotion(quickPromotion.getPromotion(), "primary", null, null);
        handleButtonAction(quickPromotion.getPrimaryAction());
    }

    /**
     * Always reports the "secondary" choice, but runs an action only if the promotion defines one.
     */
    public void onQuickPromoModalCancel(QuickPromotion quickPromotion) {
        API.v2().quickPromotion().postQuickPromotion(quickPromotion.getPromotion(), "secondary", null, null);
        if (quickPromotion.getSecondaryAction() != null) {
            handleButtonAction(quickPromotion.getSecondaryAction());
        }
    }

    public void onOptionsMenuClosed() {
        // Dismisses the badge prompt only while it is still showing, so repeat calls do not
        // trigger extra refreshes.
        if (PromptPrefs.shouldShowPrompt("6.11.tymk_badge")) {
            PromptPrefs.dismissPrompt("6.11.tymk_badge");
            updateView();
        }
    }

    void onDirectAddClicked() {
        loadPrimaryOrgAndDirectAdd();
    }

    /**
     * Waits 4000 ms on the main thread, then runs onOptionsMenuClosed, which clears the badge if
     * it is still shown. Nothing runs if the badge is already dismissed when this is called.
     */
    public void startDelayedHeartClear() {
        if (PromptPrefs.shouldShowPrompt("6.11.tymk_badge")) {
            TeacherApp.mainThreadHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onOptionsMenuClosed();
                }
            }, 4000);
        }
    }

    public void onContactsPermissionGranted() {
        viewer().goToInviteContacts();
    }

    /**
     * Picks the starting filter in this order: group whose name equals selectClassWithCode, saved
     * last-selected id, first owned group, first group that is neither organization nor district,
     * first organization group, then the list head. The scan stops at the first code or
     * last-selected match, so whichever of the two comes earlier in the list wins. For example, if
     * the saved group is at index 2 and the coded group at index 5, the saved group is chosen.
     * Empty data leaves the filter unchanged.
     */
    void trySelectDefaultFilter(List<Group> data) {
        long lastSelectedId = SharedPrefUtils.USER_PREFS.getLong("last_selected_class_id");

        Group groupWithCodeFound = null;
        Group lastSelectedGroupFound = null;
        Group firstOwnedFound = null;
        Group firstSchoolFound = null;
        Group firstNonOrgGroupFound = null;

        for (final Group group : data) {
            if (group.getName().equals(selectClassWithCode)) {
                selectClassWithCode = null;
                groupWithCodeFound = group;
                break;
            } else if (group.getId().equals(lastSelectedId)) {
                lastSelectedGroupFound = group;
                break;
            } else if (firstOwnedFound == null && group.isOwned()) {
                firstOwnedFound = group;
            } else if (firstSchoolFound == null && "organization".equals(group.getType())) {
                firstSchoolFound = group;
            } else if (firstNonOrgGroupFound == null && !"district".equals(group.getType())) {
                firstNonOrgGroupFound = group;
            }
        }

        // These three preference keys are cleared on every default selection, whichever group is
        // picked.
        SharedPrefUtils.USER_PREFS.remove("user_first_created_group_id");
        SharedPrefUtils.USER_PREFS.remove("user_first_joined_group_id");
        SharedPrefUtils.USER_PREFS.remove("user_first_admin_org_id");

        if (groupWithCodeFound != null) {
            setFilterGroup(groupWithCodeFound);
        } else if (lastSelectedGroupFound != null) {
            setFilterGroup(lastSelectedGroupFound);
        } else if (firstOwnedFound != null) {
            setFilterGroup(firstOwnedFound);
        } else if (firstNonOrgGroupFound != null) {
            setFilterGroup(firstNonOrgGroupFound);
        } else if (firstSchoolFound != null) {
            setFilterGroup(firstSchoolFound);
        } else if (!data.isEmpty()) {
            setFilterGroup(data.get(0));
        }
    }

    /**
     * Starts every loader, then subscribes the event handler to the app bus; cleanup undoes both
     * in the same order.
     */
    @Override
    public void initialize() {
        /* Start loaders */
        filterGroupsLoader.start();
        hasParticipantsLoader.start();
        unreadGroupsLoader.start();
        modalPromotionsLoader.start();
        bannerPromotionLoader.start();

        TeacherApp.bus().register(homePresenterEventHandler);
    }

    @Override
    public void cleanup() {
        filterGroupsLoader.unregister();
        hasParticipantsLoader.unregister();
        unreadGroupsLoader.unregister();
        modalPromotionsLoader.unregister();
        bannerPromotionLoader.unregister();

        TeacherApp.bus().unregister(homePresenterEventHandler);
    }

    @Override
    public void bindViewer(@Nullable HomeViewer viewer) {
        super.bindViewer(viewer);
        // A device id of 0 or less makes the viewer check Play Services; onPlayServicesConfirmed
        // then registers the device.
        if (GcmUtils.getThisDeviceId() <= 0) {
            viewer().checkPlayServices();
        }
    }

    /**
     * Clearing filterHasSet makes the next groups load run trySelectDefaultFilter again, so deep
     * links parsed for the new intent can pick a class.
     */
    public void onNewIntent() {
        filterHasSet = false;
        this.filterGroupsLoader.start();
    }

    /**
     * Only the first matching case in this chain applies, in this order: group id, group code,
     * message id, chat id, classes-list flag, announcement composer, activity composer, any other
     * action, promotion name. For example, a bundle with groupId 42 and a chat id saves 42 as the
     * last-selected class and ignores the chat. A quick promotion name is used only when no action
     * is given at all.
     */
    public void parseDeepLinks(Bundle deepLinkBundle) {
        if (deepLinkBundle != null) {

            long groupId = deepLinkBundle.getLong("groupId", -1);
            String groupCode = deepLinkBundle.getString("groupCode");
            String chatId = deepLinkBundle.getString("chat_detail_id");
            long messageId = deepLinkBundle.getLong("message_detail_id", -1L);
            String extraBody = deepLinkBundle.getString(Intent.EXTRA_TEXT, null);
            String attachmentId = deepLinkBundle.getString("prefilled_attachment_id", null);
            boolean landOnClassesList = deepLinkBundle.getBoolean("show_classes_list");
            String quickPromotion = deepLinkBundle.getString("quick_promotion_to_show");
            Parcelable activityCreationPrefill = deepLinkBundle.getParcelable("activity_creation_prefill");

            @QuickActions int action = deepLinkBundle.getInt("action_to_take", 0);

            // Saving the id lets trySelectDefaultFilter pick this group on the next groups load.
            if (groupId > 0) {
                SharedPrefUtils.USER_PREFS.putLong("last_selected_class_id", groupId);
                nextUpdateViewQuickAction = action;

            } else if (!TextUtils.isEmpty(groupCode)) {
                nextUpdateViewQuickAction = action;
                // A join action keeps the code for the join screen; any other action uses it to
                // select a class whose name matches.
                if (action == QuickActions.GO_TO_JOIN_GROUP) {
                    nextJoinGroupCode = groupCode;
                } else {
                    selectClassWithCode = groupCode;
                }

            } else if (messageId > 0) {
                redirectOnceToAnnouncement = messageId;
                nextUpdateViewQuickAction = QuickActions.GO_TO_ANNOUNCEMENT_DETAILS;

            } else if (!TextUtils.isEmpty(chatId)) {
                nextUpdateChatUuid = chatId;
                nextUpdateViewQuickAction = QuickActions.GO_TO_CHAT;

            } else if (landOnClassesList) {
                isDrawerOpen = true;

            } else if (action == QuickActions.GO_TO_ANNOUNCEMENT_COMPOSER) {
                nextUpdateExtraBody = extraBody;
                nextUpdateAttachmentId = attachmentId;
                nextUpdateViewQuickAction = action;

            } else if (action == QuickActions.GO_TO_ACTIVITY_COMPOSER) {
                nextUpdateViewQuickAction = action;
                fromDeepLink = activityCreationPrefill;

            } else if (action != QuickActions.NONE) {
                nextUpdateViewQuickAction = action;

            } else if (quickPromotion != null){
                quickPromotionFromPush = quickPromotion;

            }
        }
    }

    /**
     * A stored initial-need value of 1 queues the create-group screen and 2 queues the join-group
     * screen; any other value, including the default -1, leaves the pending action alone.
     */
    private void processNeeds () {
        int userNeed = SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1);
        if (userNeed == 1) {
            nextUpdateViewQuickAction = QuickActions.GO_TO_CREATE_GROUP;

        } else if (userNeed == 2) {
            nextUpdateViewQuickAction = QuickActions.GO_TO_JOIN_GROUP;
        }
    }

    /**
     * Sets the filter and picks a follow-up tab. Null clears the saved id and chooses PEOPLE_TAB
     * or RECENT from the teacher check and hasParticipants. A non-null group saves its id and
     * picks a tab only if no action is pending and the group differs from the current one. An
     * owned group with fewer than 2 memberships, for example 1, gets PEOPLE_TAB; others get
     * RECENT.
     */
    private void setFilterGroup(Group filterGroup) {
        if (filterGroup == null) {
            SharedPrefUtils.USER_PREFS.remove("last_selected_class_id");

            if (UserUtils.isTeacher() && !CommonUtils.bFromB(hasParticipants, true)) {
                nextUpdateViewQuickAction = QuickActions.PEOPLE_TAB;

            } else {
                nextUpdateViewQuickAction = QuickActions.RECENT;
            }
        } else if (nextUpdateViewQuickAction == QuickActions.NONE) {
            SharedPrefUtils.USER_PREFS.putLong("last_selected_class_id", filterGroup.getId());

            if (!filterGroup.equals(this.filterGroup)) {
                if (filterGroup.isOwned() && filterGroup.getMembershipsCount() < 2) {
                    nextUpdateViewQuickAction = QuickActions.PEOPLE_TAB;
                } else {
                    nextUpdateViewQuickAction = QuickActions.RECENT;
                }
            }
        }

        this.filterHasSet = true;
        this.filterGroup = filterGroup;

        this.hideTabs = filterGroup != null && "district".equals(filterGroup.getType());

        // The one-time invite flag overrides any chosen action, but only for a group the user does
        // not own.
        if (nuxNeedsInvite && filterGroup != null && !filterGroup.isOwned()) {
            nuxNeedsInvite = false;
            nextUpdateViewQuickAction = QuickActions.ADD_PEOPLE;
        }
    }

    /**
     * When signed out, only the welcome screen is shown and the pending action stays queued.
     * Otherwise the pending action runs once, the chrome is redrawn, and the prompt chain shows at
     * most one prompt, in this order: tymk modal, snp create group, navigation alert, link
     * classes, modal promotion, rate app, banner.
     */
    @Override
    protected void doUpdateView() {

        if (signout) {
            viewer().showWelcomeScreen();

        } else {
            switch (nextUpdateViewQuickAction) {
                case QuickActions.PEOPLE_TAB:
                    viewer().goToPeopleTab();
                    break;
                case QuickActions.RECENT:
                    viewer().goToRecentTab();
                    break;
                case QuickActions.ADD_PEOPLE:
                    // The assertion reports a missing filter, but the people tab still opens
                    // either way.
                    Crash.assertNotNull(filterGroup, "Asked to add people but filter group is null");
                    if (filterGroup != null) {
                        viewer().showAddPeopleScreen(filterGroup);
                    }
                    viewer().goToPeopleTab();
                    break;

                case QuickActions.CLASS_SETTINGS:
                    Crash.assertNotNull(filterGroup, "Asked to show settings");
                    if (filterGroup != null) {
                        viewer().showClassSettings(filterGroup);
                    }
                    break;

                case QuickActions.GO_TO_ANNOUNCEMENT_DETAILS:
                    viewer().showAnnouncement(redirectOnceToAnnouncement);
                    break;

                case QuickActions.GO_TO_CHAT:
                    Crash.assertNotNull(nextUpdateChatUuid, "Asked to go to chat, but don't know which one?? This is probably presenting as a user-facing bug.");

                    if (!TextUtils.isEmpty(nextUpdateChatUuid)) {
                        viewer().showChat(nextUpdateChatUuid);
                    }
                    // The chat id, composer prefill and join code are cleared after use, so a
                    // later refresh cannot reopen them.
                    nextUpdateChatUuid = null;
                    break;

                case QuickActions.GO_TO_ANNOUNCEMENT_COMPOSER:
                    viewer().showAnnouncementComposer(-1L, nextUpdateExtraBody, nextUpdateAttachmentId);
                    nextUpdateExtraBody = null;
                    nextUpdateAttachmentId = null;
                    break;

                case QuickActions.GO_TO_CREATE_GROUP:
                    viewer().showAddNewGroup(true);
                    break;

                case QuickActions.GO_TO_JOIN_GROUP:
                    viewer().showJoinNewGroup(nextJoinGroupCode);
                    nextJoinGroupCode = null;
                    break;

                case QuickActions.GO_TO_ANNOUNCEMENT_FEED:
                    Crash.assertNotNull(filterGroup, "Asked to show announcements");
                    if (filterGroup != null) {
                        viewer().openAnnouncementFeed(filterGroup, announcementRecipientsCount);
                    }
                    announcementRecipientsCount = 0;
                    break;
                case QuickActions.GO_TO_ACTIVITY_COMPOSER:
                    viewer().showDeepRmdActivityCreation(fromDeepLink);
                    break;
            }

            this.nextUpdateViewQuickAction = QuickActions.NONE;

            // A null filter shows "all messages" once a filter has been chosen or reset; before
            // any selection it shows the app title.
            if (filterGroup == null) {
                if (filterHasSet) {
                    viewer().updateTitle(ResUtil.getString(R.string.all_messages));
                } else {
                    viewer().updateTitle(ResUtil.getString(R.string.app_title));
                }
            } else {
                viewer().updateTitle(filterGroup.getClassName());
            }

            // The unread chat count badges the home icon and, only in the all-messages view, the
            // inbox tab dot.
            boolean hasUnreadChats = DBProcessor.getInstance().getCachedUnreadChatsCount() > 0;

            if (peopleSearchActive && filterGroup != null) {
                viewer().switchForSearch(ResUtil.getResources().getQuantityString(R.plurals.search_participants,
                        filterGroup.getMembershipsCount(), filterGroup.getMembershipsCount()));
                viewer().setHomeIcon(R.drawable.actionbar_arrow);

            } else {
                viewer().exitSearchMode();

                if (hasUnreadChats && filterGroup != null) {
                    viewer().setHomeIcon(R.drawable.ic_class_filter_button_badge);
                } else {
                    viewer().setHomeIcon(R.drawable.ic_class_filter_button);
                }
            }

            viewer().setPagerSwipable(!peopleSearchActive && !hideTabs);

            // The drawer list is shown only when it has been built by at least one groups load.
            if (isDrawerOpen && filterListData != null) {
                viewer().showFilterOptions(filterListData);
            } else {
                viewer().hideFilterOptions();
            }

            viewer().updateInboxTabDot(hasUnreadChats && filterGroup == null);

            requestCurrentFilterGroup();
            viewer().showBadgeForTymk(PromptPrefs.shouldShowPrompt("6.11.tymk_badge"));

            final PromptEventManager.PromptTriggerTracker tymkPrompt =
                    TeacherApp.promptEventManager().getTrackerFor("6.11.tymk_modal");

            // The leads request is made at most once. If any lead is not yet invited, the modal is
            // shown; otherwise the prompt is dismissed so later checks skip it.
            if (!didShowTymkPrompt && tymkPrompt != null && tymkPrompt.shouldShow()) {
                didShowTymkPrompt = true;

                API.v2().leads().getLeads(
                        new RemindRequest.OnResponseSuccessListener<Lead[]>() {
                            @Override
                            public void onResponseSuccess(int statusCode, Lead[] response,
                                                          Bundle additionalData) {
                                boolean foundInvitable = false;
                                for (Lead l : response) {
                                    if (!l.isInvited()) {
                                        foundInvitable = true;
                                        break;
                                    }
                                }
                                if (foundInvitable) {
                                    viewer().showTymkPrompt(tymkPrompt.getTriggerString());
                                } else {
                                    PromptPrefs.dismissPrompt("6.11.tymk_modal");
                                }
                            }
                        }, null)
                ;
            } else if (PromptPrefs.shouldShowPrompt("snp_create_group")) {
                viewer().showSnpCreateGroupPrompt();

            } else if (PromptPrefs.shouldShowPrompt("2016_navigation_alert")) {
                // This prompt waits until "all_groups" has synced and a view is bound, without
                // being dismissed, so a later refresh can still show it.
                if (FirstSyncPrefs.getInstance().isSynced("all_groups") && isViewBound()) {
                    viewer().showNewNavigationPrompt();
                }
            } else if (UserUtils.hasOrganizationInfo() && PromptPrefs.shouldShowPrompt("org_classes_prompt")) {
                viewer().showLinkClassesToSchoolPrompt();

            } else if (modalQuickPromotion != null && modalQuickPromotion.isShowable()) {
                showModalQuickPromotion();

            } else if (TeacherApp.promptEventManager().shouldShow("rate_app")) {
                TeacherApp.promptEventManager().clearPrompt("rate_app");
                viewer().showRateApp();

            } else if (bannerQuickPromotion != null && bannerQuickPromotion.isShowable()) {
                viewer().showBannerQuickPromo(
                        Uri.parse(bannerQuickPromotion.getImageUrl()),
                        bannerQuickPromotion.getBody(),
                        bannerQuickPromotion.getPrimaryAction().getLabel());

            } else {
                viewer().hideBannerQuickPromo();
            }

            processHomeSnackbar();
        }
    }

    /**
     * A "custom" promotion is cleared after it is shown, so it appears once. Other types stay set
     * and can show again on the next refresh while isShowable holds.
     */
    private void showModalQuickPromotion() {

        if (modalQuickPromotion != null) {

            switch (modalQuickPromotion.getType()) {
                case "custom":
                    viewer().showCustomQuickPromotion(modalQuickPromotion);
                    modalQuickPromotion = null;
                    break;
                default:
                    viewer().showQuickPromotionModal(modalQuickPromotion);
                    break;
            }
        }
    }

    public void onFilterButtonClicked() {
        openDrawer();
    }

    /**
     * Opens when the offset grows while the drawer is marked closed, and closes only at exactly 0.
     * For example, offsets 0.2 then 0.4 open it, and a later 0.0 closes it; shrinking values above
     * 0 change nothing.
     */
    public void onDrawerMoved(float slideOffset) {
        if (isOpening(slideOffset) && !isDrawerOpen) {
            openDrawer();

        } else if (slideOffset == 0) {
            closeDrawer();
        }
    }

    /**
     * It records each offset as the new baseline, so the result compares with the previous call
     * only. Equal offsets count as not opening.
     */
    private boolean isOpening(float newOffset) {
        boolean opening;

        if (newOffset > currentOffset) {
            currentOffset = newOffset;
            opening = true;

        } else {
            currentOffset = newOffset;
            opening = false;
        }

        return opening;
    }

    private void closeDrawer() {
        isDrawerOpen = false;
        updateView();
    }

    /**
     * The drawer list is scrolled to the top before the refresh shows it.
     */
    private void openDrawer() {
        isDrawerOpen = true;
        viewer().scrollDrawerToTop();
        updateView();
    }

    public void onCreateNewGroupClick() {
        viewer().showAddNewGroup(false);
        closeDrawer();
    }

    public void onJoinNewGroupClick() {
        viewer().showJoinNewGroup(null);
        closeDrawer();
    }

    /**
     * The unread request is made with null listeners, so no result comes back here.
     */
    public void onGroupFilterClicked(Group group) {
        setFilterGroup(group);
        closeDrawer();

        API.v2().notifications().getUnreads(null, null);
    }

    /**
     * The action is set before setFilterGroup, whose NONE check then keeps ADD_PEOPLE instead of
     * picking a tab.
     */
    public void onAddPeopleToGroupClicked(Group group) {
        this.nextUpdateViewQuickAction = QuickActions.ADD_PEOPLE;

        setFilterGroup(group);
        closeDrawer();
    }

    public void onFilterReset() {
        setFilterGroup(null);
        closeDrawer();
    }

    /**
     * The new group is loaded once by id. ADD_PEOPLE is set after setFilterGroup, so it replaces
     * any tab that call picked. A null result changes nothing.
     */
    public void onNewGroupCreated(long groupId) {
        Loaders.make().groupById(groupId, new CallBack<Group>() {
            @Override
            public void onDataLoaded(Group group) {
                if (group != null) {
                    setFilterGroup(group);

                    HomePresenter.this.nextUpdateViewQuickAction = QuickActions.ADD_PEOPLE;
                    updateView();
                }
            }
        }).runOneTimeOnly();
    }

    public void onNewGroupJoined(long groupId) {
        Loaders.make().groupById(groupId, new CallBack<Group>() {
            @Override
            public void onDataLoaded(Group group) {
                if (group != null) {
                    setFilterGroup(group);

                    updateView();
                }
            }
        }).runOneTimeOnly();
    }

    /**
     * Non-positive group ids are ignored. Otherwise the sent-to group becomes the filter and the
     * next refresh opens its announcement feed with recipientCount, which is then reset to 0.
     */
    public void onMessageSent(long recipientGroupId, final int recipientCount) {
        if (recipientGroupId > 0) {
            Loaders.make().groupById(recipientGroupId, new CallBack<Group>() {
                @Override
                public void onDataLoaded(@Nullable Group group) {
                    if (group != null) {
                        setFilterGroup(group);

                        announcementRecipientsCount = recipientCount;
                        nextUpdateViewQuickAction = QuickActions.GO_TO_ANNOUNCEMENT_FEED;

                        updateView();
                    }
                }
            }).runOneTimeOnly();
        }
    }

    public void onAccountSettingsClick() {
        viewer().showAccountSettings();
    }

    public void onFAQClicked() {
        viewer().showFAQ(ResUtil.getString(R.string.zendesk_hc), ResUtil.getString(R.string.faq));
    }

    /**
     * Shows at most one queued message per call, and only while a view is bound, so it can be
     * called from events at any time.
     */
    void processHomeSnackbar() {
        if (isViewBound()) {
            String nextSnackbar = HomeSnackbarQueue.pop();
            if (!TextUtils.isEmpty(nextSnackbar)) {
                viewer().showError(nextSnackbar);
            }
        }
    }

    /**
     * Users with no primary organization get plain share options. Otherwise the leads are fetched:
     * any uninvited lead opens the tymk prompt with "share_remind"; no such lead, or a failed
     * request, falls back to direct add.
     */
    public void onShareRemindClicked() {
        if (UserUtils.getPrimaryOrganizationId() <= 0) {
            viewer().showAppShareOptions();
        } else {
            API.v2().leads().getLeads(
                    new RemindRequest.OnResponseSuccessListener<Lead[]>() {
                        @Override
                        public void onResponseSuccess(int statusCode, Lead[] response,
                                                      Bundle additionalData) {
                            boolean foundInvitable = false;
                            for (Lead l : response) {
                                if (!l.isInvited()) {
                                    foundInvitable = true;
                                    break;
                                }
                            }
                            if (foundInvitable) {
                                viewer().showTymkPrompt("share_remind");
                            } else {
                                loadPrimaryOrgAndDirectAdd();
                            }
                        }
                    },
                    new RemindRequest.OnResponseFailListener() {
                        @Override
                        public void onResponseFail(RemindRequestException error) {
                            loadPrimaryOrgAndDirectAdd();
                        }
                    }
            );
        }
    }

    /**
     * Does nothing when the primary organization id is 0 or less. Otherwise it loads the
     * organization's class once, opening direct add for it or falling back to share options when
     * none is found.
     */
    private void loadPrimaryOrgAndDirectAdd() {
        Long orgId = UserUtils.getPrimaryOrganizationId();
        if (orgId > 0) {
            Loaders.make().orgClassFor(orgId, new CallBack<Group>() {
                @Override
                public void onDataLoaded(Group data) {
                    if (data == null) {
                        viewer().showAppShareOptions();
                    } else {
                        viewer().showDirectAdd(data.getId(), data.getName());
                    }
                }
            }).runOneTimeOnly();
        }
    }

    /**
     * Destroys the session first, then flags signout, so every later refresh shows only the
     * welcome screen.
     */
    public void signOut() {
        API.v2().session().destroySession();
        this.signout = true;

        updateView();
    }

    /**
     * The current group is preselected only if it is not a team group and the user owns it or can
     * post to it. In every other case, including no filter, -1 is passed instead of a group id.
     */
    public void onNewAnnouncementClicked() {
        if (filterGroup != null) {
            boolean canPost = filterGroup.isOwned() || filterGroup.canPost();

            if (!filterGroup.isTeamRemind() && canPost) {
                onNewAnnouncementClicked(filterGroup.getId());
            } else {
                onNewAnnouncementClicked(-1L);
            }
        } else {
            onNewAnnouncementClicked(-1L);
        }
    }

    public void onNewAnnouncementClicked(long preselectedGroupId) {
        viewer().showAnnouncementComposer(preselectedGroupId);
    }

    public void onNewGroupChatClicked() {
        viewer().showGroupChatComposer(filterGroup != null ? filterGroup.getId() : -1);
    }

    public void onNewIndividualChatClicked() {
        viewer().showIndividualChatComposer(filterGroup != null ? filterGroup.getId() : -1);
    }

    public void onNewRmdActivityClicked() {
        // The group id is passed only when posting to it is allowed; otherwise -1 is passed.
        viewer().showRmdActivityCreation(filterGroup != null && filterGroup.canPost() ? filterGroup.getId() : -1);
    }

    public void onPlayServicesConfirmed() {
        API.v2().devices().registerForGCM(true);
    }

    public void onContactUsClicked() {
        viewer().showContactWebView();
    }

    public void newNavigationPromptShown() {
        PromptPrefs.dismissPrompt("2016_navigation_alert");
    }

    public void snpCreateGroupPromptShown() {
        PromptPrefs.dismissPrompt("snp_create_group");
    }

    public void linkClassToSchoolPromptShown() {
        PromptPrefs.dismissPrompt("org_classes_prompt");
    }

    public void dismissPromptWithId(long promptId) {
        PromptPrefs.dismissPromptWithId(promptId);
    }

    public void onNewNavigationCTADismissed() {
        openDrawer();
    }

    /**
     * Called on each refresh. It gives the tabs the current filter and swipe flag, and allows
     * class settings only for a non-organization filter.
     */
    public void requestCurrentFilterGroup() {
        viewer().updateFilterForTabs(filterGroup, !peopleSearchActive && !hideTabs);
        viewer().updateShouldShowClassSettings(filterGroup != null && !filterGroup.isOrganization());
    }

    public void onCreateFirstGroupClick() {
        viewer().showAddNewGroup(true);
    }

    public void onPeopleSearchClicked() {
        peopleSearchActive = true;
        updateView();
    }

    /**
     * Back first leaves people search; only when search is off is the back press confirmed to the
     * viewer.
     */
    public void onBackPressed() {
        if (peopleSearchActive) {
            peopleSearchActive = false;
            updateView();
        } else {
            viewer().backPressedConfirmed();
        }
    }

    public void onClassSettingsClicked() {
        if (filterGroup != null) {
            viewer().showClassSettings(filterGroup);
        }
    }

    public void onShowRmdActivitiesClicked() {
        viewer().showActivities(filterGroup == null ? null : filterGroup.getId());
    }

    /**
     * Looks up the current filter by id once; if it no longer loads, the viewer shows the archived
     * notice and the filter falls back to all messages.
     */
    public void checkFilterForValidity() {
        if (this.filterGroup != null) {
            Loaders.make().groupById(filterGroup.getId(), new CallBack<Group>() {
                @Override
                public void onDataLoaded(@Nullable Group data) {
                    if (data == null) {
                        viewer().showClassArchived();
                        onFilterReset();
                    }
                }
            }).runOneTimeOnly();
        }
    }


    /**
     * Registered on the app bus in initialize and removed in cleanup, so these callbacks fire only
     * between those calls.
     */
    public class HomePresenterEventHandler {
        @Subscribe
        public void onAccountProfileSaved(OfficeHoursSaved evt) {
            if (evt.error != null) {
                viewer().showError(evt.error.getErrorMessage());
            }
        }

        @Subscribe
        public void onGenericSnackbar(HomeSnackbarEvent evt){
            processHomeSnackbar();
        }
    }

    HomePresenterEventHandler homePresenterEventHandler = new HomePresenterEventHandler();

    ///////// DrawerFilter Section
    private OrgGroupFilterWrapper.OrgClassCallback orgClassCallback =
            new OrgGroupFilterWrapper.OrgClassCallback() {
                @Override
                public void onOrgGroupSelected(@NonNull Group orgGroup) {
                    setFilterGroup(orgGroup);
                    closeDrawer();
                }
            };


       /**
        * Rebuilds the drawer list from scratch. It shows owned classes (with a header if any exist
        * or creation is allowed) and an add-class item if allowed. Then come the joined header,
        * joined classes and a join item, then the schools and districts sections if not empty,
        * then a blank header and all-messages. Only owned and joined items carry unread counts; a
        * group with no unread entry shows 0.
        */
       void updateDrawerData(List<Group> groupsData) {
        List<FilterDataWrapper> ownedClasses = new ArrayList<>();
        List<FilterDataWrapper> joinedClasses = new ArrayList<>();
        List<FilterDataWrapper> schools = new ArrayList<>();
        List<FilterDataWrapper> districts = new ArrayList<>();

        filterListData = new ArrayList<>();

        if (groupsData != null) {

            for (final Group item : groupsData) {
                final int unreadCount;
                final Unread unreadObj = groupUnreads.get(item.getUuid());

                if (unreadObj != null) {
                    unreadCount = unreadObj.getUnreadCountPrimitive();
                } else {
                    unreadCount = 0;
                }

                if (item.isOwned()) {
                    ownedClasses.add(FilterDataWrapper.makeOwnedClassItem(item, unreadCount));
                } else if ("organization".equals(item.getType())) {
                    schools.add(FilterDataWrapper.makeOrgGroupItem(item, orgClassCallback));
                } else if ("district".equals(item.getType())) {
                    districts.add(FilterDataWrapper.makeOrgGroupItem(item, orgClassCallback));
                } else {
                    joinedClasses.add(FilterDataWrapper.makeJoinedClassItem(item, unreadCount));
                }

                // When the current filter matches both this item and the saved id, the freshly
                // loaded item replaces filterGroup.
                long lastSelectedId = SharedPrefUtils.USER_PREFS.getLong("last_selected_class_id");

                if (filterGroup != null && filterGroup.getId().equals(item.getId()) && filterGroup.getId().equals(lastSelectedId)) {
                    setFilterGroup(item);
                }
            }
        }

        if (Permission.CREATE_GROUP.isGranted() || !ownedClasses.isEmpty()) {
            filterListData.add(FilterDataWrapper.makeHeader(ResUtil.getString(R.string.your_classes_header)));
        }

        if (!ownedClasses.isEmpty()) {
            filterListData.addAll(ownedClasses);
        }

        if (Permission.CREATE_GROUP.isGranted()) {
            filterListData.add(FilterDataWrapper.makeAddClassItem());
        }

        filterListData.add(FilterDataWrapper.makeHeader(ResUtil.getString(R.string.joined_classes_header)));
        filterListData.addAll(joinedClasses);
        filterListData.add(FilterDataWrapper.makeJoinAClassItem());

        if (!schools.isEmpty()) {
            filterListData.add(FilterDataWrapper.makeHeader(ResUtil.getString(R.string.schools_header_item)));
            filterListData.addAll(schools);
        }

        if (!districts.isEmpty()) {
            filterListData.add(FilterDataWrapper.makeHeader(ResUtil.getString(R.string.districts_header_item)));
            filterListData.addAll(districts);
        }

        filterListData.add(FilterDataWrapper.makeHeader(""));
        filterListData.add(FilterDataWrapper.makeAllMessagesItem(DBProcessor.getInstance().getCachedUnreadChatsCount()));
    }

    //////// Quick promo util

    void handleButtonAction(QuickPromotion.ButtonAction button) {

        switch (button.getAction()) {
            case "none":
                break;

            case "deeplink":
                //   This is deeplink path
                viewer().openQPDeeplink(Uri.parse(button.getActionData()));
                break;

            case "link":
                //   This is webaddress path
                viewer().openQPWebLink(button.getActionData());
                break;

            default:
                Crash.assertError("Got unknown or unhandled button action: " + button.getAction());
                break;
        }
    }

    /**
     * Checks two prompt actions, accepted and rejected. For each shown one it opens the matching
     * modal with the organization name and requests that school's data with null listeners.
     */
    public void processAdminPrompts() {
        handlePromptWithIdForOrganization(
                "admin_verification_accepted_modal",
                new PromptHandler<Organization>() {
                    @Override
                    public void onPromptWithDataLoaded(long promptId, Organization data) {
                        viewer().showVerifiedAdminView(promptId, ResUtil.getString(R.string.now_a_verified_admin, data.getName()));

                        API.v2().organizations().getSchool(data.getId(), null, null);
                    }
                });

        handlePromptWithIdForOrganization(
                "admin_verification_rejected_modal",
                new PromptHandler<Organization>() {
                    @Override
                    public void onPromptWithDataLoaded(long promptId, Organization data) {
                        final String title = ResUtil.getString(R.string.not_verified_as_admin, data.getName());

                        viewer().showAdminVerificationRejectedModal(promptId, title);
                        API.v2().organizations().getSchool(data.getId(), null, null);
                    }
                });
    }

    /**
     * The promotion result message is shown through the viewer's error display.
     */
    public void onQuickPromotionResult(QuicklinkResponse response) {
        viewer().showError(response.getMessage());
    }

    //////////////////
    // Util

    private void handlePromptWithIdForOrganization(String promptAction, final PromptHandler<Organization> cb) {
        Loaders.make().promptsForAction(promptAction, new CallBack<List<Prompt>>() {
            @Override
            public void onDataLoaded(final List<Prompt> data) {
                for (final Prompt prompt : data) {
                    if (prompt.getId() != null && prompt.getMessageId() != null && !PromptPrefs.promptIsDismissed(prompt)) {
                        Loaders.make().organizationBy(prompt.getMessageId(), new CallBack<Organization>() {
                            @Override
                            public void onDataLoaded(Organization data) {
                                if (data != null) {
                                    cb.onPromptWithDataLoaded(prompt.getId(), data);
                                }
                            }
                        }).runOneTimeOnly();
                    }
                }
            }
        }).runOneTimeOnly();
    }

    /**
     * Callback used by handlePromptWithIdForOrganization, given the prompt id together with the
     * loaded data.
     */
    private interface PromptHandler<T> {
        void onPromptWithDataLoaded(long promptId, T data);
    }
}
