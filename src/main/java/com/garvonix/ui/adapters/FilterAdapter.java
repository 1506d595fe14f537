/*
 * Builds the filter drawer list. Each FilterDataWrapper reports its own view type, and that type
 * picks one of four layouts and view holders. Each holder's onBind writes its item into the views
 * and wires taps to the FilterDrawerInterface callback. A section header only shows text; an
 * action row opens class creation or class joining; a class row selects either all messages or one
 * group and may offer an add-people shortcut; organization rows use a separate holder. The
 * callback is set once at construction and is shared by every holder that reacts to taps.
 */
package com.garvonix.ui.adapters;

import android.net.Uri;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.Group;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.OrganizationFilterViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.FilterDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ActionButtonFilterWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassFilterWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.HeaderFilterWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class FilterAdapter extends BaseRecyclerViewAdapter<FilterDataWrapper, BaseViewHolder<? super FilterDataWrapper>> {

    private FilterDrawerInterface callback;

    public FilterAdapter(@NonNull FilterDrawerInterface callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // The wrapper decides its own type, so the order and mix of row kinds come entirely from
        // the data set on the adapter.
        return getItemAtViewPosition(position).getViewType();
    }

    @Override
    public BaseViewHolder<? super FilterDataWrapper> onCreateViewHolder(ViewGroup parent,
            @ViewType int viewType) {
        final BaseViewHolder<? super FilterDataWrapper> viewHolder;
        // Several view types share one holder. The all-messages row and both class kinds use the
        // class row, and join and add use the action row, so each holder tells its cases apart
        // from the wrapper it is bound to. Any value outside ViewType throws here instead of
        // producing a row without a holder.
        switch (viewType) {

            case ViewType.SECTION_HEADER:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_filter_header, parent, false);
                viewHolder = new SectionViewHolder(headerView);
                break;

            case ViewType.ALL_MESSAGES_BUTTON:
            case ViewType.JOINED_CLASS:
            case ViewType.OWNED_CLASS:
                View classFilterView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_filter_item, parent, false);
                viewHolder = new ClassFilterViewHolder(classFilterView);
                break;

            case ViewType.JOIN_A_CLASS:
            case ViewType.ADD_A_CLASS:
                View actionButtonView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.class_filter_add, parent, false);
                viewHolder = new ActionButtonViewHolder(actionButtonView);
                break;

            case ViewType.ORGANIZATION_CLASS:
                View orgFilterView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.org_filter_item, parent, false);
                viewHolder = new OrganizationFilterViewHolder(orgFilterView);
                break;

            default:
                throw new IllegalArgumentException("Invalid GroupListItemType " + viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super FilterDataWrapper> holder, int position) {
        // Binding is handed entirely to the holder; the wildcard holder type lets each holder
        // accept the wrapper subtype it was built for.
        holder.onBind(getItemAtViewPosition(position));
    }

    @IntDef({ViewType.ALL_MESSAGES_BUTTON, ViewType.SECTION_HEADER, ViewType.OWNED_CLASS, ViewType.JOINED_CLASS, ViewType.JOIN_A_CLASS, ViewType.ADD_A_CLASS, ViewType.ORGANIZATION_CLASS})
    public @interface ViewType {
        int SECTION_HEADER = 0;
        int ALL_MESSAGES_BUTTON = 1;
        int OWNED_CLASS = 2;
        int JOINED_CLASS = 3;
        int ADD_A_CLASS = 4;
        int JOIN_A_CLASS = 5;
        int ORGANIZATION_CLASS = 6;
    }

    /**
     * Static because a header has no taps and needs no callback. The other holders are inner
     * classes so their listeners can reach the adapter's callback.
     */
    private static class SectionViewHolder extends BaseViewHolder<HeaderFilterWrapper> {
        private final TextView headerText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) ViewFinder.byId(itemView, R.id.class_filter_header_text);
        }

        @Override
        public void onBind(HeaderFilterWrapper itemViewModel) {
            headerText.setText(itemViewModel.getHeaderTitle());
        }
    }

    private class ActionButtonViewHolder extends BaseViewHolder<ActionButtonFilterWrapper> {
        private TextView headerText;

        ActionButtonViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) ViewFinder.byId(itemView, R.id.thing_to_add_text);
        }

        @Override
        public void onBind(ActionButtonFilterWrapper itemViewModel) {
            // A new listener is set on every bind, so a recycled row never keeps the action of the
            // item it showed before.
            OnClickListener clickListener;
            // isCreateClass chooses between the create and join labels and their callbacks; both
            // cases share this one layout.
            if (itemViewModel.isCreateClass()) {
                headerText.setText(ResUtil.getString(R.string.create_a_class));
                clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onCreateClassClick();
                    }
                };
            } else {
                headerText.setText(ResUtil.getString(R.string.join_a_class));
                clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onJoinClassClick();
                    }
                };
            }
            itemView.setOnClickListener(clickListener);
        }
    }

    private class ClassFilterViewHolder extends BaseViewHolder<ClassFilterWrapper> {
        private final SimpleDraweeView classAvatar;
        private final EnhancedTextView className;
        private final EnhancedTextView subtitle;
        private final EnhancedTextView unreadDot;
        private final ImageView bossBannerIcon;

        ClassFilterViewHolder(View itemView) {
            super(itemView);
            classAvatar = (SimpleDraweeView) ViewFinder.byId(itemView, R.id.org_filter_avatar);
            unreadDot = (EnhancedTextView) ViewFinder.byId(itemView, R.id.class_filter_unread_dot);
            className = (EnhancedTextView) ViewFinder.byId(itemView, R.id.class_filter_name);
            subtitle = (EnhancedTextView) ViewFinder.byId(itemView, R.id.class_subtitle);
            bossBannerIcon = (ImageView) ViewFinder.byId(itemView, R.id.boss_banner_icon);

        }

        @Override
        public void onBind(final ClassFilterWrapper itemViewModel) {
            View.OnClickListener clickListener;
            // A null group marks the all-messages row. It gets a fixed label and a placeholder
            // avatar, the image URI is cleared so the placeholder shows, and its tap selects all
            // classes.
            if (itemViewModel.getGroup() == null) {
                className.setText(ResUtil.getString(R.string.all_messages));
                classAvatar.getHierarchy().setPlaceholderImage(R.drawable.ic_classfilter_all_messages);
                classAvatar.setImageURI((String) null);
                subtitle.setVisibility(View.GONE);

                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onAllClassesSelected();
                    }
                };
            } else {
                // The listener reads the group from the bound wrapper at tap time and passes it to
                // onGroupSelected.
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callback.onGroupSelected(itemViewModel.getGroup());
                    }
                };

                className.setText(itemViewModel.getGroup().getClassName());
                classAvatar.setImageURI(Uri.parse(itemViewModel.getGroup().getGroupAvatar().getFileUrl()));

                // Groups with fewer than three memberships show the subtitle and the add-people
                // icon. The icon's content description is the add-people string formatted with the
                // class name, and tapping it calls onAddPeopleToGroupSelected. For example, 2
                // members shows both; 3 members hides both.
                if (itemViewModel.getGroup().getMembershipsCount() < 3) {
                    subtitle.setVisibility(View.VISIBLE);
                    bossBannerIcon.setVisibility(View.VISIBLE);
                    bossBannerIcon.setContentDescription(String.format(ResUtil.getString(R.string.add_people_to_class), itemViewModel.getGroup().getClassName()));
                    bossBannerIcon.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            callback.onAddPeopleToGroupSelected(itemViewModel.getGroup());
                        }
                    });

                } else {
                    subtitle.setVisibility(View.GONE);
                    bossBannerIcon.setVisibility(View.GONE);
                }
            }

            // Semi-bold the class name if there are unread messages and the boss banner icon
            // isn't showing.
            final boolean isBossBannerVisible = bossBannerIcon.getVisibility() == View.VISIBLE;
            // Worked case: a group with 2 members and 5 unread shows the icon, so the dot stays
            // hidden and the name stays regular. With 3 members the dot reads "5" and the name is
            // semi-bold.
            if (itemViewModel.getUnreadCount() > 0 && !isBossBannerVisible) {
                unreadDot.setVisibility(View.VISIBLE);
                unreadDot.setText(String.valueOf(itemViewModel.getUnreadCount()));
                className.setTypeface(ResUtil.SEMIBOLD_TYPEFACE);
            } else {
                unreadDot.setVisibility(View.GONE);
                className.setTypeface(ResUtil.REGULAR_TYPEFACE);
            }

            // The row-wide tap is attached last, once each branch has chosen its listener.
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * Implemented by the drawer's host. Each method matches one tap target set in the holders
     * above.
     */
    public interface FilterDrawerInterface {
        void onAllClassesSelected();

        void onGroupSelected(Group group);

        void onAddPeopleToGroupSelected(Group group);

        void onCreateClassClick();

        void onJoinClassClick();
    }
}
