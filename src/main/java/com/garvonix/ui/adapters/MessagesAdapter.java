package com.garvonix.ui.adapters;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.data.stores.MessagesStore;
import com.garvonix.model.Group;
import com.garvonix.model.Message;
import com.garvonix.model.MessageStatus;
import com.garvonix.ui.ViewCounterListener;
import com.garvonix.ui.listeners.MessageItemClickListener;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Represents the list adapter to be used in messages list. Handles the logic of the different views within the message list.
 *
*/
public class MessagesAdapter extends BaseAdapter implements View.OnLongClickListener {
	private static final String TAG = MessagesAdapter.class.getName();

	enum MessageListItemType{
		MSG_NO_ATTACH_SENT,
		MSG_WITH_ATTACH_SENT,
		MSG_NO_ATTACH_RECEIVE,
		MSG_WITH_ATTACH_RECEIVE,
		FOOTER_TEXT,
		TORN_PAPER_FOOTER,
		UNREAD_WATERMARK,
		TYPE_COUNT
	}
	
	/**
	 * Specifies the current type of the message list adapter type. Required to determine whether
	 * to show Torn paper or watermark at the end of the list.
	 */
	public static enum MessageListAdapterType{
		SCHEDULED,
		READ,
		UNREAD
	}
	
	/**
	 * Extra to add to the messages size in case of {@link MessageListAdapterType#SCHEDULED}. The scheduled messages adapter shows the 
	 * footer text and the torn paper, which are not to be included with the row items.
	 */
	private static final int SCHEDULED_DIVIDER_ITEMS = 2;
	/**
	 * Extra item to be added to the Count if there are items in the list. This corresponds to the unread watermark which is to be included.
	 */
	private static final int WATERMARK_EXTRA_ITEM = 1;
	
	private final Context context;
	private final MessageItemClickListener listener;
	private final ViewCounterListener viewCounterListener;
	private ArrayList<Long> messageIds = new ArrayList<Long>();
	/** Specifies the adapter type of this list adapter. */
	private MessageListAdapterType adapterType;
	/** The date and time stamp for the watermark. */
	private Date unreadWatermarkTimeStamp;
	/**
	 * Specifies if the watermark needs to be hidden or not.
	 */
	private boolean hideWatermarkTemporarily;

	/**
	 * This map is static, so it is shared by every MessagesAdapter; setAvailableGroups on any
	 * instance replaces it for all of them.
	 */
	private static SparseArray<Group> availableGroups = new SparseArray<Group>();
	
	/**
	 * Creates a new {@link MessagesAdapter} instance with the passed in {@link Context}, {@link MessageItemClickListener}, and {@link ViewCounterListener}
	 * @param context the context to use with the adapter
	 * @param adapterType the type of adapter - expecting {@link MessageListAdapterType}
	 * @param messageItemClickListener the listener for a {@link Message} item click
	 * @param viewCounterListener the listener for a view counter click
	 */
	public MessagesAdapter(Context context, MessageListAdapterType adapterType, MessageItemClickListener messageItemClickListener, ViewCounterListener viewCounterListener) {
		this.context = context;
		this.adapterType = adapterType;
		this.listener = messageItemClickListener;
		this.viewCounterListener = viewCounterListener;
		DateUtils.setUITimeZone();
	}
	
	private int getMessagesSize(){
		return messageIds != null ? messageIds.size() : 0;
	}
	
	@Override
	public int getCount() {
		// Extra items are added for the scheduled footer or the unread messages watermark
		int size = getMessagesSize();
		
		// If there are no messages, we are not displaying the footer text.
		if(adapterType == MessageListAdapterType.SCHEDULED && size > 0){
			// Example: 3 scheduled messages give 5 rows. Positions 0-2 are messages, 3 is the
			// footer text and 4 is the torn paper.
			size = size + SCHEDULED_DIVIDER_ITEMS;
		}
		else if(adapterType == MessageListAdapterType.UNREAD && size > 0){
			// Example: 3 unread messages give 4 rows, with the watermark at position 3.
			size = size + WATERMARK_EXTRA_ITEM;
		}
		return size;
	}
	
