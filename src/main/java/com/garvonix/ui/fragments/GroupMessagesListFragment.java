package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import com.garvonix.GAHelper;
import com.garvonix.R;
import com.garvonix.data.managers.FeedDataMgr;
import com.garvonix.data.stores.MessagesStore;
import com.garvonix.database.DataProvider;
import com.garvonix.model.ErrorCode;
import com.garvonix.model.FileInfo;
import com.garvonix.model.Group;
import com.garvonix.model.Lead;
import com.garvonix.model.Message;
import com.garvonix.model.MessageStatus;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RecipientType;
import com.garvonix.model.Sticker;
import com.garvonix.model.StickerType;
import com.garvonix.model.User;
import com.garvonix.model.UserRole;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.service.NotificationService;
import com.garvonix.singletons.FeedBannerHelper;
import com.garvonix.singletons.StampsCache;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.TrackableClickListener;
import com.garvonix.ui.ViewCounterListener;
import com.garvonix.ui.activities.AddressBookInviteActivity;
import com.garvonix.ui.activities.FindSchoolActivity;
import com.garvonix.ui.activities.GroupDetailActivity;
import com.garvonix.ui.activities.HowToJoinActivity;
import com.garvonix.ui.activities.SchoolInviteActivity;
import com.garvonix.ui.activities.SendMessageActivity;
import com.garvonix.ui.activities.SubscribersListActivity;
import com.garvonix.ui.adapters.BaseCursorAdapter;
import com.garvonix.ui.adapters.MessageRecipientsCursorAdapter;
import com.garvonix.ui.adapters.MessagesAdapter;
import com.garvonix.ui.listeners.OrbDisplayInterface;
import com.garvonix.ui.listeners.ReselectableTabFragment;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.CrashlyticsUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.OrbUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

