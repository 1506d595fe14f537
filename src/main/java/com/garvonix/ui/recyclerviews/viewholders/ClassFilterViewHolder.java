/*
 * Binds a filter entry of the drawer: a wrapper without a group becomes the "All messages" row,
 * and one with a group becomes a class row with name and avatar. Classes with few members also get
 * a subtitle and an add-people icon. Every tap is reported to the FilterDrawerInterface: all
 * classes, one class, or adding people to one class.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.features.home.FilterDrawerInterface;
import com.garvonix.models.Group;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;

/**
 * A class row of the drawer's class filter, or the "All messages" row when the item has no class.
 * Tapping the row selects it; a class with fewer than three members also shows an add-people
 * button.
 */
public class ClassFilterViewHolder extends BaseViewHolder<FilterDataWrapper> {

    private final SimpleDraweeView classAvatar;
    private final TextView className;
    private final TextView subtitle;
    private final ImageView addPeopleIcon;
    @NonNull
    private final FilterDrawerInterface callback;

    public ClassFilterViewHolder(View itemView, @NonNull FilterDrawerInterface callback) {
        super(itemView);
        this.callback = callback;
        classAvatar = itemView.findViewById(R.id.org_filter_avatar);
        className = itemView.findViewById(R.id.class_filter_name);
        subtitle = itemView.findViewById(R.id.class_subtitle);
        addPeopleIcon = itemView.findViewById(R.id.boss_banner_icon);
    }

    @Override
    public void onBind(final FilterDataWrapper item) {
        Group group = item.getGroup();
        // Each branch sets every view, because a recycled holder may still show the subtitle, icon
        // or avatar of a class bound before.
        if (group == null) {
            className.setText(R.string.all_messages);
            // The cast picks the String overload of setImageURI; the null clears the avatar left
            // by a previous class.
            classAvatar.setImageURI((String) null);
            subtitle.setVisibility(View.GONE);
            addPeopleIcon.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> callback.onAllClassesSelected());
            return;
        }
        className.setText(group.getClassName());
        // A class without an avatar object passes null, which clears the image rather than keeping
        // an old one.
        classAvatar.setImageURI(group.getGroupAvatar() != null ? group.getGroupAvatar().getFileUrl() : null);
        // Example: a class with 2 members shows the subtitle and icon; one with 3 or more hides
        // both.
        if (group.getMembershipsCount() < 3) {
            subtitle.setVisibility(View.VISIBLE);
            addPeopleIcon.setVisibility(View.VISIBLE);
            addPeopleIcon.setContentDescription(
                    itemView.getContext().getString(R.string.add_people_to_class, group.getClassName()));
            // The icon's listener is set only here; in the other branch the icon is hidden, so an
            // old listener can't be tapped.
            addPeopleIcon.setOnClickListener(v -> callback.onAddPeopleToGroupSelected(item));
        } else {
            subtitle.setVisibility(View.GONE);
            addPeopleIcon.setVisibility(View.GONE);
        }
        // Replaces the row listener of any earlier bind, including the all-classes one.
        itemView.setOnClickListener(v -> callback.onGroupSelected(item));
    }
}
