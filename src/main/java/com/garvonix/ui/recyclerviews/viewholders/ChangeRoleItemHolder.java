/*
 * Shows one class member as a row with student, parent and teacher buttons for changing that
 * member's role. onBind takes the presenter for the wrapped ClassMembership from the manager and
 * binds itself as the viewer. The presenter fills in the name, role, note, crown, avatar and
 * button selection through the setters, and it receives the button taps.
 * passChangeRolesThroughAdapter hands a role change to the ChangeRoleAdapterListener given at
 * construction. onBind also re-registers a layout listener that hides the fade over the button
 * strip when the buttons fit.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedButton;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.UserRole;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.ChangeRoleAdapterListener;
import com.garvonix.ui.presenters.ChangeRoleItemPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipWrapper;
import com.garvonix.ui.viewers.ChangeRoleItemViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;

public class ChangeRoleItemHolder extends BaseViewHolder<ClassMembershipWrapper> implements UnbindablePresenter, ChangeRoleItemViewer {

    final TextView nameView;
    final TextView role;
    final TextView privateNote;
    final ImageView avatar;
    final EnhancedButton studentButton;
    final EnhancedButton parentButton;
    final EnhancedButton teacherButton;
    final HorizontalScrollView buttonScrollView;
    final View rolesFade;
    final ImageView ownerCrown;


    /**
     * Keyed by ClassMembership, not by the wrapper this holder binds, so onBind unwraps the item
     * first.
     */
    @NonNull
    private final AdapterPresenterManager<ClassMembership, ChangeRoleItemPresenter> presenterManager;
    private final ChangeRoleAdapterListener changeRoleListener;
    private ChangeRoleItemPresenter presenter;
    /**
     * Kept so the next onBind can remove the previous listener before adding a new one; otherwise
     * each rebind of a recycled row would stack another listener on the same scroll view.
     */
    private View.OnLayoutChangeListener rolesFadeListener;

    public ChangeRoleItemHolder(View itemView, ChangeRoleAdapterListener listener, @NonNull AdapterPresenterManager<ClassMembership, ChangeRoleItemPresenter> presenterManager) {
        super(itemView);

        nameView = (TextView) ViewFinder.byId(itemView, R.id.contact_name);
        role = (TextView) ViewFinder.byId(itemView, R.id.role_display_text);
        privateNote = (TextView) ViewFinder.byId(itemView, R.id.private_note_display_text);
        avatar = (ImageView) ViewFinder.byId(itemView, R.id.sender_avatar);
        studentButton = (EnhancedButton) ViewFinder.byId(itemView, R.id.student_button);
        parentButton = (EnhancedButton) ViewFinder.byId(itemView, R.id.parent_button);
        teacherButton = (EnhancedButton) ViewFinder.byId(itemView, R.id.teacher_button);
        buttonScrollView = (HorizontalScrollView) ViewFinder.byId(itemView, R.id.button_scroll_view);
        rolesFade = ViewFinder.byId(itemView, R.id.roles_fade);
        ownerCrown = (ImageView) ViewFinder.byId(itemView, R.id.owner_crown);

        this.presenterManager = presenterManager;
        this.changeRoleListener = listener;
    }

    @Override
    public void onBind(final ClassMembershipWrapper item) {
        presenter = presenterManager.getPresenter(item.getClassMembership());
        presenter.bindViewer(this);

        buttonScrollView.removeOnLayoutChangeListener(rolesFadeListener);
        rolesFadeListener = new View.OnLayoutChangeListener() {

            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                HorizontalScrollView scrollView = (HorizontalScrollView) v;

                // Hides the fade when there is no content or the content fits inside the padded
                // width. For example, a width of 300 with 16 padding on each side leaves 268, so
                // content 260 wide hides the fade, while content 280 wide leaves it as it is; this
                // branch only ever hides it.
                if (scrollView.getChildCount() == 0 || scrollView.getChildAt(0).getWidth()
                        <= scrollView.getWidth() - scrollView.getPaddingLeft() - scrollView.getPaddingRight()) {
                    rolesFade.setVisibility(View.GONE);
                }
            }
        };
        buttonScrollView.addOnLayoutChangeListener(rolesFadeListener);

        // The click listeners are replaced on each bind; they read the presenter field when
        // tapped, so they call whichever presenter is bound at that time.
        studentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStudentClicked();
            }
        });

        parentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onParentClicked();
            }
        });

        teacherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onTeacherClicked();
            }
        });

    }

    @Override
    public void setStudentButtonSelected(boolean isSelected) {
        studentButton.setSelected(isSelected);
    }

    @Override
    public void setParentButtonSelected(boolean isSelected) {
        parentButton.setSelected(isSelected);
    }

    @Override
    public void setTeacherButtonSelected(boolean isSelected) {
        teacherButton.setSelected(isSelected);
    }

    @Override
    public void setNameText(String name) {
        nameView.setText(name);
    }

    @Override
    public void setRoleText(String roles) {
        ViewUtils.setTextIfNonEmpty(role, roles);
    }

    @Override
    public void setRoleColor(@ColorRes int color) {
        // The @ColorRes id is resolved to an actual colour through ResUtil, because setTextColor
        // takes a colour value, not a resource id.
        role.setTextColor(ResUtil.getColor(color));
    }

    @Override
    public void setNoteText(String note) {
        ViewUtils.setTextIfNonEmpty(privateNote, note);
    }

    @Override
    public void setNoteVisibility(boolean visible) {
        privateNote.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setCrownVisibility(boolean visible) {
        ownerCrown.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setUserPic(@Nullable String userInitials, @Nullable String userColor, boolean isYou, boolean isDisabled) {
        // Uses the same avatar helper as the chat rows, but passes isDisabled through and uses the
        // Avatar style.
        ViewUtils.setUserPic(avatar, userInitials, userColor, isYou, isDisabled, R.style.Avatar);
    }

    @Override
    public void passChangeRolesThroughAdapter(ClassMembership classMembership, List<UserRole> userRoles) {
        // Forwards the membership and the roles unchanged to the adapter-level listener given at
        // construction.
        changeRoleListener.onChangeRoles(classMembership, userRoles);
    }

    @Override
    public void unbindPresenter() {
        // The check covers an unbind that comes before any bind, or a second unbind.
        if (presenter != null) {
            presenter.unbindViewer();
        }

        presenter = null;
    }
}
