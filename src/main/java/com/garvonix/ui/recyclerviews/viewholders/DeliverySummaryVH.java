/*
 * Shows one recipient row of a delivery summary. It inflates its own row layout from the parent,
 * and on bind it shows the user's avatar and name, adds an end-side icon that marks the message as
 * read or only delivered, and hides the divider when the wrapper asks.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.models.RelatedUserSummary;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.DeliverySummaryDataWrapper;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class DeliverySummaryVH extends BaseViewHolder<DeliverySummaryDataWrapper> {

    private Context context;
    private final ImageView userAvatar;
    private final TextView userName;
    private final View divider;

    public DeliverySummaryVH(Context context, ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.delivery_delivered_item, parent, false));

        this.context = context;
        userAvatar = ViewFinder.byId(itemView, R.id.user_avatar);
        userName = ViewFinder.byId(itemView, R.id.user_name);
        divider = ViewFinder.byId(itemView, R.id.intermediate_divider);
    }

    @Override
    public void onBind(DeliverySummaryDataWrapper deliveryWrapper) {
        RelatedUserSummary user = deliveryWrapper.summary;

        // The initials, color and profile picture URL all come from the same user summary.
        ViewUtils.setUserPic(context,
                             userAvatar,
                             user.getInitials(),
                             user.getColor(),
                             com.garvonix.ui.R.style.Avatar,
                             user.getProfilePictureUrl());

        userName.setText(user.getName());

        // Both branches set the icon, so a recycled row never keeps the icon from its previous
        // user.
        if (deliveryWrapper.isRead) {
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delivery_status_read, 0);
        } else {
            userName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_delivery_status_delivered, 0);
        }

        // Show or hide divider
        divider.setVisibility(deliveryWrapper.hideDivider ? View.GONE : View.VISIBLE);
    }
}
