/*
 * Binds one lead row in a selectable list: an initials-and-color avatar, a checkmark shown only
 * for selected rows, the display name, an optional divider, and a click that passes the lead to
 * the wrapper's listener. The context given at construction is used only to draw the avatar. Every
 * visibility is set on each bind, so recycled rows carry nothing over.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.shared.models.Lead;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SelectableLeadWrapper;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class SelectableLeadViewHolder extends BaseViewHolder<SelectableLeadWrapper> {

    private Context context;
    private final ImageView avatar;
    private final ImageView checkmark;
    private final EnhancedTextView recipientName;
    private final View intermediateDivider;

    public SelectableLeadViewHolder(Context context, View root) {
        super(root);
        this.context = context;
        avatar = ViewFinder.byId(root, R.id.avatar);
        checkmark = ViewFinder.byId(root, R.id.checkmark);
        recipientName = ViewFinder.byId(root, R.id.recipient_name);
        intermediateDivider = ViewFinder.byId(root, R.id.intermediate_divider);
    }

    @Override
    public void onBind(SelectableLeadWrapper wrapper) {
        // Read once and captured by the click handler below, so a tap reports the lead shown at
        // the last bind.
        final Lead lead = wrapper.getLead();

        // Set avatar pic.
        ViewUtils.setUserPic(
                context,
                avatar,
                lead.getInitials(),
                lead.getColor(),
                com.garvonix.ui.R.style.Avatar,
                null);

        // Set selection checkmark.
        checkmark.setVisibility(wrapper.isRowSelected() ? View.VISIBLE : View.GONE);

        // Set name.
        recipientName.setText(lead.getDisplayName());

        // Set divider.
        intermediateDivider.setVisibility(wrapper.showDivider() ? View.VISIBLE : View.GONE);

        // The listener is taken from the wrapper at bind time, not at tap time, and the tap
        // reports the Lead itself rather than the wrapper.
        final OnItemClickListener<Lead> clickListener = wrapper.getClickListener();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onItemClick(lead);
            }
        });
    }
}
