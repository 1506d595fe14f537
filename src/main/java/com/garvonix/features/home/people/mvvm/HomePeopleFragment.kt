/*
 * Shows a paged list of a group's people and turns taps on the filter group, the add button, the
 * pending-requests banner and the search menu item into calls on HomePeopleViewModel. The fragment
 * watches two LiveData streams from that view model. One is a view state, which it renders into
 * visibility, banner text, the filter label and the adapter's paged list. The other carries
 * one-off events, which it turns into bottom sheet dialogs, a search callback on the host activity
 * or the pending requests screen. Results come back through onActivityResult under the two request
 * codes in the companion object and are passed to the view model.
 */
package com.garvonix.features.home.people.mvvm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import com.garvonix.R
import com.garvonix.eventtracking.RemindEventHelper
import com.garvonix.eventtracking.UIEvent
import com.garvonix.features.home.HomeActivity
import com.garvonix.features.home.people.HomePeoplePaginatedAdapter
import com.garvonix.features.home.people.mvvm.dialogs.FilterAndSortBottomSheetDialog
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleAddBottomSheetDialog
import com.garvonix.features.home.people.mvvm.dialogs.HomePeopleOptionsBottomSheetDialog
import com.garvonix.features.requesttojoin.pendingrequests.PendingRequestsActivity
import com.garvonix.ui.activities.PeopleSearchInterface
import com.garvonix.ui.fragments.BackHandleInterface
import com.garvonix.ui.helper.NavFilter
import com.garvonix.ui.utility.setAllOnClickListener

import kotlinx.android.synthetic.main.fragment_home_people_refresh.*

