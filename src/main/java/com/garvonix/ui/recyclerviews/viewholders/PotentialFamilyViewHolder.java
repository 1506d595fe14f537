/*
 * Binds one related user into a row: an avatar whose border reflects contactability, the user's
 * name, and a role label that is hidden when the user has no role. The click listener set in the
 * constructor reads the wrapper that onBind stores. A tap before any bind does nothing, and after
 * a bind it passes the bound user to that wrapper's own listener.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.view.View;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.models.ContactabilityExtensionsKt;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialFamilyWrapper;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.utils.ModelUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

/**
 * ViewHolder for a potential family member row.
 */
public class PotentialFamilyViewHolder extends BaseViewHolder<PotentialFamilyWrapper> {
    public Context context;

    // Border of the image changes based on the contactability state.
    public final ContactabilityImageView senderAvatar;
    public final EnhancedTextView contactName;
    public final EnhancedTextView pending;

    public PotentialFamilyViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        senderAvatar = ViewFinder.byId(itemView, R.id.sender_avatar);
        contactName = ViewFinder.byId(itemView, R.id.contact_name);

        // Role of the person
        pending = ViewFinder.byId(itemView, R.id.pending);
        // Buttons are hidden; the whole row handles the click.
        ViewFinder.byId(itemView, R.id.right_buttons_container).setVisibility(View.GONE);

        // The whole row handles the click, and boundItem is checked because it stays null until
        // the first onBind call.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (boundItem != null) {
                    boundItem.getPotentialFamilyClickedListener().onItemClick(boundItem.getUser());
                }
            }
        });
    }

    @Override
    public void onBind(PotentialFamilyWrapper item) {
        boundItem = item;
        RelatedUser user = item.getUser();

        ViewUtils.setUserPic(context, senderAvatar, user.getInitials(), user.getColor(), com.garvonix.ui.R.style.Avatar, user.getProfilePictureUrl(), ContactabilityExtensionsKt.getContactabilityState(user));

        contactName.setText(user.getName());

        if (user.getRole() != null) {
            pending.setVisibility(View.VISIBLE);
            pending.setText(ModelUtils.getUserRoleFriendlyName(user.getRole()));
        } else {
            // Clears the text as well as hiding the label, because the holder is reused and would
            // otherwise keep the previous user's role.
            pending.setVisibility(View.GONE);
            pending.setText("");
        }
    }

    /**
     * Written by onBind and read by the row's click listener; it is null before the first bind.
     */
    public PotentialFamilyWrapper boundItem;
}