	@Override
	public Message getItem(int position) {
		// Positions past the last message id (footer text, torn paper, watermark) yield null.
		return (messageIds != null && position < messageIds.size()) ? MessagesStore.getInstance().getItem(messageIds.get(position)) : null;
	}

	@Override
	public long getItemId(int position) {
		Message msg = getItem(position);
		// Non-message rows get the id -1.
		return msg != null ? msg.getId() : -1;
	}
	
	@Override
	public int getViewTypeCount() {
		// TYPE_COUNT's ordinal is 7, one per real item type, so it has to stay the last constant.
		return MessageListItemType.TYPE_COUNT.ordinal();
	}

	@Override
	public int getItemViewType(int position) {
		Message message = getItem(position);
		
		// A missing message or missing status is treated as a sent message.
		boolean isReceivedMessage = true;
		if (message != null && message.getMessageStatus() != null && message.getMessageStatus() == MessageStatus.RECEIVED) {
			isReceivedMessage = true;
		} else {
			isReceivedMessage = false;
		}
		
		MessageListItemType type = (!isReceivedMessage) ? MessageListItemType.MSG_NO_ATTACH_SENT : MessageListItemType.MSG_NO_ATTACH_RECEIVE;
		
		int msgSize = getMessagesSize();
		boolean isEmpty = (msgSize == 0);
		
		// With no messages there are no extra rows, so every position is typed as a message row.
		if(!isEmpty){
			// Check if we are on the last item of the list, (we add 1 as we are showing footer below all messages)
			if(adapterType == MessageListAdapterType.SCHEDULED && (position == msgSize)){
				type = MessageListItemType.FOOTER_TEXT;
			}
			else if(adapterType == MessageListAdapterType.SCHEDULED && (position == msgSize + 1)){
				type = MessageListItemType.TORN_PAPER_FOOTER;
			}
			else if(adapterType == MessageListAdapterType.UNREAD && (position == msgSize)){
				type = MessageListItemType.UNREAD_WATERMARK;
			}
			else{
				// Attachment variants are chosen only for a non-null message with files. bindView
				// relies on this when it dereferences the message.
				if(message != null && message.getFilesCount() > 0){
					type = (!isReceivedMessage) ? MessageListItemType.MSG_WITH_ATTACH_SENT : MessageListItemType.MSG_WITH_ATTACH_RECEIVE;
				}
			}
		}
		return type.ordinal();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MessageListItemType itemType = MessageListItemType.values()[getItemViewType(position)];
		View retView = convertView;
		// convertView is reused without checking its type. ListView only passes back a view of the
		// same type because getItemViewType and getViewTypeCount agree.
		if(retView == null){
			retView = newView(context, parent, itemType);
		}
		bindView(context, retView, position, itemType);
		return retView;
	}
	
	/**
	 * Generates a new view for the {@link View} list
	 * @param context the context to use with the new view
	 * @param parentViewGroup the parent view
	 * @param itemType the type of view to generate
	 * @return the view to be used
	 */
	public View newView(Context context, ViewGroup parentViewGroup, MessageListItemType itemType) {
	    View retView = null;
		switch (itemType) {
	    	// Inflate different left and right views.
	    	case MSG_WITH_ATTACH_SENT: {
	    		LayoutInflater inflater = LayoutInflater.from(context);
	    		retView = inflater.inflate(R.layout.messages_list_item_with_attach_right, parentViewGroup, false);
	    		break;
	    	}
		    case MSG_NO_ATTACH_SENT: {
		    	LayoutInflater inflater = LayoutInflater.from(context);
		    	retView = inflater.inflate(R.layout.messages_list_item_no_attach_right, parentViewGroup, false);
		    	break;
		    }
		    case MSG_WITH_ATTACH_RECEIVE: {
		    	LayoutInflater inflater = LayoutInflater.from(context);
		    	retView = inflater.inflate(R.layout.messages_list_item_with_attach_left, parentViewGroup, false);
		    	break;
		    }
		    case MSG_NO_ATTACH_RECEIVE: {
		    	LayoutInflater inflater = LayoutInflater.from(context);
		    	retView = inflater.inflate(R.layout.messages_list_item_no_attach_left, parentViewGroup, false);
		    	break;
		    }
		    // Inflate different for footer, no different for header currently
		    case FOOTER_TEXT: {
		    	LayoutInflater inflater = LayoutInflater.from(context);
				retView = inflater.inflate(R.layout.message_list_footer_text, parentViewGroup, false);
				break;
		    }
		    case TORN_PAPER_FOOTER: {
		    	LayoutInflater inflater = LayoutInflater.from(context);
				retView = inflater.inflate(R.layout.message_list_torn_paper, parentViewGroup, false);
				break;
		    }
		    case UNREAD_WATERMARK: {
		    	LayoutInflater inflater = LayoutInflater.from(context);
				retView = inflater.inflate(R.layout.message_list_unread_watermark, parentViewGroup, false);
				break;
		    }
	    }
	    return retView;
	}

