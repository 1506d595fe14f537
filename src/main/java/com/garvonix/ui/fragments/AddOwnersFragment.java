/*
 * Lets the user pick extra owners for a group from a searchable list, with the selected people
 * shown as tokens in the search box. newInstance stores the group id and starting owner count,
 * which createPresenter reads to build the presenter. Search edits, row clicks and the add menu
 * action are forwarded to the presenter. The presenter drives what is shown: it switches the
 * ViewFlipper between loader, empty and list pages, syncs the selections into the adapter and
 * tokens, and shows or hides the owner-limit banner. Finally it hands back the new memberships,
 * which are returned to the calling activity.
 */
package com.garvonix.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.PotentialClassOwner;
import com.garvonix.ui.adapters.AddOwnersAdapter;
import com.garvonix.ui.presenters.AddOwnersPresenter;
import com.garvonix.ui.viewers.AddOwnersViewer;
import com.garvonix.ui.views.TokenSelectedTextView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddOwnersFragment extends BaseMvpFragment<AddOwnersPresenter> implements AddOwnersViewer {

  public static final String TAG = AddOwnersFragment.class.getName();

  /**
   * These argument keys are read in createPresenter, so the fragment must be built with
   * newInstance; without arguments getArguments returns null and presenter creation fails.
   */
  public static final String GROUP_ID = "group_id";
  public static final String NUM_INITIAL_OWNERS = "num_initial_owners";

  /**
   * Result extra key under which closeAndReturn puts the new ClassMembership array.
   */
  public static final String RESULT_ADDED_OWNERS = "added_owners";

  private ViewFlipper flipper;
  private TokenSelectedTextView<PotentialClassOwner> searchView;
  /**
   * Kept because the menu is rebuilt later in onPrepareOptionsMenu, which reads this flag to
   * enable or disable the add action.
   */
  private boolean isAddButtonEnabled;
  AddOwnersAdapter adapter;

  private View limitReached;
  private EnhancedTextView limitReachedCount;
  private EnhancedTextView limitReachedTitle;
  private EnhancedTextView limitReachedTotal;

  public static AddOwnersFragment newInstance(final long groupId, final int numInitialOwners) {
    final AddOwnersFragment fragment = new AddOwnersFragment();
    final Bundle args = new Bundle();
    args.putLong(GROUP_ID, groupId);
    args.putInt(NUM_INITIAL_OWNERS, numInitialOwners);
    fragment.setArguments(args);
    return fragment;
  }

  public AddOwnersFragment() {
  }

  @Override
  public String getScreenName(Map<String, Object> extras) {
    return "add_owners";
  }

  @Override
  protected AddOwnersPresenter createPresenter() {
    return new AddOwnersPresenter(getArguments().getLong(GROUP_ID), getArguments().getInt(NUM_INITIAL_OWNERS));
  }

  @Nullable
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_add_owners, container, false);
    flipper = (ViewFlipper) ViewFinder.byId(view, R.id.view_flipper);
    limitReached = ViewFinder.byId(view, R.id.limit_reached);
    limitReachedCount = (EnhancedTextView) ViewFinder.byId(limitReached, R.id.limit_reached_count);
    limitReachedTitle = (EnhancedTextView) ViewFinder.byId(limitReached, R.id.limit_reached_title);
    limitReachedTotal = (EnhancedTextView) ViewFinder.byId(limitReached, R.id.limit_reached_total);
    final ListView list = (ListView) ViewFinder.byId(view, android.R.id.list);
    adapter = new AddOwnersAdapter();
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The clicked row's owner is passed to the presenter; the rows and tokens shown as
        // selected are updated in setSelectedRecipients.
        presenter.onOwnerClicked(adapter.getItem(position));
      }
    });
    searchView = (TokenSelectedTextView<PotentialClassOwner>) ViewFinder.byId(view, R.id.search_tokens);
    searchView.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
      }

      @Override
      public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
      }

      @Override
      public void afterTextChanged(final Editable s) {
        // Every edit sends whether the filter is terminated, the current filter string and the
        // current tokens to the presenter.
        presenter.onSearchTextChanged(searchView.isFilterTerminated(), searchView.getFilterString(), searchView.currentTokens());
      }
    });
    // Without this call onCreateOptionsMenu would not run and the add action would not appear.
    setHasOptionsMenu(true);
    return view;
  }

  @Override
  public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
    inflater.inflate(R.menu.add_owners_actions, menu);
  }

  @Override
  public void onPrepareOptionsMenu(final Menu menu) {
    super.onPrepareOptionsMenu(menu);
    menu.findItem(R.id.ai_add).setEnabled(isAddButtonEnabled);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    if (item.getItemId() == R.id.ai_add) {
      presenter.onAddButtonClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void showListItems(final List<PotentialClassOwner> items) {
    if (!isTransactionSafe()) {
      return;
    }
    // The hint counts the loaded people, with the size used both to pick the plural form and as
    // its argument; for 3 items both values are 3.
    searchView.setHint(ResUtil.getResources().getQuantityString(R.plurals.search_participants, items.size(), items.size()));
    adapter.setData(items);
    // The list page is shown only after the adapter has its data.
    flipper.setDisplayedChild(LIST_VIEW);
  }

  @Override
  public void showProgressLoader() {
    flipper.setDisplayedChild(PROGRESS_LOADER);
  }

  @Override
  public void showEmptyResults() {
    flipper.setDisplayedChild(EMPTY_RESULTS);
  }

  /**
   * These are child indexes of the view flipper, so they must follow the order of its children in
   * the layout.
   */
  static final int PROGRESS_LOADER = 0;
  static final int EMPTY_RESULTS = 1;
  static final int LIST_VIEW = 2;

  @Override
  public void setAddButtonEnabled(final boolean enabled) {
    isAddButtonEnabled = enabled;
    final Activity activity = getActivity();
    if (activity != null) {
      // Invalidating the options menu makes onPrepareOptionsMenu run again with the new flag;
      // before the fragment is attached only the flag is stored.
      getActivity().supportInvalidateOptionsMenu();
    }
  }

  @Override
  public void setSelectedRecipients(final Set<PotentialClassOwner> currentRecipients) {
    adapter.setSelections(currentRecipients);
    // The token set is rebuilt from scratch on each call and labelled with each person's name, so
    // the search box matches the given set exactly.
    final Set<TokenSelectedTextView<PotentialClassOwner>.DisplayableToken> tokens = new HashSet<>();
    for (final PotentialClassOwner recipient : currentRecipients) {
      tokens.add(searchView.generateToken(recipient, recipient.getName()));
    }
    searchView.setCurrentTokens(tokens);
  }

  @Override
  public void closeAndReturn(final ClassMembership[] newOwners) {
    final Activity activity = getActivity();
    if (activity != null) {
      final Intent result = new Intent();
      result.putExtra(RESULT_ADDED_OWNERS, newOwners);
      // The result is set before finish so the calling activity receives RESULT_OK together with
      // the new owners; a detached fragment returns nothing.
      activity.setResult(Activity.RESULT_OK, result);
      activity.finish();
    }
  }

  @Override
  public void showOwnerLimitReached(final int currentOwnerCount, final int numOwnersLimit) {
    if (!isTransactionSafe()) {
      return;
    }
    // For a limit of 10 with 10 current owners, the title and total are both formatted with 10 and
    // the count reads "10".
    limitReachedTitle.setText(ResUtil.getString(R.string.class_owner_limit_is_x, numOwnersLimit));
    limitReachedTotal.setText(ResUtil.getString(R.string.class_owner_limit_total, numOwnersLimit));
    limitReachedCount.setText(String.valueOf(currentOwnerCount));
    limitReached.setVisibility(View.VISIBLE);
  }

  @Override
  public void hideOwnerLimitReached() {
    limitReached.setVisibility(View.GONE);
  }

}
