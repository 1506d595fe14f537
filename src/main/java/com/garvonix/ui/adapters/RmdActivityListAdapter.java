/*
 * Shows a list of activities mixed with an empty-state row, spacers and gray section headers,
 * using each wrapper's layout resource id as its view type. onCreateViewHolder inflates that
 * layout and picks the matching holder. Activity rows also receive the click listener and one
 * presenter manager shared across the adapter, and onBindViewHolder passes each wrapper to its
 * holder.
 */
package com.garvonix.ui.adapters;

import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.model.RmdActivity;
import com.garvonix.ui.presenters.RmdActivityListItemPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.RmdActivityVH;
import com.garvonix.ui.recyclerviews.viewholders.SectionHeaderVH;
import com.garvonix.ui.recyclerviews.viewholders.UpcomingActivitiesEmptyVH;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SpacerWrapper;

public class RmdActivityListAdapter extends BaseRecyclerViewAdapter<RmdActivityDataWrapper, BaseViewHolder<? super RmdActivityDataWrapper>> {

    private AdapterClickListener adapterClickListener;

    /**
     * One manager is handed to every activity holder. newPresenter builds a presenter for an
     * activity, and setModel refreshes an existing presenter through onListDataReload; when each
     * is called is decided by AdapterPresenterManager.
     */
    private final AdapterPresenterManager<RmdActivity, RmdActivityListItemPresenter> presenterManager = new AdapterPresenterManager<RmdActivity, RmdActivityListItemPresenter>() {
        @Override
        protected RmdActivityListItemPresenter newPresenter(RmdActivity model) {
            return new RmdActivityListItemPresenter(model);
        }

        @Override
        protected void setModel(RmdActivityListItemPresenter presenter, RmdActivity model) {
            presenter.onListDataReload(model);
        }
    };

    public RmdActivityListAdapter(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAtViewPosition(position).getLayoutResId();
    }

    @Override
    public BaseViewHolder<? super RmdActivityDataWrapper> onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
        final View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(viewType, parent, false);
        final BaseViewHolder<? super RmdActivityDataWrapper> vh;

        switch (viewType) {
            case R.layout.rmd_activities_list_item:
                vh = new RmdActivityVH(itemView, adapterClickListener, presenterManager);
                break;
            case R.layout.rmd_activities_list_empty:
                vh = new UpcomingActivitiesEmptyVH(itemView);
                break;
            case R.layout.spacer_with_bottom_divider:
                // The spacer row has fixed content, so an anonymous holder with an empty onBind is
                // enough.
                vh = new BaseViewHolder<SpacerWrapper>(itemView) {
                    @Override
                    public void onBind(SpacerWrapper itemViewModel) {
                        // Static layout, nothing to bind.
                    }
                };
                break;
            case R.layout.list_header_gray:
                vh = new SectionHeaderVH(itemView);
                break;
            default:
                throw new IllegalStateException("Unknown view type: " + viewType);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super RmdActivityDataWrapper> holder, int position) {
        holder.onBind(getItemAtViewPosition(position));
    }

    /**
     * The two onRmdActivityClicked overloads differ in whether a specific activity is passed;
     * every method also takes a sourceTag string.
     */
    public interface AdapterClickListener {

        void onRmdActivityClicked(RmdActivity activity, String sourceTag);

        void onRmdActivityClicked(String sourceTag);

        void onRsvpClicked(String activityId, String sourceTag);
    }
}
