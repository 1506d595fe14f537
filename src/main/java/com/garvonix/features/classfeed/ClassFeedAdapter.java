/*
 * Renders the class feed list by registering one adapter delegate per row kind with the delegates
 * manager inherited from ListDelegationAdapter; each row model is handed to whichever registered
 * delegate reports it can handle it. The card click listener is shared by the gap and announcement
 * delegates, and only the announcement delegate receives the user-in-group flag.
 */
package com.garvonix.features.classfeed;

import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter;
import com.garvonix.feed.adapterdelegates.ClassFeedAnnouncementAdapterDelegate;
import com.garvonix.feed.adapterdelegates.ClassFeedGapAdapterDelegate;
import com.garvonix.feed.adapterdelegates.ClassFeedPreambleAdapterDelegate;
import com.garvonix.feed.adapterdelegates.ClassFeedTimeBarAdapterDelegate;
import com.garvonix.feed.adapterdelegates.ClassFeedVerticalSpaceAdapterDelegate;
import com.garvonix.feed.adapterdelegates.DwmPreamableAdapterDelegate;
import com.garvonix.feed.models.AdapterDelegateModel;
import com.garvonix.ui.listeners.AnnouncementCardClickListener;

import java.util.List;

/**
 * Class feed list adapter, built from one adapter delegate per row type.
 */
@Deprecated
public class ClassFeedAdapter extends ListDelegationAdapter<List<AdapterDelegateModel>> {

  public ClassFeedAdapter(boolean userInGroup, AnnouncementCardClickListener listener) {
    delegatesManager.addDelegate(new ClassFeedPreambleAdapterDelegate());
    delegatesManager.addDelegate(new ClassFeedGapAdapterDelegate(listener));
    delegatesManager.addDelegate(new ClassFeedTimeBarAdapterDelegate());
    delegatesManager.addDelegate(new ClassFeedVerticalSpaceAdapterDelegate());
    delegatesManager.addDelegate(new ClassFeedAnnouncementAdapterDelegate(listener, userInGroup));
    delegatesManager.addDelegate(new DwmPreamableAdapterDelegate());
  }

  /**
   * Swaps in the given list as the adapter's items and appends nothing; the inherited setItems
   * does not notify the RecyclerView, so a notify call must follow for rows to redraw.
   */
  public void addItems(List<AdapterDelegateModel> items) {
    setItems(items);
  }
}
