/*
 * Binds one selectable row for a possible chat member: avatar, name, connection description,
 * private note, checkmark and a state label. onBind reads the member and its user from the
 * wrapper, picks the description text by member state, fills the views, then calls showMemberState
 * to set tags, label and name color. A row click hands the member to the wrapper's click listener.
 * Because holders are recycled, every bind resets the tags and checkmark before applying the new
 * state.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser.Reachability;
import com.garvonix.models.RelatedUser;
import com.garvonix.resources.ResourcesWrapper;
import com.garvonix.shared.models.ContactabilityExtensionsKt;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.AddableWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.SelectableWrapper;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

/**
 * The bound data must be a member wrapper, a selection wrapper and an addable wrapper at once,
 * since onBind reads the member, isRowSelected and alreadyAdded from the same object.
 */
public class PotentialChatMemberSelectableVH<T extends PotentialChatMemberWrapper & SelectableWrapper & AddableWrapper> extends BaseViewHolder<T> {
    private final TextView recipientName;
    private final EnhancedTextView memberTypeView;
    private final EnhancedTextView connectionDescription;
    private final EnhancedTextView privateNoteTextView;
    private final ContactabilityImageView avatar;
    private final View checkmark;
    private final View inviteButtonTag;
    private final View invitedButtonTag;
    @NonNull
    private final View divider;

    /**
     * Kept for ViewUtils.setUserPic when drawing the avatar.
     */
    private Context context;

    public PotentialChatMemberSelectableVH(Context context, View v) {
        super(v);

        this.context = context;

        this.recipientName = ViewFinder.byId(v, R.id.recipient_name);
        this.memberTypeView = ViewFinder.byId(v, R.id.member_type_mark);
        this.connectionDescription = ViewFinder.byId(v, R.id.connection_description);
        this.privateNoteTextView = ViewFinder.byId(v, R.id.private_note_display_text);
        this.avatar = ViewFinder.byId(v, R.id.sender_avatar);
        this.checkmark = ViewFinder.byId(v, R.id.checkmark);

        this.inviteButtonTag = ViewFinder.byId(v, R.id.invite_button_tag);
        this.invitedButtonTag = ViewFinder.byId(v, R.id.invited_button_tag);

        this.divider = ViewFinder.byId(v, R.id.intermediate_divider);
    }


    /**
     * Both tag views are hidden first and the checkmark follows isSelected, so values left by an
     * earlier bind never carry over. The name color starts as pitch and a case may switch it to
     * eclipse; for example OK with isAddedAlready true shows the Added label and sets eclipse,
     * while INVITED shows the invited tag and keeps pitch.
     */
    private void showMemberState(boolean isSelected, PotentialChatMemberState memberState, boolean isAddedAlready, Reachability reachability) {
        inviteButtonTag.setVisibility(View.GONE);
        invitedButtonTag.setVisibility(View.GONE);
        checkmark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

        int color = com.garvonix.ui.R.color.pitch;

        switch (memberState) {
            case UNAVAILABLE:
                memberTypeView.setVisibility(View.INVISIBLE);
                color = com.garvonix.ui.R.color.eclipse;
                break;
            case PENDING:
                memberTypeView.setVisibility(View.INVISIBLE);
                color = com.garvonix.ui.R.color.eclipse;
                break;
            case INVITED:
                invitedButtonTag.setVisibility(View.VISIBLE);
                memberTypeView.setVisibility(View.INVISIBLE);
                break;
            case OK:
                if (isAddedAlready) {
                    memberTypeView.setText(R.string.added);
                    memberTypeView.setVisibility(View.VISIBLE);
                    color = com.garvonix.ui.R.color.eclipse;
                } else {
                    memberTypeView.setVisibility(View.INVISIBLE);
                }
                break;
            case U13:
                memberTypeView.setVisibility(View.INVISIBLE);
                color = com.garvonix.ui.R.color.eclipse;
                break;
            case UNKNOWN_BIRTHDAY:
                memberTypeView.setVisibility(View.INVISIBLE);
                break;
            default:
                // Other states leave the name color unchanged
                return;
        }
        // Reached by every listed state; only the default case returns before this, so there the
        // name keeps the color from its previous bind.
        recipientName.setTextColor(ResUtil.getColor(color));
    }

    @Override
    public void onBind(T data) {
        PotentialChatMember potential = data.getPotentialChatMember();
        RelatedUser user = potential.getRelatedUser();

        // The avatar uses the user's initials, color and picture url plus a contactability state
        // derived from the user.
        ViewUtils.setUserPic(context, avatar, user.getInitials(), user.getColor(), com.garvonix.ui.R.style.Avatar, user.getProfilePictureUrl(), ContactabilityExtensionsKt.getContactabilityState(user));

        // The connection description is the default; PENDING and U13 replace it with fixed
        // strings, and every other state keeps it.
        String description = potential.getConnectionDescription();
        switch (user.getPotentialChatMemberState()) {

            case UNAVAILABLE:
                break;
            case PENDING:
                description = ResourcesWrapper.get().getString(R.string.pending);
                break;
            case INVITED:
                break;
            case OK:
                break;
            case U13:
                description = ResourcesWrapper.get().getString(R.string.under_13);
                break;
            case UNKNOWN_BIRTHDAY:
                break;
            default:
                // Do nothing
        }

        recipientName.setText(user.getName());

        // Description and private note are set through setTextIfNonEmpty, unlike the name, which
        // is always set directly.
        ViewUtils.setTextIfNonEmpty(connectionDescription, description);
        ViewUtils.setTextIfNonEmpty(privateNoteTextView, user.getNote());

        showMemberState(data.isRowSelected(), user.getPotentialChatMemberState(), data.alreadyAdded(), user.getReachability());
        divider.setVisibility(data.showDivider() ? View.VISIBLE : View.GONE);
        // A new listener is set on each bind because it captures this row's data; keeping the old
        // one would report the previously bound member.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                data.getPcmClickListener().onItemClick(data.getPotentialChatMember());
            }
        });
    }
}