	/**
	 * Updates the values of a particular row item with the data.
	 * @param context Context required to be used
	 * @param view The view which is to be filled with data
	 * @param position The position of the Message Item
	 * @param itemType Type of list item provided
	 */
	public void bindView(Context context, View view, int position, MessageListItemType itemType) {
		switch (itemType) {
			case MSG_WITH_ATTACH_SENT:
			case MSG_WITH_ATTACH_RECEIVE: {
				// Non-null here, because this type is only assigned when a message with files
				// exists at this position.
				Message message = getItem(position);
				updateMessageView(view, message, listener);
				ViewUtils.appendFilesToLayout(context, ((LinearLayout)ViewHolder.get(view, R.id.hor_scrollable_list)), 
						   message.getFiles(), message.getMessageStatus() == MessageStatus.SENT, 
						   message.getId(), viewCounterListener, listener);
				break;
	    	}
			case MSG_NO_ATTACH_SENT:
			case MSG_NO_ATTACH_RECEIVE: {	
				Message message = getItem(position);
				updateMessageView(view, message, listener);
				break;
		    }
			case FOOTER_TEXT: {
				
				TextView textView = ViewHolder.get(view, R.id.scheduled_footer_text);
				textView.setText(R.string.scheduled);
				break;
		    }
			
			case UNREAD_WATERMARK : {
				TextView textView = ViewHolder.get(view, R.id.unread_messages_watermark_text);
				textView.setText(context.getString(R.string.watermark_text_template, 
									DateUtils.getPrettyFormattedDate(context, true, unreadWatermarkTimeStamp)));
				// Visibility is set in both branches so a recycled watermark view never keeps the
				// previous state.
				if(hideWatermarkTemporarily){
					view.setVisibility(View.GONE);
				}
				else{
					view.setVisibility(View.VISIBLE);
				}
				break;
		    }
			
			case TORN_PAPER_FOOTER:
		    default : {
		    	// Do nothing.
		    }
		}
	}

