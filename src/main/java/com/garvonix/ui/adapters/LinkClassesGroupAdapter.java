/*
 * Lists groups, with each row driven by a presenter for its group that the row's holder binds to
 * as viewer. Presenters are cached in a map keyed by group and created and initialized on first
 * use. A holder that binds the same group again therefore reuses its presenter. A tap on a row's
 * school button goes to the presenter that holder last bound. The holder's onSchoolEditClicked
 * forwards a group to the listener given to the constructor.
 */
package com.garvonix.ui.adapters;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.Group;
import com.garvonix.repos.OrgRepoImpl;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.presenters.LinkClassesGroupPresenter;
import com.garvonix.ui.viewers.LinkClassesGroupViewer;
import com.garvonix.ui.views.ImageViewExtensionsKt;
import com.garvonix.utils.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LinkClassesGroupAdapter extends RecyclerView.Adapter<LinkClassesGroupAdapter.LinkClassesGroupViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 before setGroups. setGroups stores the caller's list
     * reference as given.
     */
    private List<Group> groups = new ArrayList<>();
    /**
     * Lookups rely on Group's equals and hashCode. Entries are never removed, even when setGroups
     * replaces the list.
     */
    private final Map<Group, LinkClassesGroupPresenter> presenters = new ArrayMap<>();
    private OnSchoolClickedListener listener;

    public LinkClassesGroupAdapter(OnSchoolClickedListener onSchoolClickedListener) {
        this.listener = onSchoolClickedListener;
    }


    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Creates and initializes a presenter the first time a group is seen. Later calls for an equal
     * group return the cached one without initializing it again.
     */
    public LinkClassesGroupPresenter getPresenter(Group group) {
        LinkClassesGroupPresenter presenter = presenters.get(group);

        if (presenter == null) {
            presenter = new LinkClassesGroupPresenter(group, new OrgRepoImpl());
            presenter.initialize();
            presenters.put(group, presenter);
        }

        return presenter;
    }

    public void setGroups(List<Group> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(LinkClassesGroupViewHolder holder, int position) {
        holder.onBind(groups.get(position));
    }

    @Override
    public LinkClassesGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LinkClassesGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.link_classes_group_item, parent, false));
    }

    public class LinkClassesGroupViewHolder extends BaseViewHolder<Group> implements LinkClassesGroupViewer {

        private EnhancedTextView groupName;
        private SimpleDraweeView avatar;
        private EnhancedButton schoolButton;

        private LinkClassesGroupPresenter presenter;

        public LinkClassesGroupViewHolder(View itemView) {
            super(itemView);
            groupName = ViewFinder.byId(itemView, R.id.link_classes_group_item_name);
            schoolButton = ViewFinder.byId(itemView, R.id.link_classes_group_item_school);
            // The click goes to whichever presenter the latest onBind assigned. A recycled holder
            // therefore acts for its current group.
            schoolButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onSchoolEditClicked();
                }
            });
            avatar = ViewFinder.byId(itemView, R.id.link_classes_group_item_avatar);
        }

        @Override
        public void onSchoolEditClicked(Group group) {
            listener.onSchoolClicked(group);
        }

        @Override
        public void setAvatar(String src) {
            // The source string is parsed into a Uri and handed to the shared image-loading
            // extension.
            ImageViewExtensionsKt.load(avatar, Uri.parse(src));
        }

        @Override
        public void setGroupName(String groupName) {
            this.groupName.setText(groupName);
        }

        @Override
        public void setSchoolName(String schoolName) {
            this.schoolButton.setText(schoolName);
        }


        @Override
        public void onBind(Group group) {
            // Binding a different group swaps in that group's cached presenter and attaches this
            // holder to it as viewer.
            presenter = getPresenter(group);
            presenter.bindViewer(this);
        }
    }

    public interface OnSchoolClickedListener {
        void onSchoolClicked(Group group);
    }
}
