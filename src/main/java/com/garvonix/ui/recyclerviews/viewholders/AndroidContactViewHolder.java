package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.model.AndroidContact;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;

/**
 * An address book contact with photo and name, and an add button that turns into an "added"
 * mark once the contact is added. Tapping add hands the contact to the listener.
 */
public class AndroidContactViewHolder extends BaseViewHolder<AndroidContact> {

    private final ImageView photoView;
    private final TextView nameView;
    private final View addButton;
    private final View addedMark;
    @Nullable
    private AndroidContact contact;
    @Nullable
    private OnItemClickListener<AndroidContact> listener;

    public AndroidContactViewHolder(View itemView) {
        super(itemView);
        photoView = itemView.findViewById(R.id.contact_photo);
        nameView = itemView.findViewById(R.id.contact_name);
        addButton = itemView.findViewById(R.id.contact_add_button);
        addedMark = itemView.findViewById(R.id.contact_added_button);
        addButton.setOnClickListener(v -> {
            if (listener != null && contact != null) {
                listener.onItemClick(contact);
            }
        });
    }

    @Override
    public void onBind(AndroidContact item) {
        contact = item;
        nameView.setText(item.getName());
        photoView.setImageURI(item.getPhotoUri());
    }

    /**
     * Shows the "added" mark instead of the add button when the contact was added.
     */
    public void setIsAdded(boolean isAdded) {
        addButton.setVisibility(isAdded ? View.GONE : View.VISIBLE);
        addedMark.setVisibility(isAdded ? View.VISIBLE : View.GONE);
    }

    public void setListener(@Nullable OnItemClickListener<AndroidContact> listener) {
        this.listener = listener;
    }
}
