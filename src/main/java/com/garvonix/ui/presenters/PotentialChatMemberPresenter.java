/*
 * Presents one row of a chat-member picker. resetMember copies the member and the row's selected,
 * already-added and divider flags from a wrapper, so the same presenter can be rebound to another
 * row, and doUpdateView draws the avatar, name, description, note, state and divider from those
 * fields.
 */
package com.garvonix.ui.presenters;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.ui.viewers.PotentialChatMemberViewer;
import com.garvonix.utils.ResUtil;

public class PotentialChatMemberPresenter extends BasePresenter<PotentialChatMemberViewer> {
    private boolean isSelected = false;
    private boolean alreadyAdded = false;
    private boolean showDivider;
    @NonNull private PotentialChatMember member;

    public PotentialChatMemberPresenter(@NonNull PotentialChatMemberWrapper wrapper) {
        super(PotentialChatMemberViewer.class);
        this.resetMember(wrapper);
    }

    @Override
    public void cleanup() {

    }

    @Override
    public void initialize() {

    }

    @Override
    protected void doUpdateView() {
        // The second argument is true for any state other than OK.
        viewer().bindAvatar(member.getRelatedUser(), member.getRelatedUser().getPotentialChatMemberState() != PotentialChatMemberState.OK);
        viewer().bindDescription(member.getRelatedUser().getName(), effectiveDescription(), member.getRelatedUser().getNote());
        viewer().showMemberState(isSelected, member.getRelatedUser().getPotentialChatMemberState(), alreadyAdded, member.getRelatedUser().getReachability());
        viewer().showDivider(showDivider);
    }

    public void onPotentialChatMemberClicked() {
        viewer().potentialChatMemberClicked(member);
    }

    /**
     * The connection description is kept unless the member is PENDING or U13, in which case a
     * fixed string replaces it; any other state falls through unchanged.
     */
    private String effectiveDescription(){
        String retval = member.getConnectionDescription();
        switch (member.getRelatedUser().getPotentialChatMemberState()){
            case PENDING:
                retval = ResUtil.getString(R.string.pending);
                break;
            case U13:
                retval = ResUtil.getString(R.string.under_13);
                break;
        }
        return retval;
    }

    /**
     * Replaces all four fields but does not redraw; the caller must trigger updateView afterwards.
     */
    public void resetMember(PotentialChatMemberWrapper item) {
        this.member = item.getPotentialChatMember();
        this.isSelected = item.isRowSelected();
        this.alreadyAdded = item.alreadyAdded();
        this.showDivider = item.showDivider();
    }
}
