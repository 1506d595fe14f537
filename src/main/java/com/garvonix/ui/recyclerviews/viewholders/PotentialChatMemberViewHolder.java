/*
 * Displays one potential chat member as a passive viewer driven by a presenter. onBind gets the
 * presenter for the wrapper from the AdapterPresenterManager and hands itself over through
 * bindViewer. The presenter then calls bindAvatar, bindDescription, showMemberState, showDivider
 * and potentialChatMemberClicked. Row clicks go to the presenter, and potentialChatMemberClicked
 * forwards a member to the listener taken from the wrapper. unbindPresenter detaches the viewer
 * and drops the reference.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.android.views.EnhancedTextView;
import com.garvonix.model.ReachabilityState;
import com.garvonix.models.PotentialChatMemberState;
import com.garvonix.models.RelatedUser;
import com.garvonix.models.RelatedUser.Reachability;
import com.garvonix.shared.models.PotentialChatMember;
import com.garvonix.ui.adapters.AdapterPresenterManager;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.presenters.PotentialChatMemberPresenter;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.interfaces.PotentialChatMemberWrapper;
import com.garvonix.ui.viewers.PotentialChatMemberViewer;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

/**
 * View for a PotentialChatMember.
 */
public class PotentialChatMemberViewHolder extends BaseViewHolder<PotentialChatMemberWrapper>
    implements UnbindablePresenter, PotentialChatMemberViewer {

  private final TextView recipientName;
  private final EnhancedTextView memberTypeView;
  private final EnhancedTextView connectionDescription;
  private final EnhancedTextView privateNoteTextView;
  private final ImageView avatar;
  private final View checkmark;
  private final View inviteButtonTag;
  private final View invitedButtonTag;
  private final EnhancedTextView reachabilityIndicator;
  private final View divider;
  @NonNull
  private final AdapterPresenterManager<PotentialChatMemberWrapper, PotentialChatMemberPresenter> pcmPresenterManager;
  /**
   * Replaced from the wrapper on every bind. potentialChatMemberClicked calls it without a null
   * check, so it must be set before a click is reported.
   */
  private OnItemClickListener<PotentialChatMember> onClickListener;
  /**
   * Null before the first bind and after unbindPresenter; the row click handler checks it for
   * null.
   */
  private PotentialChatMemberPresenter presenter;

  public PotentialChatMemberViewHolder(View view,
      @NonNull final AdapterPresenterManager<PotentialChatMemberWrapper,
          PotentialChatMemberPresenter> pcmPresenterManager) {
    super(view);
    // Registered once in the constructor but reads the presenter field at click time, so it
    // targets whichever presenter the latest bind set.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (presenter != null) {
          presenter.onPotentialChatMemberClicked();
        }
      }
    });
    recipientName = ViewFinder.byId(view, R.id.recipient_name);
    memberTypeView = ViewFinder.byId(view, R.id.member_type_mark);
    connectionDescription = ViewFinder.byId(view, R.id.connection_description);
    privateNoteTextView = ViewFinder.byId(view, R.id.private_note_display_text);
    avatar = ViewFinder.byId(view, R.id.sender_avatar);
    checkmark = ViewFinder.byId(view, R.id.checkmark);
    inviteButtonTag = ViewFinder.byId(view, R.id.invite_button_tag);
    invitedButtonTag = ViewFinder.byId(view, R.id.invited_button_tag);
    reachabilityIndicator = ViewFinder.byId(view, R.id.reachability_indicator);
    divider = ViewFinder.byId(view, R.id.intermediate_divider);
    this.pcmPresenterManager = pcmPresenterManager;
  }

  @Override
  public void onBind(PotentialChatMemberWrapper item) {
    // Both fields are assigned before bindViewer, so any callback made once the presenter holds
    // this viewer can rely on them.
    presenter = pcmPresenterManager.getPresenter(item);
    onClickListener = item.getPcmClickListener();
    presenter.bindViewer(this);
  }

  @Override
  public void bindAvatar(RelatedUser relatedUser, boolean disabled) {
    // The current-user flag is always false for this row; only the disabled flag comes from the
    // presenter.
    ViewUtils.setUserPic(avatar, relatedUser.getInitials(), relatedUser.getColor(), false, disabled,
        R.style.Avatar);
  }

  @Override
  public void bindDescription(String name, String connectionDescription, String privateNote) {
    recipientName.setText(name);
    // The parameter shadows the field of the same name, so this.connectionDescription refers to
    // the view.
    ViewUtils.setTextIfNonEmpty(this.connectionDescription, connectionDescription);
    ViewUtils.setTextIfNonEmpty(privateNoteTextView, privateNote);
  }

  @Override
  public void showMemberState(boolean isSelected, PotentialChatMemberState potentialChatMemberState,
      boolean alreadyAdded, Reachability reachability) {
    // Both invite tags and the checkmark are reset first, so only the case below can turn a tag
    // back on; otherwise a recycled row could keep an INVITABLE or INVITED tag.
    inviteButtonTag.setVisibility(View.GONE);
    invitedButtonTag.setVisibility(View.GONE);
    checkmark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

    // potentialChatMemberState must be non-null, as a switch on a null enum throws
    // NullPointerException. The cases differ in name colour (pitch or eclipse), reachability, the
    // member-type mark and the tags.
    switch (potentialChatMemberState) {
      case OK:
        int colorRes;
        // An already-added member passes true as the selected flag, which hides the reachability
        // indicator, and shows the added mark with the name in eclipse.
        if (alreadyAdded) {
          colorRes = R.color.eclipse;
          showReachabilityState(reachability, true);
          memberTypeView.setText(R.string.added);
          memberTypeView.setText(R.string.added);
          memberTypeView.setVisibility(View.VISIBLE);
        } else {
          showReachabilityState(reachability, isSelected);
          // INVISIBLE hides the mark but keeps its space in the layout, unlike GONE.
          memberTypeView.setVisibility(View.INVISIBLE);
          colorRes = R.color.pitch;
        }
        recipientName.setTextColor(ResUtil.getColor(colorRes));
        break;
      // U13, INVITABLE and INVITED hide the reachability indicator whatever the selection;
      // UNAVAILABLE, UNKNOWN_BIRTHDAY, PENDING and OK leave it to showReachabilityState.
      case U13:
        reachabilityIndicator.setVisibility(View.GONE);
        memberTypeView.setVisibility(View.INVISIBLE);
        recipientName.setTextColor(ResUtil.getColor(R.color.eclipse));
        break;
      case UNAVAILABLE:
        showReachabilityState(reachability, isSelected);
        memberTypeView.setVisibility(View.INVISIBLE);
        recipientName.setTextColor(ResUtil.getColor(R.color.eclipse));
        break;
      case UNKNOWN_BIRTHDAY:
        showReachabilityState(reachability, isSelected);
        memberTypeView.setVisibility(View.INVISIBLE);
        recipientName.setTextColor(ResUtil.getColor(R.color.pitch));
        break;
      case PENDING:
        showReachabilityState(reachability, isSelected);
        memberTypeView.setVisibility(View.INVISIBLE);
        recipientName.setTextColor(ResUtil.getColor(R.color.eclipse));
        break;
      case INVITABLE:
        reachabilityIndicator.setVisibility(View.GONE);
        inviteButtonTag.setVisibility(View.VISIBLE);
        memberTypeView.setVisibility(View.INVISIBLE);
        recipientName.setTextColor(ResUtil.getColor(R.color.pitch));
        break;
      case INVITED:
        reachabilityIndicator.setVisibility(View.GONE);
        invitedButtonTag.setVisibility(View.VISIBLE);
        memberTypeView.setVisibility(View.INVISIBLE);
        recipientName.setTextColor(ResUtil.getColor(R.color.pitch));
        break;
    }

  }

  /**
   * Shows the status string coloured brand when ReachabilityState.fromString maps that same string
   * to ACTIVE, and eclipse otherwise. A null reachability or a selected row hides the indicator.
   */
  private void showReachabilityState(Reachability reachability, boolean isSelected) {
    if (reachability != null && !isSelected) {
      ViewUtils.setTextIfNonEmpty(reachabilityIndicator, reachability.status);
      switch (ReachabilityState.fromString(reachability.status)) {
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

  @Override
  public void potentialChatMemberClicked(PotentialChatMember pcm) {
    onClickListener.onItemClick(pcm);
  }

  @Override
  public void showDivider(boolean showDivider) {
    divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
  }

  @Override
  public void unbindPresenter() {
    // The guard makes repeated unbinds, or an unbind before any bind, do nothing. Clearing the
    // field makes row clicks no-ops until the next onBind.
    if (presenter != null) {
      presenter.unbindViewer();
      presenter = null;
    }
  }
}
