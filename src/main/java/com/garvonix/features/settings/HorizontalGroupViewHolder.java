/*
 * Binds one group in a horizontal list. The row shows the group's class name, a member count, and
 * an avatar image over a square tinted with the avatar's color; a tap passes the group to the
 * item's click listener. Every view is set on each bind, including the hidden and reset cases,
 * because rows are recycled.
 */
package com.garvonix.features.settings;

import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.core.RmdLog;
import com.garvonix.models.AvatarInfo;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.HorizontalGroupDataWrapper;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class HorizontalGroupViewHolder extends BaseViewHolder<HorizontalGroupDataWrapper> {

    private final ImageView avatarSquare;
    private final SimpleDraweeView avatar;
    private final EnhancedTextView name;
    private final EnhancedTextView count;

    public HorizontalGroupViewHolder(View parentView) {
        super(parentView);

        avatarSquare = ViewFinder.byId(parentView, R.id.avatar_square);
        avatar = ViewFinder.byId(parentView, R.id.avatar);
        name = ViewFinder.byId(parentView, R.id.name);
        count = ViewFinder.byId(parentView, R.id.count);
    }

    @Override
    public void onBind(final HorizontalGroupDataWrapper item) {
        final OnItemClickListener clickListener = item.getGroupClickListener();
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener makes the row do nothing on tap instead of failing.
                if (clickListener != null) {
                    clickListener.onItemClick(item.getGroup());
                }
            }
        });
        name.setText(item.getGroup().getClassName());
        int numPeople = item.getGroup().getMembershipsCount();
        // The count is hidden for groups with no members and for groups whose type is "district";
        // e.g. a class with 3 members shows the plural string for 3, while a district with 500
        // shows nothing.
        if (numPeople > 0 && !"district".equals(item.getGroup().getType())) {
            count.setVisibility(View.VISIBLE);
            String peoplePlural = ResUtil.getResources().getQuantityString(R.plurals.people_plural, numPeople, numPeople);
            count.setText(peoplePlural);
        } else {
            count.setVisibility(View.GONE);
        }

        AvatarInfo avatarInfo = item.getGroup().getGroupAvatar();
        if (avatarInfo != null) {
            ImageViewExtensionsKt.load(avatar, Uri.parse(avatarInfo.getFileUrl()));
            int color;
            try {
                // The avatar color is stored without a leading hash, so one is added before
                // parsing. A value that cannot be parsed is logged and falls back to transparent
                // instead of failing the bind.
                color = Color.parseColor("#" + avatarInfo.getColor());
            } catch (IllegalArgumentException e) {
                RmdLog.logException(e);
                color = ResUtil.getColor(android.R.color.transparent);
            }
            avatarSquare.setColorFilter(color);
        } else {
            // Without avatar info the image (with any load still pending for it) and tint are
            // reset, so a recycled row does not keep the previous group's avatar or color.
            ImageViewExtensionsKt.load(avatar, (String) null);
            avatarSquare.setColorFilter(ResUtil.getColor(android.R.color.transparent));
        }
    }
}
