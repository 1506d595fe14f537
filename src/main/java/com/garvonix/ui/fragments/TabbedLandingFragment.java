package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.collection.ArrayMap;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.garvonix.OrbTipShower;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.network.API;
import com.garvonix.singletons.FeedBannerHelper;
import com.garvonix.singletons.OrbTooltipDecider;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.adapters.ViewFinder;
import com.garvonix.ui.fragments.chat.ChatsListFragment;
import com.garvonix.ui.fragments.people.PeopleFragment;
import com.garvonix.ui.listeners.OrbDisplayInterface;
import com.garvonix.ui.listeners.ViewPagerTabbedFragment;
import com.garvonix.ui.presenters.OfflineModePresenter;
import com.garvonix.ui.viewers.OfflineModeViewer;
import com.garvonix.ui.views.GenericTopBanner;
import com.garvonix.utils.Crash;
import com.garvonix.utils.Experiment;
import com.garvonix.utils.OrbUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.ViewUtils;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TabbedLandingFragment extends BaseFragment implements View.OnTouchListener, OrbTipShower, FeedBannerHelper.UnreadMessagesCountCallback, OfflineModeViewer {

    public static final String TAG = "TabbedLandingFragment";
    public static final String CHATS_TAB_TAG = "chat";

    public static final String CONTACTS_TAB_TAG = "contacts";
    public static final String CLASS_TAB_TAG = "classes";

    private static final String SHOW_COMPOSE_FRAGMENT_ARG = "show_chats_list";
    private static final String SHOW_CLASSES_TAB_ARG = "show_classes_list";

    private static final int CHATS_TARGET_FRAGMENT = 0;

    private View classTabView;
    private View chatsTabView;
    private View contactsTabView;
    private ImageView chatsTabViewForUnreadIcon;
    private ImageView classTabViewForUnreadIcon;

    private GroupsListFragment classesFragment;
    private OrbDisplayInterface orbInterface;
    private TooltipPopup tooltip;
    private BaseFragment chatFragment;
    private PeopleFragment peopleFragment;

    private boolean firstTabSet;

    private MotionEvent pressedEvent;
    private ViewPager viewPager;
    private TabHost tabHost;
    private TabPageAdapter tabbedAdapter;
    private OfflineModePresenter offlineStatusPresenter;
    private GenericTopBanner genericTopBanner;
    private int[] loc = new int[2];

    public static TabbedLandingFragment newInstance(boolean forceShowChatsList, boolean forceShowClassesList) {
        TabbedLandingFragment fragment = new TabbedLandingFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(SHOW_COMPOSE_FRAGMENT_ARG, forceShowChatsList);
        bundle.putBoolean(SHOW_CLASSES_TAB_ARG, forceShowClassesList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        offlineStatusPresenter = new OfflineModePresenter();
    }

    @Override
    protected boolean newMessageBannerAware() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            orbInterface = (OrbDisplayInterface) activity;
        } catch (ClassCastException e) {
            orbInterface = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_tabbed_layout, container, false);
        firstTabSet = false;

        viewPager = (ViewPager) ViewFinder.byId(rootView, R.id.fragment_page_holder);
        viewPager.setOffscreenPageLimit(3);

        tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
        tabHost.setup();

        // this syncs the Offline Mode banner with the Generic Top Banner pattern.
        genericTopBanner = (GenericTopBanner) ViewFinder.byId(rootView, R.id.offline_mode_banner);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        if (tooltip != null) {
            tooltip.dismiss();
            tooltip = null;
        }

        if (orbInterface != null) {
            orbInterface.hideOrb();
        }

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        offlineStatusPresenter.cleanup();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        boolean showChatsTabOverride = false;
        boolean showClassesTabOverride = false;

        Bundle args = getArguments();
        if (args != null) {
            showChatsTabOverride = args.getBoolean(SHOW_COMPOSE_FRAGMENT_ARG);
            showClassesTabOverride = args.getBoolean(SHOW_CLASSES_TAB_ARG);
        }

        if (null != savedInstanceState) {
            chatFragment = (BaseFragment) getChildFragmentManager().getFragment(savedInstanceState, ChatsListFragment.TAG);
            classesFragment = (GroupsListFragment) getChildFragmentManager().getFragment(savedInstanceState, GroupsListFragment.TAG);
            peopleFragment = (PeopleFragment) getChildFragmentManager().getFragment(savedInstanceState, PeopleFragment.TAG);

        }

        createTabsView(savedInstanceState);

        if (classesFragment == null) {
            classesFragment = GroupsListFragment.newInstance();
        }
        classesFragment.setTabOrbShower(this);
        if (chatFragment == null) {
            chatFragment = ChatsListFragment.newInstance();
            chatFragment.setTargetFragment(this, CHATS_TARGET_FRAGMENT);
        }
        if (peopleFragment == null) {
            peopleFragment = PeopleFragment.newInstance();
        }


        setupViewPager();

        if (showChatsTabOverride) {
            viewPager.setCurrentItem(getInboxTabIndex());
        } else if (showClassesTabOverride) {
            viewPager.setCurrentItem(getClassesTabIndex());
        } else if (1 == SharedPrefUtils.USER_PREFS.getInt("user_need_initial_check", -1)) {
            viewPager.setCurrentItem(getClassesTabIndex());
        }

        setHasOptionsMenu(true);
        OrbTooltipDecider.getNextOrbTip(OrbUtils.getScreenFromTabId(tabHost
                .getCurrentTabTag()), this);

    }


    private void setupViewPager() {
        tabbedAdapter = new TabPageAdapter(getChildFragmentManager(), tabHost, viewPager);
        boolean hasContactsTab = Experiment.ANDROID_CONTACTS_TAB.isActive(Experiment.ContactsTabVariant.CONTACTS_TAB);

        int numTabs;
        if (hasContactsTab) {
            numTabs = 3;
        } else {
            numTabs = 2;
        }

        // put them in order
        Fragment[] fragments = new Fragment[numTabs];
        TabHost.TabSpec[] tabSpecs = new TabHost.TabSpec[numTabs];


        int inboxIndex = TabbedLandingFragment.getInboxTabIndex();
        int classesIndex = TabbedLandingFragment.getClassesTabIndex();


        fragments[inboxIndex] = chatFragment;
        tabSpecs[inboxIndex] = tabHost.newTabSpec(CHATS_TAB_TAG).setIndicator(chatsTabView);


        fragments[classesIndex] = classesFragment;
        tabSpecs[classesIndex] = tabHost.newTabSpec(CLASS_TAB_TAG).setIndicator(classTabView);

        if (hasContactsTab) {
            int contactTabIndex = TabbedLandingFragment.getContactTabIndex();
            fragments[contactTabIndex] = peopleFragment;
            tabSpecs[contactTabIndex] = tabHost.newTabSpec(CONTACTS_TAB_TAG).setIndicator(contactsTabView);

        }

        // add 'em after they're in the right order
        for (int i = 0; i < numTabs; i++) {
            tabbedAdapter.addTab(tabSpecs[i], fragments[i]);
        }

        viewPager.setAdapter(tabbedAdapter);

    }


    public void createTabsView(Bundle savedInstanceState) {
        // tab for the classes
        if (Experiment.ANDROID_BLUE_TABS.isActive(Experiment.BlueTabs.CONTROL)) {
            ImageView classImageView = (ImageView) getLayoutInflater(savedInstanceState).inflate(R.layout.landing_activity_tab, null);
            ViewUtils.setImageResource(classImageView, R.drawable.groups_tab_clean);
            classImageView.setContentDescription(ResUtil.getString(R.string.landing_tab_classes));
            classImageView.setOnTouchListener(this);
            classTabView = classImageView;
            classTabViewForUnreadIcon = classImageView;
        } else {
            EnhancedTextView wordView = (EnhancedTextView)getLayoutInflater(savedInstanceState).inflate(R.layout.landing_activity_wordtab, null);
            wordView.setText(ResUtil.getText(R.string.landing_tab_classes));
            wordView.setOnTouchListener(this);
            classTabView = wordView;
        }

        // tab for the chats
        if (Experiment.ANDROID_BLUE_TABS.isActive(Experiment.BlueTabs.CONTROL)) {
            ImageView imageView = (ImageView) getLayoutInflater(savedInstanceState).inflate(R.layout.landing_activity_tab, null);
            ViewUtils.setImageResource(imageView, R.drawable.chats_tab_clean);
            imageView.setContentDescription(ResUtil.getString(R.string.landing_tab_chats));
            imageView.setOnTouchListener(this);
            chatsTabView = imageView;
            chatsTabViewForUnreadIcon = imageView;
        } else {
            EnhancedTextView wordView = (EnhancedTextView)getLayoutInflater(savedInstanceState).inflate(R.layout.landing_activity_wordtab, null);
            wordView.setText(ResUtil.getText(R.string.landing_tab_chats));
            wordView.setOnTouchListener(this);
            chatsTabView = wordView;
        }


        // tab for contacts
        if (Experiment.ANDROID_BLUE_TABS.isActive(Experiment.BlueTabs.CONTROL)) {
            ImageView contactsImageView= (ImageView) getLayoutInflater(savedInstanceState).inflate(R.layout.landing_activity_tab, null);
            ViewUtils.setImageResource(contactsImageView, R.drawable.people_tab_clean);
            contactsImageView.setContentDescription(ResUtil.getString(R.string.landing_tab_people));
            contactsImageView.setOnTouchListener(this);
            contactsTabView = contactsImageView;
        } else {
            EnhancedTextView wordView = (EnhancedTextView)getLayoutInflater(savedInstanceState).inflate(R.layout.landing_activity_wordtab, null);
            wordView.setText(ResUtil.getText(R.string.landing_tab_people));
            wordView.setOnTouchListener(this);
            contactsTabView = wordView;
        }
    }


    @Override
    public String getScreenName(Map<String, Object> metadata) {
        return "nav_bar";
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FragmentManager mgr = getChildFragmentManager();
        if (mgr == null) {
            super.onSaveInstanceState(outState);
        } else {
            final List<Fragment> childFragmentManagerFragments = mgr.getFragments();
            if (classesFragment != null && childFragmentManagerFragments != null && childFragmentManagerFragments.contains(classesFragment)) {
                getChildFragmentManager().putFragment(outState, GroupsListFragment.TAG, classesFragment);
            }

            if (chatFragment != null && childFragmentManagerFragments != null && childFragmentManagerFragments.contains(chatFragment)) {
                getChildFragmentManager().putFragment(outState, ChatsListFragment.TAG, chatFragment);
            }

            if (peopleFragment != null && childFragmentManagerFragments != null && childFragmentManagerFragments.contains(peopleFragment)) {
                getChildFragmentManager().putFragment(outState, PeopleFragment.TAG, peopleFragment);
            }

            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedBannerHelper.getInstance().registerForUnreadUpdates(this);

        getActivity().supportInvalidateOptionsMenu();

        API.v2().chat().backgroundPotentialChatMemberRefresh();
        offlineStatusPresenter.bindViewer(this);
        hideKeyboard();
    }

    @Override
    public void sendScreenViewEventOnResume() {
        // don't send any analytics at this layer
    }

    @Override
    public void onPause() {
        super.onPause();
        FeedBannerHelper.getInstance().unregisterForUnreadUpdates(this);
        offlineStatusPresenter.unbindViewer();
        // Get rid of a crouton
        Activity activity = getActivity();
        if (activity != null) {
            Crouton.clearCroutonsForActivity(getActivity());
        }
    }


    /*
     * Detects a tap on the tab that is already selected and manually notifies
     * the current page's fragment that it was reselected.
     */

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressedEvent = event;
                break;
            case MotionEvent.ACTION_UP:
                if (pressedEvent != null) {
                    pressedEvent = null;
                    // manually trigger "reselected" events.
                    v.getLocationOnScreen(loc);
                    final float x = event.getRawX();
                    final float y = event.getRawY();
                    if (x >= loc[0] && x <= loc[0] + v.getWidth() && y >= loc[1] && y <= loc[1] + v.getHeight() && tabHost.getCurrentTabView() == v) {
                        try {
                            ViewPagerTabbedFragment viewPagerTabbedFragment = (ViewPagerTabbedFragment) tabbedAdapter.getItem(viewPager.getCurrentItem());
                            viewPagerTabbedFragment.onReselected();
                        } catch (ClassCastException ex) {
                            Crash.logException(ex);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedEvent = null;
                break;
        }
        return false; // we always want Android's built in touch to handle view behaviors.
    }

    @Override
    public void onUnreadCountChanged(int newAnnouncementCount, int newChatsCount) {
        // Think of this like adding some sweet badges...

        if (newAnnouncementCount > 0) {
            ViewUtils.setImageResource(classTabViewForUnreadIcon, R.drawable.groups_tab_with_new);
        } else {
            ViewUtils.setImageResource(classTabViewForUnreadIcon, R.drawable.groups_tab_clean);
        }
        if (newChatsCount > 0) {
            ViewUtils.setImageResource(chatsTabViewForUnreadIcon, R.drawable.chats_tab_with_new);
        } else {
            ViewUtils.setImageResource(chatsTabViewForUnreadIcon, R.drawable.chats_tab_clean);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tunnel activity results down to the fragment of the current page.

        if (isTransactionSafe() && viewPager != null && tabbedAdapter != null) {
            int currentItemPosition = viewPager.getCurrentItem();
            Fragment currentItem = tabbedAdapter.getItem(currentItemPosition);
            if (currentItem != null) {
                currentItem.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean showOrbTip(@OrbTooltipDecider.OrbTip int orbTip) {
        final View view;
        switch (orbTip) {
            case 0:
                view = classTabView;
                break;
            case 1:
                view = chatsTabView;
                tooltip = new TooltipPopup.Builder(getActivity()).setBackgroundColor(ResUtil
                        .getColor(R.color.violet)).setText(R.string.start_chat_tooltip).build();
                break;

            default:
                return false;
        }

        try {
            final int currentTab = tabHost.getCurrentTab();

            tabHost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (currentTab != tabHost.getCurrentTab()) {
                        OrbTooltipDecider.orbTipWasDismissed();
                    } else {
                        if (orbInterface != null) {
                            int[] location = new int[2];
                            view.getLocationInWindow(location);
                            orbInterface.showOrb(new Point(location[0] + view.getWidth() / 2, location[1] + view.getHeight() / 2));
                        }
                        if (tooltip != null) {
                            tooltip.show(view);
                        }
                    }
                }
            }, 1000);
        } catch (ClassCastException ex) {
            Crash.logException(ex);
        }
        return true;
    }

    @Override
    protected GenericTopBanner getTopBanner() {
        return genericTopBanner;
    }

    @Override
    protected ViewGroup getTopBannerContainer() {
        return getTopBanner();
    }

    public static int getInboxTabIndex()
    {
        return (Experiment.ANDROID_TAB_ORDER.isActive(Experiment.TabOrderVariant.CONTROL)) ? 0 : 1;
    }

    public static int getClassesTabIndex()
    {
        return  (Experiment.ANDROID_TAB_ORDER.isActive(Experiment.TabOrderVariant.CONTROL)) ? 1 : 0;
    }

    public static int getContactTabIndex()
    {
        return 2;
    }


    private class TabPageAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener {

        List<TabInfo> mTabs = new ArrayList<TabInfo>();

        private final TabHost tabHost;
        private final ViewPager viewPager;

        public TabPageAdapter(FragmentManager fm, TabHost tabHost, ViewPager viewPager) {
            super(fm);
            this.tabHost = tabHost;
            this.viewPager = viewPager;
            tabHost.setOnTabChangedListener(this);
            viewPager.setOnPageChangeListener(this);
        }


        @Override
        public int getCount() {
            return mTabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mTabs.get(position).fragment;
        }


        @Override
        public int getItemPosition(Object item) {

            // sorta hacky, but let's us determine which fragment has been removed
            BaseFragment fragment = (BaseFragment) item;
            int position = -1;
            for (int i = 0; i < mTabs.size(); i++) {
                if (mTabs.get(i).fragment == fragment) {
                    position = i;
                    break;
                }
            }

            return position >= 0 ? POSITION_UNCHANGED : POSITION_NONE;

        }

        @Override
        public long getItemId(int position) {
            return ((ViewPagerTabbedFragment) mTabs.get(position).fragment).getFragmentId();
        }

        public void addTab(TabHost.TabSpec spec, Fragment fragment) {
            spec.setContent(new EmptyTabHack(getActivity()));
            mTabs.add(new TabInfo(fragment, spec.getTag()));
            tabHost.addTab(spec);
        }


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Unfortunately when TabHost changes the current tab, it kindly informs
            // the ViewPager about this, which results in recursive call to onPageSelected()
            // To avoid this we manually disabling focus events while we are setting the current tab
            TabWidget widget = tabHost.getTabWidget();
            int oldFocusability = widget.getDescendantFocusability();
            widget.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            tabHost.setCurrentTab(position);
            widget.setDescendantFocusability(oldFocusability);

            // Changing tab index may change Actionbar button visibility.
            getActivity().supportInvalidateOptionsMenu();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        // Implementation of TabHost.OnTabChangeListener. Invoked by TabHost when
        // the tab is changed.

        @Override
        public void onTabChanged(String tabId) {
            int position = tabHost.getCurrentTab();

            ArrayMap<String, Object> properties;
            switch (tabId) {
                case CLASS_TAB_TAG: {
                    properties = new ArrayMap<>();
                    properties.put("ui_element_name", "groups");
                    properties.put("screen_name", getScreenName(properties));
                    RemindEventHelper.sendTapEvent(properties);

                    if (firstTabSet) {
                        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("user_has_visited_classes_tab", true);
                    }

                    switchTabSelected(classTabView, chatsTabView, contactsTabView);
                    break;

                }
                case CHATS_TAB_TAG: {
                    properties = new ArrayMap<>();
                    properties.put("ui_element_name", "chats");
                    properties.put("screen_name", getScreenName(properties));
                    RemindEventHelper.sendTapEvent(properties);

                    if (firstTabSet) {
                        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("user_has_visited_chats_tab", true);
                    }
                    switchTabSelected(chatsTabView, classTabView, contactsTabView);
                    break;

                }
                case CONTACTS_TAB_TAG: {

                    properties = new ArrayMap<>();
                    properties.put("ui_element_name", "people");
                    properties.put("screen_name", getScreenName(properties));
                    RemindEventHelper.sendTapEvent(properties);

                    if (firstTabSet) {
                        SharedPrefUtils.PERSISTENT_PREFS.putBoolean("user_has_visited_contacts_tab", true);
                    }
                    switchTabSelected(contactsTabView, classTabView, chatsTabView);
                    break;
                }
                default: // intentionally left blank
            }

            if (firstTabSet && orbInterface != null) {
                orbInterface.hideOrb();
            }
            firstTabSet = true;

            // Set the current item in the ViewPager
            viewPager.setCurrentItem(position);
            OrbTooltipDecider.getNextOrbTip(OrbUtils.getScreenFromTabId(tabId), TabbedLandingFragment.this);

        }

        private void switchTabSelected(View activeTab, View... inactiveTabs) {
            if (null != activeTab) {
                activeTab.setSelected(true);
            }
            if (inactiveTabs != null) {
                for (View inactiveTab : inactiveTabs) {
                    if (null != inactiveTab) {
                        inactiveTab.setSelected(false);
                    }
                }
            }
        }

        final class EmptyTabHack implements TabHost.TabContentFactory {

            private final View view;

            public EmptyTabHack(Context context) {
                view = new View(context);
                view.setMinimumHeight(0);
                view.setMinimumWidth(0);
            }
            @Override
            public View createTabContent(String tag) {
                return view;
            }
        }


        final class TabInfo {
            final Fragment fragment;
            final String tag;

            public TabInfo(Fragment fragment, String tag) {
                this.fragment = fragment;
                this.tag = tag;
            }
        }
    }

}