import de.keyboardsurfer.android.widget.crouton.Configuration;
import de.keyboardsurfer.android.widget.crouton.Crouton;
import de.keyboardsurfer.android.widget.crouton.TypefaceSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMessagesListFragment extends BaseMessageListFragment implements Updatable,
        ViewCounterListener, OnBannerActionListener, FeedDataMgr.FeedDataListener, FeedBannerHelper.FeedBannersCallback,
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener, TabbedLandingFragment.IsOrbPending,
        ReselectableTabFragment, ConfirmationDialogFragment.UserSelectionListener {

    public static final String TAG = "MessagesListFragment";

    private static final String GROUP_ID = "group_id";
    private static final String MESSAGE_ID = "message_id";
    private static final String WELCOME_BANNER = "welcome_banner";

    private static final int INVITATION_MORE_OPTIONS = 2;

    private static final String UNREAD_MESSAGES_BANNER = "unread_messages_banner";
    private static final String USER_LAST_VISIT = "user_last_visit";

    public static final int REQUEST_INVITE_TEACHERS_FROM_SCHOOL = 121;
    private static final int REQUEST_CREATE_MESSAGE = 1;
    private static final String EDIT_MESSAGE_ID = "Message to edit id";
    private static final int DELETE_SCHEDULED_MESSAGE = 0;
    private static final String INVITE_TEACHERS_FROM_SCHOOL_BANNER = "invite_teachers_from_school_banner";
    private static final String INVITE_TEACHERS_GENERAL_BANNER = "invite_colleagues_general_banner";
    private static final String CONFIRM_GUESSED_SCHOOL_BANNER = "confirm_guessed_school_banner";
    private static final String FIND_SCHOOL_BANNER = "find_school_banner";

    private static final String SAVE_INSTANCE_WELCOME_BANNER_SHOWN = "save_instance_welcome_banner_shown";
    private static final String SAVE_INSTANCE_IS_WATERMARK_DISOLVING = "save_instance_is_watermark_disolving";
    private static final String SAVE_INSTANCE_GROUP_ID = "save_instance_group_id";
    private static final String SAVE_INSTANCE_RECENTLY_SCHEDULED_MESSAGE_POSITION = "save_instance_recently_scheduled_message_position";
    private static final String SAVE_INSTANCE_HAS_USER_SCROLLED = "save_instance_has_user_scrolled";

    private static final String[] RECIPIENT_PROJECTION = {
            "recipients.*", "mediums",
            "subscriber_count_of_group", "group_names_of_contact"
    };
    private static final int WATERMARK_REACHED = 1;
    private static final long WELCOME_BANNER_DURATION = 5000;

    private long groupId;
    private boolean welcomeBannerShown;
    private boolean isWatermarkDissolving;
    private Runnable hideScheduledButton;
    private boolean delegateScreenTracking;

    private boolean hasUserScrolled;
    private int recentlyScheduledMessagePosition;

    private Handler handler;
    private ArrayList<StickerType> availableStickerTypes;

    private MessagesAdapter readMessagesAdapter;
    private MessagesAdapter scheduledMsgAdapter;
    private MessagesAdapter unreadMsgAdapter;

    private Group currentGroup;
    private MessageRecipientsCursorAdapter recipientsListAdapter;
    private static SparseArray<Group> availableGroups = new SparseArray<Group>();

    private TooltipPopup stampSelectionPopup;
    private TooltipPopup recipientsListPopup;

    private TooltipPopup onboardingTooltip;
    private OrbDisplayInterface listener;
    private FeedDataMgr feedDataMgr;

    private TextView subscribersInvite;
    private View subscribersInviteParent;

    private BaseCursorAdapter viewersAdapter;
    private String viewersFileId;
    private TooltipPopup viewersPopup;

    public GroupMessagesListFragment() {
        super();
        availableStickerTypes = new ArrayList<StickerType>();
        handler = new Handler();
    }

    private final Runnable dissolveWatermarkTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(dissolveWatermarkTask);

            Context context = getActivity();
            if (context != null) {
                // Go into just-read state.
                isWatermarkDissolving = false;

                // Mark all messages as read.
                Bundle args = new Bundle();
                args.putLong(USER_LAST_VISIT, UserUtils.lastSeen());
                feedDataMgr.markAllMessagesAsRead();

            }
        }
    };

    private final Runnable resetWaterMarkTask = new Runnable() {
        @Override
        public void run() {
            handler.removeCallbacks(resetWaterMarkTask);
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                UnreadMessagesOverlayFragment overlay = (UnreadMessagesOverlayFragment) fm.findFragmentByTag(UNREAD_MESSAGES_BANNER);
                if (overlay != null && getActivity() != null) {
                    overlay.remove(WATERMARK_REACHED);
                }
            }
            if (isLastUnreadOnScreen(listView)) {
                resetWaterMark(10000L);
            }
        }
    };

    @Override
    public void inviteTeachersYouMayKnowTrigger(FeedBannerHelper.BannerId bannerId) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            switch (bannerId) {
                case FIND_SCHOOL:
                    BannerFragment findSchoolBanner = new BannerFragment.Builder()
                            .setMessage(activity.getString(R.string.banner_find_school_text))
                            .setDuration(-1L)
                            .setPositiveButtonText(activity.getString(R.string.banner_find_school_btn))
                            .build();
                    findSchoolBanner.setOnBannerActionListener(this);
                    findSchoolBanner.show(activity, R.id.banner_top_container, FIND_SCHOOL_BANNER);
                    break;

                case CONFIRM_GUESSED_SCHOOL:
                    Lead lead = FeedBannerHelper.getInstance().getCachedLead();
                    BannerFragment guessedSchoolBanner = new BannerFragment.Builder()
                            .setMessage(activity.getString(R.string.banner_guessed_school_template,
                                    lead != null ? lead.getOrganization().getName() : ""))
                            .setDuration(-1L)
                            .setPositiveButtonText(activity.getString(R.string.yes))
                            .setNegativeButtonText(activity.getString(R.string.no))
                            .build();
                    guessedSchoolBanner.setOnBannerActionListener(this);
                    guessedSchoolBanner.show(activity, R.id.banner_top_container, CONFIRM_GUESSED_SCHOOL_BANNER);
                    break;

                case INVITE_TEACHERS_FROM_SCHOOL:
                case INVITE_TEACHERS_GENERAL:
                    int leadsCount;
                    if (FeedBannerHelper.getInstance().getCachedLeads() != null) {
                        leadsCount = FeedBannerHelper.getInstance().getCachedLeads().size();
                    } else {
                        leadsCount = 0;
                    }
                    // Without known colleagues, fall back to the general invite banner.
                    if (leadsCount == 0 && bannerId == FeedBannerHelper.BannerId.INVITE_TEACHERS_FROM_SCHOOL) {
                        bannerId = FeedBannerHelper.BannerId.INVITE_TEACHERS_GENERAL;
                    }
                    boolean fromSchool = bannerId == FeedBannerHelper.BannerId.INVITE_TEACHERS_FROM_SCHOOL;
                    String bannerText = fromSchool
                            ? activity.getString(R.string.banner_invite_from_school_text, leadsCount)
                            : activity.getString(R.string.banner_invite_text);
                    String ctaText = fromSchool
                            ? activity.getString(R.string.banner_share_with_school)
                            : activity.getString(R.string.banner_invite_button);

                    // Prefix the text with a heart icon and set the leading words in bold.
                    SpannableString spannable = new SpannableString("! " + bannerText);
                    Drawable heart = activity.getResources().getDrawable(R.drawable.ic_banner_tymk_heart);
                    heart.setBounds(0, 0, heart.getIntrinsicWidth(), heart.getIntrinsicHeight());
                    spannable.setSpan(new ImageSpan(heart, ImageSpan.ALIGN_BASELINE), 0, 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    TypefaceSpan boldSpan = new TypefaceSpan(activity, "fonts/proxima_nova_bold.ttf");
                    spannable.setSpan(boldSpan, 2, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    BannerFragment inviteBanner = new BannerFragment.Builder()
                            .setMessage(spannable)
                            .setDuration(-1L)
                            .setPositiveButtonText(ctaText)
                            .build();
                    inviteBanner.setOnBannerActionListener(this);
                    inviteBanner.show(activity, R.id.banner_top_container,
                            fromSchool ? INVITE_TEACHERS_FROM_SCHOOL_BANNER : INVITE_TEACHERS_GENERAL_BANNER);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void appRaterTrigger() {
        CommonUtils.addIfFragmentDoesNotExist(getActivity(), RatingFragment.newInstance(), RatingFragment.TAG);
    }

    /**
     * Factory method to make a new instance.
     *
     * @param groupId         id of the group to show messages for.
     * @param shouldShowAlert whether a welcome banner should be shown above the list.
     * @return a new instance of this fragment.
     */
    public static GroupMessagesListFragment newInstance(long groupId, boolean shouldShowAlert) {
        GroupMessagesListFragment frag = new GroupMessagesListFragment();

        Bundle args = new Bundle();
        args.putLong(GROUP_ID, groupId);
        args.putBoolean(WELCOME_BANNER, shouldShowAlert);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Initialize use of MessagesAdapter.
        readMessagesAdapter = new MessagesAdapter(activity, MessagesAdapter.MessageListAdapterType.READ, this, this);
        scheduledMsgAdapter = new MessagesAdapter(activity, MessagesAdapter.MessageListAdapterType.SCHEDULED, this, this);
        unreadMsgAdapter = new MessagesAdapter(activity, MessagesAdapter.MessageListAdapterType.UNREAD, this, this);

        adapter.addAdapter(scheduledMsgAdapter);
        adapter.addAdapter(unreadMsgAdapter);
        adapter.addAdapter(readMessagesAdapter);

        try {
            listener = (OrbDisplayInterface) activity;
        } catch (ClassCastException e) {
            // Only depend on activities that control orbs.
        }

        hideScheduledButton = new Runnable() {

            @Override
            public void run() {
                showScheduledButton(false);
                ackScheduledButton();
            }
        };

        FeedBannerHelper.getInstance().setFeedCallbacks(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Include options menu.
        setHasOptionsMenu(true);

        refreshStickers();

        // Hide the activity's progress indicator.
        ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);

        groupId = getArguments().getLong(GROUP_ID, Group.ALL_MESSAGES_FAKE_GROUP_ID);

        if (isAllMessages()) {
            // Clear all notifications
            Intent notificationsServiceIntent = new Intent(getActivity(), NotificationService.class)
                    .putExtra("req_type", NotificationService.NotificationsReqType.CLEAR_ALL.ordinal());

            getActivity().startService(notificationsServiceIntent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        subscribersInvite = (TextView) v.findViewById(R.id.subscribers_invite);
        subscribersInvite.setText(getSpannedString(getActivity().getString(R.string.invite_subscribers_btn)));
        subscribersInviteParent = v.findViewById(R.id.subscribers_invite_parent);


        v.findViewById(R.id.subscribers_counter_parent).setOnClickListener(new TrackableClickListener<>(this, "add_subscribers"));
        CommonUtils.InviteScreenTestVariation bucket = CommonUtils.pickInvitationBucket();
        v.findViewById(R.id.subscribers_invite_parent).setOnClickListener(new TrackableClickListener.Builder<>(this)
                .putMetadata("ui_element_name", "add_subscribers")
                .putMetadata("experiment", "2014.v2.sept." + "add_subscribers")
                .putMetadata("alternative", bucket.getMetricName()).build());

        sentMessageAlertButton.setOnClickListener(this);
        scheduledMessageAlertButton.setOnClickListener(this);
        recipientsListAdapter = new MessageRecipientsCursorAdapter(getActivity());
        feedDataMgr = FeedDataMgr.getInstance();
        return v;
    }

    @Override
    public String getScreenName(HashMap<String, Object> metadata) {
        String screenName = null;

        if (groupId == Group.ALL_MESSAGES_FAKE_GROUP_ID) {
            screenName =  "feed";
        } else if (currentGroup != null) {
            if (currentGroup.isOwned()) {
                screenName = "group_feed";
            } else {
                screenName =  "subscription_feed";
            }
        }
        if (TextUtils.isEmpty(screenName)) {
            delegateScreenTracking = true;
            screenName = null;
        }
        return screenName;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            groupId = savedInstanceState.getLong(SAVE_INSTANCE_GROUP_ID);
            isWatermarkDissolving = savedInstanceState.getBoolean(SAVE_INSTANCE_IS_WATERMARK_DISOLVING);
            welcomeBannerShown = savedInstanceState.getBoolean(SAVE_INSTANCE_WELCOME_BANNER_SHOWN);
            recentlyScheduledMessagePosition = savedInstanceState.getInt(SAVE_INSTANCE_RECENTLY_SCHEDULED_MESSAGE_POSITION);
            hasUserScrolled = savedInstanceState.getBoolean(SAVE_INSTANCE_HAS_USER_SCROLLED);
        }
        // Based on if all messages group, retrieve from cursor or immediately use fake.
        if (groupId == Group.ALL_MESSAGES_FAKE_GROUP_ID) {
            onGroupUpdate(Group.ALL_MESSAGES_FAKE_GROUP);
        } else {
            getLoaderManager().initLoader(13, null, this);
        }

        getLoaderManager().restartLoader(26, null, this);
        getLoaderManager().restartLoader(28, null, this);


        feedDataMgr.registerForChanges(this);
        readMessagesAdapter.setMessageIds(feedDataMgr.getReadMessagesId(groupId));
        scheduledMsgAdapter.setMessageIds(feedDataMgr.getScheduledMessagesId(groupId));
        if (isAllMessages()) {
            unreadMsgAdapter.setMessageIds(feedDataMgr.getUnreadMessagesId(groupId));
        }
        if (!hasUserScrolled && scheduledMsgAdapter != null) {
            listView.setSelection(scheduledMsgAdapter.getCount());
        }
        listView.setOnScrollListener(this);
        if (getArguments().getBoolean(WELCOME_BANNER, false) && !welcomeBannerShown) {
            welcomeBannerShown = true;

            String bannerText = getString(R.string.welcome_message, UserUtils.getUserSignature());

            BannerFragment bannerFragment = new BannerFragment.Builder()
                    .setDuration(WELCOME_BANNER_DURATION)
                    .setDrawableRes(R.drawable.ic_android_banner_welcome)
                    .setMessage(bannerText)
                    .setGravity(Gravity.LEFT).build();
            bannerFragment.setOnBannerActionListener(this);
            bannerFragment.show(getActivity(), R.id.banner_top_container, WELCOME_BANNER);
        }
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putLong(SAVE_INSTANCE_GROUP_ID, groupId);
        outState.putBoolean(SAVE_INSTANCE_IS_WATERMARK_DISOLVING, isWatermarkDissolving);
        outState.putBoolean(SAVE_INSTANCE_WELCOME_BANNER_SHOWN, welcomeBannerShown);
        outState.putInt(SAVE_INSTANCE_RECENTLY_SCHEDULED_MESSAGE_POSITION, recentlyScheduledMessagePosition);
        outState.putBoolean(SAVE_INSTANCE_HAS_USER_SCROLLED, hasUserScrolled);
        super.onSaveInstanceState(outState);
    }

    private void refreshStickers() {
        RestDispatcher.getInstance().getSettingsOperations().getStickerSettings();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (menu.findItem(R.id.groups_edit) == null && menu.findItem(R.id.share_remind) == null) {
            inflater.inflate(R.menu.fragment_groups_list_menu, menu);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        menu.findItem(R.id.groups_edit).setVisible(!isAllMessages());
        menu.findItem(R.id.compose).setVisible(currentGroup != null
                && (currentGroup.isOwned() || (isAllMessages() && UserUtils.getUserRole() == UserRole.TEACHER)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {
            case R.id.compose:
                Intent composeIntent = new Intent(getActivity(), SendMessageActivity.class);
                composeIntent.putExtra(GROUP_ID, groupId);
                composeIntent.putExtra("active_view", isAllMessages() ? 3 : 2);
                startActivityForResult(composeIntent, REQUEST_CREATE_MESSAGE);
                handled = true;

                HashMap<String, Object> properties = new HashMap<>();
                properties.put("ui_element_name", "compose");
                properties.put("ui_context", "nav_bar");
                properties.put("screen_name", getScreenName(properties));
                RemindEventHelper.sendTapEvent(properties);
                break;

            case R.id.share_remind:
                CommonUtils.inviteColleagues(getActivity());
                handled = true;

                properties = new HashMap<>();
                properties.put("ui_element_name", "love_remind");
                properties.put("ui_context", "action_overflow");
                properties.put("screen_name", getScreenName(properties));
                RemindEventHelper.sendTapEvent(properties);
                break;

            case R.id.groups_edit:
                Intent intent = new Intent(getActivity(),
                        GroupDetailActivity.class);
                intent.putExtra("group", currentGroup);
                startActivity(intent);
                handled = true;

                properties = new HashMap<>();
                properties.put("ui_element_name", "group_info");
                properties.put("screen_name", getScreenName(properties));
                RemindEventHelper.sendTapEvent(properties);
                break;

            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onClick(View view) {
        Context context = getActivity();
        if (context != null) {
            switch (view.getId()) {
                case R.id.subscribers_counter_parent:
                    Intent intent = new Intent(context, SubscribersListActivity.class);
                    intent.putExtra(GROUP_ID, groupId);
                    startActivity(intent);
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("ui_element_name", "subscribers");
                    properties.put("screen_name", getScreenName(properties));
                    RemindEventHelper.sendTapEvent(properties);
                    break;

                case R.id.subscribers_invite_parent:
                    CommonUtils.InviteScreenTestVariation bucket = CommonUtils.pickInvitationBucket();
                    switch (bucket) {
                        case MODERN:
                            CommonUtils.showInvitationActivityWithMoreOptions(context, currentGroup.getId());
                            break;
                        case RETRO_WITH_MANUAL:
                            String[] options = context.getResources().getStringArray(R.array.invitations_options);
                            SingleSelectionDialogFragment dialogFragment = SingleSelectionDialogFragment.newInstance(options);
                            Bundle args = dialogFragment.getArguments();
                            args.putString("tracking_screen_name", "add_subscribers_action_sheet");
                            dialogFragment.setArguments(args);
                            dialogFragment.setTargetFragment(this, INVITATION_MORE_OPTIONS);
                            dialogFragment.show(getFragmentManager(), null);
                            break;
                        case RETRO_NO_MANUAL:
                        case RETRO_PROGRESS_NO_MANUAL:
                            options = context.getResources().getStringArray(R.array.invitations_options);
                            String[] copy = Arrays.copyOfRange(options, 1, options.length);
                            dialogFragment = SingleSelectionDialogFragment.newInstance(copy);
                            args = dialogFragment.getArguments();
                            args.putString("tracking_screen_name", "add_subscribers_action_sheet");
                            dialogFragment.setArguments(args);
                            dialogFragment.setTargetFragment(this, INVITATION_MORE_OPTIONS);
                            dialogFragment.show(getFragmentManager(), null);
                            break;
                    }
                    OrbUtils.dismissOrbForGroup(currentGroup);
                    if (listener != null) {
                        listener.hideOrb();
                    }
                    break;

                case R.id.message_scheduled_toast_button:
                    smoothScrollToPositionAtTop(recentlyScheduledMessagePosition);
                    ackScheduledButton();
                    break;

                case R.id.message_sent_toast_button:
                    smoothScrollToPositionAtTop(scheduledMsgAdapter.getCount());
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_INVITE_TEACHERS_FROM_SCHOOL:
                    FragmentActivity context = getActivity();
                    if (context != null) {
                        FeedBannerHelper.getInstance().bannerDismissed(FeedBannerHelper.BannerId.INVITE_TEACHERS_FROM_SCHOOL);
                        View v = View.inflate(context, R.layout.view_crouton_teacher_invited, null);
                        ViewGroup.LayoutParams croutonLayoutParams = v.getLayoutParams();
                        if (croutonLayoutParams == null) {
                            croutonLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT);
                        } else {
                            croutonLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        v.setLayoutParams(croutonLayoutParams);
                        Crouton croutonCreateTeacher = Crouton.make(context, v);
                        Configuration conf = new Configuration.Builder()
                                .setInAnimation(R.anim.fade_in)
                                .setOutAnimation(R.anim.fade_out)
                                .build();
                        croutonCreateTeacher.setConfiguration(conf);
                        croutonCreateTeacher.show();
                    }
                    break;
            }
        }
    }

    private void showSentMessagesButton(boolean show) {
        if (show) {
            sentMessageAlertButton.setVisibility(View.VISIBLE);
        } else {
            sentMessageAlertButton.setVisibility(View.INVISIBLE);
        }
    }

    private void showScheduledButton(boolean show) {
        handler.removeCallbacks(hideScheduledButton);
        if (scheduledMessageAlertButton != null) {
            if (show) {
                scheduledMessageAlertButton.setVisibility(View.VISIBLE);
            } else {
                scheduledMessageAlertButton.setVisibility(View.INVISIBLE);
            }

        }

    }

    private boolean isScheduledButtonShown() {
        return scheduledMessageAlertButton.getVisibility() == View.VISIBLE;
    }

    private void syncContacts() {
        if (groupId == Group.ALL_MESSAGES_FAKE_GROUP_ID) {
            RestDispatcher.getInstance().getSubscribersOperations().getSubscribers(null, null, this);
        } else {
            RestDispatcher.getInstance().getGroupsOperations().getGroupSubscribers(groupId, null, null, this);
        }
    }

    private void syncGroup() {
        RestDispatcher.getInstance().getGroupsOperations().getGroup(groupId, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Context context = getActivity();
        if (context != null) {
            switch (id) {
                case 9:
                    // Recipients of a message.
                    return new CursorLoader(context, DataProvider.MESSAGES_CONTENT_URI.buildUpon()
                            .appendPath(String.valueOf(args.getLong(MESSAGE_ID)))
                            .appendPath("recipients")
                            .build(), RECIPIENT_PROJECTION, null, null, "type,name");

                case 13:
                    // The current group.
                    if (groupId == Group.ALL_MESSAGES_FAKE_GROUP_ID) {
                        onGroupUpdate(Group.ALL_MESSAGES_FAKE_GROUP);
                    } else {
                        return new CursorLoader(context, ContentUris.withAppendedId(DataProvider.GROUPS_CONTENT_URI, groupId), null, null, null, null);
                    }
                    break;

                case 20:
                    // Viewers of a file.
                    Uri.Builder uriBuilder = DataProvider.FILES_CONTENT_URI.buildUpon();
                    uriBuilder.appendPath(viewersFileId);
                    uriBuilder.appendPath("fileviewertable");
                    return new CursorLoader(context,
                            uriBuilder.build(),
                            ViewUtils.FILE_VIEWER_PROJECTION,
                            null, null, "subscribers.name COLLATE NOCASE");

                case 26:
                    // Sticker types still in use.
                    return new CursorLoader(context,
                            DataProvider.STICKER_TYPES_URI,
                            null,
                            "deprecated = 0",
                            null,
                            null);
                case 28:
                    // All groups.
                    return new CursorLoader(context, DataProvider.GROUPS_CONTENT_URI, null, null, null, null);

                case 19:
                    // Group ids, to detect having no classes.
                    return new CursorLoader(context, DataProvider.GROUPS_CONTENT_URI,
                            new String[]{"_id"}, null, null, "groups.class_name COLLATE NOCASE");

            }
        }

        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Swap the new cursor in. (The framework will take care of closing the
        // old cursor once we return.)
        Context context = getActivity();
        if (cursor != null && context != null) {
            switch (loader.getId()) {
                case 9:
                    recipientsListAdapter.swapCursor(cursor);
                    break;
                case 13:
                    if (cursor.moveToFirst()) {
                        Group group = Group.constructGroup(cursor);
                        onGroupUpdate(group);
                    }

                    break;

                case 19:

                    if (cursor.getCount() == 0) {
                        // No classes, show the matching empty text.
                        emptySubheader.setVisibility(View.VISIBLE);
                        emptySubheader.setText(getText(R.string.no_classes_empty_text));
                    }
                    break;

                case 20:
                    if (viewersAdapter != null) {
                        cursor.setNotificationUri(context.getContentResolver(), DataProvider.FILE_VIEWER_CONTENT_URI);
                        viewersAdapter.swapCursor(cursor);
                        if (viewersPopup != null && viewersPopup.isShowing()) {
                            viewersPopup.updateTooltip();
                        }
                    }
                    break;

                case 26:
                    availableStickerTypes = StickerType.readStickerTypesFromCursor(cursor);
                    break;
                case 28:
                    availableGroups = Group.constructSparseGroupsArray(cursor);
                    readMessagesAdapter.setAvailableGroups(availableGroups);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        switch (loader.getId()) {
            case 27:
                unreadMsgAdapter.clearMessages();
                break;
            case 3:
                readMessagesAdapter.clearMessages();
                break;
            case 4:
                scheduledMsgAdapter.clearMessages();
                break;
            case 9:
                recipientsListAdapter.swapCursor(null);
                break;
            case 19:
                emptySubheader.setVisibility(View.GONE);
                emptySubheader.setText(getText(R.string.subscribers_empty_text));
                break;

            case 20:
                if (viewersAdapter != null) {
                    viewersAdapter.swapCursor(null);
                }
                if (viewersPopup != null) {
                    viewersPopup.updateTooltip();
                }
                break;
        }
    }

    @Override
    public boolean onMessageLongClick(View view, Message message) {
        boolean handled = false;
        if (message.getMessageStatus() == MessageStatus.SCHEDULED) {
            Bundle args = new Bundle();
            args.putLong(EDIT_MESSAGE_ID, message.getId());
            ConfirmationDialogFragment confirmFrag = new ConfirmationDialogFragment.Builder(null)
                    .setTitle(getText(R.string.delete_scheduled_message_confirmation_title))
                    .setMessage(getText(R.string.delete_scheduled_message_confirmation))
                    .setRequestId(DELETE_SCHEDULED_MESSAGE)
                    .appendArguments(args)
                    .build();
            confirmFrag.setTargetFragment(this, DELETE_SCHEDULED_MESSAGE);
            confirmFrag.show(getFragmentManager(), null);
            handled = true;
        } else {
            handled = super.onMessageLongClick(view, message);
        }

        return handled;
    }

    @Override
    public void onApprove(int requestId, Bundle args) {
        Context context = getActivity();
        if (context != null) {
            RestDispatcher.getInstance().getMessagesOperations().deleteMessage(args.getLong(EDIT_MESSAGE_ID), new RemindRequest.OnResponseSuccessListener<Message>() {

                @Override
                public void onResponseSuccess(Message response, Bundle additionalData) {
                }
            }, this);

            GAHelper.sendEventTracking(R.id.ai_delete_scheduled_message, "list");
        }
    }

    @Override
    public void onCancel(int requestId, Bundle args) {
    }

    /**
     * @param group the group to display; ignored when null.
     */
    @Override
    public void onGroupUpdate(final Group group) {
        // Skip when there is no group or the fragment is detached.
        if (group != null && getActivity() != null) {
            showScheduledButton(false);
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            boolean isAllMessagesFakeGroup = isAllMessages();
            if (!group.isOwned() && !(isAllMessagesFakeGroup && UserUtils.getUserRole() == UserRole.TEACHER)) {
                emptySubheader.setVisibility(View.VISIBLE);
                emptySubheader.setText(R.string.empty_messages_subheader);
            } else {
                emptySubheader.setVisibility(View.GONE);
            }

            if (!isAllMessagesFakeGroup && group.isOwned()) {
                subscribersToolBar.setVisibility(View.VISIBLE);

                String countMsg = getResources().getQuantityString(R.plurals.tab_subscribers_count, group.getSubscribersCount(), group.getSubscribersCount());
                subscribersCount.setText(getSpannedString(countMsg));
                if (!group.equals(currentGroup)) {
                    syncGroup();
                }
            } else {
                subscribersToolBar.setVisibility(View.GONE);
            }
            if (!group.equals(currentGroup) && (isAllMessagesFakeGroup || group.isOwned())) {
                syncContacts();
            }

            currentGroup = group;

            subscribersInvite.post(new Runnable() {
                @Override
                public void run() {
                    if (subscribersToolBar.isShown() && listener != null) {
                        if (OrbUtils.shouldShowOrbForGroup(group)) {
                            showTooltipAndOrb(subscribersInviteParent);
                        } else {
                            listener.hideOrb();
                        }
                    }
                }
            });

            // Set name of current group in ActionBar.
            if (isAllMessagesFakeGroup) {
                actionBar.setTitle(null);
                actionBar.setSubtitle(null);
            } else {
                actionBar.setTitle(group.getClassName());
                actionBar.setSubtitle("@" + group.getName());
            }

            onUnreadCountChanged(FeedBannerHelper.getInstance().getUnreadCount());

            // Menu items depend on the current group.
            ((AppCompatActivity) getActivity()).supportInvalidateOptionsMenu();

            if (delegateScreenTracking) {
                delegateScreenTracking = false;
                trackScreenName();
            }
        }
    }

    @Override
    public void loadMoreData() {
        if (feedDataMgr .canLoadMore(groupId)) {
            progressFooter.setVisibility(View.VISIBLE);
            feedDataMgr.loadMoreMessages(groupId);
        } else {
            progressFooter.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            onUnreadCountChanged(FeedBannerHelper.getInstance().getUnreadCount());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (subscribersInvite.isShown()) {
            syncGroup();
            subscribersInvite.post(new Runnable() {
                @Override
                public void run() {
                    // Show the tooltip and orb if the group still needs them.
                    int[] inviteLocation = new int[2];
                    subscribersInvite.getLocationInWindow(inviteLocation);
                    int[] toolbarLocation = new int[2];
                    subscribersToolBar.getLocationInWindow(toolbarLocation);

                    if (listener != null) {
                        if (OrbUtils.shouldShowOrbForGroup(currentGroup)) {
                            showTooltipAndOrb(subscribersInviteParent);
                        } else {
                            listener.hideOrb();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.hideOrb();
        }
    }

    @Override
    protected int getLogo() {
        return isAllMessages() ? R.drawable.android_actionbar_logo : R.drawable.android_actionbar_back_white;
    }

    private void showTooltipAndOrb(final View anchorView) {
        if (onboardingTooltip == null || !onboardingTooltip.isShowing()) {
            onboardingTooltip = null;

            switch (anchorView.getId()) {
                case R.id.subscribers_invite_parent:
                    CharSequence teacherSubscriberText = getText(R.string.invite_students_and_parents_tooltip);
                    if (getUserVisibleHint()) {
                        onboardingTooltip = new TooltipPopup.Builder(getActivity())
                                .setBackgroundColor(getResources().getColor(R.color.remind101_green_title))
                                .setText(teacherSubscriberText)
                                .setWindowBoundsFromDisplayFrame(anchorView).build();

                        final TooltipPopup expectedTooltip = onboardingTooltip;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isTransactionSafe() && !getActivity().isFinishing()) {
                                    if (onboardingTooltip == expectedTooltip) {
                                        onboardingTooltip.show(anchorView);

                                        int[] location = new int[2];
                                        subscribersInvite.getLocationInWindow(location);
                                        Point orbCenter = new Point(location[0] + subscribersInvite.getWidth() / 2, location[1] + subscribersInvite.getHeight() / 2);
                                        listener.showOrb(orbCenter);
                                    }
                                }
                            }
                        }, 1000L);
                    }
                    break;
            }
        }
    }

    @Override
    protected int getUnreadLogo() {
        return isAllMessages() ? R.drawable.android_actionbar_logo : R.drawable.android_actionbar_back_white_unread;
    }

    @Override
    public void onUnreadCountChanged(int unreadCount) {
        if (!isResumed()) {
            return;
        }

        if (isAllMessages() && unreadCount != 0) {
            if (unreadCountListener != null) {
                unreadCountListener.onUnreadCountChanged(unreadCount);
            }
            if (getUserVisibleHint()) {
                int i = scheduledMsgAdapter.getCount() + unreadCount;
                if (i > listView.getLastVisiblePosition()) {
                    showUnreadOverlay();
                } else if (i < listView.getFirstVisiblePosition()) {
                    showUnreadPill(unreadCount);
                }
            }
        } else {
            super.onUnreadCountChanged(unreadCount);
        }
    }

    private void showUnreadOverlay() {
        UnreadMessagesOverlayFragment bottomBanner = new UnreadMessagesOverlayFragment();
        bottomBanner.setOnBannerActionListener(this);
        bottomBanner.show(getFragmentManager(), R.id.banner_bottom_container, UNREAD_MESSAGES_BANNER);
    }

    private void showUnreadPill(int unreadCount) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);

            TextView notif = (TextView) getLayoutInflater(null).inflate(
                    R.layout.new_notification_received_layout, contentRoot, false);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) notif.getLayoutParams();
            lp.topMargin += getTopMarginForToast();
            notif.setLayoutParams(lp);
            notif.setText(String.format(activity.getResources().getQuantityString(R.plurals.new_messages_template,
                    unreadCount, unreadCount)));

            Configuration conf = new Configuration.Builder()
                    .setInAnimation(R.anim.fade_in)
                    .setOutAnimation(R.anim.fade_out).setDuration(5000)
                    .build();

            if (isAdded() && !isRemoving()) {
                final Crouton crouton = Crouton.make(activity, notif, android.R.id.content)
                        .setConfiguration(conf);

                notif.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Crouton.hide(crouton);
                        GroupMessagesListFragment.this.smoothScrollToPositionAtTop(scheduledMsgAdapter.getCount());
                    }
                });

                crouton.show();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        if (isAllMessages() && !isWatermarkDissolving && isLastUnreadOnScreen(view)) {

            handler.postDelayed(resetWaterMarkTask, 500L);
        }
        int startScheduled = scheduledMsgAdapter.getCount();
        if (firstVisibleItem + visibleItemCount < startScheduled) {
            showSentMessagesButton(true);
        } else {
            showSentMessagesButton(false);
        }

        if (firstVisibleItem < startScheduled - scheduledMsgAdapter.getExtraListItems()) {
            if (isScheduledButtonShown()) {
                ackScheduledButton();
            }
            showScheduledButton(false);
        }
    }

    @Override
    public void onBannerCTA(String tag, int reasonId) {
        switch (tag) {
            case WELCOME_BANNER:
                // Don't show the welcome banner again.
                SharedPrefUtils.USER_PREFS.putBoolean("show_welcome_banner", false);
                getArguments().putBoolean(WELCOME_BANNER, false);
                break;
            case UNREAD_MESSAGES_BANNER:
                switch (reasonId) {
                    case -1:
                        // reset watermark
                        resetWaterMark(-1L);
                        break;
                }
                break;
            case INVITE_TEACHERS_FROM_SCHOOL_BANNER:
                switch (reasonId) {

                    case -1:
                        FeedBannerHelper.getInstance().bannerDismissed(FeedBannerHelper.BannerId.INVITE_TEACHERS_FROM_SCHOOL);
                        break;

                    case -2:
                        Intent inviteTeachersTextingActivityIntent = new Intent(getActivity(), SchoolInviteActivity.class);
                        startActivityForResult(inviteTeachersTextingActivityIntent, REQUEST_INVITE_TEACHERS_FROM_SCHOOL);
                        break;
                }
                break;
            case INVITE_TEACHERS_GENERAL_BANNER:
                switch (reasonId) {

                    case -1:
                        FeedBannerHelper.getInstance().bannerDismissed(FeedBannerHelper.BannerId.INVITE_TEACHERS_GENERAL);
                        break;

                    case -2:
                        CommonUtils.inviteColleagues(getActivity());
                        break;
                }
                break;
            case FIND_SCHOOL_BANNER:
                switch (reasonId) {
                    case -1:
                        FeedBannerHelper.getInstance().bannerDismissed(FeedBannerHelper.BannerId.FIND_SCHOOL);
                        break;

                    case -2:
                        Intent findSchoolIntent = new Intent(getActivity(), FindSchoolActivity.class);
                        startActivity(findSchoolIntent);
                        break;
                }
                break;
            case CONFIRM_GUESSED_SCHOOL_BANNER:
                switch (reasonId) {
                    case -1:
                        FeedBannerHelper.getInstance().bannerDismissed(FeedBannerHelper.BannerId.CONFIRM_GUESSED_SCHOOL);
                        break;

                    case -2:
                        // PATCH the user's organization
                        Lead lead = FeedBannerHelper.getInstance().getCachedLead();
                        if (lead != null) {
                            User userLocal = new User();
                            userLocal.setOrganizatonId(lead.getOrganization().getId());
                            RestDispatcher.getInstance()
                                    .getUserOperations()
                                    .patchUser(userLocal, new RemindRequest.OnResponseSuccessListener<User>() {
                                        @Override
                                        public void onResponseSuccess(User response, Bundle additionalData) {
                                            FeedBannerHelper.getInstance().bannerDismissed(FeedBannerHelper.BannerId.CONFIRM_GUESSED_SCHOOL);
                                            FragmentActivity activity = getActivity();
                                            if (activity != null) {
                                                Intent inviteTeachersTextingActivityIntent = new Intent(activity, SchoolInviteActivity.class);
                                                startActivityForResult(inviteTeachersTextingActivityIntent, REQUEST_INVITE_TEACHERS_FROM_SCHOOL);
                                            }
                                        }
                                    }, this);
                        }
                        break;

                    case -3:
                        RestDispatcher.getInstance().getLeadsOperations().deleteLead(null, null);
                        Intent findSchoolIntent = new Intent(getActivity(), FindSchoolActivity.class);
                        startActivity(findSchoolIntent);
                        break;
                }
                break;
        }
    }

    private void resetWaterMark(long duration) {
        Context context = getActivity();
        if (context != null) {
            isWatermarkDissolving = true;

            Intent notificationsServiceIntent = new Intent(context, NotificationService.class)
                    .putExtra("req_type", NotificationService.NotificationsReqType.CLEAR_ALL.ordinal());
            getActivity().startService(notificationsServiceIntent);

            UserUtils.updatedLastSeen();
            FeedBannerHelper.getInstance().setUnreadCount(0);
            if (duration >= 0) {
                handler.postDelayed(dissolveWatermarkTask, duration);
            }
        }
    }

    private boolean isLastUnreadOnScreen(AbsListView view) {
        if (isResumed() && getUserVisibleHint()) {

            int startScheduled = scheduledMsgAdapter.getCount();
            int unreadCount = unreadMsgAdapter.getCount();

            if (unreadCount > 0
                    && view.getFirstVisiblePosition() != AbsListView.INVALID_POSITION
                    && view.getLastVisiblePosition() != AbsListView.INVALID_POSITION
                    && startScheduled + unreadCount >= view.getFirstVisiblePosition()
                    && startScheduled + unreadCount <= view.getLastVisiblePosition()) {


                for (int i = 0; i < view.getChildCount(); i++) {
                    View childAt = view.getChildAt(i);
                    if (childAt != null && childAt.getId() == R.id.watermark && childAt.getVisibility() == View.VISIBLE) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            hasUserScrolled = true;
        }
    }

    @Override
    public void addMessage(Message message) {
        if (message != null) {
            if (Group.ALL_MESSAGES_FAKE_GROUP_ID.equals(getContentId())) {
                addMessageImpl(message);
            } else {
                List<RecipientEntry> recipients = message.getRecipients();
                if (recipients != null) {
                    for (RecipientEntry rec : recipients) {
                        if (rec.getRecipientType() == RecipientType.GROUP && rec.getId().equals(getContentId())) {
                            addMessageImpl(message);
                            return;
                        }
                    }
                }
            }
        }
    }

    private void addMessageImpl(Message message) {
        if (message.isScheduled()) {
            int index = getIndexToAdd(message);
            scheduledMsgAdapter.addMessage(index, message.getId());
            listView.setSelection(scheduledMsgAdapter.getCount());
            updateScheduledButton(scheduledMsgAdapter.getCount() - scheduledMsgAdapter.getExtraListItems(), message.getId());
        } else {
            if (isAllMessages() && message.getMessageStatus() == MessageStatus.RECEIVED) {
                unreadMsgAdapter.addMessage(0, message.getId());
            } else {
                readMessagesAdapter.addMessage(0, message.getId());
            }
        }
    }

    @Override
    public void removeScheduledMessage(Long messageId) {
        scheduledMsgAdapter.removeMessage(messageId);
    }

    private int getIndexToAdd(Message message) {
        int i;
        for (i = 0; i < scheduledMsgAdapter.getCount() - scheduledMsgAdapter.getExtraListItems(); i++) {
            Message msg = scheduledMsgAdapter.getItem(i);
            if (message != null && msg.getSendAtDate().compareTo(message.getSendAtDate()) <= 0) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void updateMessage(Long messageId) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearAndAddMessages(Long groupId, FeedDataMgr.MessageListType type, ArrayList<Long> ids) {
        if (groupId != null && groupId.equals(getContentId())) {
            switch (type) {

                case READ:
                    readMessagesAdapter.setMessageIds(ids);
                    break;

                case UNREAD:
                    unreadMsgAdapter.setMessageIds(ids);
                    if (!isWatermarkDissolving) {
                        FeedBannerHelper.getInstance().setUnreadCount(unreadMsgAdapter.getCount() - unreadMsgAdapter.getExtraListItems());
                    }
                    break;

                case SCHEDULED:
                    scheduledMsgAdapter.setMessageIds(ids);
                    updateScheduledButton(scheduledMsgAdapter.getCount() - scheduledMsgAdapter.getExtraListItems(), -1);
                    break;
            }
            if (!hasUserScrolled && scheduledMsgAdapter != null) {
                listView.setSelection(scheduledMsgAdapter.getCount());
            }

            if (isAllMessages() && adapter.getCount() > 0) {
                FeedBannerHelper.getInstance().checkAllConditions();
            } else if ((type == FeedDataMgr.MessageListType.READ || type == FeedDataMgr.MessageListType.UNREAD)
                    && readMessagesAdapter.getCount() == 0 && unreadMsgAdapter.getCount() == 0) {
                emptyProgressBar.setVisibility(View.GONE);
                emptyHeader.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void lastPageReached(Long contentId)
    {
        if (progressFooter != null) {
            progressFooter.setVisibility(View.GONE);
        }
    }

    private void updateScheduledButton(int n, long messageId) {
        if (n > 0) {
            if (shouldShowWeeklyAlert()) {
                recentlyScheduledMessagePosition = 0;
                String alertMessage = getResources().getQuantityString(R.plurals.weekly_scheduled_message, n, n);
                scheduledMessageAlertButton.setText(alertMessage);
                handler.removeCallbacks(hideScheduledButton);
                showScheduledButton(true);
                handler.postDelayed(hideScheduledButton, 10000L);
            } else if (messageId < 0) {
                return;
            } else {
                boolean foundMessage = false;
                for (int i = 0; i < scheduledMsgAdapter.getCount(); i++) {
                    if (messageId == listView.getItemIdAtPosition(i)) {
                        recentlyScheduledMessagePosition = i;
                        foundMessage = true;
                        break;
                    }
                }
                if (foundMessage) {
                    scheduledMessageAlertButton.setText(getText(R.string.recently_scheduled_message));
                    handler.removeCallbacks(hideScheduledButton);
                    showScheduledButton(true);
                    if (hasScheduledButtonBeenAck()) {
                        handler.postDelayed(hideScheduledButton, 10000L);
                    }
                }
            }
        } else {
            showScheduledButton(false);
        }
    }

    private boolean shouldShowWeeklyAlert() {
        return SharedPrefUtils.USER_PREFS.getLong("next_weekly_scheduled_date", Long.MAX_VALUE) < System.currentTimeMillis();
    }

    private void ackScheduledButton() {
        SharedPrefUtils.USER_PREFS.getPrefs().edit().putLong("next_weekly_scheduled_date",
                DateUtils.getNextDayOfWeek(Calendar.MONDAY)).apply();
    }

    private boolean hasScheduledButtonBeenAck() {
        return SharedPrefUtils.USER_PREFS.contains("next_weekly_scheduled_date");
    }

    private boolean isAllMessages() {
        return Group.ALL_MESSAGES_FAKE_GROUP_ID.equals(groupId);
    }

    @Override
    public Type getType() {
        return BaseMessageListFragment.Type.GROUP;
    }

    @Override
    public long getContentId() {
        return groupId;
    }

    @Override
    protected int getTopMarginForToast() {
        int toolbarHeight = 0;
        if (subscribersToolBar.isShown()) {
            toolbarHeight = subscribersToolBar.getHeight();
        } else {
            View v = getActivity().findViewById(android.R.id.tabs);
            if (v != null) {
                toolbarHeight = v.getHeight();
            }
        }
        return toolbarHeight;
    }

    @Override
    public void onViewCounterClick(TooltipPopup popup, BaseCursorAdapter adapter, String fileId, long messageId) {
        viewersPopup = popup;
        viewersAdapter = adapter;

        // Reuse the loaded viewers when the same file is shown again.
        if (fileId.equals(viewersFileId)) {
            getLoaderManager().initLoader(20, null, this);
        } else {
            viewersFileId = fileId;
            Context context = getActivity();
            if (messageId >= 0 && context != null) {
                RestDispatcher.getInstance().getMessagesOperations().getMessageFile(fileId, messageId,
                        new RemindRequest.OnResponseSuccessListener<FileInfo>() {

                            @Override
                            public void onResponseSuccess(FileInfo file, Bundle additionalData) {

                            }
                        }, this);
            }

            // Restart the loader so it queries the new file.
            getLoaderManager().restartLoader(20, null, this);
        }

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("ui_element_name",
                "views");
        properties
                .put("ui_context", "feed_cell");
        properties.put("screen_name",
                getScreenName(properties));
        RemindEventHelper.sendTapEvent(properties);
    }

    @Override
    public void onSentStampClick(final View stampView, final Message message) {
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (availableStickerTypes != null && activity != null) {
            // Initialize the coverflow / tooltip popup.
            View popupContent = LayoutInflater.from(activity).inflate(
                    R.layout.sticker_list_popup, null);
            final ViewGroup stampPopupLayout = (ViewGroup) popupContent
                    .findViewById(R.id.stickers_popup_linear_layout);

            TooltipPopup.Builder popupBuilder = new TooltipPopup.Builder(
                    activity)
                    .setContentView(popupContent)
                    .setForceHorizontalLayout(true)
                    .setUpArrowColorResource(
                            R.color.receipients_list_tootip_arrow)
                    .setRightArrowColorResource(
                            R.color.receipients_list_tootip_arrow)
                    .setLeftArrowColorResource(
                            R.color.receipients_list_tootip_arrow)
                    .setDownArrowColorResource(
                            R.color.receipients_list_tootip_arrow);

            popupBuilder.setWindowBounds(ViewUtils.getScreenBounds(getView()));
            stampSelectionPopup = popupBuilder.build();

            // populate popup with available stamps
            for (StickerType stickerType : availableStickerTypes) {

                // get item view and set correct drawable
                ImageView stamp = (ImageView) LayoutInflater.from(activity)
                        .inflate(R.layout.sticker_popup_item, stampPopupLayout,
                                false);
                stamp.setTag(stickerType.getId());

                stamp.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put(
                                "ui_element_name",
                                "stamp_select");
                        properties.put("ui_context",
                                "feed_cell");
                        properties.put(
                                "screen_name",
                                getScreenName(properties));
                        RemindEventHelper.sendTapEvent(properties);

                        activity.setSupportProgressBarIndeterminateVisibility(true);
                        Long newStickerType = (Long) v.getTag();

                        final Long currentStickerType = message
                                .getSentStickerType();
                        final boolean stickerWasUnstamped = newStickerType
                                .equals(currentStickerType);

                        if (newStickerType.equals(currentStickerType)) {
                            // Tapping the current stamp removes it.
                            newStickerType = 0L;
                            final Long finalStickerType = newStickerType;
                            RestDispatcher
                                    .getInstance()
                                    .getMessagesOperations()
                                    .deleteMessageSticker(
                                            message.getId(),
                                            new RemindRequest.OnResponseSuccessListener<Sticker>() {
                                                @Override
                                                public void onResponseSuccess(
                                                        Sticker response,
                                                        Bundle additionalData) {
                                                    if (isTransactionSafe()) {
                                                        getActivity()
                                                                .setSupportProgressBarIndeterminateVisibility(
                                                                        false);
                                                    }
                                                }
                                            },
                                            new RemindRequest.OnResponseFailListener() {
                                                @Override
                                                public void onResponseFail(
                                                        ErrorCode errCode,
                                                        String fallbackMessage,
                                                        Map<String, String> errFieldMapping) {
                                                    updateStickerData(
                                                            message.getId(),
                                                            currentStickerType,
                                                            finalStickerType);
                                                    if (isTransactionSafe()) {
                                                        getActivity()
                                                                .setSupportProgressBarIndeterminateVisibility(
                                                                        false);
                                                    }
                                                    GroupMessagesListFragment.this.onResponseFail(errCode,
                                                            fallbackMessage,
                                                            errFieldMapping);
                                                }
                                            });
                        } else {
                            final Long finalStickerType = newStickerType;
                            RestDispatcher
                                    .getInstance()
                                    .getMessagesOperations()
                                    .postMessageSticker(
                                            message.getId(),
                                            newStickerType,
                                            new RemindRequest.OnResponseSuccessListener<Sticker>() {

                                                @Override
                                                public void onResponseSuccess(
                                                        Sticker response,
                                                        Bundle additionalData) {
                                                    if (isTransactionSafe()) {
                                                        getActivity()
                                                                .setSupportProgressBarIndeterminateVisibility(
                                                                        false);
                                                    }

                                                }
                                            },
                                            new RemindRequest.OnResponseFailListener() {

                                                @Override
                                                public void onResponseFail(
                                                        ErrorCode errCode,
                                                        String fallbackMessage,
                                                        Map<String, String> errFieldMapping) {
                                                    updateStickerData(
                                                            message.getId(),
                                                            currentStickerType,
                                                            finalStickerType);
                                                    if (isTransactionSafe()) {
                                                        getActivity()
                                                                .setSupportProgressBarIndeterminateVisibility(
                                                                        false);
                                                    }
                                                    GroupMessagesListFragment.this.onResponseFail(errCode,
                                                            fallbackMessage,
                                                            errFieldMapping);

                                                }
                                            });
                        }

                        StampsCache
                                .getDrawableForIdAndType(
                                        newStickerType,
                                        StampsCache.StampVersion.ANIM,
                                        (ImageView) stampView);
                        AnimationDrawable anim = (AnimationDrawable) stampView
                                .getBackground();
                        if (anim != null) {
                            anim.start();
                        }
                        message.setSentStickerType(newStickerType);
                        message.updateMessageStickerCounts(newStickerType,
                                currentStickerType, stickerWasUnstamped);

                        MessagesStore.getInstance().saveItem(message);
                        // dismiss popup
                        stampSelectionPopup.dismiss();
                    }
                });

                // set drawable
                StampsCache.StampVersion version;
                if (!stickerType.getId().equals(message.getSentStickerType())
                        && message.getSentStickerType() != 0) {
                    version = StampsCache.StampVersion.ICON;
                } else {
                    version = StampsCache.StampVersion.ICON_SELECTED;
                }
                StampsCache.getDrawableForIdAndType(stickerType.getId(),
                        version, stamp);
                stampPopupLayout.addView(stamp);
            }

            stampPopupLayout.measure(0, 0);

            // set width calculated by measure
            stampSelectionPopup.setWidth(stampPopupLayout.getMeasuredWidth());
            stampSelectionPopup.show(stampView);

            HashMap<String, Object> properties = new HashMap<>();
            properties.put("ui_element_name",
                    "stamp_open");
            properties.put("ui_context",
                    "feed_cell");
            properties.put("screen_name",
                    getScreenName(properties));
            RemindEventHelper.sendTapEvent(properties);
        }
    }

    public void updateStickerData(Long messageId, Long currentStickerType,
                                  Long newStickerType) {
        Message msgToUpdate = MessagesStore.getInstance().getItem(messageId);
        boolean hasAddedSticker = currentStickerType == 0 && newStickerType > 0;
        msgToUpdate.setSentStickerType(currentStickerType);
        msgToUpdate.updateMessageStickerCounts(currentStickerType,
                newStickerType, hasAddedSticker);
        MessagesStore.getInstance().saveItem(msgToUpdate);
    }

    @Override
    public void onClassAndMoreClick(View anchorView, final Message message) {
        Context context = getActivity();
        if (context != null) {
            if (recipientsListPopup != null && recipientsListPopup.isShowing()) {
                recipientsListPopup.dismiss();
            } else {
                Bundle args = new Bundle();
                args.putLong(MESSAGE_ID, message.getId());
                getLoaderManager().restartLoader(9, args, this);

                // Initialize the coverflow / tooltip popup.
                View popupView = LayoutInflater.from(context).inflate(
                        R.layout.message_recipients_popup, null);

                ListView recipientsList = (ListView) popupView.findViewById(R.id.popup_subscribers_list);
                recipientsList.setAdapter(recipientsListAdapter);
                TooltipPopup.Builder builder = new TooltipPopup.Builder(context).setContentView(popupView)
                        .setBackgroundColor(getResources().getColor(R.color.receipients_list_tootip_arrow))
                        .setWindowBoundsFromDisplayFrame(anchorView);

                recipientsList.measure(0, 0);

                recipientsListPopup = builder.build();

                recipientsListPopup.show(anchorView);
            }
        }
    }

    @Override
    public void onDestroyView() {

        if (stampSelectionPopup != null && stampSelectionPopup.isShowing()) {
            stampSelectionPopup.dismiss();
        }
        if (recipientsListPopup != null && recipientsListPopup.isShowing()) {
            recipientsListPopup.dismiss();
        }
        if (onboardingTooltip != null) {
            onboardingTooltip.dismiss();
            onboardingTooltip = null;
        }
        if (listener != null) {
            listener.hideOrb();
        }
        feedDataMgr.unregisterForChanges(this);
        super.onDestroyView();
    }

    @Override
    public SparseArray<Group> getAvailableGroups() {
        return availableGroups;
    }

    @Override
    public void onItemSelected(Object selection, int targetRequestCode) {
        Context context = getActivity();
        if (context != null) {
            if (targetRequestCode != INVITATION_MORE_OPTIONS) {
                super.onItemSelected(selection, targetRequestCode);
                return;
            }
            CommonUtils.InviteScreenTestVariation bucket = CommonUtils.pickInvitationBucket();

            HashMap<String, Object> metadata = new HashMap<>();
            metadata.put("alternative", bucket.getMetricName());
            metadata.put("experiment", "2014.v2.sept." + "add_subscribers");
            metadata.put("screen_name", "add_subscribers_action_sheet");
            metadata.put("ui_context", "group_feed");

            try {
                String selectedOption = (String) selection;

                if (selectedOption.equals(getString(R.string.send_invitation_email))) {
                    metadata.put("ui_element_name", "subscriber_invite_email");
                    RemindEventHelper.sendTapEvent(metadata);
                    CommonUtils.inviteSubscribersVIAEmail(context, currentGroup);

                } else if (selectedOption.equals(getString(R.string.how_to_join))) {
                    metadata.put("ui_element_name", "instructions");
                    RemindEventHelper.sendTapEvent(metadata);
                    Intent intent = new Intent(context, HowToJoinActivity.class);
                    intent.putExtra(GROUP_ID, currentGroup.getId());
                    startActivity(intent);
                } else if (selectedOption.equals(context.getString(R.string.invite_from_address_book))) {
                    metadata.put("ui_element_name", "manual_invite");
                    RemindEventHelper.sendTapEvent(metadata);
                    Intent intent = new Intent(context, AddressBookInviteActivity.class);
                    intent.putExtra(GROUP_ID, currentGroup.getId());
                    startActivity(intent);
                }
            } catch (ClassCastException cce) {
                CrashlyticsUtils.logException(cce);
            }
        }
    }

    @Override
    public void onReselected() {
        if (feedDataMgr != null) {
            feedDataMgr.refreshGroupMessageList(groupId, true);
        }
        smoothScrollToPositionAtTop(scheduledMsgAdapter == null ? 0 : scheduledMsgAdapter.getCount());
    }

    @Override
    public boolean isOrbPending() {
        boolean orbShowing = false;
        if (listener != null) {
            orbShowing = listener.isOrbShowing();
        }

        return OrbUtils.shouldShowOrbForGroup(currentGroup)
                || onboardingTooltip != null && onboardingTooltip.isShowing()
                || orbShowing;
    }
}
