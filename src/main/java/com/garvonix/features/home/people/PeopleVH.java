/*
 * Backs one person row on the home people list by acting as a passive viewer for a
 * PeopleItemPresenter. onBind asks the shared AdapterPresenterManager for the presenter tied to
 * the bound item and calls bindViewer(this). The presenter then fills the row through the setter
 * methods here: name, avatar, role text and colour, private note, info button and divider. Row
 * taps and info-button taps go back to the presenter that is stored at the time of the tap.
 * unbindPresenter detaches the viewer and clears the stored presenter.
 */
package com.garvonix.features.home.people;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garvonix.R;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.UserRole;
import com.garvonix.shared.models.ContactabilityExtensionsKt;
import com.garvonix.ui.BaseViewHolder;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.recyclerviews.viewholders.UnbindablePresenter;
import com.garvonix.ui.views.ContactabilityImageView;
import com.garvonix.utils.ModelUtils;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PeopleVH extends BaseViewHolder<HomePeopleDataWrapper> implements PeopleItemViewer, UnbindablePresenter {
    private final TextView nameView;
    private final TextView roleView;
    private final TextView privateNoteView;
    private final ImageView infoButton;
    /**
     * Unlike the other views, the avatar is public, so code outside this holder can reach the
     * avatar image directly.
     */
    public final ContactabilityImageView avatarView;
    private final AdapterPresenterManager<HomePeopleDataWrapper, PeopleItemPresenter> presenterManager;

    private PeopleItemPresenter presenter;
    private final View divider;
    /**
     * Kept only for ViewUtils.setUserPic in setAvatar; every other lookup goes through ResUtil.
     */
    private Context context;

    public PeopleVH(Context context, View underlyingView, @NonNull AdapterPresenterManager<HomePeopleDataWrapper, PeopleItemPresenter> presenterManager) {
        super(underlyingView);
        this.context = context;
        nameView = ViewFinder.byId(underlyingView, R.id.contact_name);
        roleView = ViewFinder.byId(underlyingView, R.id.role_display_text);
        privateNoteView = ViewFinder.byId(underlyingView, R.id.private_note_display_text);
        infoButton = ViewFinder.byId(underlyingView, R.id.info_button);
        avatarView = ViewFinder.byId(underlyingView, R.id.sender_avatar);
        divider = ViewFinder.byId(underlyingView, R.id.intermediate_divider);
        this.presenterManager = presenterManager;

    }

    @Override
    public void onBind(HomePeopleDataWrapper item) {
        // The presenter is looked up per item and replaces whatever the last bind stored, so a
        // recycled holder talks to the presenter for its current item.
        this.presenter = this.presenterManager.getPresenter(item);
        presenter.bindViewer(this);

        // The method reference reads the presenter field when the tap happens, not when the
        // listener is set, so taps reach the presenter from the latest bind.
        itemView.setOnClickListener(this::handleItemClick);
    }

    @Override
    public void unbindPresenter() {
        // The null check allows unbind to run before any bind, or twice in a row.
        if (presenter != null) {
            presenter.unbindViewer();
        }

        presenter = null;
    }

    private void handleItemClick(View view) {
        presenter.onItemClick();
    }

    /**
     * This handler is attached only in setNoteAndShowInfoButton.
     */
    private void handleInfoButtonClick(View view) {
        presenter.onInfoButtonClick();
    }

    @Override
    public void hideNoteAndInfoButton() {
        privateNoteView.setVisibility(View.GONE);
        infoButton.setVisibility(View.GONE);
    }

    @Override
    public void setAvatar(RelatedUser sender) {
        ViewUtils.setUserPic(context, avatarView, sender.getInitials(), sender.getColor(), R.style.Avatar, sender.getProfilePictureUrl(),
                ContactabilityExtensionsKt.getContactabilityState(sender));
    }

    @Override
    public void setDefaultRoleView() {
        // Clears any earlier role text and resets the colour and icon, because a recycled row may
        // still carry the no-role styling.
        roleView.setText("");
        roleView.setTextColor(ResUtil.getColor(R.color.eclipse));
        infoButton.setImageDrawable(ResUtil.getDrawable(R.drawable.ellipses));
    }

    @Override
    public void setNoRoleView() {
        // Only the colour and icon change here; the role text stays whatever was set last.
        roleView.setTextColor(ResUtil.getColor(R.color.flame));
        infoButton.setImageDrawable(ResUtil.getDrawable(R.drawable.ic_list_overview_flame));
    }

    @Override
    public void setNoteAndShowInfoButton(String note) {
        privateNoteView.setText(note);
        privateNoteView.setVisibility(View.VISIBLE);
        // Hiding the button through hideNoteAndInfoButton does not remove this listener; it only
        // makes the button GONE.
        infoButton.setOnClickListener(this::handleInfoButtonClick);
        infoButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setRoleText(@NonNull List<UserRole> roles) {
        // An empty list clears the text directly instead of asking ModelUtils to build a role
        // string.
        if (roles.isEmpty()) {
            roleView.setText("");
        } else {
            roleView.setText(ModelUtils.getUserRoleString(roles));
        }
    }

    @Override
    public void setUserName(@NotNull String userName) {
        nameView.setText(userName);
    }

    @Override
    public void showDivider(boolean shouldShow) {
        divider.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showThisIsCurrentUser() {
        // Replaces any role text with the "you" string resource.
        roleView.setText(R.string.you);
    }

}
