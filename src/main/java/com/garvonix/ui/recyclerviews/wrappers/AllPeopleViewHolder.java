/*
 * Binds one person row on the People tab: the name, a private note, an avatar with contactability
 * state, an info area, and a tap that starts a chat. The row for the signed-in user is handled
 * apart from the others: its note and info button are hidden and its info area gets no listener.
 * Both listeners check the people listener for null before calling it, so the holder can be built
 * without one.
 */
package com.garvonix.ui.recyclerviews.wrappers;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.features.home.people.HomePeopleAdapter;
import com.garvonix.features.home.people.HomePeopleDataWrapper;
import com.garvonix.models.RelatedUser;
import com.garvonix.shared.models.AllPeoplePerson;
import com.garvonix.shared.models.ContactabilityExtensionsKt;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.users.UserWrapper;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

/**
 * An implementation of BaseViewHolder which displays People tab views.
 */
public class AllPeopleViewHolder extends BaseViewHolder<HomePeopleDataWrapper> {

    private final TextView nameView;
    private final ImageView avatar;
    private final TextView privateNote;
    private final View infoButton;
    private final View clickArea;
    private Context context;
    private HomePeopleAdapter.HomePeopleListener homePeopleListener;

    public AllPeopleViewHolder(Context context, HomePeopleAdapter.HomePeopleListener homePeopleListener, View rootView) {
        super(rootView);
        this.context = context;
        this.homePeopleListener = homePeopleListener;
        nameView = ViewFinder.byId(rootView, R.id.contact_name);
        privateNote = ViewFinder.byId(rootView, R.id.private_note_display_text);
        infoButton = ViewFinder.byId(rootView, R.id.info_button);
        clickArea = ViewFinder.byId(rootView, R.id.right_buttons_container);
        avatar = ViewFinder.byId(rootView, R.id.sender_avatar);
    }

    @Override
    public void onBind(HomePeopleDataWrapper view) {
        final AllPeoplePerson membership = view.person;
        final RelatedUser user = membership.getUser();

        ViewUtils.setTextIfNonEmpty(privateNote, user.getNote());
        // Made visible before the current-user check, so a holder recycled from the current user's
        // row shows the button again for other people.
        infoButton.setVisibility(View.VISIBLE);
        //If the person is the current user, hide the note and the info button and clear the info click.
        if (user.getId().equals(UserWrapper.getInstance().getUserId())) {
            privateNote.setVisibility(View.GONE);
            infoButton.setVisibility(View.GONE);
            // Clearing the listener matters for the same reason, since a recycled holder would
            // otherwise keep another person's info handler.
            clickArea.setOnClickListener(null);
        } else {
            clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (homePeopleListener != null) {
                        homePeopleListener.onAllPeopleInfoClicked(membership);
                    }
                }
            });
        }

        // Whitespace around the stored name is dropped before display.
        nameView.setText(user.getName().trim());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (homePeopleListener != null && user.getId() != UserWrapper.getInstance().getUserId()) {
                    homePeopleListener.onStartChatClick(user);
                }
            }
        });

        // The avatar is drawn from initials, color and profile picture URL, plus a contactability
        // state computed from the user by the Kotlin extension.
        ViewUtils.setUserPic(context, avatar, user.getInitials(), user.getColor(), com.garvonix.ui.R.style.Avatar, user.getProfilePictureUrl(), ContactabilityExtensionsKt.getContactabilityState(user));
    }
}
