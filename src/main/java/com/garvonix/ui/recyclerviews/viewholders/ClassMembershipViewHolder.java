/*
 * Binds one class-membership row: onBind reads the wrapped ClassMembership and its RelatedUser,
 * then fills the name, role text, private note, avatar, owner crown and divider, and decides what
 * the right-hand area does. Each bind first resets the role colour, info icon and tag, because
 * holders are recycled and a previous row's look would otherwise remain. The wrapper chooses
 * between an info button, whose clicks go to the ClassMembershipClickListener, and a reachability
 * indicator with a selection checkmark, which showReachabilityState fills.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.ClassMembership;
import com.garvonix.model.Reachability;
import com.garvonix.model.RelatedUser;
import com.garvonix.model.UserRole;
import com.garvonix.ui.listeners.ClassMembershipClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.ClassMembershipWrapper;
import com.garvonix.ui.views.PilTextView;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.UserUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

import java.util.List;

public class ClassMembershipViewHolder extends BaseViewHolder<ClassMembershipWrapper> {

  final TextView nameView;
  final TextView role;
  final TextView privateNote;
  final TextView tag;
  final ImageView infoButton;
  final View clickArea;
  final ImageView avatar;
  final ImageView ownerCrown;
  final View divider;
  private final PilTextView reachabilityIndicator;
  private final View checkmark;
  /**
   * Set once from the constructor and may be null; both click handlers check it for null before
   * calling it.
   */
  private ClassMembershipClickListener homePeopleListener;

  public ClassMembershipViewHolder(View itemView, ClassMembershipClickListener memberViewListener) {
    super(itemView, R.layout.list_row_membership);

    nameView = ViewFinder.byId(itemView, R.id.contact_name);
    role = ViewFinder.byId(itemView, R.id.role_display_text);
    privateNote = ViewFinder.byId(itemView, R.id.private_note_display_text);
    tag = ViewFinder.byId(itemView, R.id.tag);
    infoButton = ViewFinder.byId(itemView, R.id.info_button);
    clickArea = ViewFinder.byId(itemView, R.id.right_buttons_container);
    avatar = ViewFinder.byId(itemView, R.id.sender_avatar);
    ownerCrown = ViewFinder.byId(itemView, R.id.owner_crown);
    divider = ViewFinder.byId(itemView, R.id.intermediate_divider);
    reachabilityIndicator = ViewFinder.byId(itemView, R.id.reachability_indicator);
    checkmark = ViewFinder.byId(itemView, R.id.checkmark);
    homePeopleListener = memberViewListener;
  }

  @Override
  public void onBind(final ClassMembershipWrapper itemViewModel) {
    final ClassMembership membership = itemViewModel.getClassMembership();
    final RelatedUser relatedUser = membership.getRelatedUser();
    String userRoleString = null;

    // These defaults are restored on every bind, because a recycled holder may last have shown a
    // member without roles (flame colour and flame icon) or a visible tag.
    role.setTextColor(ResUtil.getColor(R.color.eclipse));
    infoButton.setImageDrawable(ResUtil.getDrawable(R.drawable.ellipses));
    tag.setVisibility(View.GONE);

    // Without an affiliation no role string is computed, so userRoleString stays null, the note
    // later gets no bullet prefix, and the crown is hidden.
    if (membership.getAffiliation() != null) {
      List<UserRole> userRoles = membership.getUserRoles();

      // Members without any role get highlighted
      if (userRoles == null || userRoles.isEmpty()) {
        role.setTextColor(ResUtil.getColor(R.color.flame));
        infoButton.setImageDrawable(ResUtil.getDrawable(R.drawable.ic_list_overview_flame));
      }

      userRoleString = UserRole.getRoleString(userRoles);

      // Only the OWNER role shows the crown; visibility is set in both branches so a recycled
      // owner row cannot leak it.
      boolean isTheClassOwner = membership.getRole() == ClassMembership.Role.OWNER;
      ownerCrown.setVisibility(isTheClassOwner ? View.VISIBLE : View.GONE);
    } else {
      ownerCrown.setVisibility(View.GONE);
    }

    ViewUtils.setTextIfNonEmpty(role, userRoleString);

    String relatedUserNote = relatedUser.getNote();
    // The bullet separator is added only when a role string exists and the note is non-empty, e.g.
    // note "Parent" becomes " • Parent" so it reads as a continuation of the role line; a null or
    // empty note passes through unchanged.
    if (userRoleString != null && relatedUserNote != null && !relatedUserNote.isEmpty()) {
      relatedUserNote = " " + "\u2022" + " " + relatedUserNote;
    }

    ViewUtils.setTextIfNonEmpty(privateNote, relatedUserNote);

    // relatedUser.getId() must be non-null here, since equals is called on it directly.
    boolean isCurrentUser = relatedUser.getId().equals(UserUtils.getUserId());
    // There are three cases for the right-hand area. The user's own row gets no note, no info
    // button and no click. Reachability mode clears the click and leaves the buttons to the block
    // at the end of onBind. Otherwise the info button shows, and its area reports
    // onMemberInfoClick.
    if (isCurrentUser) {
      privateNote.setVisibility(View.GONE);
      infoButton.setVisibility(View.GONE);
      clickArea.setOnClickListener(null);
    } else if (itemViewModel.reachabilityIndicatorInsteadOfInfo()) {
      clickArea.setOnClickListener(null);
    } else {
      infoButton.setVisibility(View.VISIBLE);
      // A new listener is created on each bind so that it captures the membership shown now rather
      // than one from an earlier bind.
      clickArea.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          if (homePeopleListener != null) {
            homePeopleListener.onMemberInfoClick(membership);
          }
        }
      });
    }

    // getName() must be non-null; trim drops surrounding whitespace from the displayed name.
    nameView.setText(relatedUser.getName().trim());

    // Replaced on every bind so the row click reports the membership currently shown; nothing is
    // reported while no listener is set.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (homePeopleListener != null && (membership.getRelatedUser().getId() != UserUtils
            .getUserId())) {
          homePeopleListener.onClassMembershipClicked(membership);
        }
      }
    });

    // The avatar is drawn from the user's initials and colour. The current-user flag and a
    // disabled flag, taken as the negation of canChat(), are passed on to ViewUtils.setUserPic.
    ViewUtils.setUserPic(avatar, membership.getRelatedUser().getInitials(),
        membership.getRelatedUser().getColor(), isCurrentUser,
        !membership.canChat(), R.style.Avatar);

    divider.setVisibility(itemViewModel.showDivider() ? View.VISIBLE : View.GONE);

    // Runs last so that it overrides the earlier tag and info-button visibility; in reachability
    // mode both are hidden and the checkmark follows the row selection.
    if (itemViewModel.reachabilityIndicatorInsteadOfInfo()) {
      tag.setVisibility(View.GONE);
      infoButton.setVisibility(View.GONE);
      showReachabilityState(membership.getRelatedUser().getReachability(), itemViewModel.isRowSelected());
      checkmark.setVisibility(itemViewModel.isRowSelected() ? View.VISIBLE : View.GONE);
    }

  }

  /**
   * Shows the reachability medium coloured brand when the state is ACTIVE and eclipse for any
   * other state. A null reachability or a selected row hides the indicator instead.
   */
  private void showReachabilityState(Reachability reachability, boolean isSelected) {
    if (reachability != null && !isSelected){
      ViewUtils.setTextIfNonEmpty(reachabilityIndicator, reachability.getMedium());
      // getState() must be non-null, as a switch on a null enum throws NullPointerException.
      switch (reachability.getState()) {
        case ACTIVE:
          reachabilityIndicator.setTextColor(ResUtil.getColor(R.color.brand));
          break;
        default:
          reachabilityIndicator.setTextColor(ResUtil.getColor(R.color.eclipse));
          break;

      }
    } else {
      reachabilityIndicator.setVisibility(View.GONE);
    }
  }
}
