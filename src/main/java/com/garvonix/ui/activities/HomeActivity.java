/*
 * Hosts the home screen as the view half of a HomePresenter pair. It builds a toolbar that
 * switches between a title and a search field, a left filter drawer of classes, a composer button,
 * a promo banner and a two-page tab pager. It forwards user events to the presenter and carries
 * out the presenter's requests to navigate, show dialogs or change the UI. The child shown by the
 * toolbar's ViewAnimator acts as the shared mode flag: it decides what the navigation button does,
 * whether the options menu is emptied and whether back goes to the current fragment. The nested
 * HomePagerAdapter tracks the page on screen and the pages that accept filter changes, so search
 * text and filter updates reach the right fragment. Screens launched for a result report back
 * through onActivityResult, which turns each request code's extras into a presenter call.
 */
package com.garvonix.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.features.class_feed.ClassFeedActivity;
import com.garvonix.features.direct_add.DirectAddBottomSheetDialog;
import com.garvonix.features.quick_prompts.CustomQuickPromotionActivity;
import com.garvonix.features.settings.AccountActivity;
import com.garvonix.model.Group;
import com.garvonix.model.QuickPromotion;
import com.garvonix.model.QuicklinkResponse;
import com.garvonix.model.RmdActivityDeepLink;
import com.garvonix.model.UserRole;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.Trackable;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.activities.announcement.AnnouncementComposerActivity;
import com.garvonix.ui.activities.chat.ChatMessagesListActivity;
import com.garvonix.ui.activities.chat.GroupChatComposerActivity;
import com.garvonix.ui.activities.chat.IndividualChatComposeActivity;
import com.garvonix.ui.adapters.FilterAdapter;
import com.garvonix.ui.fragments.BackHandleInterface;
import com.garvonix.ui.fragments.ClassesListHeaderListener;
import com.garvonix.ui.fragments.ConfirmationDialogFragment;
import com.garvonix.ui.fragments.HomePeopleFragment;
import com.garvonix.ui.fragments.NewNavigationPromptDialog;
import com.garvonix.ui.fragments.RatingFragment;
import com.garvonix.ui.fragments.chat.InboxFragment;
import com.garvonix.ui.listeners.HomeActivityListener;
import com.garvonix.ui.listeners.HomeFilterGroupRefreshListener;
import com.garvonix.ui.listeners.TooltipDisplayInterface;
import com.garvonix.ui.presenters.HomePresenter;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;
import com.garvonix.ui.viewers.HomeViewer;
import com.garvonix.ui.views.NonSwipeableViewPager;
import com.garvonix.ui.views.UniversalComposerFab;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DeepLinkUtils;
import com.garvonix.utils.GcmUtils;
import com.garvonix.utils.PermissionManager;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SimpleTextWatcher;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;
import java.util.Map;

/**
 * The many listener interfaces let the pager's fragments, the filter adapter and the confirmation
 * dialogs call straight into this activity. Most of those callbacks only forward to the presenter,
 * while the HomeViewer methods are the presenter's way back into the UI.
 */
