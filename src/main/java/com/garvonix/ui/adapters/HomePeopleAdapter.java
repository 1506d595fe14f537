/*
 * Drives the home-screen people list. Each HomePeopleDataWrapper names its row by a layout
 * resource id, and that id is also the view type. onCreateViewHolder inflates that layout directly
 * and maps the id to a holder: member rows get the membership click listener, and the all-people
 * and search-bar rows get the people listener. onBindViewHolder then passes each wrapper to its
 * holder. Separately, getPresenter keeps one initialized PeopleGroupPresenter per Group for as
 * long as the adapter lives.
 */
package com.garvonix.ui.adapters;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.model.AllPeoplePerson;
import com.garvonix.model.Group;
import com.garvonix.model.RelatedUser;
import com.garvonix.ui.listeners.ClassMembershipClickListener;
import com.garvonix.ui.presenters.PeopleGroupPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.AdminConsoleUpsellBannerVH;
import com.garvonix.ui.recyclerviews.viewholders.ClassMembershipViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.EmptyClassRosterImageViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.FullDividerViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringResHolder;
import com.garvonix.ui.recyclerviews.viewholders.StyledAddPeopleViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.AllPeopleViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.HomePeopleDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.SearchBarHolder;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

import java.util.HashMap;
import java.util.Map;

public class HomePeopleAdapter extends BaseRecyclerViewAdapter<HomePeopleDataWrapper, BaseViewHolder<? super HomePeopleDataWrapper>> {

    @NonNull private final HomePeopleListener homePeopleListener;
    @NonNull private final ClassMembershipClickListener classMembershipClickListener;

    /**
     * Keyed through HashMap, so lookups depend on Group's equals and hashCode. Nothing in this
     * class removes entries.
     */
    private Map<Group, PeopleGroupPresenter> presenters = new HashMap<>();

    public HomePeopleAdapter(@NonNull final HomePeopleListener homePeopleListener,
            @NonNull final ClassMembershipClickListener classMembershipClickListener) {
        this.homePeopleListener = homePeopleListener;
        this.classMembershipClickListener = classMembershipClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAtViewPosition(position).type;
    }

    /**
     * Creates and initializes a presenter the first time a group is asked for, then caches it.
     * Later calls with an equal group return the same instance without initializing it again.
     */
    public PeopleGroupPresenter getPresenter(Group group) {
        PeopleGroupPresenter presenter = presenters.get(group);
        if (presenter == null) {
            presenter = new PeopleGroupPresenter(group);
            presenter.initialize();
            presenters.put(group, presenter);
        }
        return presenter;
    }

    @Override
    public BaseViewHolder<? super HomePeopleDataWrapper> onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {

        // Inflating before the switch works because every view type is itself a layout id. The
        // assertion reports the numeric id and its resource name if inflation yields null.
        final View itemView = LayoutInflater
            .from(parent.getContext())
            .inflate(viewType, parent, false);

        Crash.assertNotNull(itemView, "Unknown view type: %d [R.layout.%s]", viewType, ResUtil.getNameFromId(viewType));

        final BaseViewHolder<? super HomePeopleDataWrapper> viewHolder;

        switch (viewType) {
            case ViewType.MEMBER:
                viewHolder = new ClassMembershipViewHolder(itemView, classMembershipClickListener);
                break;
            case ViewType.ALL_PEOPLE:
                viewHolder = new AllPeopleViewHolder(homePeopleListener, itemView);
                break;
            case ViewType.PARTICIPANTS_HEADER:
                viewHolder = new SearchBarHolder(itemView, homePeopleListener);
                break;
            case ViewType.STYLED_ADD_ROW:
                viewHolder = new StyledAddPeopleViewHolder(itemView);
                break;
            case ViewType.EMPTY_ROSTER_IMAGE:
                viewHolder = new EmptyClassRosterImageViewHolder(itemView);
                break;
            case ViewType.ADMIN_WEB_UPSELL:
                viewHolder = new AdminConsoleUpsellBannerVH(itemView);
                break;
            case ViewType.FULL_WIDTH_DIVIDER:
                viewHolder = new FullDividerViewHolder(itemView);
                break;
            // The two header layouts are accepted as view types even though they are not ViewType
            // constants; both bind through the same string-resource header holder.
            case R.layout.list_header_white:
            case R.layout.list_header_gray:
                viewHolder = new HeaderStringResHolder(itemView);
                break;
            default:
                // Any other layout id throws, and the message includes the id's resource name so
                // the wrapper that produced it can be traced.
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." + ResUtil.getNameFromId(viewType) + "]");
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super HomePeopleDataWrapper> holder, int position) {
        holder.onBind(getItemAtViewPosition(position));
    }

    /**
     * The view type of the list item view.
     * Each of this corresponds to
     * a layout resource file.
     */
    @Deprecated
    @IntDef({ViewType.ALL_PEOPLE, ViewType.PARTICIPANTS_HEADER,
            ViewType.MEMBER, ViewType.STYLED_ADD_ROW,
            ViewType.EMPTY_ROSTER_IMAGE, ViewType.ADMIN_WEB_UPSELL,
            ViewType.FULL_WIDTH_DIVIDER})
    public @interface ViewType {

        // The values are layout ids rather than small integers, so they differ from one another
        // and can be passed straight to inflate.
        int ALL_PEOPLE = R.layout.list_row_all_people;
        int PARTICIPANTS_HEADER = R.layout.list_row_search_bar;
        int MEMBER = R.layout.list_row_membership;
        int STYLED_ADD_ROW = R.layout.styled_add_people;
        int EMPTY_ROSTER_IMAGE = R.layout.empty_class_roster_image;
        int ADMIN_WEB_UPSELL = R.layout.list_row_admin_upsell;

        @Deprecated
        int FULL_WIDTH_DIVIDER = R.layout.full_divider;
    }

    /**
     * Passed to the all-people and search-bar holders; the adapter itself never calls these
     * methods.
     */
    public interface HomePeopleListener {
        void onSortClick();
        void onAllPeopleInfoClicked(AllPeoplePerson personWrapper);
        void onStartChatClick(RelatedUser user);
    }
}
