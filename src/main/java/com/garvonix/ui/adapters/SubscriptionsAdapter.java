/*
 * Fills each subscription row in a list with the subscribed group's name, the subscription date
 * and the group's avatar image. newView only inflates the row, and bindView fills it again every
 * time a row is shown, so each value must be set or cleared on every call.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvonix.R;
import com.garvonix.model.Subscription;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ViewFinder;
import com.garvonix.utils.ViewUtils;

public class SubscriptionsAdapter extends BaseListAdapter<Subscription> {

  public SubscriptionsAdapter(final Context context) {
    super(context);
  }

  @Override
  public View newView(final Context context, final ViewGroup parent, final int position) {
    // The row is inflated without attaching it to the parent, which the list does itself.
    return LayoutInflater.from(context).inflate(R.layout.list_row_subscribers_settings, parent, false);
  }

  @Override
  public void bindView(final View view, final Context context, int position) {
    final Subscription subscription = getItem(position);
    final TextView subscriptionName = (TextView) ViewFinder.byId(view, R.id.subscribers_settings_group_name);
    final TextView subscriptionDate = (TextView) ViewFinder.byId(view, R.id.subscribers_settings_subscription_date);
    final SimpleDraweeView subscriptionAvatar = (SimpleDraweeView) ViewFinder.byId(view, R.id.group_list_avatar);
    // When the subscription has no group, the name is set to null, which leaves the TextView empty
    // instead of keeping a previous row's text.
    subscriptionName.setText(subscription.getGroup() != null ? subscription.getGroup().getClassName() : null);
    subscriptionDate.setText(DateUtils.getSimpleDate(subscription.getSubscribedAtDate()));
    // Without a group avatar the image view is cleared.
    if (subscription.getGroup() != null && subscription.getGroup().getGroupAvatar() != null) {
      subscriptionAvatar.setImageURI(Uri.parse(subscription.getGroup().getGroupAvatar().getFileUrl()));
    } else {
      // The cast picks the Uri overload of setImageURI, so a recycled row does not keep showing
      // another group's avatar.
      subscriptionAvatar.setImageURI((Uri) null);
    }
    // The background is set again on every bind, so a recycled row starts from the normal item
    // state.
    ViewUtils.setBackgroundResource(view, R.drawable.subscribers_list_item_normal);
  }
}
