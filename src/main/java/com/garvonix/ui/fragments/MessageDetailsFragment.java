/*
 * Shows one message in full: its body and side, its stamps, its date, its attachments and their
 * viewers, and a popup list of its recipients. onCreateView starts the loaders and network
 * refreshes, registers with FeedDataMgr, and fills the view from the cached message. Five cursor
 * loaders (recipients 9, attachments 10, one file's viewers 20, sticker types 26, groups 28)
 * deliver into onLoadFinished. The group result and FeedDataMgr callbacks call fillViewWithMessage
 * again, so it must tolerate repeated calls. The message field, set on each fill, feeds the share
 * intent, the attachment rows and the stamp popup.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ActionProvider;
import androidx.core.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import androidx.appcompat.widget.ShareActionProvider;
import com.garvonix.R;
import com.garvonix.data.managers.FeedDataMgr;
import com.garvonix.data.stores.MessagesStore;
import com.garvonix.database.DataProvider;
import com.garvonix.model.ErrorCode;
import com.garvonix.model.FileInfo;
import com.garvonix.model.FileUrls;
import com.garvonix.model.Group;
import com.garvonix.model.Message;
import com.garvonix.model.MessageStatus;
import com.garvonix.model.Sticker;
import com.garvonix.model.StickerType;
import com.garvonix.model.Subscriber;
import com.garvonix.model.User;
import com.garvonix.network.RestDispatcher;
import com.garvonix.network.requests.RemindRequest;
import com.garvonix.service.NotificationService;
import com.garvonix.singletons.FeedBannerHelper;
import com.garvonix.singletons.StampsCache;
import com.garvonix.singletons.StampsCache.StampVersion;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.TooltipPopup;
import com.garvonix.ui.ViewCounterListener;
import com.garvonix.ui.adapters.BaseCursorAdapter;
import com.garvonix.ui.adapters.MessageRecipientsCursorAdapter;
import com.garvonix.ui.adapters.ViewHolder;
import com.garvonix.ui.listeners.MessageItemClickListener;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.CrashlyticsUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.SharedPrefUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that shows details about a message, its recipients, attachments and stamps
 */
public class MessageDetailsFragment extends BaseMessageListFragment implements LoaderManager.LoaderCallbacks<Cursor>, ViewCounterListener, SingleSelectionDialogFragment.OnSelectionDoneListener, MessageItemClickListener, FeedDataMgr.FeedDataListener, View.OnLongClickListener {

    public static final String TAG = "MessageDetailsFragment";
    // Should contain message id (long)
    private static final String MESSAGE_ID = "message_id";
    /**
     * Bundle key under which markAsSeen survives a configuration change, so a rotated fragment
     * does not repeat the notification call.
     */
    private static final String SAVE_INSTANCE_MARK_AS_SEEN = "save_instance_mark_as_seen";

    /**
     * Columns for the recipients loader (id 9), whose rows go to the adapter shown in the
     * recipients popup; rows are sorted by type, then name.
     */
    private static final String[] RECIPIENT_PROJECTION = new String[]{
            "recipients.*",
            "mediums",
            "subscriber_count_of_group",
            "group_names_of_contact"};

    /**
     * Reassigned on every fillViewWithMessage from the message view; the attachments loader (10)
     * appends file rows into it, and it is hidden when the message has no files.
     */
    private LinearLayout attachedFilesContainer;
    /**
     * Starts empty so the first fill can render before the groups loader (28) returns; that result
     * replaces it and triggers a refill.
     */
    private SparseArray<Group> availableGroups = new SparseArray<Group>();

    /**
     * Stays null until the sticker-type loader (26) delivers, and onSentStampClick does nothing
     * while it is null; a loader reset sets it to an empty list.
     */
    private List<StickerType> availableStickerTypes;
    /**
     * File whose viewers loader 20 queries; onCreateLoader reads it, so it must be set before that
     * loader is restarted. It starts null, so the first viewer click always restarts the loader.
     */
    private String viewersFileId;

    /**
     * True when the user enters the screen, restored on rotation, and set to false after the first
     * notification-delete service call in updateMessage.
     */
    private boolean markAsSeen;

    /**
     * Each is dismissed in onDestroyView if still showing.
     */
    private TooltipPopup recipientsListPopup, stampSelectionPopup, viewersPopup;
    private FeedDataMgr feedDataMgr;

