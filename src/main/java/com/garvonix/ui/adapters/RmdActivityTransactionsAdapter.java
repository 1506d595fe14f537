/*
 * Shows a list of activity transactions in a RecyclerView, one row per transaction with an avatar,
 * a payer name and a paid amount. Each row's view holder asks the shared presenterManager for the
 * presenter of its item and binds itself to it as the viewer. The presenter then fills the row
 * through updatePayerAvatar, updatePayerName and updatePaidAmount. Replacing the list clears the
 * manager before the adapter's data changes.
 */
package com.garvonix.ui.adapters;

import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.RmdActivityTransaction;
import com.garvonix.ui.presenters.RmdActivityTransactionItemPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.UnbindablePresenter;
import com.garvonix.ui.viewers.RmdActivityTransactionItemViewer;
import com.garvonix.utils.ViewFinder;

import java.util.List;

public class RmdActivityTransactionsAdapter extends BaseRecyclerViewAdapter<RmdActivityTransaction, BaseViewHolder<RmdActivityTransaction>> {
  /**
   * One manager is shared by every view holder this adapter creates. newPresenter wraps the given
   * item in a new presenter, while setModel leaves the presenter it receives unchanged.
   */
  final AdapterPresenterManager<RmdActivityTransaction, RmdActivityTransactionItemPresenter> presenterManager = new
    AdapterPresenterManager<RmdActivityTransaction, RmdActivityTransactionItemPresenter>() {
      @Override
      protected void setModel(RmdActivityTransactionItemPresenter presenter, RmdActivityTransaction item) {
      }

      @Override
      protected RmdActivityTransactionItemPresenter newPresenter(RmdActivityTransaction item) {
        return new RmdActivityTransactionItemPresenter(item);
      }
    };

  @Override
  public BaseViewHolder<RmdActivityTransaction> onCreateViewHolder(final ViewGroup parent, final int viewType) {
    // attachToRoot is false because the RecyclerView attaches the row itself; passing parent still
    // applies the row's layout params.
    final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rmd_activity_details_transaction_row, parent, false);
    return new RmdActivityTransactionViewHolder(view, presenterManager);
  }

  @Override
  public void onBindViewHolder(final BaseViewHolder<RmdActivityTransaction> baseViewHolder, final int position) {
    // The position is mapped to an item through getItemAtViewPosition rather than used as a raw
    // list index.
    baseViewHolder.onBind(getItemAtViewPosition(position));
  }

  @Override
  public void clearAndAddList(final List<RmdActivityTransaction> items) {
    // The manager is cleared before super replaces the items, so by the time rows rebind to the
    // new list it holds nothing from the old one.
    presenterManager.clear();
    super.clearAndAddList(items);
  }

  private static class RmdActivityTransactionViewHolder extends BaseViewHolder<RmdActivityTransaction> implements UnbindablePresenter, RmdActivityTransactionItemViewer {

    @NonNull
    private final AdapterPresenterManager<RmdActivityTransaction, RmdActivityTransactionItemPresenter> presenterManager;

    private final ImageView transactionAvatar;
    private final TextView transactionName;
    private final TextView transactionFee;
    /**
     * This is the presenter currently bound to this row, or null before the first bind and after
     * unbindPresenter.
     */
    private RmdActivityTransactionItemPresenter presenter;

    public RmdActivityTransactionViewHolder(final View itemView, @NonNull final AdapterPresenterManager<RmdActivityTransaction, RmdActivityTransactionItemPresenter> presenterManager) {
      super(itemView);
      this.presenterManager = presenterManager;
      transactionAvatar = (ImageView) ViewFinder.byId(itemView, R.id.rmd_activity_details_transaction_avatar);
      transactionName = (TextView) ViewFinder.byId(itemView, R.id.rmd_activity_details_transaction_name);
      transactionFee = (TextView) ViewFinder.byId(itemView, R.id.rmd_activity_details_transaction_fee);
    }

    @Override
    public void onBind(final RmdActivityTransaction itemViewModel) {
      // The presenter comes from the shared manager rather than being created here; bindViewer
      // hands it this holder so it can push avatar, name and amount into the row.
      presenter = presenterManager.getPresenter(itemViewModel);
      presenter.bindViewer(this);
    }

    @Override
    public void updatePayerAvatar(Drawable userAvatar) {
      transactionAvatar.setImageDrawable(userAvatar);
    }

    @Override
    public void updatePayerName(String name) {
      transactionName.setText(name);
    }

    @Override
    public void updatePaidAmount(String amount) {
      transactionFee.setText(amount);
    }

    @Override
    public void unbindPresenter() {
      // The null check covers a holder that was never bound or was already unbound; resetting to
      // null afterwards makes a repeated call do nothing.
      if (presenter != null) {
        presenter.unbindViewer();
      }
      presenter = null;
    }
  }
}
