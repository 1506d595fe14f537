package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents the list adapter for groups.
 * Handles the logic of the different views within the group list.
 *
*/
public class GroupsListCursorAdapter extends BaseCursorAdapter implements PendingList {
	
	/**
	 * The HEADER and CLASS_ITEM ordinals are used as view type ids. TOTAL_COUNT only marks how
	 * many types there are, so any new type must go before it.
	 */
	public static enum GroupListItemViewType {
        HEADER,
        CLASS_ITEM,
        TOTAL_COUNT,
    }
	
	public enum GroupListAdapterType{
		/** Classes created by the teacher */
		MY_CLASS,
		/** Classes subscribed by the parent */
		SUBSCRIBED_CLASS
	}

	/** The list of class IDs which are currently pending. */
	private List<Long> pendingIds = new ArrayList<Long>();
	/** The adapter type of this list adapter. Determines which custom view will need to be rendered. */
	private GroupListAdapterType adapterType;
	
	public GroupsListCursorAdapter(Context context, GroupListAdapterType adapterType) {
		super(context);
		this.adapterType = adapterType;
	}
	
	@Override
	public int getCount() {
		// We add an offset to the actual count, to account for the Header
		return super.getCount() + 1;
	}
	
	@Override
	public Group getItem(int listItemPosition) {
		// List position 0 is the header, so list row n maps to cursor row n-1. For position 0 this
		// gives -1, moveToPosition fails and null is returned.
		int realCursorPosition = listItemPosition - 1;
		if(cursor != null && !cursor.isClosed() && cursor.moveToPosition(realCursorPosition)){
			return constructGroup(cursor);
		}
		return null;
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent, int position) {
		View retView = null;
		// values()[...] relies on getItemViewType always returning an ordinal of
		// GroupListItemViewType.
		switch (GroupListItemViewType.values()[getItemViewType(position)]) {
			// Inflate different for Header
			case HEADER: {
				LayoutInflater inflater = LayoutInflater.from(context);
				retView = inflater.inflate(R.layout.groups_list_header_item, parent, false);
				break;
			}
			// Inflate different for Class Item
			case CLASS_ITEM: {
				LayoutInflater inflater = LayoutInflater.from(context);
				retView = inflater.inflate(R.layout.groups_list_item, parent, false);
				break;
			}
		}
		return retView;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor, int position) {
		switch (GroupListItemViewType.values()[getItemViewType(position)]) {
			// Bind a different views for Header
			case HEADER: {
				EnhancedTextView textView = ViewHolder.get(view, R.id.group_list_header_text);
				if(adapterType == GroupListAdapterType.MY_CLASS){
					textView.setText(context.getString(R.string.my_classes));
				}
				else{
					textView.setText(context.getString(R.string.subscribed_classes));
				}
				break;
			}

			// Bind different views for the ListRow
			case CLASS_ITEM: {
				Group group = getItem(position);
				TextView groupNameView = ViewHolder.get(view, R.id.group_list_item_text);
				if(group != null){
					groupNameView.setText(group.getClassName());
				}
				else{
					groupNameView.setText("");
				}
				TextView teacherNameView = ViewHolder.get(view, R.id.group_list_item_teacher_name);
				// The teacher name is shown only for subscribed classes whose owner has a
				// non-empty signature. Otherwise it is hidden, so a recycled row can't keep the
				// previous name.
				if(adapterType == GroupListAdapterType.SUBSCRIBED_CLASS && group != null && group.getOwner() != null && !TextUtils.isEmpty(group.getOwner().getSignature())){
					teacherNameView.setText(group.getOwner().getSignature());
					teacherNameView.setVisibility(View.VISIBLE);
				}
				else{
					teacherNameView.setVisibility(View.GONE);
				}
				break;
			}
		}
	}
	
	@Override
	public long getItemId(int position) {		
		Group item = getItem(position);
		// The header row has no group, so its id is 0.
		return item == null ? 0L : item.getId();
	}

	@Override
	public int getItemViewType(int position) {
		// Specify whether this is a HEADER or CLASS_ITEM. First item is Header, rest of them are CLASS_ITEMs.
		GroupListItemViewType retType = GroupListItemViewType.CLASS_ITEM;
		if(position == 0){
			retType = GroupListItemViewType.HEADER;
		}
		
		return retType.ordinal();
	}

	@Override
	public int getViewTypeCount() {
		// TOTAL_COUNT's ordinal is 2, matching the two real types HEADER and CLASS_ITEM.
		return GroupListItemViewType.TOTAL_COUNT.ordinal();
	}
	
	/**
	 * Constructs a {@link Group} from the provided {@link Cursor}
	 * @param cursorAtPosition {@link Cursor} to generate the {@link Group} from
	 * @return {@link Group} generated from the provided {@link Cursor}
	 */
	private Group constructGroup(Cursor cursorAtPosition) {
		Group group = new Group();
		group.setId(cursorAtPosition.getLong(cursorAtPosition.getColumnIndex("_id")));
		group.setName(cursorAtPosition.getString(cursorAtPosition.getColumnIndex("name")));
		group.setClassName(cursorAtPosition.getString(cursorAtPosition.getColumnIndex("class_name")));
		group.setPdfUrl(cursorAtPosition.getString(cursorAtPosition.getColumnIndex("pdf_url")));
		group.setJoinUrl(cursorAtPosition.getString(cursorAtPosition.getColumnIndex("join_url")));
		group.setSubscribersCount(cursorAtPosition.getInt(cursorAtPosition.getColumnIndex("subscribers_count")));
		group.setUpdatedAt(cursorAtPosition.getLong(cursorAtPosition.getColumnIndex("updated_at")));
		group.setCreatedAt(cursorAtPosition.getLong(cursorAtPosition.getColumnIndex("created_at")));

		User owner = new User();
		owner.setId(cursor.getLong(cursor.getColumnIndex("owner_id")));
		owner.setSignature(cursor.getString(cursor.getColumnIndex("owner_signature")));
		group.setOwner(owner);
		
		// subscription_id may be missing from the projection (index -1) or be NULL. In either case
		// the group's subscription id is left unset.
		int subscriptionColIndex = cursorAtPosition.getColumnIndex("subscription_id");
		if(subscriptionColIndex != -1 && !cursorAtPosition.isNull(subscriptionColIndex)){
			group.setSubscriptionId(cursorAtPosition.getLong(subscriptionColIndex));
		}
		
		return group;
	}

	@Override
	public List<Long> getPendingIds() {
		return pendingIds;
	}

	@Override
	public void setPendingIds(long[] ids) {
		// Replaces the whole pending set rather than merging into it, then redraws the rows.
		pendingIds.clear();
		for(long id : ids){
			pendingIds.add(id);
		}
		notifyDataSetChanged();
	}

	@Override
	public void addPendingId(long id) {
		pendingIds.add(id);
		notifyDataSetChanged();
	}

	@Override
	public void removePendingId(long id) {
		pendingIds.remove(id);
		notifyDataSetChanged();
	}

	@Override
	public void clearPendingIds() {
		pendingIds.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * @return number of groups available in the adapter
	 */
	public int getGroupsCount(){
		// Number of groups without the header row, i.e. getCount() - 1.
		return super.getCount();
	}
	
	/**
	 * @return the group list adapter type
	 */
	public GroupListAdapterType getType(){
		return adapterType;
	}
}