    /**
     * Last message passed to fillViewWithMessage; null until FeedDataMgr returns one, which share,
     * stamp and attachment code read.
     */
    private Message message;

    /**
     * Created in onAttach, fed by loader 9, and reused by every recipients popup this fragment
     * opens.
     */
    private MessageRecipientsCursorAdapter adapter;

    /**
     * Supplied by onViewCounterClick; loader 20 cursors are swapped into it only when it is
     * non-null.
     */
    private BaseCursorAdapter viewersAdapter;

    /**
     * onCreateView loads a message only when this key is present in the fragment's arguments.
     */
    public static Bundle argsFromMessageId(long messageId) {
        Bundle args = new Bundle();
        args.putLong(MESSAGE_ID, messageId);
        return args;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Created here, before onCreateView starts loader 9, so onLoadFinished and onLoaderReset
        // always find a non-null adapter.
        adapter = new MessageRecipientsCursorAdapter(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // we only want to mark as seen when we enter the fragment, not when we rotate
        if (savedInstanceState != null) {
            // A saved state without the key falls back to marking as seen.
            markAsSeen = savedInstanceState.getBoolean(SAVE_INSTANCE_MARK_AS_SEEN, true);
        } else {
            markAsSeen = true;
        }
        ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the current flag, so if it was already cleared the restored fragment will not
        // mark the notification again.
        outState.putBoolean(SAVE_INSTANCE_MARK_AS_SEEN, markAsSeen);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the screen; without arguments or a message id it returns this view with no
        // message shown.
        View view = inflater.inflate(R.layout.message_detail_fragment, container, false);
        ViewUtils.setRepeatingBackground(view.findViewById(R.id.message_detail_layout), R.drawable.feed_background);
        Bundle args = getArguments();
        if (args != null) {
            // Reset the sticker type and group loaders
            getLoaderManager().restartLoader(26, null, this);
            // Sticker types and groups are reloaded on every view creation, even when no message
            // id is given.
            getLoaderManager().restartLoader(28, null, this);
            if (args.containsKey(MESSAGE_ID)) {
                // The id is read from the arguments; later feed callbacks compare against this
                // same argument value.
                long messageId = args.getLong(MESSAGE_ID);
                // Load the message recipients
                getLoaderManager().initLoader(9, args, this);
                FeedBannerHelper.getInstance().studentOpenMessageDetail(messageId);
                // Registration here is paired with unregisterForChanges in onDestroyView;
                // feedDataMgr stays null when no message id is given.
                feedDataMgr = FeedDataMgr.getInstance();
                feedDataMgr.registerForChanges(this);
                // Network refreshes go out before the view is filled from the cache; their results
                // reach the screen through the FeedDataMgr callbacks.
                refreshMessage(messageId);
                // The cached message may be null, in which case fillViewWithMessage returns at
                // once and the view stays empty until a feed callback supplies it.
                fillViewWithMessage(feedDataMgr.getSingleMessage(messageId), view);
            }

        }
        return view;
    }

    /**
     * Requests attachments only for a cached message that was not received, and stickers only when
     * the "stickers" preference is on, passing this fragment as the last argument.
     */
    private void refreshMessage(long messageId) {
        //update message attachments
        Message msg = feedDataMgr.getSingleMessage(messageId);
        if (msg != null && !msg.isReceivedMessage()) {
            RestDispatcher.getInstance().getMessagesOperations().getMessageAttachments(messageId,
                    msg.getFiles(), null, null);
        }
        if (SharedPrefUtils.USER_PREFS.getBoolean("stickers")) {
            //update message stickers
            RestDispatcher.getInstance().getMessagesOperations().getMessageStickers(messageId, null, this);
        }
    }

    @Override
    protected int getLogo() {
        return R.drawable.android_actionbar_back_white;
    }

    @Override
    protected int getUnreadLogo() {
        return R.drawable.android_actionbar_back_white_unread;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(R.string.message);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setIcon(R.drawable.android_actionbar_back_white);
    }

    /**
     * Called from onCreateView, the groups loader and both feed callbacks, so each step must be
     * safe to repeat; only the first call inflates the stub, since a ViewStub can be inflated
     * once.
     */
    public void fillViewWithMessage(Message message, View containerView) {
        // Returns without touching the view or the message field, which keeps whatever was shown
        // before.
        if (message == null || containerView == null) {
            return;
        }
        this.message = message;
        View messageView = containerView.findViewById(R.id.message_inflated_view);
        ViewStub placeholderView = (ViewStub) containerView.findViewById(R.id.message_detail_item_stub);
        // After the first inflate the stub is gone and the message view is found by its id, which
        // tells a first fill from a refill.
        boolean firstFill = messageView == null;
        if (firstFill) {
            // Received messages use the left-aligned layout, sent ones the right-aligned layout.
            placeholderView.setLayoutResource(message.isReceivedMessage() ? R.layout.messages_detail_item_with_attach_left
                    : R.layout.messages_detail_item_with_attach_right);
            messageView = placeholderView.inflate();
        }
        attachedFilesContainer = (LinearLayout) messageView.findViewById(R.id.hor_scrollable_list);
        // Add some bottom padding to the view since the detailed fragment does not have the counter/time layout
        if (firstFill) {
            int paddingBottom = messageView.getPaddingBottom() +
                    getResources().getDimensionPixelSize(R.dimen.message_detail_padding_bottom);
            messageView.setPadding(messageView.getPaddingLeft(), messageView.getPaddingTop(),
                    messageView.getPaddingRight(), paddingBottom);
        }
        // Redraws the message body with the currently loaded groups, passing this fragment as both
        // the click and the long-click listener.
        ViewUtils.updateMessageView(messageView, message,
                availableGroups, this, this);

        // The stamp section is handled only for messages the user sent, and only when the
        // "stickers" preference is on.
        if (!message.isReceivedMessage() && SharedPrefUtils.USER_PREFS.getBoolean("stickers")) {
            View karotView = ViewHolder.get(messageView, R.id.message_detail_karot);
            ViewGroup stickerViewLayout = ViewHolder.get(messageView, R.id.message_detail_stamps_list);
            View messageBottomSection = ViewHolder.get(containerView, R.id.message_end_curve);

            //add stickers
            List<Sticker> stickers = message.getStickers();
            // A null sticker list is treated as zero stickers, which hides the stamp list and
            // shows the bottom curve.
            int noOfStickers = stickers != null ? stickers.size() : 0;

            if (noOfStickers > 0) {
                karotView.setVisibility(View.VISIBLE);
                messageBottomSection.setVisibility(View.GONE);
                stickerViewLayout.setVisibility(View.VISIBLE);
                // The loop below reads child i for every sticker, so this call must leave at least
                // noOfStickers children in the layout.
                ViewUtils.modifyViewGroupChildCount(getActivity(), stickerViewLayout, noOfStickers, R.layout.message_detail_single_stamp);

                for (int i = 0; i < noOfStickers; i++) {
                    Sticker sticker = stickers.get(i);

                    ViewGroup stickerView = (ViewGroup) stickerViewLayout.getChildAt(i);
                    stickerView.setVisibility(View.VISIBLE);
                    ImageView stampType = ViewHolder.get(stickerView, R.id.stamp_type);
                    TextView userName = ViewHolder.get(stickerView, R.id.stamp_user_name);

                    StampsCache.getDrawableForIdAndType(sticker.getType(), StampVersion.DETAIL, stampType);
                    String name;
                    // The current user's own stamp is labelled with the "you" string and drawn in
                    // a different colour from other subscribers' stamps.
                    if (UserUtils.getUserId() == sticker.getSubscriber().getId()) {
                        name = getString(R.string.you);
                    } else {
                        name = sticker.getSubscriber().getName();
                    }
                    int textColor = UserUtils.getUserId() == sticker.getSubscriber().getId()
                            ? R.color.stamp_count_text : R.color.remind101_black;

                    userName.setText(name);
                    userName.setTextColor(getResources().getColor(textColor));
                }
            } else {
                messageBottomSection.setVisibility(View.VISIBLE);
                stickerViewLayout.setVisibility(View.GONE);
                karotView.setVisibility(View.GONE);
            }
        }

        // Shows the sent date when there is one, otherwise the scheduled send date; when both are
        // null no date is set and the message's fields are logged.
        Date messageDateOut = message.getSentAtDate();
        if (messageDateOut == null) {
            messageDateOut = message.getSendAtDate();
        }
        if (messageDateOut != null) {
            TextView messageDate = ViewHolder.get(containerView, R.id.message_time_stamp);
            messageDate.setText(DateUtils.getMessageDetailFormattedDate(getActivity(), messageDateOut));
        } else {
            // log details about the message
            CrashlyticsUtils.log(String.format("Message: %d, with send_at=%s and sent_at=%s is_received=%b, status=%s", message.getId(), message.getSendAtDate(), message.getSendAtDate(), message.isReceivedMessage(), message.getMessageStatus()));
        }

        Bundle args = new Bundle();
        args.putLong(MESSAGE_ID, message.getId());
        // reload the recipients and change the group names/contact names to the new ones
        getLoaderManager().restartLoader(9, args, this);
        if (message.getFilesCount() > 0) {
            // Load the attached files
            getLoaderManager().initLoader(10, args, this);
            // show the padding since there are attachments
            containerView.findViewById(R.id.dummy_padding).setVisibility(View.VISIBLE);
        } else {
            // no attachments: hide the padding and the files container
            containerView.findViewById(R.id.dummy_padding).setVisibility(View.GONE);
            // The files container is hidden only here; a message with files leaves its visibility
            // as set by the layout.
            attachedFilesContainer.setVisibility(View.GONE);
        }

        // The menu is enabled only once a message is shown, so the share intent can carry its
        // body.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Builds the share action; updateMessage invalidates the menu so this runs again and the
        // intent picks up the latest message body.
        inflater.inflate(R.menu.fragment_message_details, menu);
        MenuItem shareItem = menu.findItem(R.id.share_action_provider);
        if (shareItem != null) {
            // Assumes the share item's action provider is a ShareActionProvider.
            ShareActionProvider actionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
            actionProvider.setSubUiVisibilityListener(new ActionProvider.SubUiVisibilityListener() {
                @Override
                public void onSubUiVisibilityChanged(boolean isVisible) {
                    // A share tap event is sent each time the provider's chooser becomes visible.
                    if (isVisible) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();
                        properties.put("ui_element_name", "share");
                        properties.put("screen_name", getScreenName(properties));
                        RemindEventHelper.sendTapEvent(properties);
                    }
                }
            });
            actionProvider.setShareHistoryFileName("share_history.xml");
            Intent shareItemIntent = createShareIntent();
            actionProvider.setShareIntent(shareItemIntent);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    private Intent createShareIntent() {
        // A plain-text send intent; with no message yet it carries no text.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        if (message != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, message.getBody());
        }
        return shareIntent;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader = null;
        Context context = getActivity();
        // Returning null creates no loader, so no results for this id reach onLoadFinished.
        if (!isAdded() || isRemoving() || context == null) {
            // this can happen when the user immediately tries navigating away before
            // the fragment is added to an activity
            return loader;
        }
        switch (id) {
            // Recipients of the message id given in args, with the projection above.
            case 9:
                Uri uri = DataProvider.MESSAGES_CONTENT_URI.buildUpon().
                        appendPath(
                                String.valueOf(args.getLong(MESSAGE_ID))).
                        appendPath("recipients").build();
                loader = new CursorLoader(context, uri, RECIPIENT_PROJECTION, null, null,
                        "type,name");
                break;
            // All columns of the message's file-viewer table; the rows become FileInfo objects in
            // onLoadFinished.
            case 10:
                loader = new CursorLoader(context,
                        DataProvider.MESSAGES_CONTENT_URI.buildUpon().
                                appendPath(String.valueOf(String.valueOf(args.getLong(MESSAGE_ID)))).
                                appendPath("fileviewertable").build(),
                        null, null, null, null);
                break;
            // Viewers of viewersFileId, sorted case-insensitively by subscriber name.
            case 20:
                loader = new CursorLoader(context,
                        DataProvider.FILES_CONTENT_URI.buildUpon().
                                appendPath(viewersFileId).
                                appendPath("fileviewertable").build(),
                        ViewUtils.FILE_VIEWER_PROJECTION,
                        null, null, "subscribers.name COLLATE NOCASE");
                break;
            case 26:
                // Only sticker types whose deprecated column is 0 are offered.
                String stickerSelection = "deprecated = 0";
                loader = new CursorLoader(context, DataProvider.STICKER_TYPES_URI,
                        null, stickerSelection, null, null);
                break;
            case 28:
                loader = new CursorLoader(context, DataProvider.GROUPS_CONTENT_URI, null, null, null, null);
                break;
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        Context context = getActivity();
        // Results that arrive after the fragment is detached or being removed are dropped.
        if (!isAdded() || isRemoving() || context == null) {
            // this can happen when the user immediately tries navigating away before
            // the fragment is added to an activity
            return;
        }
        switch (loader.getId()) {
            case 9:
                adapter.swapCursor(cursor);
                break;
            case 10:
                // Attachment rows are appended to the files container; the flag is true when the
                // message status is not RECEIVED.
                ViewUtils.appendFilesToLayout(getActivity(), attachedFilesContainer,
                        readFileInfosFromCursor(cursor), message.getMessageStatus() != MessageStatus.RECEIVED,
                        message.getId(), this, this);
                break;
            case 20:
                if (viewersAdapter != null) {
                    // Set notification uri so the file viewers list gets updated
                    cursor.setNotificationUri(context.getContentResolver(), DataProvider.FILE_VIEWER_CONTENT_URI);
                    viewersAdapter.swapCursor(cursor);
                    // if popup is showing, update its location
                    if ((viewersPopup != null) && viewersPopup.isShowing()) {
                        // The list size may have changed, so the open popup is asked to update
                        // itself.
                        viewersPopup.updateTooltip();
                    }
                }
                break;
            case 26:
                availableStickerTypes = StickerType.readStickerTypesFromCursor(cursor);
                break;
            case 28:
                // Groups are replaced and the view is refilled so group names use them; that
                // refill also restarts the recipients loader.
                availableGroups = Group.constructSparseGroupsArray(cursor);
                // Re-fill the view with the loaded groups
                fillViewWithMessage(message, getView());
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        switch (loader.getId()) {
            case 9:
                // Releases the old recipients cursor before the loader closes it.
                adapter.swapCursor(null);
                break;
            case 20:
                if (viewersAdapter != null) {
                    viewersAdapter.swapCursor(null);
                }
                // update the popup
                if (viewersPopup != null) {
                    // Called even when the adapter is null, after the list has been emptied.
                    viewersPopup.updateTooltip();
                }
                break;
            case 26:
                // An empty list rather than null lets the stamp popup still open, with no stamp
                // choices in it.
                availableStickerTypes = new ArrayList<StickerType>();
                break;
        }
    }

    /**
     * Null or closed cursors yield an empty list.
     */
    protected List<FileInfo> readFileInfosFromCursor(Cursor cursor) {
        List<FileInfo> files = new ArrayList<FileInfo>();
        if (cursor != null && !cursor.isClosed()) {
            // Rewinds first, since a cursor delivered again may already have been read to its end
            // by an earlier pass.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                files.add(constructFileInfo(cursor));
            }
        }
        return files;
    }

    private FileInfo constructFileInfo(Cursor cursor) {
        FileInfo attachedFile = new FileInfo();
        // Every column is looked up by name from the file-viewer table the attachments loader
        // queries.
        attachedFile.setId(cursor.getString(cursor.getColumnIndex("_id")));
        attachedFile.setFileName(cursor.getString(cursor.getColumnIndex("file_name")));
        attachedFile.setContentType(cursor.getString(cursor.getColumnIndex("content_type")));
        attachedFile.setFileSize(cursor.getInt(cursor.getColumnIndex("file_size")));
        attachedFile.setViewCount(cursor.getInt(cursor.getColumnIndex("view_count")));
        String viewerString = cursor.getString(cursor.getColumnIndex("viewer_names"));
        // Viewer names arrive as one string; each parsed name becomes a Subscriber with only its
        // name set.
        List<String> viewerNames = CommonUtils.stringAsStringList(viewerString);
        List<Subscriber> viewers = new ArrayList<Subscriber>();
        for (String viewer : viewerNames) {
            Subscriber sub = new Subscriber();
            sub.setName(viewer);
            viewers.add(sub);
        }
        attachedFile.setViewers(viewers);
        FileUrls urls = new FileUrls();
        // Both the CDN URL and the tracked URL are copied into one FileUrls object.
        urls.setCdn(cursor.getString(cursor.getColumnIndex("cdn_url")));
        urls.setTracked(cursor.getString(cursor.getColumnIndex("tracked_url")));
        attachedFile.setUrls(urls);
        return attachedFile;
    }


    @Override
    public void onViewCounterClick(TooltipPopup popup, BaseCursorAdapter adapter, String fileId, long messageId) {
        viewersPopup = popup;
        viewersAdapter = adapter;

        // if the viewersFileId matches, the file viewers cursor will be ready to be read from the onLoadFinished call
        if (fileId.equals(viewersFileId)) {
            getLoaderManager().initLoader(20, null, this);
        } else { // a different file: restart the loader
            viewersFileId = fileId;
            getLoaderManager().restartLoader(20, null, this);
        }

        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("ui_element_name", "views");
        properties.put("ui_context", "attachment");
        properties.put("screen_name", getScreenName(properties));
        RemindEventHelper.sendTapEvent(properties);

    }


    /**
     * 1. opens the pop up with a list of stamps
     * 2. the selected stamp should be updated in local and saved to the database
     * 3. it should be passed to the server
     * 4. it should show the animated drawable icon
     */
    @Override
    public void onSentStampClick(View view, final Message message) {

        // Captured as final so the stamp click listeners can reach the activity.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        // Does nothing until sticker types have loaded or when the fragment is detached.
        if (availableStickerTypes != null
                && activity != null) {
            View contentView = LayoutInflater.from(activity).inflate(R.layout.sticker_list_popup, null);
            final ViewGroup stickersLayout = (ViewGroup) contentView.findViewById(R.id.stickers_popup_linear_layout);

            TooltipPopup.Builder builder = new TooltipPopup.Builder(activity)
                    .setContentView(contentView)
                    .setForceHorizontalLayout(true)
                    .setUpArrowColorResource(R.color.receipients_list_tootip_arrow)
                    .setRightArrowColorResource(R.color.receipients_list_tootip_arrow)
                    .setLeftArrowColorResource(R.color.receipients_list_tootip_arrow)
                    .setDownArrowColorResource(R.color.receipients_list_tootip_arrow);
            // Keeps the popup inside the screen bounds of this fragment's view.
            builder.setWindowBounds(ViewUtils.getScreenBounds(getView()));

            // Built before stamp items are added; they go into the content view the popup already
            // holds.
            stampSelectionPopup = builder.build();

            for (final StickerType sticker : availableStickerTypes) {
                ImageView stickerImage = (ImageView) LayoutInflater.from(activity).inflate(R.layout.sticker_popup_item, stickersLayout, false);

                // The type id stored as the tag is read back in onClick as the chosen stamp.
                stickerImage.setTag(sticker.getId());
                stickerImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HashMap<String, Object> properties = new HashMap<String, Object>();
                        properties.put("ui_element_name", "stamp_select");
                        properties.put("screen_name", getScreenName(properties));
                        RemindEventHelper.sendTapEvent(properties);

                        activity.setSupportProgressBarIndeterminateVisibility(true);

                        Long newStickerType = (Long) v.getTag();
                        final Long currentStickerType = message.getSentStickerType();
                        // Tapping the stamp already chosen clears it: the type becomes 0 and a
                        // delete is sent; any other tap posts the new type, e.g. current 3, tap 3
                        // deletes, tap 5 posts 5.
                        final boolean stickerWasUnstamped = newStickerType.equals(currentStickerType);
                        Long finalStickerType;

                        if (newStickerType.equals(currentStickerType)) {
                            newStickerType = Long.valueOf(0);
                            // finalStickerType is assigned once on each branch, so the failure
                            // callbacks can capture it.
                            finalStickerType = newStickerType;
                            // send to server a delete sticker type call
                            RestDispatcher.getInstance().getMessagesOperations().deleteMessageSticker(
                                    message.getId(),
                                    new RemindRequest.OnResponseSuccessListener<Sticker>() {
                                        @Override
                                        public void onResponseSuccess(
                                                Sticker response, Bundle additionalData) {
                                            // The response arrives asynchronously, so the progress
                                            // indicator is hidden only when isTransactionSafe()
                                            // allows it.
                                            if (isTransactionSafe()) {
                                                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                                            }
                                        }
                                    },
                                    new RemindRequest.OnResponseFailListener() {
                                        @Override
                                        public void onResponseFail(
                                                ErrorCode errorCode, String errorMessage,
                                                Map<String, String> errorFieldMapping) {
                                            // Restores the stored message's stamp, even when the
                                            // activity is gone, then passes the error to the
                                            // fragment's own handler.
                                            updateStickerData(message.getId(), currentStickerType, finalStickerType);
                                            if (isTransactionSafe()) {
                                                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                                            }
                                            MessageDetailsFragment.this.onResponseFail(errorCode, errorMessage, errorFieldMapping);
                                        }
                                    });
                        } else {
                            finalStickerType = newStickerType;
                            // send the new sticker type call to the server
                            RestDispatcher.getInstance().getMessagesOperations().postMessageSticker(message.getId(), newStickerType,
                                    new RemindRequest.OnResponseSuccessListener<Sticker>() {
                                        @Override
                                        public void onResponseSuccess(
                                                Sticker response, Bundle additionalData) {
                                            if (isTransactionSafe()) {
                                                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                                            }
                                        }
                                    },
                                    new RemindRequest.OnResponseFailListener() {
                                        @Override
                                        public void onResponseFail(
                                                ErrorCode errorCode, String errorMessage,
                                                Map<String, String> errorFieldMapping) {
                                            // Same rollback as the delete branch, with the posted
                                            // type as the one to undo.
                                            updateStickerData(message.getId(), currentStickerType, finalStickerType);
                                            if (isTransactionSafe()) {
                                                ((AppCompatActivity) getActivity()).setSupportProgressBarIndeterminateVisibility(false);
                                            }
                                            MessageDetailsFragment.this.onResponseFail(errorCode, errorMessage, errorFieldMapping);
                                        }
                                    });
                        }

                        // The new stamp is drawn at once, before the server answers; clearing
                        // draws type 0, and the animation starts only if the background is an
                        // AnimationDrawable.
                        StampsCache.getDrawableForIdAndType(newStickerType, StampVersion.ANIM, (ImageView) view);

                        AnimationDrawable animationDrawable = (AnimationDrawable) view.getBackground();
                        if (animationDrawable != null) {
                            animationDrawable.start();
                        }

                        // Local and stored data change before the response; the failure listeners
                        // undo this through updateStickerData.
                        message.setSentStickerType(newStickerType);
                        message.updateMessageStickerCounts(newStickerType, currentStickerType, stickerWasUnstamped);

                        MessagesStore.getInstance().saveItem(message);

                        stampSelectionPopup.dismiss();
                    }
                });
                // The current type gets the selected icon; with nothing stamped (type 0) every
                // choice shows as selected.
                StampVersion stampVersion = (sticker.getId().equals(message.getSentStickerType())
                        || (message.getSentStickerType() == 0))
                        ? StampVersion.ICON_SELECTED : StampVersion.ICON;
                StampsCache.getDrawableForIdAndType(sticker.getId(), stampVersion, stickerImage);
                stickersLayout.addView(stickerImage);
            }
            // Measuring with both specs unspecified gives the natural width of the stamp row,
            // which becomes the popup width.
            stickersLayout.measure(0, 0);

            stampSelectionPopup.setWidth(stickersLayout.getMeasuredWidth());
            stampSelectionPopup.show(view);

            HashMap<String, Object> properties = new HashMap<String, Object>();
            properties.put("ui_element_name", "stamp_open");
            properties.put("screen_name", getScreenName(properties));
            RemindEventHelper.sendTapEvent(properties);
        }

    }

    /**
     * Update sticker data, which will be updated in db, if response fails
     */
    public void updateStickerData(Long messageId, Long currentStickerType, Long newStickerType) {
        Message message = MessagesStore.getInstance().getItem(messageId);
        // Mirrors the forward call with its first two arguments swapped, so a failed post 0→4
        // rolls back as (0, 4, true), like a clear, and a failed clear 3→0 as (3, 0, false), like
        // a fresh stamp.
        boolean addingNewStamp = currentStickerType == 0 && newStickerType > 0;
        message.setSentStickerType(currentStickerType);
        message.updateMessageStickerCounts(currentStickerType, newStickerType, addingNewStamp);
        MessagesStore.getInstance().saveItem(message);
    }

    /**
     * Metric tracking related
     */
    @Override
    public String getScreenName(HashMap<String, Object> properties) {
        // The same screen name is returned whatever properties are passed.
        return "message_detail";
    }

    @Override
    public void onClassNameClick(View view, Message message) {
        HashMap<String, Object> properties = new HashMap<String, Object>();
        properties.put("ui_element_name", "group_feed");
        properties.put("screen_name", getScreenName(properties));
        // The tap event is sent before the base class handles the click.
        RemindEventHelper.sendTapEvent(properties);
        super.onClassNameClick(view, message);
    }

    /**
     * Show the list of recipients of the current message
     *
     * @param view message view source that opened the pop up
     */
    @Override
    public void onClassAndMoreClick(View view, Message message) {

        Context context = getActivity();
        if (context == null) {
            // this can happen if the user clicks this link instantly upon entering/exiting the app
            return;
        }
        // If the popup is already showing, it is dismissed
        if (recipientsListPopup != null && recipientsListPopup.isShowing()) {
            recipientsListPopup.dismiss();
            return;
        }

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.message_recipients_popup, null);
        ListView subscriberList = (ListView) contentView.findViewById(R.id.popup_subscribers_list);
        // populate the recipients list
        subscriberList.setAdapter(adapter);

        TooltipPopup.Builder tooltipPopupBuilder = new TooltipPopup.Builder(context)
                .setContentView(contentView)
                .setBackgroundColor(getResources().getColor(R.color.receipients_list_tootip_arrow))
                .setWindowBoundsFromDisplayFrame(view);
        // Measure the content it takes in order to properly calculate position
        subscriberList.measure(0, 0);

        recipientsListPopup = tooltipPopupBuilder.build();
        // Anchored to the clicked view, which also set the window bounds.
        recipientsListPopup.show(view);
    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public Type getType() {
        //Dummy
        return null;
    }

    @Override
    public long getContentId() {
        //Dummy
        return 0;
    }

    @Override
    public void onMessageBodyClick(View view, Message message) {
    }

    @Override
    public void onDestroyView() {
        // dismiss the pop up if its still showing
        if ((stampSelectionPopup != null) && stampSelectionPopup.isShowing()) {
            stampSelectionPopup.dismiss();
        }
        if ((recipientsListPopup != null) && recipientsListPopup.isShowing()) {
            recipientsListPopup.dismiss();
        }
        if ((viewersPopup != null) && viewersPopup.isShowing()) {
            viewersPopup.dismiss();
        }
        // Unregisters the listener added in onCreateView; skipped when no message id was given.
        if (feedDataMgr != null) {
            feedDataMgr.unregisterForChanges(this);
        }
        super.onDestroyView();
    }

    @Override
    public void clearAndAddMessages(
            Long contentId, FeedDataMgr.MessageListType type, ArrayList<Long> ids) {
        // Refills only when the batch holds this screen's message id, read from the arguments, so
        // it works before the message field has been set.
        if (ids != null) {
            Long mid = getArguments().getLong(MESSAGE_ID);
            if (ids.contains(mid)) {
                fillViewWithMessage(feedDataMgr.getSingleMessage(mid), getView());
            }
        }
    }

    @Override
    public void lastPageReached(Long contentId) {
    }

    @Override
    public void addMessage(Message message) {
    }

    @Override
    public void removeScheduledMessage(Long id) {
    }

    @Override
    public void updateMessage(Long id) {
        // Acts only when a message is already shown and its id matches; a first load is left to
        // clearAndAddMessages.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null && message != null && message.getId() != null && message.getId().equals(id)) {
            fillViewWithMessage(feedDataMgr.getSingleMessage(id), getView());
            // Rebuilds the menu so the share intent carries the refreshed body.
            activity.supportInvalidateOptionsMenu();
            // mark the message notification as seen with a service call
            if (markAsSeen) {
                // Cleared before the service call, so later updates in this visit send no more
                // requests; the cleared value survives rotation.
                markAsSeen = false;
                Intent notificationService = new Intent(getActivity(), NotificationService.class);
                // The service gets the DELETE_SINGLE request type as an ordinal, the message id,
                // and the sender id when there is a sender.
                notificationService
                        .putExtra("req_type",
                                NotificationService.NotificationsReqType.DELETE_SINGLE.ordinal());
                notificationService.putExtra("id", message.getId());
                User sender = message.getSender();
                if (sender != null) {
                    notificationService.putExtra("sender_id", sender.getId());
                }
                activity.startService(notificationService);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Expects the view to carry its Message under the message_id_tag key; this fragment is
        // passed as the long-click listener to the message and attachment views.
        Message message = (Message) v.getTag(R.id.message_id_tag);
        return onMessageLongClick(v, message);
    }
}
