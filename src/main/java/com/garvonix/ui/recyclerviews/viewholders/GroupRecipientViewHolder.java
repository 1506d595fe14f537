/*
 * Binds one group row in a recipient list. It shows the group's class name, a pluralised
 * participant count, an avatar image loaded by URL into a Fresco SimpleDraweeView, and a checkmark
 * that follows the row selection. The wrapper supplies both the group and the listener, and a row
 * click hands the group to that listener.
 */
package com.garvonix.ui.recyclerviews.viewholders;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.model.AvatarInfo;
import com.garvonix.model.Group;
import com.garvonix.ui.listeners.OnItemClickListener;
import com.garvonix.ui.recyclerviews.adapters.BaseViewHolder;
import com.garvonix.ui.recyclerviews.wrappers.RmdActivityRecipientDataWrapper;
import com.garvonix.utils.ResUtil;
import com.garvonix.utils.ViewFinder;

public class GroupRecipientViewHolder extends BaseViewHolder<RmdActivityRecipientDataWrapper> {
  private final TextView recipientName;
  private final TextView recipientDetails;
  private final SimpleDraweeView avatarPhoto;
  private final View checkMark;

  public GroupRecipientViewHolder(View view) {
    super(view);
    recipientName = ViewFinder.byId(itemView, R.id.recipient_name);
    recipientDetails = ViewFinder.byId(itemView, R.id.recipient_details);
    avatarPhoto = ViewFinder.byId(itemView, R.id.group_list_avatar);
    checkMark = ViewFinder.byId(itemView, R.id.checkmark);
  }

  @Override
  public void onBind(RmdActivityRecipientDataWrapper itemViewModel) {
    final Group group = itemViewModel.getGroup();
    final OnItemClickListener<Group> clickListener = itemViewModel.getGroupClickListener();

    recipientName.setText(group.getClassName());
    // getQuantityString picks the plural form from the count and also formats the count into it,
    // so one argument selects the form and the other fills the placeholder; e.g. 3 memberships
    // gives the plural form with 3 inserted.
    recipientDetails.setText(ResUtil.getResources().getQuantityString(R.plurals.number_of_participants, group.getMembershipsCount(), group.getMembershipsCount()));
    AvatarInfo avatarInfo = group.getGroupAvatar();
    if (avatarInfo != null) {
      avatarPhoto.setImageURI(Uri.parse(avatarInfo.getFileUrl()));
    } else {
      // Clearing the image when there is no avatar keeps a recycled row from showing the previous
      // group's picture; the cast selects the Uri overload.
      avatarPhoto.setImageURI((Uri) null);
    }
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The listener taken from the wrapper must be non-null; it and the group are captured per
        // bind.
        clickListener.onItemClick(group);
      }
    });

    checkMark.setVisibility(itemViewModel.isRowSelected() ? View.VISIBLE : View.GONE);
  }
}
