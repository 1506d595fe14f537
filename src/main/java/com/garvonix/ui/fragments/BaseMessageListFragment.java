/*
 * Shared base for message feed screens: it builds the list layout, with an empty view and a
 * loading footer, around a RemindMergeAdapter that subclasses fill with their own adapters from
 * onAttach onward. Taps on a message's class name or body become tracking events and navigation
 * requests to the host activity, when that activity implements MessageNavigationRequestListener.
 * Long presses store the attachment URI or the message text and open a
 * SingleSelectionDialogFragment that targets this fragment. onItemSelected then finishes the
 * download or the copy. Scrolling near the end calls the subclass's loadMoreData, and
 * smooth-scroll and drop-shadow state survive instance-state saves.
 */
package com.garvonix.ui.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.TeacherApp;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.model.Message;
import com.garvonix.model.MessageStatus;
import com.garvonix.model.RecipientEntry;
import com.garvonix.model.RecipientType;
import com.garvonix.tracking.RemindEventHelper;
import com.garvonix.ui.activities.SendMessageActivity;
import com.garvonix.ui.activities.SubscriberDetailActivity;
import com.garvonix.ui.adapters.RemindMergeAdapter;
import com.garvonix.ui.listeners.MessageItemClickListener;
import com.garvonix.ui.listeners.MessageNavigationRequestListener;
import com.garvonix.utils.CrashlyticsUtils;
import com.garvonix.utils.ViewUtils;

import java.util.HashMap;
import java.util.logging.Level;

