/*
 * Shows a horizontal row of quick actions, or an empty-state view, as the two children of a
 * ViewAnimator. setQuickActions hands the actions to a presenter, which is bound to this view as
 * its viewer; the overridden viewer methods are the way rows, state switches and navigation
 * requests reach the screen. Navigation is forwarded to an optional click listener. The presenter
 * is bound while the view is attached and is kept across state saves through PresenterManager.
 * Each row's view type is the layout resource it inflates.
 */
package com.garvonix.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.garvonix.PresenterManager;
import com.garvonix.R;
import com.garvonix.model.QuickAction;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.ui.presenters.QuickActionViewPresenter;
import com.garvonix.ui.recyclerviews.adapters.AutoViewIdRecyclerViewAdapter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.QuickActionDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionDefaultWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionDividerWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.QuickActionPersonWrapper;
import com.garvonix.ui.viewers.QuickActionsViewViewer;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;
import java.util.Map;

public class QuickActionsView extends ViewAnimator implements QuickActionsViewViewer {

    /**
     * These are child indices in the order the constructor adds the children: the empty-state view
     * first, then the list.
     */
    public static final int EMPTY_STATE = 0;
    public static final int DATA_READY_STATE = 1;

    /**
     * Created along with the view; onRestoreInstanceState may replace it with the instance that
     * PresenterManager kept.
     */
    private QuickActionViewPresenter presenter = new QuickActionViewPresenter();

    private @NonNull RecyclerView midriffRecyclerView;
    private HorizontalQuickActionsViewAdapter adapter;

    public interface QuickActionsClickListener {
        void onShowHistoryClicked();

        void onAddPeopleClicked();

        void onCreateGroupChatClicked();

        void onCreateIndividualChatClicked(RelatedUserSummary relatedUserSummary);

        void onNewActivityClicked();
    }

    /**
     * Each navigation callback is dropped while this is null.
     */
    private @Nullable QuickActionsClickListener listener;

    public QuickActionsView(Context context) {
        this(context, null);
    }

