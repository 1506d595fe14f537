/*
 * Shows a mixed list of HomePeopleDataWrapper rows in which each row's view type is a layout
 * resource id, so the same number picks the layout to inflate and the holder class to build.
 * onCreateViewHolder inflates that layout and maps it to a holder, and onBindViewHolder passes the
 * row's item to that holder. Every member row shares one presenter manager that builds or
 * refreshes a PeopleItemPresenter for each item, while getPresenter keeps one PeopleGroupPresenter
 * per Group.
 */
package com.garvonix.features.home.people

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.garvonix.R
import com.garvonix.core.Crash
import com.garvonix.models.Group
import com.garvonix.models.RelatedUser
import com.garvonix.ui.BaseViewHolder
import com.garvonix.ui.adapters.AdapterPresenterManager
import com.garvonix.ui.presenters.PeopleGroupPresenter
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter
import com.garvonix.ui.recyclerviews.viewholders.AdminConsoleUpsellBannerVH
import com.garvonix.ui.recyclerviews.viewholders.FullDividerVH
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringResHolder
import com.garvonix.utils.ResUtil

class HomePeopleAdapter(
    private val context: Context,
    private val homePeopleListener: HomePeopleListener
) : BaseRecyclerViewAdapter<HomePeopleDataWrapper, BaseViewHolder<in HomePeopleDataWrapper>>() {

    /**
     * Keyed by Group through its equals and hashCode; nothing here ever removes an entry.
     */
    private val presenters = HashMap<Group, PeopleGroupPresenter>()

    /**
     * One instance is handed to every PeopleVH; newPresenter wraps an item in a new
     * PeopleItemPresenter and setModel points an existing one at a different item.
     */
    private val peoplePresenterManager =
        object : AdapterPresenterManager<HomePeopleDataWrapper, PeopleItemPresenter>() {

            override fun newPresenter(item: HomePeopleDataWrapper): PeopleItemPresenter {
                return PeopleItemPresenter(item)
            }

            override fun setModel(itemPresenter: PeopleItemPresenter, item: HomePeopleDataWrapper) {
                itemPresenter.setItem(item)
            }

        }

    @Deprecated("update this thing to modern style")
    annotation class ViewType {
        /**
         * Each constant is a layout id, so adding a row type means adding a matching branch in
         * onCreateViewHolder.
         */
        companion object {
            const val STYLED_ADD_ROW = R.layout.styled_add_people
            const val PARTICIPANTS_HEADER = R.layout.list_row_search_bar
            const val MEMBER = R.layout.list_row_people
            const val EMPTY_ROSTER_IMAGE = R.layout.empty_class_roster_image
            const val ADMIN_WEB_UPSELL = R.layout.list_row_admin_upsell
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Throws if no item exists at the position; the returned type must be a layout id that
        // onCreateViewHolder handles, or creation throws.
        return getItemAtViewPosition(position)!!.type
    }

    /**
     * Builds and initializes a presenter only on the first request for a group, so later calls
     * with an equal group reuse the same instance.
     */
    fun getPresenter(group: Group): PeopleGroupPresenter {
        var presenter: PeopleGroupPresenter? = presenters[group]
        if (presenter == null) {
            presenter = PeopleGroupPresenter(group)
            presenter.initialize()
            presenters[group] = presenter
        }
        return presenter
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<in HomePeopleDataWrapper>,
        position: Int
    ) {
        holder.onBind(getItemAtViewPosition(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<in HomePeopleDataWrapper> {
        // The view type is used directly as the layout to inflate, before the when below checks
        // it.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        Crash.assertNotNull(
            view,
            "Unknown view type: %d [R.layout.%s]",
            viewType,
            ResUtil.getNameFromId(viewType)
        )
        // The divider and both header layouts are matched by raw layout ids outside ViewType; the
        // gray and white headers share one holder class.
        return when (viewType) {
            ViewType.MEMBER -> PeopleVH(context, view, peoplePresenterManager)
            ViewType.STYLED_ADD_ROW -> StyledAddPeopleViewHolder(view)
            ViewType.PARTICIPANTS_HEADER -> SearchBarVH(view, homePeopleListener)
            R.layout.list_row_full_divider -> FullDividerVH(view)
            R.layout.list_header_gray -> HeaderStringResHolder(view)
            R.layout.list_header_white -> HeaderStringResHolder(view)
            ViewType.ADMIN_WEB_UPSELL -> AdminConsoleUpsellBannerVH(view)
            ViewType.EMPTY_ROSTER_IMAGE -> EmptyClassRosterImageViewHolder(view)
            else -> throw IllegalArgumentException(
                "Unknown view type: " + viewType + " [R.layout."
                        + ResUtil.getNameFromId(viewType) + "]"
            )
        }
    }

    /**
     * The listener is only handed to the search bar holder.
     */
    interface HomePeopleListener {
        fun onSortClick()
        fun onStartChatClick(membership: RelatedUser)
    }

}