	/**
	 * Updates the content of a message row view.
	 * @param view the view to be updated
	 * @param message The message object to be bound to the view
	 * @param listener the listener for a {@link Message} item click
	 */
	private void updateMessageView(View view, Message message, MessageItemClickListener listener) {
		TextView groupNameTextView = ViewHolder.get(view, R.id.message_class_name);
		TextView bodyTextView = ViewHolder.get(view, R.id.message_body);
		TextView timeStampTextView = ViewHolder.get(view, R.id.message_time_stamp);
		
		if (message != null) {
			Date dateToBeUsed;
			dateToBeUsed = message.getSentAtDate();
			// A sent-at date that is missing or equal to the epoch (time 0) falls back to the
			// send-at date.
			if(dateToBeUsed == null || new Date(0).equals(dateToBeUsed)){
				dateToBeUsed = message.getSendAtDate();
			}
			ViewUtils.updateMessageView(view, message, availableGroups, listener, this);
			timeStampTextView.setText(DateUtils.getPrettyFormattedDate(context, message.getMessageStatus() != MessageStatus.SCHEDULED, dateToBeUsed));
			groupNameTextView.setTag(R.id.message_id_tag, message);
			bodyTextView.setTag(R.id.message_id_tag, message);
		} else {
			groupNameTextView.setVisibility(View.GONE);
			bodyTextView.setVisibility(View.GONE);
			timeStampTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * The listener which is hooked up to the entire Message View
	 */
	@Override
	public boolean onLongClick(View v) {
		boolean retVal = false;
		if (listener != null) {
			// The message comes from the tag set in updateMessageView. It may be null for views
			// that never got that tag.
			Message message = (Message) v.getTag(R.id.message_id_tag);
			retVal = listener.onMessageLongClick(v, message);
		}
		return retVal;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#areAllItemsEnabled()
	 */
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.BaseAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int position) {
		// No position is enabled, so the list view itself reports no item clicks or selection for
		// any row.
		return false;
	}
	
	/**
	 * @return the extra items to be present in the current adapter which is then used to verify the current position in the list view.
	 */
	public int getExtraListItems(){
		// This must match the extras added in getCount: 2 for a non-empty scheduled list, 1 for a
		// non-empty unread list, and 0 otherwise.
		int retVal = 0;
		// Scheduled adapter displays 2 extra rows for the footer text and the torn paper.
		if(adapterType == MessageListAdapterType.SCHEDULED){
			if(getMessagesSize() > 0){
				retVal = SCHEDULED_DIVIDER_ITEMS;
			}
		}
		// Unread messages needs 1 extra row for the watermark.
		else if(adapterType == MessageListAdapterType.UNREAD){
			if(getMessagesSize() > 0){
				retVal = WATERMARK_EXTRA_ITEM;
			}
		}
		
		return retVal;
	}
	
	/**
	 * Modifies the list of groups provided to the adapter.
	 * @param allGroups The current array of all groups, used to display the Class names in the row.
	 */
	public void setAvailableGroups(SparseArray<Group> allGroups){
		availableGroups = allGroups;
	}
	
	/**
	 * Modifies the Message IDs which are to be retrieved for displaying in the list.
	 * Modifies the watermark timestamp to the time the user was last seen.
	 * @param messageList List of IDs for the message list is to be updated to
	 */
	public void setMessageIds(final ArrayList<Long> messageList) {
		// The list is copied, so later changes to the caller's list don't reach the adapter. Every
		// call also refreshes the watermark timestamp from the last-seen time.
		messageIds = (messageList != null) ? new ArrayList<Long>(messageList) : new ArrayList<Long>();
		unreadWatermarkTimeStamp = new Date(UserUtils.lastSeen());
		notifyDataSetChanged();
	}
	
	/**
	 * Adds a particular message instance to the current Array of MessageIds. Appends it if the index is -1.
	 * @param index The index at which the new Message ID has to be added.
	 * @param newMessageId The message ID to be added in the list.
	 */
	public void addMessage(int index, Long newMessageId){
		// Any index other than -1 must be within 0..size, or ArrayList.add throws.
		if(index != -1){
			messageIds.add(index, newMessageId);
		}
		else{
			messageIds.add(newMessageId);
		}
		// Going through setMessageIds copies the list, resets the watermark timestamp and notifies
		// the list.
		setMessageIds(messageIds);
	}
	
	/**
	 * Clears all message IDs & notifies the adapter.
	 */
	public void clearMessages(){
		messageIds.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Deletes a particular Message Id from the Current Array of Message Ids
	 * @param messageId the Message ID which is to be deleted
	 */
	public void removeMessage(Long messageId){
		// A Long argument selects remove(Object), so the id is removed by value, not by index.
		messageIds.remove(messageId);
		notifyDataSetChanged();
	}

	/**
	 * Hides the watermark if required. This is temporary.
	 * @param hideMessage if required set to True, false to display
	 */
	public void setHideWatermark(boolean hideMessage){
		// This takes effect only on the next bind, since it does not call notifyDataSetChanged.
		this.hideWatermarkTemporarily = hideMessage;
	}
}
