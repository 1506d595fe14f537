/*
 * Shows a row of quick actions: the click listener is attached once at construction, and each bind
 * replaces the view's list with the wrapper's current quick actions.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;

import com.garvonix.R;
import com.garvonix.model.QuickAction;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionsWrapper;
import com.garvonix.ui.views.QuickActionsView;
import com.garvonix.utils.ViewFinder;

import java.util.List;

public class ChatQuickActionsVH extends BaseViewHolder<QuickActionsWrapper> {
  private final QuickActionsView quickActions;

  public ChatQuickActionsVH(View itemView, QuickActionsView.QuickActionsClickListener listener) {
    super(itemView);

    quickActions = ViewFinder.byId(itemView, R.id.chat_item_midrift);
    // The listener is set only here, so every recycled bind reuses the same one.
    quickActions.setListener(listener);
  }

  @Override
  public void onBind(QuickActionsWrapper itemViewModel) {
    List<QuickAction> quickActionsList = itemViewModel.getQuickActions();
    quickActions.setQuickActions(quickActionsList);
  }
}