public class HomeActivity extends BaseMvpActivity<HomePresenter>
        implements FragmentManager.OnBackStackChangedListener, Trackable, PeopleSearchInterface, FilterAdapter.FilterDrawerInterface, ClassesListHeaderListener, ConfirmationDialogFragment.UserSelectionListener, NewNavigationPromptDialog.NewNavigationDismissListener, HomeActivityListener, HomeFilterGroupRefreshListener, TooltipDisplayInterface, HomeViewer {

    /**
     * Request code for CustomQuickPromotionActivity; onActivityResult matches it to read the
     * returned QuicklinkResponse.
     */
    private static final int CUSTOM_QUICK_PROMOTION_REQUEST_CODE = 5;
    /**
     * Request ids given to ConfirmationDialogFragment prompts; onApprove and onCancel switch on
     * them to tell which prompt the user answered.
     */
    public static final int SNP_CREATE_GROUP_PROMOTION = 3;
    public static final int ADMIN_VERIFICATION_REJECTED = 4;
    /**
     * These keys double as pager positions: getItem, goToRecentTab and goToPeopleTab use them
     * directly as indexes, so a key must equal its page's position.
     */
    private static final int INBOX_TAB = 0;
    private static final int PEOPLE_TAB = 1;

    /**
     * Titles are resolved once, when the class loads. The key order here fixes the tab order built
     * in onCreate, and the adapter's page count is this array's size.
     */
    private static final SparseArray<String> ALL_TAB_TITLES = new SparseArray<>();
    static {
        ALL_TAB_TITLES.put(INBOX_TAB, ResUtil.getString(R.string.landing_tab_recent));
        ALL_TAB_TITLES.put(PEOPLE_TAB, ResUtil.getString(R.string.landing_tab_people));
    }

    /**
     * Holds the unread-dot view inside each custom tab, keyed like ALL_TAB_TITLES. It is filled in
     * onCreate, so updateInboxTabDot needs onCreate to have run first.
     */
    private SparseArray<View> unreadDots = new SparseArray<>();

    /**
     * Child indexes of the titleOrSearch ViewAnimator, so they must follow the order of its
     * children in the layout. Back handling, the navigation click and onPrepareOptionsMenu all
     * compare getDisplayedChild against these.
     */
    public static final int TOOLBAR_TITLE = 0;
    public static final int TOOLBAR_SEARCH = 1;

    /**
     * An Intent extra to stash the group ID of the group this activity should show on first load.
     */
    public static final String GROUP_ID = "groupId";
    /**
     * An Intent extra to stash the group Code of the group this activity should show on first load.
     */
    public static final String GROUP_CODE = "groupCode";
    /**
     * An Intent extra to stash a {@link HomePresenter.QuickActions} the activity should take upon first load.
     */
    public static final String ACTION_TO_TAKE = "action_to_take";

    public static final String MESSAGE_DETAIL_ID = "message_detail_id";

    public static final String CHAT_DETAIL_ID = "chat_detail_id";

    /**
     * Used as an intent action, not an extra: getIntentLogout sets it and onNewIntent checks it to
     * sign out instead of parsing deep links.
     */
    public static final String UNAUTHORIZE_USER = "unauthorize_user";

    public static final String QUICK_PROMOTION_TO_SHOW = "quick_promotion_to_show";

    public static final String ACTIVITY_CREATION_PREFILL = "activity_creation_prefill";

    public static final String SHOW_CLASSES_LIST = "show_classes_list";

    private UniversalComposerFab fab;
    private DrawerLayout filterDrawerParent;
    private TextView titleView;
    private ViewAnimator toolbarModeSwitcher;
    private TextView titleSearchEntry;
    private TabLayout tabs;
    private Toolbar toolbar;
    private NonSwipeableViewPager pager;
    private RecyclerView filterList;
    private FilterAdapter filterAdapter;
    /**
     * Caches the drawable id last set as the navigation icon, so setHomeIcon can skip a redundant
     * redraw when the presenter sends the same icon again.
     */
    private int lastNavigationIcon;
    private HomePagerAdapter fragmentPagerAdapter;
    /**
     * Set by the presenter through updateShouldShowClassSettings. It gates both the title click
     * and the visibility of the class_settings menu item.
     */
    private boolean shouldShowClassSettings;
    /**
     * Created lazily by showDirectAdd and reused afterwards; goToInviteContacts works on this same
     * instance.
     */
    DirectAddBottomSheetDialog directAddBottomSheetDialog;
    /**
     * Tracks whether the badged overflow icon is on, so showBadgeForTymk can skip the work when
     * asked to hide a badge that is already hidden.
     */
    private boolean isShowingTymkBadge;

    private View quickPromoBanner;
    private SimpleDraweeView quickPromoImageView;
    private TextView quickPromoBodyView;
    private TextView quickPromoLabelView;

    /**
     * Passes each search edit to the people page. While another page is current, or before any
     * page has become primary (the current fragment is still null), the instanceof test fails and
     * the text is dropped.
     */
    private TextWatcher searchViewListener = new SimpleTextWatcher() {
        @Override
        public void onChanged(@NonNull final String s) {
            Fragment fragment = fragmentPagerAdapter.getCurrentFragment();
            if (fragment instanceof HomePeopleFragment) {
                ((HomePeopleFragment)fragment).updateSearchQuery(s);
            }
        }
    };
    /**
     * Refreshed on every onPrepareOptionsMenu. In search mode the menu is cleared first, so
     * findItem returns null and this becomes null until the menu is rebuilt in title mode.
     */
    @Nullable
    private MenuItem shareMenuItem;
    /**
     * Remembers the requested heart state so onPrepareOptionsMenu can re-apply it to a freshly
     * inflated menu item.
     */
    private boolean badgedHeartVisible;

    /**
     * Uses the application context, so callers need no Activity. The presenter receives both
     * extras through createPresenter or, for a running instance, through onNewIntent.
     */
    public static Intent getIntentForGroupAndAction(final long groupId, @HomePresenter.QuickActions int action) {
        Context context = TeacherApp.getAppContext();
        return new Intent(context, HomeActivity.class)
                .putExtra(GROUP_ID, groupId)
                .putExtra(ACTION_TO_TAKE, action);
    }

    /**
     * Carries no extras, so getIntent().getExtras() is null when the presenter is created from it.
     */
    public static Intent getIntentForDefaultClass() {
        return new Intent(TeacherApp.getAppContext(), HomeActivity.class);
    }

    /**
     * Pairs quick action 11 with the parcelable prefill under ACTIVITY_CREATION_PREFILL, for the
     * presenter to read from the extras.
     */
    public static Intent getIntentRmdActivityCreation(@NonNull RmdActivityDeepLink prefillData) {
        return new Intent(TeacherApp.getAppContext(), HomeActivity.class)
                .putExtra(ACTION_TO_TAKE, 11)
                .putExtra(ACTIVITY_CREATION_PREFILL, prefillData);
    }

    /**
     * NEW_TASK lets this start from the application context. With CLEAR_TOP, a running instance
     * that receives the intent through onNewIntent sees the UNAUTHORIZE_USER action and signs out.
     */
    public static Intent getIntentLogout() {
        return new Intent(TeacherApp.getAppContext(), HomeActivity.class)
                .setAction(UNAUTHORIZE_USER)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    /**
     * Views are looked up and wired before the tabs and adapter are built. The adapter must exist
     * before the tab listener or the search watcher can fire, because both call into it.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar = ViewFinder.byId(this, R.id.toolbar);
        toolbarModeSwitcher = ViewFinder.byId(toolbar, R.id.titleOrSearch);
        titleView = ViewFinder.byId(toolbar, R.id.activity_search_title);
        // The title only opens class settings while shouldShowClassSettings is true. Otherwise the
        // tap is still wrapped as a tracked "class_header" click but does nothing further.
        titleView.setOnClickListener(new TrackableClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (shouldShowClassSettings) {
                    presenter.onClassSettingsClicked();
                }
            }
        }, this, "class_header"));
        titleSearchEntry = ViewFinder.byId(toolbar, R.id.activity_search_toolbar);
        titleSearchEntry.addTextChangedListener(searchViewListener);
        tabs = ViewFinder.byId(this, R.id.main_tabs);
        pager = ViewFinder.byId(this, R.id.fragment_holder);
        fab = ViewFinder.byId(this, R.id.universal_composer_fab);

        // Installs the toolbar as the action bar, so onCreateOptionsMenu inflates into it and
        // supportInvalidateOptionsMenu refreshes it.
        setSupportActionBar(toolbar);
        fab.setTrackable(this);
        // Each composer choice is passed to its matching presenter handler. The presenter decides
        // what to open and calls back through methods such as showAnnouncementComposer.
        fab.setUniversalComposerListener(new UniversalComposerFab.UniversalComposerFabListener() {
            @Override
            public void onAnnouncementComposeClick() {
                presenter.onNewAnnouncementClicked();
            }

            @Override
            public void onGroupComposeClick() {
                presenter.onNewGroupChatClicked();
            }

            @Override
            public void onIndividualComposeClick() {
                presenter.onNewIndividualChatClicked();
            }

            @Override
            public void onActivityComposeClick() {
                presenter.onNewRmdActivityClicked();
            }
        });

        filterDrawerParent = ViewFinder.byId(this,R.id.drawer_layout);
        filterList = ViewFinder.byId(this,R.id.filter_list);
        filterList.setLayoutManager(new LinearLayoutManager(this));
        filterAdapter = new FilterAdapter(this);
        filterList.setAdapter(filterAdapter);

        // Subclasses the toggle only to forward drag progress: onDrawerSlide reports 0 when the
        // drawer is closed and 1 when it is fully open, and the presenter receives every step in
        // between.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, filterDrawerParent,
                toolbar, R.string.filter_drawer_open, R.string.filter_drawer_close) {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                presenter.onDrawerMoved(slideOffset);
            }
        };
        filterDrawerParent.addDrawerListener(toggle);
        // syncState matches the toggle to the drawer's current state. prepareActionBar later
        // replaces the navigation icon and click listener that the toggle sets up.
        toggle.syncState();

        quickPromoBanner = ViewFinder.byId(this, R.id.quick_promo_banner);
        quickPromoImageView = ViewFinder.byId(this, R.id.quick_promo_image);
        quickPromoBodyView = ViewFinder.byId(this, R.id.quick_promo_body);
        quickPromoLabelView = ViewFinder.byId(this, R.id.quick_promo_action_label);
        quickPromoBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onQuickPromoBannerClicked();
            }
        });

        // Builds one custom tab view per title in key order, so that each tab can carry its own
        // unread dot, whose view is stored under the same key.
        tabs.setTabMode(TabLayout.MODE_FIXED);
        for (int i = 0; i < ALL_TAB_TITLES.size(); i++) {
            int index = ALL_TAB_TITLES.keyAt(i);
            String title = ALL_TAB_TITLES.get(index);
            View tabView = getLayoutInflater().inflate(R.layout.home_activity_tabview, tabs, false);
            TextView tabText = ViewFinder.byId(tabView, R.id.tab_bar_words);
            tabText.setText(title);
            unreadDots.put(index, ViewFinder.byId(tabView, R.id.tab_bar_dot));

            TabLayout.Tab tab = tabs.newTab().setCustomView(tabView);
            tab.setContentDescription(title);
            tabs.addTab(tab);
        }
        // The adapter is handed the static array itself, not a copy. That is why
        // updateFilterForTabs clones it before removing a page.
        fragmentPagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), ALL_TAB_TITLES);
        pager.setAdapter(fragmentPagerAdapter);
        // The two listeners keep pager and tabs in step both ways: swiping moves the tab
        // indicator, and tapping a tab moves the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabs));
        tabs.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(pager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                // The composer tooltip is allowed on the inbox page and suppressed on the people
                // page. Each switch also sends a nav_bar tap event.
                switch (tab.getPosition()) {
                    case INBOX_TAB:
                        setCurrentDisplayCanTooltip(true);
                        RemindEventHelper.sendTapEvent("nav_bar", "chats");
                        break;
                    case PEOPLE_TAB:
                        setCurrentDisplayCanTooltip(false);
                        RemindEventHelper.sendTapEvent("nav_bar", "people");
                        break;
                    default:
                        break;
                }
            }
        });

        // Re-runs prepareActionBar after every back stack change, so fragment transactions cannot
        // leave a stale navigation icon or click handler behind.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public void onBackStackChanged() {
        prepareActionBar();
    }

    /**
     * Resets the toolbar to the filter icon and updates lastNavigationIcon to match. The
     * navigation button then acts as back while searching and as the filter opener otherwise; the
     * mode is checked at click time, not when the listener is set.
     */
    private void prepareActionBar() {
        toolbar.setLogo(null);
        toolbar.setNavigationIcon(R.drawable.ic_class_filter_button);
        lastNavigationIcon = R.drawable.ic_class_filter_button;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (toolbarModeSwitcher.getDisplayedChild() == TOOLBAR_SEARCH) {
                    HomeActivity.this.onBackPressed();
                } else {
                    presenter.onFilterButtonClicked();
                }
            }
        });
    }

    /**
     * Example: with lastNavigationIcon holding the filter icon, a repeated call with that same id
     * does nothing, and a different id swaps the icon and is remembered.
     */
    @Override
    public void setHomeIcon(final int filterIcon) {
        if (filterIcon != lastNavigationIcon) {
            toolbar.setNavigationIcon(filterIcon);
            lastNavigationIcon = filterIcon;
        }
    }

    /**
     * Order matters: the hint and mode are set first, tabs and FAB are hidden, then invalidating
     * the menu makes onPrepareOptionsMenu see TOOLBAR_SEARCH and clear the menu.
     */
    @Override
    public void switchForSearch(final String hint) {
        titleSearchEntry.setHint(hint);
        toolbarModeSwitcher.setDisplayedChild(TOOLBAR_SEARCH);
        tabs.setVisibility(View.GONE);
        fab.viewerSetFabVisible(false);

        // Focus is requested before showSoftInput because the input method attaches to the focused
        // view; without it the keyboard may not appear.
        titleSearchEntry.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(titleSearchEntry, 0);

        supportInvalidateOptionsMenu();
    }

    /**
     * Does nothing when the title is already shown, so repeated calls are harmless. The FAB comes
     * back only for users who are not children, matching the rule used elsewhere for child
     * accounts.
     */
    @Override
    public void exitSearchMode() {
        if (toolbarModeSwitcher.getDisplayedChild() != TOOLBAR_TITLE) {
            toolbarModeSwitcher.setDisplayedChild(TOOLBAR_TITLE);
            tabs.setVisibility(View.VISIBLE);
            fab.viewerSetFabVisible(!UserUtils.isUserChild());
            titleSearchEntry.setText("");

            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the search field's window token; this runs after the field
            // has been cleared.
            imm.hideSoftInputFromWindow(titleSearchEntry.getWindowToken(), 0);

            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void setPagerSwipable(final boolean swipable) {
        pager.setSwipable(swipable);
    }

    /**
     * Like the other navigation methods here, it skips starting a screen while the activity is
     * finishing, since a presenter callback can arrive after finish.
     */
    @Override
    public void showAddPeopleScreen(final @NonNull Group group) {
        if (!isFinishing()) {
            startActivity(
                    InviteStudentParentActivity.getIntent(group.getId(), group.getClassName(), group.isOwned()));
        }
    }

    @Override
    public void showClassSettings(Group group) {
        if (!isFinishing()) {
            Intent intent = ClassDetailActivity.getIntent(group);
            startActivity(intent);
        }
    }

    @Override
    public void showActivities(Long filterGroupId) {
        if (!isFinishing()) {
            startActivity(RmdActivityListActivity.newIntent(filterGroupId));
        }
    }

    @Override
    public void showClassArchived() {
        // Anchored on the pager so the snackbar appears within this screen's content.
        Snackbar bar = Snackbar.make(pager, R.string.class_left, Snackbar.LENGTH_LONG);
        bar.show();
    }

    @Override
    public void showError(String errorMessage) {
        Snackbar bar = Snackbar.make(pager, errorMessage, Snackbar.LENGTH_LONG);
        bar.show();
    }

    /**
     * newIntent may return null, and then nothing is launched. A launched screen answers under
     * CUSTOM_QUICK_PROMOTION_REQUEST_CODE.
     */
    @Override
    public void showCustomQuickPromotion(final QuickPromotion customQuickPromotion) {
        if (!isFinishing()) {
            Intent intent = CustomQuickPromotionActivity.newIntent(customQuickPromotion);
            if (intent != null) {
                startActivityForResult(intent, CUSTOM_QUICK_PROMOTION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void showSnpCreateGroupPrompt() {
        if (!isFinishing()) {
            // The presenter is told the prompt was shown before the dialog goes up. The approve
            // choice returns through onApprove with request id SNP_CREATE_GROUP_PROMOTION.
            presenter.snpCreateGroupPromptShown();
            ConfirmationDialogFragment prompt =
                    new ConfirmationDialogFragment.Builder(null)
                            .setTopImage(R.drawable.ic_celebrate)
                            .setTitle(ResUtil.getString(R.string.snp_create_group_title))
                            .setMessage(ResUtil.getString(R.string.snp_create_group_body))
                            .setPositiveButtonText(ResUtil.getString(R.string.create_a_class))
                            .setNegativeButtonText(ResUtil.getString(R.string.got_it))
                            .setOpinionated(true)
                            .setRequestId(SNP_CREATE_GROUP_PROMOTION)
                            .setCanceledOnTouchOutside(true)
                            .build();
            CommonUtils.showDialogIfDoesNotExist(this, prompt, null, false);
        }
    }

    @Override
    public void goToRecentTab() {
        // false jumps to the page without a smooth-scroll animation.
        pager.setCurrentItem(INBOX_TAB, false);
    }

    @Override
    public void scrollDrawerToTop() {
        filterList.scrollToPosition(0);
    }

    @Override
    public void openAnnouncementFeed(final Group forGroup, final int announcementFeedToast) {
        if (!isFinishing()) {
            Intent intent = ClassFeedActivity.makeIntent(forGroup, null, announcementFeedToast);
            startActivity(intent);
        }
    }

    /**
     * Pairs titles with tabs by order, not by key: the i-th stored title goes on the i-th tab.
     * Example: with the filtered titles {0: recent}, only tab 0 is relabelled and tab 1 is left as
     * it was. Tabs or views that are missing are skipped.
     */
    private void restoreTabText(final SparseArray<String> tabTitles) {
        for (int i =  0; i < tabTitles.size(); i++) {
            int key = tabTitles.keyAt(i);
            String selectedTabTitle = tabTitles.get(key);
            TabLayout.Tab t = tabs.getTabAt(i);
            if (t != null) {
                TextView tab = ViewFinder.byId(t.getCustomView(), R.id.tab_bar_words);
                if (tab != null) {
                    tab.setText(selectedTabTitle);
                }
            }
        }
    }

    @Override
    protected HomePresenter createPresenter() {
        // The presenter reads the launch extras once here. Intents arriving later go through
        // onNewIntent and parseDeepLinks instead.
        return new HomePresenter(getIntent().getExtras());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // base menu first.
        getMenuInflater().inflate(R.menu.base_activity_menu, menu);

        // if the user is a student under 13
        if (UserUtils.getUserRole() == UserRole.STUDENT && !UserUtils.isUser13YearsOld()) {
            // Under-13 students get their own landing menu. Every role also gets the base menu,
            // which is inflated first.
            getMenuInflater().inflate(R.menu.activity_landing_abs_under_13, menu);
        } else {
            getMenuInflater().inflate(R.menu.activity_landing_abs, menu);
        }
        return true;
    }

    /**
     * Runs after every supportInvalidateOptionsMenu. In search mode the menu is emptied; in title
     * mode the class settings item follows shouldShowClassSettings.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (toolbarModeSwitcher.getDisplayedChild() == TOOLBAR_SEARCH) {
            menu.clear();
        } else {
            MenuItem classSettingsItem = menu.findItem(R.id.class_settings);
            if (classSettingsItem != null) {
                classSettingsItem.setVisible(shouldShowClassSettings);
            }
        }
        shareMenuItem = menu.findItem(R.id.share_remind);
        // Re-applies the stored heart state to the newly found item, so a menu rebuild cannot drop
        // the badge.
        setBadgedHeartVisible(badgedHeartVisible);
        // When the overflow is about to open, the presenter starts its delayed clearing of the
        // heart badge.
        if (toolbar.isOverflowMenuShowPending()) {
            presenter.startDelayedHeartClear();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Tab labels are restored from the adapter's current titles, and the navigation icon and FAB
     * are reset. Then the presenter rechecks the filter and any admin prompts, since state may
     * have changed while the activity was away.
     */
    @Override
    public void onResume() {
        super.onResume();
        restoreTabText(fragmentPagerAdapter.getTabTitles());
        prepareActionBar();
        fab.ensureStartingState();
        presenter.checkFilterForValidity();
        presenter.processAdminPrompts();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // The sign-out action takes priority. Every other intent is parsed as a deep link before
        // the presenter is told a new intent arrived.
        if (intent != null) {
            if (UNAUTHORIZE_USER.equals(intent.getAction())) {
                presenter.signOut();
            } else {
                presenter.parseDeepLinks(intent.getExtras());
                presenter.onNewIntent();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item selection first tells the presenter the options menu closed, including items
        // passed on to super.
        presenter.onOptionsMenuClosed();
        switch (item.getItemId()) {
            case R.id.ai_show_rmd_activities:
                presenter.onShowRmdActivitiesClicked();
                return true;
            case R.id.view_faq:
                presenter.onFAQClicked();
                return true;
            case R.id.global_settings:
                presenter.onAccountSettingsClick();
                return true;
            case R.id.class_settings:
                presenter.onClassSettingsClicked();
                return true;
            case R.id.share_remind:
                presenter.onShareRemindClicked();
                return true;
            case R.id.contact_us:
                presenter.onContactUsClicked();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /*
     * The FAB gets the first chance to consume the back press. After that the current
     * fragment handles it while searching, and an open filter drawer gets closed.
     * Only when nothing handled it does the default back behavior run.
     */
    @Override
    public void onBackPressed() {
        if (!fab.handleBackPressed()) {
            boolean handled = false;

            Fragment fragment = fragmentPagerAdapter.getCurrentFragment();
            if (fragment instanceof BackHandleInterface
                    && toolbarModeSwitcher.getDisplayedChild() == TOOLBAR_SEARCH) {
                BackHandleInterface bhi = (BackHandleInterface) fragment;
                handled = bhi.onBackPressed();
                // The presenter hears about the back press only in search mode with a
                // back-handling page, and it does so whatever the fragment returned.
                presenter.onBackPressed();
            }

            // Checked even when the fragment already handled back, so one press can both leave
            // search handling and close the drawer.
            if (filterDrawerParent.isDrawerOpen(GravityCompat.START)) {
                hideFilterOptions();
                handled = true;
            }

            // bubble up otherwise
            if (!handled) {
                // A failing default back press is logged instead of crashing the app.
                try {
                    super.onBackPressed();
                } catch (IllegalStateException e) {
                    RmdLog.logException(e);
                }
            }
        }
    }

    /*
     * Skips the custom handling above and runs the default back behavior directly.
     */
    @Override
    public void backPressedConfirmed() {
        super.onBackPressed();
    }

    /**
     * Request codes 110, 105 and 104 are the ones used by showAddNewGroup, showJoinNewGroup and
     * both showAnnouncementComposer overloads. Results are acted on only when the result is
     * RESULT_OK and data is present.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 110:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // A missing group_id extra arrives as -1, and the presenter receives that
                    // value unchanged.
                    long newGroupId = data.getLongExtra("group_id", -1);
                    presenter.onNewGroupCreated(newGroupId);
                }
                break;
            case 105:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    long newGroupId = data.getLongExtra("group_id", -1);
                    presenter.onNewGroupJoined(newGroupId);
                }
                break;
            case 104:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    long chatGroupId = data.getLongExtra("recipients", -1);
                    // A missing recipient_count defaults to 1.
                    int numRecipients = data.getIntExtra("recipient_count", 1);
                    presenter.onMessageSent(chatGroupId, numRecipients);
                }
                break;
            case CUSTOM_QUICK_PROMOTION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    presenter.onQuickPromotionResult((QuicklinkResponse) data.getParcelableExtra("result_response"));
                }
                break;
            default:
                break;
        }
        // super runs for every request code, including the ones handled above, so the framework
        // can still dispatch results to fragments.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showAccountSettings() {
        if (!isFinishing()) {
            RemindEventHelper.sendTapEvent(this, "settings", "action_overflow");
            startActivity(AccountActivity.newIntent());
        }
    }

    @Override
    public void showFAQ(String url, String title) {
        if (!isFinishing()) {
            RemindEventHelper.sendTapEvent(this, "faq", "action_overflow");
            startActivity(WebViewActivity.getIntent(url, title, "faq"));
        }
    }

    @Override
    public void showAppShareOptions() {
        RemindEventHelper.sendTapEvent(this, "love_remind", "action_overflow");
        showShareOptions();
    }

    /**
     * The type argument is ignored; both overloads only toggle the FAB tooltip.
     */
    @Override
    public void requestTooltip(final boolean isShown, final int type) {
        fab.showTooltip(isShown);
    }

    @Override
    public void requestTooltip(final boolean isShown) {
        fab.showTooltip(isShown);
    }

    @Override
    public void setCurrentDisplayCanTooltip(boolean willShow) {
        fab.setCurrentDisplayCanTooltip(willShow);
    }

    @Override
    public void checkPlayServices() {
        // The presenter is told only when Play Services are available; otherwise it hears nothing
        // from this method.
        if (GcmUtils.checkPlayServicesAvailable(this)) {
            presenter.onPlayServicesConfirmed();
        }
    }

    @Override
    public void showFilterOptions(List<FilterDataWrapper> dataToShow) {
        // The adapter's list is replaced before the drawer opens, so the drawer never shows stale
        // entries.
        filterAdapter.clearAndAddList(dataToShow);
        filterDrawerParent.openDrawer(GravityCompat.START);
    }

    @Override
    public void hideFilterOptions() {
        // Closing only when open keeps repeated calls, such as the one from onBackPressed,
        // harmless.
        if (filterDrawerParent.isDrawerOpen(GravityCompat.START)) {
            filterDrawerParent.closeDrawer(GravityCompat.START);
        }
    }

    @Override
    public void onGroupSelected(final Group group) {
        presenter.onGroupFilterClicked(group);
    }

    @Override
    public void onAddPeopleToGroupSelected(Group group) {
        presenter.onAddPeopleToGroupClicked(group);
        RemindEventHelper.sendTapEvent(this, "boss_banner_icon");
    }

    @Override
    public void onAllClassesSelected() {
        presenter.onFilterReset();
    }

    @Override
    public void onCreateClassClick() {
        presenter.onCreateNewGroupClick();
    }

    @Override
    public void onJoinClassClick() {
        presenter.onJoinNewGroupClick();
    }

    /**
     * The text is set only when it differs from what is shown, avoiding a needless relayout.
     */
    @Override
    public void updateTitle(final CharSequence title) {
        if (!titleView.getText().equals(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Tabs and page set change only when visibility changes. Example: hiding tabs clones {0:
     * recent, 1: people}, removes key 1 and leaves {0: recent}, so the adapter reports one page.
     * The filter is pushed to the registered pages on every call.
     */
    @Override
    public void updateFilterForTabs(Group filterGroup, boolean shouldShowTabs) {
        final int newVisibility = shouldShowTabs ? View.VISIBLE : View.GONE;
        final boolean visibilityChanged = tabs.getVisibility() != newVisibility;
        if (visibilityChanged) {
            tabs.setVisibility(newVisibility);
            if (shouldShowTabs) {
                fragmentPagerAdapter.updateData(ALL_TAB_TITLES);
            } else {
                // Cloning keeps the static ALL_TAB_TITLES intact, which the adapter may also be
                // holding.
                SparseArray<String> filteredTabs = ALL_TAB_TITLES.clone();
                filteredTabs.remove(PEOPLE_TAB);
                fragmentPagerAdapter.updateData(filteredTabs);
            }
        }
        fragmentPagerAdapter.notifyFilterChanged(filterGroup);
    }

    @Override
    public void updateShouldShowClassSettings(boolean shouldShow) {
        shouldShowClassSettings = shouldShow;
        // Invalidating the menu makes onPrepareOptionsMenu apply the new flag to the
        // class_settings item.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void showAnnouncement(long messageId) {
        if (!isFinishing()) {
            startActivity(DeliverySummaryActivity.newIntent(messageId));
        }
    }

    @Override
    public void showChat(String uuid) {
        if (!isFinishing()) {
            // One timestamp is both logged and passed to the chat screen, so the log line and the
            // opened chat carry the same value.
            long time = CommonUtils.getTimeMillis();
            RmdLog.info(8, "Redirecting to chat from PN %s at %d", uuid, time);
            startActivity(ChatMessagesListActivity.existingChatIntent(uuid, time));
        }
    }

    @Override
    public void showAddNewGroup(boolean isFirst) {
        if (!isFinishing()) {
            // The result comes back as request code 110 and is handled in onActivityResult as a
            // new group created.
            startActivityForResult(AddGroupActivity.getIntent(isFirst), 110);
        }
    }

    @Override
    public void showJoinNewGroup(String nextJoinGroupCode) {
        if (!isFinishing()) {
            // The result comes back as request code 105 and is handled in onActivityResult as a
            // group joined.
            startActivityForResult(JoinGroupActivity.makeIntent(nextJoinGroupCode), 105);
        }
    }

    @Override
    public void onCreateNewGroupClick() {
        presenter.onCreateNewGroupClick();
    }

    @Override
    public void onJoinNewGroupClick() {
        presenter.onJoinNewGroupClick();
    }

    @Override
    public void showWelcomeScreen() {
        if (!isFinishing()) {
            // Starts the welcome screen and finishes this one, so back cannot return to home.
            startActivity(WelcomeActivity.getSignOutIntent());
            finish();
        }
    }

    @Override
    public void showAnnouncementComposer(final long groupId) {
        if (!isFinishing()) {
            // The result comes back as request code 104, and onActivityResult reports the sent
            // message.
            startActivityForResult(AnnouncementComposerActivity.getNewIntent(groupId), 104);
        }
    }

    @Override
    public void goToPeopleTab() {
        pager.setCurrentItem(PEOPLE_TAB, false);
    }

    @Override
    public void showGroupChatComposer(final long forGroup) {
        if (!isFinishing()) {
            startActivity(GroupChatComposerActivity.newIntent(forGroup));

        }
    }

    @Override
    public void showIndividualChatComposer(final long groupId) {
        if (!isFinishing()) {
            startActivity(IndividualChatComposeActivity.newIntent(groupId));
        }
    }

    @Override
    public void showRmdActivityCreation(final long filterGroupId) {
        if (!isFinishing()) {
            startActivity(RmdActivityCreationActivity.newIntent(filterGroupId));
        }
    }

    @Override
    public void showContactWebView() {
        RemindEventHelper.sendTapEvent(this, "contact", "action_overflow");
        openContactWebView();
    }

    @Override
    public void showNewNavigationPrompt() {
        if (!isFinishing()) {
            // Marks the prompt as shown before displaying it; the dialog is tagged so
            // showDialogIfDoesNotExist can tell whether it already exists.
            presenter.newNavigationPromptShown();
            NewNavigationPromptDialog prompt = NewNavigationPromptDialog.newInstance();
            CommonUtils.showDialogIfDoesNotExist(this, prompt, NewNavigationPromptDialog.TAG, true);
        }
    }

    @Override
    public void updateInboxTabDot(boolean showDot) {
        // Requires onCreate to have filled unreadDots; the inbox dot is the only one this class
        // toggles.
        unreadDots.get(INBOX_TAB).setVisibility(showDot ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLinkClassesToSchoolPrompt() {
        if (!isFinishing()) {
            // Marks the prompt as shown before the screen starts.
            presenter.linkClassToSchoolPromptShown();
            startActivity(LinkClassesToSchoolActivity.createIntent());
        }
    }

    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "home";
    }

    @Override
    public void onNewNavigationDismiss() {
        presenter.onNewNavigationCTADismissed();
    }

    @Override
    public void requestCurrentFilterGroup() {
        presenter.requestCurrentFilterGroup();
    }

    @Override
    public void showFilter() {
        presenter.onFilterButtonClicked();
    }

    @Override
    public void onPeopleSearchClicked() {
        presenter.onPeopleSearchClicked();
    }

    /**
     * Both prompts send an approval to first-group creation; other request ids are ignored.
     */
    @Override
    public void onApprove(int requestId, Bundle args) {
        switch (requestId) {
            case SNP_CREATE_GROUP_PROMOTION:
            case ADMIN_VERIFICATION_REJECTED:
                presenter.onCreateFirstGroupClick();
                break;
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
        // Only the admin-rejection prompt resets the filter on cancel; cancelling the other prompt
        // does nothing here.
        switch (requestId) {
            case ADMIN_VERIFICATION_REJECTED:
                presenter.onFilterReset();
                break;
        }
    }

    @Override
    public void openComposer(final long groupId) {
        presenter.onNewAnnouncementClicked(groupId);
    }

    /**
     * Same as the one-argument overload and the same request code 104, plus optional prefilled
     * body text and attachment id, either of which may be null.
     */
    @Override
    public void showAnnouncementComposer(final long groupId, @Nullable final String body, @Nullable final String attachmentId) {
        if (!isFinishing()) {
            Intent i = AnnouncementComposerActivity.getNewIntent(groupId);
            i.putExtra(Intent.EXTRA_TEXT, body).putExtra("prefilled_attachment_id", attachmentId);
            startActivityForResult(i, 104);
        }
    }

    @Override
    public void showVerifiedAdminView(final long promptId, final String title) {
        // The prompt is dismissed with the presenter first; then a success crouton shows the
        // title.
        presenter.dismissPromptWithId(promptId);
        ViewUtils.makeSuccessCrouton(this, title).show();
    }

    @Override
    public void showAdminVerificationRejectedModal(final long promptId, final String title) {
        if (!isFinishing()) {
            // Dismisses the prompt before building the dialog. Its answer returns through
            // onApprove and onCancel with ADMIN_VERIFICATION_REJECTED.
            presenter.dismissPromptWithId(promptId);
            ConfirmationDialogFragment prompt =
                    new ConfirmationDialogFragment.Builder(null)
                            .setTopImage(R.drawable.ic_rejected_school)
                            .setTitle(title)
                            .setMessage(ResUtil.getString(R.string.not_verified_as_admin_subtext))
                            .setPositiveButtonText(ResUtil.getString(R.string.create_a_class))
                            .setNegativeButtonText(ResUtil.getString(R.string.got_it))
                            .setOpinionated(true)
                            .setRequestId(ADMIN_VERIFICATION_REJECTED)
                            .setCanceledOnTouchOutside(true)
                            .build();
            CommonUtils.showDialogIfDoesNotExist(this, prompt, null, false);
        }
    }

    @Override
    public void showQuickPromotionModal(QuickPromotion quickPromotion) {
        if (!isFinishing()) {
            // The anonymous listener captures this quickPromotion, so each answer reaches the
            // presenter with the promotion it belongs to. The request id and args are not used.
            CommonUtils.showQuickPromotion(quickPromotion, this, new ConfirmationDialogFragment.UserSelectionListener() {
                @Override
                public void onApprove(int requestId, Bundle args) {
                    presenter.onQuickPromoModalApprove(quickPromotion);
                }

                @Override
                public void onCancel(int requestId, Bundle args) {
                    presenter.onQuickPromoModalCancel(quickPromotion);
                }
            });
        }
    }

    @Override
    public void showDeepRmdActivityCreation(Parcelable fromDeepLink) {
        if (!isFinishing()) {
            startActivity(RmdActivityCreationActivity.newIntentWithPrefill(fromDeepLink));
        }
    }

    @Override
    public void showBannerQuickPromo(Uri imageURI, String body, String label) {
        // Fills the image, body and label before making the banner visible; a tap on it is handled
        // by the listener set in onCreate.
        quickPromoImageView.setImageURI(imageURI);
        quickPromoBodyView.setText(body);
        quickPromoLabelView.setText(label);
        quickPromoBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBannerQuickPromo() {
        quickPromoBanner.setVisibility(View.GONE);
    }

    @Override
    public void openQPDeeplink(Uri clickUriData) {
        if (!isFinishing()) {
            // The deep link intent is fed straight into onNewIntent, so it is handled in place
            // exactly like an externally delivered intent: a sign-out action or deep link parsing.
            this.onNewIntent(DeepLinkUtils.getIntentForUri(TeacherApp.getAppContext(), clickUriData));
        }
    }

    @Override
    public void openQPWebLink(String url) {
        if (!isFinishing()) {
            startActivity(WebViewActivity.getIntent(url, url, "qp_link"));
        }
    }

    @Override
    public void showTymkPrompt(String trigger) {
        if (!isFinishing()) {
            startActivity(TYMKActivity.newIntent(trigger));
        }
    }

    @Override
    public void showBadgeForTymk(boolean visible) {
        // Skips the work only when the badge is off and stays off. Example: false with false does
        // nothing; false then true sets the badged icon; true then false restores the plain icon
        // and clears the heart.
        if (isShowingTymkBadge || visible) {
            isShowingTymkBadge = visible;
            if (visible) {
                toolbar.setOverflowIcon(ResUtil.getDrawable(R.drawable.ic_home_overflow_badged));
            } else {
                toolbar.setOverflowIcon(ResUtil.getDrawable(R.drawable.ic_home_overflow));
            }
            setBadgedHeartVisible(visible);
        }
    }

    @Override
    public void showDirectAdd(long groupId, @NonNull String groupName) {
        if (!isFinishing()) {
            // Built only on the first call; later calls show the existing instance without passing
            // it their groupId or groupName.
            if (directAddBottomSheetDialog == null) {
                directAddBottomSheetDialog = new DirectAddBottomSheetDialog(
                        this,
                        groupId,
                        groupName,
                        false
                );
            }
            directAddBottomSheetDialog.show();
        }
    }

    @Override
    public void goToInviteContacts() {
        // Relies on directAddBottomSheetDialog having been created by showDirectAdd.
        directAddBottomSheetDialog.showInviteFromContacts();
    }

    @Override
    public void showRateApp() {
        if (!isFinishing()) {
            CommonUtils.showDialogIfDoesNotExist(this, RatingFragment.newInstance(), RatingFragment.TAG, true);
        }
    }

    /**
     * The state is stored even when the item is null, so the next onPrepareOptionsMenu can apply
     * it. The leading "* " gives the ImageSpan a character to cover at index 0 to 1, so the heart
     * replaces the asterisk and the space stays as a gap.
     */
    private void setBadgedHeartVisible(boolean visible) {
        badgedHeartVisible = visible;
        if (shareMenuItem != null) {
            if (visible) {
                SpannableStringBuilder ssb = new SpannableStringBuilder("* " + ResUtil.getString(R.string.action_bar_love_remind));
                ssb.setSpan(new ImageSpan(this, R.drawable.ic_heart_filled_red, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                shareMenuItem.setTitle(ssb);
            } else {
                shareMenuItem.setTitle(R.string.action_bar_love_remind);
            }
        }
    }

    /**
     * Pages that implement this are registered by HomePagerAdapter and receive every filter change
     * through notifyFilterChanged.
     */
    public interface FilterInterface {
        void onFilterUpdated(Group group);
    }

    /**
     * Pager adapter that builds the pages, remembers which one is primary for search and back
     * handling, and keeps the filter-aware pages by position.
     */
    private static class HomePagerAdapter extends FragmentStatePagerAdapter {

        private Fragment currentlyShownFragment;
        /**
         * Keyed by pager position. An entry is overwritten whenever instantiateItem returns a
         * fragment for that position.
         */
        @NonNull private SparseArray<FilterInterface> updatableFragments = new SparseArray<>(2);
        /**
         * Read by getCount and notifyFilterChanged, and replaced wholesale by updateData.
         */
        @NonNull private SparseArray<String> tabTitles;

        public HomePagerAdapter(final FragmentManager fm, @NonNull final SparseArray<String> tabTitles) {
            super(fm);
            this.tabTitles = tabTitles;
        }

        /**
         * Registers whatever super returns, whether a new fragment or one it already holds, so the
         * stored references point at the live instances after recreation.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // the instantiateItem does the most recent creation check
            Object createdFragment = super.instantiateItem(container, position);

            if (createdFragment instanceof FilterInterface) {
                FilterInterface fi = (FilterInterface) createdFragment;
                updatableFragments.put(position, fi);
            }

            return createdFragment;
        }

        @Override
        public int getCount() {
            return tabTitles.size();
        }

        /**
         * Positions map straight to the tab keys; any other position throws, so the titles must
         * never hold keys beyond the two tabs.
         */
        @Override
        public Fragment getItem(final int i) {
            switch (i) {
                case INBOX_TAB:
                    return InboxFragment.newInstance();
                case PEOPLE_TAB:
                    return HomePeopleFragment.newInstance();
                default:
                    throw new IllegalArgumentException("Wrong tab home tab position "  + i);
            }
        }

        /**
         * Records the primary page for getCurrentFragment. A non-fragment object is logged and
         * leaves the previous value in place.
         */
        @Override
        public void setPrimaryItem(final ViewGroup container, final int position, final Object object) {
            if (object instanceof Fragment) {
                Fragment f = (Fragment) object;
                currentlyShownFragment = f;
            } else {
                RmdLog.debug("primary item set to null?");
            }
            super.setPrimaryItem(container, position, object);
        }

        /**
         * getCount equals the titles' size, so keyAt stays in range. A position is notified only
         * if it is below the number of registered pages. Example: with titles {0, 1} and only
         * position 0 registered, size is 1, so position 1 is skipped.
         */
        public void notifyFilterChanged(Group filterGroup) {
            for (int i =  0; i < getCount(); i++){
                int position = tabTitles.keyAt(i);
                if (position < updatableFragments.size()) {
                    FilterInterface filterableFragment = updatableFragments.get(position);
                    if (filterableFragment != null) {
                        filterableFragment.onFilterUpdated(filterGroup);
                    }
                }
            }
        }

        /**
         * notifyDataSetChanged makes the pager re-read getCount, so removing the people title
         * shrinks the pager to one page.
         */
        public void updateData(@NonNull SparseArray<String> tabTitles) {
            this.tabTitles = tabTitles;
            notifyDataSetChanged();
        }

        public Fragment getCurrentFragment() {
            return currentlyShownFragment;
        }

        @NonNull
        public SparseArray<String> getTabTitles() {
            return tabTitles;
        }
    }

    /**
     * For request code 2, permission result events are always fired, and the presenter hears of
     * the contacts grant only when every requested permission was granted.
     */
    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                RemindEventHelper.firePermissionResultEvents(permissions, grantResults);
                if (PermissionManager.getInstance().allPermissionsGranted(permissions, grantResults)) {
                    presenter.onContactsPermissionGranted();
                }
                break;
        }
    }
}