class HomePeopleFragment :
    Fragment(),
    HomeActivity.FilterInterface,
    FilterAndSortBottomSheetDialog.OnFilterAndSortSelected,
    BackHandleInterface {
  private lateinit var adapter: HomePeoplePaginatedAdapter
  // Set in onAttach only when the host context implements PeopleSearchInterface; otherwise it
  // stays null and the search callback is skipped.
  private var peopleSearchInterface: PeopleSearchInterface? = null
  // Scoped to this fragment by the viewModels delegate, so the same instance outlives
  // configuration changes of the fragment.
  private val viewModel by viewModels<HomePeopleViewModel>()

  override fun onCreateOptionsMenu(
    menu: Menu,
    inflater: MenuInflater,
  ) {
    inflater.inflate(R.menu.people_actions, menu)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    // Without this, onCreateOptionsMenu is never called and the search action from
    // R.menu.people_actions does not appear.
    setHasOptionsMenu(true)
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_home_people_refresh, container, false)
    return view
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Must be assigned before the RecyclerView setup below, which reads this lateinit field.
    adapter = HomePeoplePaginatedAdapter(viewModel)

    this.homePeopleRecyclerView.apply {
      this.layoutManager = LinearLayoutManager(requireContext())
      this.adapter = this@HomePeopleFragment.adapter
    }

    this.homePeopleFilterGroup.setAllOnClickListener {
      viewModel.onFilterClicked()
    }

    this.homePeopleAddPeopleButton.setOnClickListener {
      viewModel.onAddPeopleClicked()
    }

    this.homePeoplePendingRequestsBanner.setOnClickListener {
      UIEvent("request_to_join.pending_request_banner.click").send()
      viewModel.onPendingRequestsClicked()
    }

    // Bound to viewLifecycleOwner so the observer stops when the view is destroyed and never
    // touches the synthetic view references afterwards.
    viewModel.viewStateLiveData.observe(viewLifecycleOwner, Observer {
      this.homePeopleAddPeopleButton.isVisible = it.shouldShowAddButton
      setPendingRequestBanner(it.pendingRequestsCount, it.isPendingRequestsBannerVisible)
      setLoadingOrContentView(it.isLoading)
      // The label's count comes from roleFilterCount, so the copy replaces whatever count
      // roleFilterData carries.
      setFilter(it.roleFilterData.copy(count = it.roleFilterCount))
      // A null pagedList leaves the adapter on its current list.
      it.pagedList?.run {
        setAdapterList(this)
      }
    })

    viewModel.eventsLiveData.observe(viewLifecycleOwner, Observer {
      when (it) {
        is HomePeopleViewModel.Events.GoToSearchList -> {
          peopleSearchInterface?.onPeopleSearchClicked()
          RemindEventHelper.sendTapEvent(
            "people",
            "search"
          )
        }

        is HomePeopleViewModel.Events.ShowPeopleMenuOptionsDialog -> {
          HomePeopleOptionsBottomSheetDialog
              .newInstance(it.dialogData)
              .apply {
                // Lets a result the dialog sends to its target reach onActivityResult here under
                // PEOPLE_MENU_CHANGES_CODE.
                setTargetFragment(
                  this@HomePeopleFragment,
                  PEOPLE_MENU_CHANGES_CODE
                )
              }
              .show(parentFragmentManager, HomePeopleOptionsBottomSheetDialog::class.java.simpleName)
        }

        is HomePeopleViewModel.Events.ShowFilterAndSortDialog -> {
          // The fragment itself is the listener, so the chosen filter and sort come back through
          // onSelected.
          FilterAndSortBottomSheetDialog.newInstance(
              listener = this@HomePeopleFragment,
              filter = it.filter,
              sort = it.sort,
              roleCounts = it.roleCounts
          )
              .show(parentFragmentManager, FilterAndSortBottomSheetDialog::class.java.simpleName)
        }

        is HomePeopleViewModel.Events.ShowAddPeopleDialog ->
          HomePeopleAddBottomSheetDialog.newInstance(it.groupUuid)
              .show(parentFragmentManager, HomePeopleAddBottomSheetDialog::class.java.simpleName)

        is HomePeopleViewModel.Events.GoToPendingRequests -> {
          // The returned result is handled in onActivityResult under RC_PENDING_REQUESTS.
          startActivityForResult(PendingRequestsActivity.getIntent(requireContext(), it.groupUuid), RC_PENDING_REQUESTS)
        }
      }
    })
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // we want to communicate with the activity, check for that here to avoid
    // crashes when implementing this interface on an activity
    try {
      peopleSearchInterface = context as PeopleSearchInterface
    } catch (e: ClassCastException) {
      // this means the activity does not implement the interface.
    }
  }

  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
  ) {
    when (requestCode) {
      // A missing Intent counts as no refresh; resultCode is not checked for either request code.
      PEOPLE_MENU_CHANGES_CODE -> viewModel.onPeopleOptionsResult(data?.getBooleanExtra("should_refresh", false) ?: false)
      RC_PENDING_REQUESTS -> {
        // Pending requests are reloaded on every return from that screen, whatever the result. The
        // class-settings flag is then passed on, and it is false when no data came back.
        viewModel.reloadPendingRequests()
        val shouldGoToClassSettings = data?.getBooleanExtra("extra_should_go_to_class_settings", false) ?: false
        viewModel.shouldGoToClassSettings(shouldGoToClassSettings)
      }
      else -> super.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    return when (item.itemId) {
      R.id.ai_search_people -> {
        viewModel.onSearchClicked()

        true
      }

      else -> super.onOptionsItemSelected(item)
    }
  }

  fun onSearchQueryUpdated(query: String) {
    viewModel.onSearchQueryUpdated(query)
  }

  // Only a filter with a group reaches the view model; a NavFilter whose group is null is ignored.
  override fun onFilterUpdated(navFilter: NavFilter) {
    navFilter.group?.let { viewModel.updateWithClass(it.getUuid()) }
  }

  // After ending the search, this reports the back press as handled in every case.
  override fun onBackPressed(): Boolean {
    viewModel.onSearchFinished()

    return true
  }

  private fun setLoadingOrContentView(loading: Boolean) {
    this.homePeopleRecyclerView.isVisible = !loading
    this.homePeopleProgressBar.isVisible = loading

    // While loading, this hides the add button even if the observer has just shown it. When
    // loading ends, the button keeps the shouldShowAddButton value the observer set.
    if (loading) {
      this.homePeopleAddPeopleButton.isVisible = false
    }
  }

  private fun setPendingRequestBanner(
    pendingRequestsCount: Int,
    shouldShow: Boolean,
  ) {
    if (shouldShow) {
      // Sent on every rendered state that has the banner visible, not only the first time.
      UIEvent("request_to_join.pending_request_banner.view").send()
      this.homePeoplePendingRequestsGroup.isVisible = true
      this.homePeoplePendingRequestsBannerText.text = pendingRequestsCount.toString()
    } else {
      this.homePeoplePendingRequestsGroup.isVisible = false
    }
  }

  private fun setAdapterList(pagedList: PagedList<HomePeopleUser>) {
    this.adapter.submitList(pagedList)
    // Each newly submitted list scrolls back to the first item.
    this.homePeopleRecyclerView.smoothScrollToPosition(0)
  }

  private fun setFilter(roleFilterData: RoleData) {
    // The format string receives the role filter's name and its count, for example a count of 12
    // is passed as the text "12".
    this.homePeopleFilterText.text = getString(R.string.home_people_filter, getString(roleFilterData.filter.nameRes), roleFilterData.count.toString())
    this.homePeopleFilterIcon.setImageResource(roleFilterData.filter.drawableRes)
  }

  override fun onSelected(
    filter: HomePeopleRoleFilterOptions,
    sort: HomePeopleSortOptions,
  ) {
    viewModel.onFilterAndSortChanged(filter, sort)
  }

  companion object {
    /**
     * These codes tell the two results apart in onActivityResult, so they must stay distinct.
     */
    private const val PEOPLE_MENU_CHANGES_CODE = 2
    private const val RC_PENDING_REQUESTS = 1

    fun newInstance() = HomePeopleFragment()
  }
}