    public QuickActionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Initialized before any child exists; it is bound to this view only later, in
        // onAttachedToWindow.
        presenter.initialize();
        final View emptyState = LayoutInflater.from(context).inflate(R.layout.midriff_empty_state, this, false);
        // A tap on the empty state goes to the presenter, not straight to the listener.
        emptyState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onEmptyStateClicked();
            }
        });
        addView(emptyState, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        adapter = new HorizontalQuickActionsViewAdapter();
        midriffRecyclerView = new RecyclerView(context);
        midriffRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Each row gets grid_1 on both sides, so neighbouring rows sit two grid_1 apart and the
        // outer rows one grid_1 from the edges.
        midriffRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = ResUtil.getDimensionPixelSize(R.dimen.grid_1);
                outRect.left = ResUtil.getDimensionPixelSize(R.dimen.grid_1);
            }
        });
        midriffRecyclerView.setAdapter(adapter);
        addView(midriffRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only the displayed child is measured, so each state sets the height while it is shown.
        setMeasureAllChildren(false);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The presenter and the superclass state are handed to PresenterManager, and its returned
        // Parcelable is what gets saved; onRestoreInstanceState unpacks the pair.
        return PresenterManager.getInstance().saveViewPresenter(presenter, super.onSaveInstanceState());
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The first element is the saved presenter, possibly null; the second is the superclass
        // state, which must still reach super.onRestoreInstanceState.
        Pair<QuickActionViewPresenter, Parcelable> pair = PresenterManager.getInstance()
                .restoreViewPresenter(state);
        if (pair.first != null) {
            try {
                presenter = (QuickActionViewPresenter) pair.first;
            } catch (ClassCastException e) {
                // On a type mismatch the error is reported and the presenter made at construction
                // is kept.
                Crash.assertError(this + " trying to bind presenter " + pair.first);
            }
        }
        super.onRestoreInstanceState(pair.second);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The presenter that gets bound is whichever one this view holds at attach time, including
        // one swapped in by restore.
        presenter.bindViewer(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unbinds before the superclass detaches, the reverse of the attach order.
        presenter.unbindViewer();
        super.onDetachedFromWindow();
    }

    public void setListener(@Nullable QuickActionsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void addSpacer() {
        // The list lays out only its adapter's rows, so the spacer is added as a row of its own,
        // after the actions; the item offsets pad it like any row.
        adapter.add(QuickActionDataWrapper.makeSpacer());
    }

    @Override
    public void showQuickActions(List<QuickActionDataWrapper> quickActionDataWrappers) {
        // Does not check for an empty list; only showEmptyState switches back to the empty view.
        adapter.clearAndAddList(quickActionDataWrappers);
        setDisplayedChild(DATA_READY_STATE);
    }

    /**
     * This method and the four below forward to the listener and do nothing while it is null; only
     * createIndividualChat passes data along.
     */
    @Override
    public void showHistory() {
        if (listener != null) {
            listener.onShowHistoryClicked();
        }
    }

    @Override
    public void addPeople() {
        if (listener != null) {
            listener.onAddPeopleClicked();
        }
    }

    @Override
    public void createGroupChat() {
        if (listener != null) {
            listener.onCreateGroupChatClicked();
        }
    }

    @Override
    public void createIndividualChat(RelatedUserSummary relatedUserSummary) {
        if (listener != null) {
            listener.onCreateIndividualChatClicked(relatedUserSummary);
        }
    }

    @Override
    public void createActivity() {
        if (listener != null) {
            listener.onNewActivityClicked();
        }
    }

    @Override
    public void showEmptyState() {
        setDisplayedChild(EMPTY_STATE);
    }

    /**
     * Only passes the actions to the presenter; no view changes here.
     */
    public void setQuickActions(List<QuickAction> quickActions) {
        presenter.setActions(quickActions);
    }

    /**
     * Each row's layout resource is its view type, so onCreateViewHolder inflates viewType
     * directly and picks the holder by the same id.
     */
    private static class HorizontalQuickActionsViewAdapter extends AutoViewIdRecyclerViewAdapter<QuickActionDataWrapper> {
        @Override
        public BaseViewHolder<? super QuickActionDataWrapper> onCreateViewHolder(ViewGroup parent, @LayoutRes int viewType) {
            BaseViewHolder vh = null;
            final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

            switch (viewType) {
                case R.layout.quick_action_default:
                    vh = new QuickActionDefaultVH(view);
                    break;
                case R.layout.quick_action_person:
                    vh = new QuickActionPersonVH(view);
                    break;
                // A spacer falls through to the divider case and gets the same holder, which is
                // typed for divider wrappers.
                case R.layout.quick_action_spacer:
                case R.layout.quick_action_divider:
                    // Spacers and dividers carry no data, so binding does nothing.
                    vh = new BaseViewHolder<QuickActionDividerWrapper>(view) {
                        @Override
                        public void onBind(QuickActionDividerWrapper wrapper) {

                        }
                    };
                    break;
            }

            return vh;
        }

        /**
         * A row with an icon and a label, each given by the wrapper as a resource id.
         */
        private static class QuickActionDefaultVH extends BaseViewHolder<QuickActionDefaultWrapper> {
            private final ImageView icon;
            private final TextView title;

            public QuickActionDefaultVH(View view) {
                super(view);
                icon = ViewFinder.byId(view, R.id.quick_actions_icon);
                title = ViewFinder.byId(view, R.id.quick_actions_label);
            }

            @Override
            public void onBind(final QuickActionDefaultWrapper itemViewModel) {
                icon.setImageDrawable(ResUtil.getDrawable(itemViewModel.getIconResId()));
                title.setText(ResUtil.getString(itemViewModel.getLabelResId()));
                // Set on every bind, so a recycled row acts for its current wrapper; default
                // actions pass null because they carry no user.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemViewModel.getClickListener().onItemClick(null);
                    }
                });
            }
        }

        /**
         * A row for one person: an avatar built from initials and color, the name as the label,
         * and a click that reports that person.
         */
        private static class QuickActionPersonVH extends BaseViewHolder<QuickActionPersonWrapper> {
            private final ImageView icon;
            private final TextView title;

            public QuickActionPersonVH(View view) {
                super(view);
                icon = ViewFinder.byId(view, R.id.quick_actions_icon);
                title = ViewFinder.byId(view, R.id.quick_actions_label);
            }

            @Override
            public void onBind(final QuickActionPersonWrapper itemViewModel) {
                // Expects data["user"] to be a map with String initials, color and name and a
                // numeric id. For example, id 42 becomes 42L.
                final Map<String, Object> data = itemViewModel.getData();
                // Every field is read and cast before any view changes. Bad data clears the row's
                // views and click listener.
                try {
                    final Map<String, Object> user = (Map<String, Object>) data.get("user");
                    // A missing initials, color or name casts to null without throwing; a missing
                    // user map or id throws NullPointerException into the catch.
                    final String initials = (String) user.get("initials");
                    final String color = (String) user.get("color");
                    final String name = (String) user.get("name");
                    // An id stored as any numeric type, such as Integer or Long, is accepted.
                    final Long id = ((Number) user.get("id")).longValue();
                    ViewUtils.setUserPic(icon, initials, color, false, false, R.style.Avatar);
                    title.setText(name);
                    // Built from the same values the row shows, so the click reports exactly this
                    // person.
                    final RelatedUserSummary userSummary = RelatedUserSummary.builder()
                            .setInitials(initials)
                            .setName(name)
                            .setColor(color)
                            .setId(id)
                            .build();
                    // Replaces any listener left from the holder's previous row.
                    itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            itemViewModel.getClickListener().onItemClick(userSummary);
                        }
                    });
                } catch (ClassCastException | NullPointerException e) {
                    // malformed user data clears the row
                    icon.setImageDrawable(null);
                    // Clearing the text and listener as well as the image keeps a recycled holder
                    // from showing, or acting for, the person it held before.
                    title.setText(null);
                    itemView.setOnClickListener(null);
                }
            }
        }
    }
}
