/*
 * List adapter over BaseListAdapter that fills list_row_contact_info rows with an
 * AndroidContactInfo's data and type.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.AndroidContactInfo;
import com.garvonix.utils.ViewUtils;

public class ContactInfoCursorAdapter extends BaseListAdapter<AndroidContactInfo> {

	public ContactInfoCursorAdapter(Context context) {
		super(context);
	}

	@Override
	public View newView(Context context, ViewGroup parent, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_row_contact_info, parent, false);
		return view;
	}

	@Override
	public void bindView(View view, Context context, int position) {
		// Both views are looked up on every bind; no holder caches them.
		TextView contactInfoView = ViewFinder.byId(view, R.id.contact_info);
		TextView contactInfoTypeView = ViewFinder.byId(view, R.id.contact_info_type);

		AndroidContactInfo contactInfo = getItem(position);
		// The data text is always set; the type goes through setTextIfNonEmpty.
		contactInfoView.setText(contactInfo.getData());
		ViewUtils.setTextIfNonEmpty(contactInfoTypeView, contactInfo.getType());
	}
}
