/*
 * Drives the list in a filter drawer. Each FilterDataWrapper item reports its own view type, and
 * that type picks the layout and view holder class for its row. Binding hands the item at the view
 * position to the holder's onBind. Holders for class rows, action buttons and organizations get
 * the FilterDrawerInterface callback, so taps reach the drawer's owner. Section and profile
 * headers get no callback.
 */
package com.garvonix.features.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.viewholders.ClassFilterViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.FilterActionButtonVH;
import com.garvonix.ui.recyclerviews.viewholders.FilterSectionVH;
import com.garvonix.ui.recyclerviews.viewholders.OrganizationFilterViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;

public class FilterAdapter extends BaseRecyclerViewAdapter<FilterDataWrapper, BaseViewHolder<? super FilterDataWrapper>> {
	/**
	 * Set once in the constructor and passed to every row holder that reacts to taps.
	 */
	private FilterDrawerInterface callback;

	public FilterAdapter(@NonNull FilterDrawerInterface callback) {
		this.callback = callback;
	}

	@Override
	public int getItemViewType(int position) {
		// The item decides its own row type, so it must return one of the ViewType codes or
		// onCreateViewHolder throws.
		return getItemAtViewPosition(position).getViewType();
	}

	@Override
	public BaseViewHolder<? super FilterDataWrapper> onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {

			case ViewType.SECTION_HEADER:
				return new FilterSectionVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_filter_header, parent, false));

			// These three types share one layout and holder class; only the bound item differs.
			case ViewType.ALL_MESSAGES_BUTTON:
			case ViewType.OWNED_CLASS:
			case ViewType.JOINED_CLASS:
				return new ClassFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_filter_item, parent, false), callback);

			case ViewType.ADD_A_CLASS:
			case ViewType.JOIN_A_CLASS:
				// Both the add and join buttons use the same holder with the callback.
				return new FilterActionButtonVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_filter_add, parent, false), callback);

			case ViewType.ORGANIZATION_CLASS:
				return new OrganizationFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.org_filter_item, parent, false), callback);

			case ViewType.PROFILE_HEADER:
				// The profile header holder receives the context instead of the callback.
				return new ProfilePictureHeaderVH(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer_profile_picture, parent, false));

			default:
				// Any code outside 0 to 7 fails here instead of producing a blank row.
				throw new IllegalArgumentException("Invalid GroupListItemType " + viewType);
		}
	}

	@Override
	public void onBindViewHolder(BaseViewHolder<? super FilterDataWrapper> holder, int position) {
		holder.onBind(getItemAtViewPosition(position));
	}

	/**
	 * Int codes returned by getItemViewType; the annotation type only serves as a holder for the
	 * constants.
	 */
	public @interface ViewType {

		int SECTION_HEADER = 0;
		int ALL_MESSAGES_BUTTON = 1;
		int OWNED_CLASS = 2;
		int JOINED_CLASS = 3;
		int ADD_A_CLASS = 4;
		int JOIN_A_CLASS = 5;
		int ORGANIZATION_CLASS = 6;
		int PROFILE_HEADER = 7;

	}

	public interface FilterDrawerInterface {

		void onAllClassesSelected();

		void onGroupSelected(FilterDataWrapper filterDataWrapper);

		void onCreateClassClick();

		void onJoinClassClick();

		void onAddPeopleToGroupSelected(FilterDataWrapper filterDataWrapper);
	}
}
