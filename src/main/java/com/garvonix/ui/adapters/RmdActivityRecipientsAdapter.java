/*
 * Shows the recipients of an activity, one row each, with a single layout and holder for every
 * position. The holder's onBind draws an avatar from the user's initials and color, writes the
 * name, and shows the paid label only for recipients marked as paid.
 */
package com.garvonix.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.model.RmdActivityRecipient;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class RmdActivityRecipientsAdapter extends BaseRecyclerViewAdapter<RmdActivityRecipient, BaseViewHolder<RmdActivityRecipient>> {

    @Override
    public BaseViewHolder<RmdActivityRecipient> onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater
            .from(parent.getContext())
            .inflate(R.layout.rmd_activity_details_recipient_row, parent, false);
        return new RmdActivityRecipientViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<RmdActivityRecipient> holder, int position) {
        holder.onBind(getItemAtViewPosition(position));
    }

    public interface AdapterClickListener {
        void onRecipientClicked(RmdActivityRecipient recipient);
    }

    private static class RmdActivityRecipientViewHolder extends BaseViewHolder<RmdActivityRecipient> {
        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView paidView;

        public RmdActivityRecipientViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) ViewFinder.byId(itemView, R.id.rmd_activity_details_recipient_avatar);
            nameView = (TextView) ViewFinder.byId(itemView, R.id.rmd_activity_details_recipient_name);
            paidView = (TextView) ViewFinder.byId(itemView, R.id.rmd_activity_details_recipient_paid);
        }

        @Override
        public void onBind(RmdActivityRecipient itemViewModel) {
            // getUser is used directly, so each recipient bound here needs a user summary.
            final RelatedUserSummary user = itemViewModel.getUser();
            // The avatar is built from initials and a color rather than from an image.
            ViewUtils.setUserPic(avatarView, user.getInitials(), user.getColor(), false, false, R.style.Avatar);
            nameView.setText(user.getName());
            // Visibility is set on every bind, both ways, so a recycled row never keeps the paid
            // label of an earlier recipient.
            paidView.setVisibility(!itemViewModel.isPaid() ? View.GONE : View.VISIBLE);
        }
    }
}
