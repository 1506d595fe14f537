/*
 * Fills the start-chat list with potential chat member rows, white string headers, class
 * membership rows and a footer, each row giving its layout id as its view type. Member holders
 * share a presenter manager that resets existing presenters to a new member. The footer holder
 * gets linkClickListener, and membership rows get classMembershipClickListener.
 */
package com.garvonix.ui.recyclerviews.adapters;

import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvonix.R;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.ClassMembershipClickListener;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.viewholders.ClassMembershipViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.HeaderStringHolder;
import com.garvonix.ui.recyclerviews.viewholders.PotentialChatMemberViewHolder;
import com.garvonix.ui.recyclerviews.viewholders.StartChatFooterViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.StartChatDataWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.utils.Crash;
import com.garvonix.utils.ResUtil;

public class StartChatAdapter extends BaseRecyclerViewAdapter<StartChatDataWrapper, BaseViewHolder<? super StartChatDataWrapper>> {

    /**
     * setModel calls resetMember so that an existing presenter is pointed at the member it is
     * given.
     */
    final AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter> pcmPresenterManager = new AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter>() {
        @Override
        protected PotentialChatMemberPresenter newPresenter(PotentialChatMemberWrapper item) {
            return new PotentialChatMemberPresenter(item);
        }

        @Override
        protected void setModel(PotentialChatMemberPresenter presenter, PotentialChatMemberWrapper item) {
            presenter.resetMember(item);
        }
    };

    private  final ClassMembershipClickListener classMembershipClickListener;

    @NonNull
    private final OnItemClickListener<Integer> linkClickListener;

    public StartChatAdapter(@NonNull OnItemClickListener<Integer> linkClickListener, ClassMembershipClickListener classMembershipClickListener) {
        this.linkClickListener = linkClickListener;
        this.classMembershipClickListener = classMembershipClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows that use the same layout share recycled holders, since the layout id is the type.
        return getItemAtViewPosition(position).getLayoutResId();
    }

    @Override
    public BaseViewHolder<? super StartChatDataWrapper> onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder vh;
        // Each case inflates viewType, which is the layout id.
        switch (viewType) {
            case R.layout.list_row_chat_member_select:
                vh = new PotentialChatMemberViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false), pcmPresenterManager);
                break;
            case R.layout.list_header_white:
                vh = new HeaderStringHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false));
                break;
            case R.layout.start_chat_footer:
                vh = new StartChatFooterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false), linkClickListener);
                break;
            case R.layout.list_row_membership:
                vh = new ClassMembershipViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(viewType, viewGroup, false), classMembershipClickListener);
                break;
            default:
                // A zero layout id is caught by the assertion before the general error. Other
                // unknown ids throw with their resource name in the message.
                Crash.assertNotZero(viewType, "Attempted to bind a 0 layoutResId. You've done something terribly wrong :)");
                throw new IllegalArgumentException("Unknown view type: " + viewType + " [R.layout." + ResUtil.getNameFromId(viewType) + "]");
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<? super StartChatDataWrapper> viewHolder, int position) {
        // Binds the row at this position to the holder made for its layout.
        viewHolder.onBind(getItemAtViewPosition(position));
    }

}
