/*
 * Shows a list of teacher leads as checkable buttons and keeps a separate list of pending
 * selections. Tapping a button toggles its lead in that list and reports the whole selection to an
 * optional listener. Each row is checked when its lead is found in the pending list, so selections
 * survive scrolling and view recycling.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedCheckableButton;
import com.garvonix.shared.models.Lead;

import java.util.ArrayList;
import java.util.List;

public class SchoolTeacherInviteAdapter extends BaseAdapter {

	public interface OnTeachersSelectionListener {
		void onCountChanged(List<Lead> leadList);
	}

	private List<Lead> data = new ArrayList<Lead>();
	/**
	 * Mutated in place by button toggles, so a list passed to setPendingLeads must be modifiable
	 * and is shared with the caller. Membership depends on Lead.equals.
	 */
	private List<Lead> pendingLeads = new ArrayList<Lead>();
	private Context context;
	private OnTeachersSelectionListener listener;

	public SchoolTeacherInviteAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setData(List<Lead> leads) {
		this.data = leads;
		this.notifyDataSetChanged();
	}

	/**
	 * Tells the listener straight away so any count display matches the new selection. Rows show
	 * the new checked states the next time they are bound.
	 */
	public void setPendingLeads(List<Lead> leads) {
		this.pendingLeads = leads;
		if (listener != null) {
			listener.onCountChanged(pendingLeads);
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Lead getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_row_invite_teacher, viewGroup, false);
		}

		Lead lead = data.get(position);
		
		EnhancedCheckableButton mTeacherButton = (EnhancedCheckableButton) convertView;
		mTeacherButton.setText(lead.getDisplayName());
		// The lead is stored on the view itself, so a recycled button's handler toggles the lead
		// it currently shows, not the one it showed when first created.
		mTeacherButton.setTag(R.id.school_teacher_tag, lead);
		mTeacherButton.setChecked(pendingLeads.contains(lead));
		
		// A new handler is set on every bind and replaces the one left on a recycled view.
		mTeacherButton.setOnCheckedChangeListener(new EnhancedCheckableButton.OnCheckChangeListener() {
			@Override
			public void onStateChange(View v) {
				Lead lead = (Lead) v.getTag(R.id.school_teacher_tag);
				// Toggle: a lead already selected is removed and any other lead is added, then the
				// full pending list is reported.
				if (pendingLeads.contains(lead)) {
					pendingLeads.remove(lead);
				} else {
					pendingLeads.add(lead);
				}
				if (listener != null) {
					listener.onCountChanged(pendingLeads);
				}
			}
		});
		return convertView;
	}
	
	public void setOnSelectionListener(OnTeachersSelectionListener listener) {
		this.listener = listener;
	}
}