public abstract class BaseMessageListFragment extends RestfulFragment implements MessageItemClickListener,
        AbsListView.OnScrollListener, SingleSelectionDialogFragment.OnSelectionDoneListener {

    /**
     * Request codes passed to setTargetFragment so onItemSelected can tell which long-press dialog
     * reported the selection; the two must stay distinct.
     */
    private static final int DOWNLOAD_SELECTION = 45057;
    private static final int COPY_ALL_SELECTION = 45058;

    public static final String TAG = "BaseMessageListFragment";

    /**
     * Bundle keys for state written in onSaveInstanceState and read back in onActivityCreated.
     */
    private static final String SAVE_INSTANCE_SMOOTH_SCROLL_POSITION = "save_instance_smooth_scroll_position";
    private static final String SAVE_INSTANCE_IS_SMOOTH_SCROLLING = "save_instance_is_smooth_scrolling";
    private static final String SAVE_INSTANCE_TAB_DROP_SHADOW_VISIBILITY = "save_instance_tab_drop_shadow_visibility";
    private static final String SAVE_INSTANCE_PENDING_DOWNLOAD_URI = "save_instance_pending_download_uri";

    /**
     * Number of rows before the end of the list at which onScroll asks for the next page.
     */
    private static final int PADDING = 5;

    protected static final long SCHEDULED_BUTTON_DURATION = 10 * 1000; // Ten Seconds
    /**
     * Request code used when onMessageBodyClick opens SendMessageActivity for a scheduled message.
     */
    protected static final int REQUEST_UPDATE_MESSAGE = 2;

    /**
     * Kind of feed a subclass shows; together with getContentId it lets the click handlers skip
     * navigating to the feed already on screen.
     */
    public static enum Type {
        GROUP,
        DIRECT
    }

    /**
     * While true, onScroll requests no more pages; nothing in this class sets it, so subclasses
     * own it.
     */
    protected boolean loadingMessages = false;
    /**
     * Created in onAttach, before onCreateView binds it to the list, so subclass onAttach
     * overrides can add child adapters after calling super.
     */
    protected RemindMergeAdapter adapter;
    protected ListView listView;
    protected ProgressBar emptyProgressBar;
    protected View progressFooter;
    protected TextView emptyHeader;
    protected TextView emptySubheader;
    protected EnhancedTextView sentMessageAlertButton;
    protected EnhancedTextView scheduledMessageAlertButton;
    protected View subscribersToolBar;
    protected TextView subscribersCount;
    /**
     * Null when the host activity does not implement the interface; every navigation call checks
     * for that.
     */
    private MessageNavigationRequestListener messageNavigationRequestListener;

    /**
     * Cached so that a visibility set before the view exists, or restored from state, is applied
     * when onCreateView finds the shadow view.
     */
    private int tabDropShadowVisibility = View.GONE;
    /**
     * Target row of the last smooth scroll, and whether the follow-up alignment in
     * onScrollStateChanged is still pending.
     */
    private int smoothScrollPosition;
    private boolean isSmoothScrolling;
    protected View overlayTabsDropshadow;


    /**
     * Values held between a long press and the dialog's onItemSelected callback; only the download
     * URI is saved across instance state.
     */
    private CharSequence pendingCopyableString;
    private Uri pendingDownloadUri;

    /**
     * Called from onScroll when the user nears the end of the list and no load is marked in
     * progress.
     */
    public abstract void loadMoreData();
    public abstract Type getType();
    /**
     * Id of the group or user the feed shows, compared with recipient and sender ids to avoid
     * navigating to the same feed.
     */
    public abstract long getContentId();

    @Override
    protected boolean shouldSetRetainInstance() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        adapter = new RemindMergeAdapter();

        // A host that does not implement the listener is allowed; navigation requests are then
        // skipped.
        try {
            messageNavigationRequestListener = (MessageNavigationRequestListener) activity;
        } catch (ClassCastException cce) {
            messageNavigationRequestListener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_messages_list, container, false);
        View emptyView = root.findViewById(R.id.empty_messages_general);
        ViewUtils.setRepeatingBackground(emptyView, R.drawable.feed_background);

        sentMessageAlertButton = (EnhancedTextView) root.findViewById(R.id.message_sent_toast_button);
        scheduledMessageAlertButton = (EnhancedTextView) root.findViewById(R.id.message_scheduled_toast_button);

        subscribersToolBar = root.findViewById(R.id.subscribers_toolbar);
        subscribersCount = (TextView) root.findViewById(R.id.subscribers_counter);

        emptySubheader = (TextView) root.findViewById(R.id.empty_messages_subscriber_text);
        emptyHeader = (TextView) root.findViewById(R.id.empty_messages_header_text);

        emptyProgressBar = (ProgressBar) root.findViewById(R.id.message_loading_progress);
        listView = (ListView) root.findViewById(android.R.id.list);
        // The empty view replaces the list while the adapter has no rows.
        listView.setEmptyView(emptyView);
        ViewUtils.setRepeatingBackground(root, R.drawable.feed_background);

        // The footer is inflated against the list for its layout params but not attached, then
        // added as a non-selectable footer before setAdapter; subclasses show or hide it while
        // pages load.
        progressFooter = inflater.inflate(R.layout.progress_bar_circular, listView, false);
        listView.addFooterView(progressFooter, null, false);
        listView.setAdapter(adapter);

        overlayTabsDropshadow = root.findViewById(R.id.overlay_tabs_dropshadow);
        overlayTabsDropshadow.setVisibility(tabDropShadowVisibility);

        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // On a fresh start the fields keep their defaults; the drop shadow goes through
        // setTabsDropShadowVisibility so that the view created in onCreateView gets it too.
        if(savedInstanceState!=null) {
            isSmoothScrolling = savedInstanceState.getBoolean(SAVE_INSTANCE_IS_SMOOTH_SCROLLING);
            smoothScrollPosition = savedInstanceState.getInt(SAVE_INSTANCE_SMOOTH_SCROLL_POSITION);
            setTabsDropShadowVisibility(savedInstanceState.getInt(SAVE_INSTANCE_TAB_DROP_SHADOW_VISIBILITY));
            final String pendingUriString = savedInstanceState.getString(SAVE_INSTANCE_PENDING_DOWNLOAD_URI);
            // The key is only written when a URI was pending, so a missing key leaves the field
            // null.
            if(pendingUriString!=null) pendingDownloadUri = Uri.parse(pendingUriString);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(SAVE_INSTANCE_IS_SMOOTH_SCROLLING, isSmoothScrolling);
        outState.putInt(SAVE_INSTANCE_SMOOTH_SCROLL_POSITION, smoothScrollPosition);
        outState.putInt(SAVE_INSTANCE_TAB_DROP_SHADOW_VISIBILITY, tabDropShadowVisibility);
        if(pendingDownloadUri!=null) outState.putString(SAVE_INSTANCE_PENDING_DOWNLOAD_URI, pendingDownloadUri.toString());
        super.onSaveInstanceState(outState);
    }

    /**
     * Builds the two-part subscribers text. Everything before the first line break gets the
     * ToolTip_Header appearance and bold, and the rest gets a normal white style sized by
     * subscribers_toolbar_text_bottom. The string must contain a line break: for "3
     * subscribers\nInvite more" the header spans indices 0 to 13 and the body starts at the
     * newline.
     */
    protected SpannableString getSpannedString(String string) {

        SpannableString subscribersMessage = new SpannableString(string);

        int lineBreakIndex = subscribersMessage.toString().indexOf("\n");

        subscribersMessage.setSpan(
                new TextAppearanceSpan(getSherlockActivity(), R.style.ToolTip_Header),
                0, //Start
                lineBreakIndex,//End
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE //Flags
        );

        subscribersMessage.setSpan(
                new StyleSpan(android.graphics.Typeface.BOLD),
                0, //Start
                lineBreakIndex,//End
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE //Flags
        );

        subscribersMessage.setSpan(
                new TextAppearanceSpan(null, android.graphics.Typeface.NORMAL, getResources().getDimensionPixelSize(R.dimen.subscribers_toolbar_text_bottom), ColorStateList.valueOf(Color.WHITE), ColorStateList.valueOf(Color.WHITE)),
                lineBreakIndex,//start
                subscribersMessage.length(), //End
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE //Flags
        );

        return subscribersMessage;
    }

    /**
     * Direct messages navigate to the sender's conversation. Other messages log a tap and go to
     * the first valid recipient: a subscriber opens SubscriberDetailActivity, anything else the
     * group feed. isMainFragment is true when the back stack is empty, and the listener receives
     * it with each request.
     */
    @Override
    public void onClassNameClick(View view, Message message) {
        //Let's drill in!
        boolean isMainFragment = (getSherlockActivity().getSupportFragmentManager()).getBackStackEntryCount() == 0;

        // There is no click for classname if its a direct message
        if (!message.isMessageDirect()) {
            HashMap<String, Object> metadata = new HashMap<>();
            metadata.put("ui_element_name", "group_feed");
            metadata.put("ui_context", "feed_cell");
            metadata.put("screen_name", getScreenName(metadata));
            RemindEventHelper.sendTapEvent(metadata);

            // getAvailableGroups returns null here; subclasses can override it to give this lookup
            // their groups.
            RecipientEntry recipientEntry = message.getFirstValidRecipient(getAvailableGroups());

            if (recipientEntry != null) {
                if (recipientEntry.getRecipientType() == RecipientType.SUBSCRIBER) {
                    //Subscribers.
                    Intent intent = new Intent(getActivity(), SubscriberDetailActivity.class);
                    intent.putExtra("subscriber_id", recipientEntry.getId());
                    startActivity(intent);

                } else if (messageNavigationRequestListener != null) {
                    long recipientId = recipientEntry.getId();

                    // Skipped when this fragment already shows that group, so tapping the class
                    // name inside its own group feed does nothing.
                    if (getType() != Type.GROUP || recipientId != getContentId()) {
                        messageNavigationRequestListener.navigateToGroup(recipientId, isMainFragment);
                    }
                }
            }

        } else {

            if (messageNavigationRequestListener != null) {
                long senderId = message.getSender().getId();

                // The same guard for direct feeds: a tap on the sender of the conversation already
                // open does nothing.
                if (getType() != Type.DIRECT || senderId != getContentId()) {
                    messageNavigationRequestListener.navigateToDirectMessage(senderId, isMainFragment);
                }
            }
        }
    }

    /**
     * The base version returns null; override it to supply groups for getFirstValidRecipient.
     */
    protected SparseArray<Group> getAvailableGroups() {
        return null;
    }

    @Override
    public void onClassAndMoreClick(View view, Message message) {
    }

    /**
     * Scheduled messages reopen in SendMessageActivity with their id, and the result comes back
     * under REQUEST_UPDATE_MESSAGE. Any other message logs a tap and asks the listener for its
     * detail screen. A null message is ignored.
     */
    @Override
    public void onMessageBodyClick(View view, Message message) {
        boolean isMainFragment = (getSherlockActivity().getSupportFragmentManager()).getBackStackEntryCount() == 0;
        if (message != null) {
            if (MessageStatus.SCHEDULED == message.getMessageStatus()) {
                Intent intent = new Intent(getActivity(), SendMessageActivity.class);
                intent.putExtra("message_id", message.getId());
                startActivityForResult(intent, REQUEST_UPDATE_MESSAGE);
            } else {
                HashMap<String, Object> metadata = new HashMap<>();
                metadata.put("ui_element_name", "message_detail");
                metadata.put("ui_context", "feed_cell");
                metadata.put("screen_name", getScreenName(metadata));
                RemindEventHelper.sendTapEvent(metadata);

                if (messageNavigationRequestListener != null) {
                    messageNavigationRequestListener.navigateToMessageDetail(message.getId(), isMainFragment);
                }
            }
        }
    }

    /**
     * Returns true when the press is consumed: the URI has a path and a last segment, and
     * DownloadManager.Request accepts it. The URI is then kept in pendingDownloadUri for
     * onItemSelected and a one-item download dialog is offered. When isTransactionSafe is false no
     * dialog appears, but true is still returned.
     */
    @Override
    public boolean onAttachmentLongClick(View view, String attachmentURI) {
        boolean retVal = true;
        Uri downloadUri = Uri.parse(attachmentURI);

        if (downloadUri.getEncodedPath() == null || downloadUri.getLastPathSegment() == null) {
            TeacherApp.log("Skipping download due to invalid URI: %s", attachmentURI);
            retVal = false;
        } else {
            //The prettier way of doing this, is to just try and let it justify the URL for us.
            //Just creating the request will do that
            try {
                // The request object is discarded; only the constructor's check matters.
                new DownloadManager.Request(downloadUri);
            } catch (IllegalArgumentException e) {
                retVal = false;
            }

            if (retVal) {
                pendingDownloadUri = downloadUri;
                SingleSelectionDialogFragment dialogFragment = SingleSelectionDialogFragment.newInstance(new String[]{getResources().getString(R.string.download)});
                dialogFragment.setTargetFragment(this, DOWNLOAD_SELECTION);
                if (isTransactionSafe()) {
                    dialogFragment.show(getFragmentManager(), null);
                }
            }
        }

        return retVal;
    }

    /**
     * Stores the pressed view's text and offers a one-item copy dialog. Returns false and does
     * nothing when isTransactionSafe is false, or when the view is not a TextView, in which case
     * the cast error is logged.
     */
    @Override
    public boolean onMessageLongClick(View view, Message message) {
        boolean retVal = false;

        if (isTransactionSafe()) {
            //Don't crash on a failed cast: it only means the text can't be copied, which is not critical

            TextView textView;

            try {
                textView = (TextView) view;
            } catch (ClassCastException cce) {
                CrashlyticsUtils.logException(cce);
                return retVal;
            }

            pendingCopyableString = textView.getText();

            SingleSelectionDialogFragment dialogFragment = SingleSelectionDialogFragment.newInstance(new String[]{getResources().getString(R.string.copy_all)});
            dialogFragment.setTargetFragment(this, COPY_ALL_SELECTION);
            if (isTransactionSafe()) {
                dialogFragment.show(getFragmentManager(), null);
            }

            retVal = true;
        }

        return retVal;
    }

    /**
     * Dispatches on the request code set with setTargetFragment. A download is rebuilt from
     * pendingDownloadUri and saved under the public Downloads directory, using the URI's last path
     * segment as both file name and title, with a completion notification from Honeycomb on. Copy
     * uses the old text clipboard before Honeycomb and a plain-text ClipData labelled message
     * after. Both branches need an attached activity for the system service.
     */
    @TargetApi(11)
    @Override
    public void onItemSelected(Object itemSelected, int requestCode) {
        Context context = getActivity();

        switch (requestCode) {
            case DOWNLOAD_SELECTION: {
                if (pendingDownloadUri == null) {
                    TeacherApp.log(Level.WARNING, "pendingDownloadUrl is null");

                } else {
                    DownloadManager.Request request;
                    try {
                        request = new DownloadManager.Request(pendingDownloadUri);

                    } catch (IllegalArgumentException e) {
                        TeacherApp.log(e, "Invalid URL sent to downloadmanager via LongClick: %s", pendingDownloadUri);
                        // break leaves the switch, so an invalid URI queues nothing.
                        break;
                    }
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, pendingDownloadUri.getLastPathSegment());
                    request.setTitle(pendingDownloadUri.getLastPathSegment());

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    }
                    if (context != null) {
                        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                        // Queue the download.
                        downloadManager.enqueue(request);
                    }
                }
            }
            break;

            case COPY_ALL_SELECTION: {
                if (context != null) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        @SuppressWarnings("deprecation")
                        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        if (pendingCopyableString != null) {
                            clipboard.setText(pendingCopyableString);
                        }
                    } else {
                        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("message", pendingCopyableString);
                        clipboard.setPrimaryClip(clip);
                    }
                }
            }
            break;
            default: {
            }
        }
    }

    /**
     * Loads the next page once the rows beyond the visible window are within PADDING of the first
     * visible index. For example, with 50 items, 10 visible and the first visible at 35, 40 <= 40
     * triggers a load, while at 34 it does not. Requests are skipped while loadingMessages is true
     * or while the fragment is being removed or is detached.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loadingMessages && !isRemoving() && !isDetached()) { //No race condition because this is on the UI thread.
            if ((totalItemCount - visibleItemCount) <= firstVisibleItem + PADDING) {
                loadMoreData();
            }
        }
    }

    /**
     * When a smooth scroll from smoothScrollToPositionAtTop ends with its target on screen, posts
     * one more smoothScrollToPositionFromTop to put that row at the top. isSmoothScrolling is
     * cleared first, so this happens once per request.
     */
    @TargetApi(11)
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isSmoothScrolling && scrollState == SCROLL_STATE_IDLE && ViewUtils.isPositionVisible(listView, smoothScrollPosition)) {
            isSmoothScrolling = false;
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.smoothScrollToPositionFromTop(smoothScrollPosition, 0);
                }
            });
        }
    }

    /**
     * On Honeycomb and later, scrolls smoothly and arms the follow-up in onScrollStateChanged only
     * when the target is not already the first visible row; older versions jump with setSelection.
     */
    @TargetApi(11)
    protected void smoothScrollToPositionAtTop(int position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            isSmoothScrolling = position != listView.getFirstVisiblePosition();
            smoothScrollPosition = position;
            listView.smoothScrollToPositionFromTop(position, 0);
        } else {
            listView.setSelection(position);
        }
    }

    /**
     * Can be called before the view exists: the value is stored, applied in onCreateView and saved
     * with instance state.
     */
    public void setTabsDropShadowVisibility(int visibility) {
        if (overlayTabsDropshadow != null) overlayTabsDropshadow.setVisibility(visibility);
        tabDropShadowVisibility = visibility;
    }
}
