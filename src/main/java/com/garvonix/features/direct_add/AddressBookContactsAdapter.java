/*
 * Binds address-book contacts to list rows and tracks which contacts are marked as added, keyed by
 * lookup key, so a row redraws its added state after marking or unmarking. The click listener is
 * stored here and handed to each row when it is bound.
 */
package com.garvonix.features.direct_add;

import androidx.collection.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.model.AndroidContact;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.AndroidContactViewHolder;

public class AddressBookContactsAdapter extends BaseRecyclerViewAdapter<AndroidContact, BaseViewHolder<AndroidContact>> {

    /**
     * Used as a set of lookup keys: only presence is checked, and the stored value is always true.
     */
    private final ArrayMap<String, Boolean> selectedContacts = new ArrayMap<>();
    private OnItemClickListener<AndroidContact> listener;

    @Override
    public BaseViewHolder<AndroidContact> onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.abook_invite_list_item, parent, false);
        return new AndroidContactViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<AndroidContact> holder, int position) {
        AndroidContact item = getItemAtViewPosition(position);
        holder.onBind(item);
        ((AndroidContactViewHolder)holder).setIsAdded(selectedContacts.containsKey(item.getLookupKey()));
        ((AndroidContactViewHolder)holder).setListener(listener);
    }

    /**
     * Rows receive the listener only when bound, so rows already on screen keep the previous one
     * until they are rebound.
     */
    void setListener(OnItemClickListener<AndroidContact> listener) {
        this.listener = listener;
    }

    void markContactAsAdded(String key) {
        selectedContacts.put(key, true);
        notifyItemChanged(key);
    }

    void unmarkContactAsAdded(String key) {
        selectedContacts.remove(key);
        notifyItemChanged(key);
    }

    private void notifyItemChanged(String key) {
        // Linear scan that refreshes only the first row whose lookup key matches; an unknown key
        // updates the map but refreshes no row.
        for (int i = 0; i < getItemCount(); i++) {
            if(dataList.get(i).getLookupKey().equals(key)) {
                notifyItemChanged(i);
                break;
            }
        }
    }
}
