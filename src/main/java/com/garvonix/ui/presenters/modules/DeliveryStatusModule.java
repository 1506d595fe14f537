/*
 * Turns a message's delivery status and the recipients it failed to reach into an icon resource, a
 * description and two failure flags, and pushes them to the Listener in updateView. The setters
 * only store values, so updateView must be called after them to show a change. For each status,
 * the listener is asked whether the icon and the details are visible, and the attachment flag is
 * passed through unchanged.
 */
package com.garvonix.ui.presenters.modules;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garvonix.R;
import com.garvonix.model.DeliveryStatus;
import com.garvonix.model.RelatedUserSummary;
import com.garvonix.utils.ResUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the delivery status of a sent message: an icon with its description, whether it failed
 * to send or to reach some recipients (with their names), and whether the status shows at all,
 * which the listener decides.
 */
public class DeliveryStatusModule extends BaseModule {

    /**
     * Decides when the status shows and receives what to show.
     */
    public interface Listener {
        boolean shouldShowDeliveryIcon(DeliveryStatus deliveryStatus);

        boolean shouldShowDeliveryDetails(DeliveryStatus deliveryStatus);

        /**
         * An icon id of 0 and null texts mean there is nothing to show.
         */
        void setDeliveryStatus(int resId, CharSequence resVerb, boolean failedToSend, boolean failedToDeliver, String namesFailed);

        void showDeliveryStatus(boolean showIcon, boolean showDetailedStatus, boolean hasAttachment);
    }

    @NonNull
    private final Listener listener;
    @Nullable
    private DeliveryStatus deliveryStatus;
    @Nullable
    private List<RelatedUserSummary> failedUsers;
    private boolean hasAttachment;

    public DeliveryStatusModule(@NonNull Listener listener) {
        this.listener = listener;
    }

    /**
     * @param deliveryStatus the message's delivery state; null shows no status
     * @param failedUsers    recipients the message did not reach, if known
     */
    public void setDeliverySummary(@Nullable DeliveryStatus deliveryStatus, @Nullable List<RelatedUserSummary> failedUsers) {
        this.deliveryStatus = deliveryStatus;
        this.failedUsers = failedUsers;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    @Override
    public void updateView() {
        // Without a status, the listener is cleared and both parts are hidden, without asking the
        // listener's shouldShow methods.
        if (deliveryStatus == null) {
            listener.setDeliveryStatus(0, null, false, false, null);
            listener.showDeliveryStatus(false, false, hasAttachment);
            return;
        }
        int iconResId = 0;
        CharSequence description = null;
        boolean failedToSend = false;
        boolean failedToDeliver = false;
        String namesFailed = null;
        // Only FAILED_TO_SEND sets failedToSend, and only DELIVERY_ERROR sets failedToDeliver. A
        // status not listed falls to default, with icon 0 and no description.
        switch (deliveryStatus) {
            case SENDING:
                iconResId = R.drawable.ic_delivery_status_sending;
                description = ResUtil.getText(R.string.sending);
                break;
            case SENT:
                iconResId = R.drawable.ic_delivery_status_sent;
                description = ResUtil.getText(R.string.sent);
                break;
            case FAILED_TO_SEND:
                iconResId = R.drawable.ic_delivery_status_not_delivered;
                description = ResUtil.getText(R.string.failed_to_send);
                failedToSend = true;
                break;
            case DELIVERED:
                iconResId = R.drawable.ic_delivery_status_delivered;
                description = ResUtil.getText(R.string.delivered);
                break;
            case READ:
                iconResId = R.drawable.ic_delivery_status_read;
                description = ResUtil.getText(R.string.read);
                break;
            case DELIVERY_ERROR:
                iconResId = R.drawable.ic_delivery_status_delivery_error;
                List<String> names = new ArrayList<>();
                if (failedUsers != null) {
                    // The count both picks the plural form and fills it in: 3 failed users gives
                    // the plural form for 3, with 3 in its text.
                    description = ResUtil.getResources().getQuantityString(R.plurals.delivery_failed, failedUsers.size(), failedUsers.size());
                    for (RelatedUserSummary user : failedUsers) {
                        names.add(user.getName());
                    }
                }
                // With no failed-user list, the description stays null and the names are joined
                // from an empty list, which gives an empty string rather than null.
                namesFailed = TextUtils.join(", ", names);
                failedToDeliver = true;
                break;
            default:
                break;
        }
        listener.setDeliveryStatus(iconResId, description, failedToSend, failedToDeliver, namesFailed);
        // Visibility is decided after the content is set, so the listener already has the new
        // status in place when it is asked to show it.
        listener.showDeliveryStatus(listener.shouldShowDeliveryIcon(deliveryStatus),
                listener.shouldShowDeliveryDetails(deliveryStatus), hasAttachment);
    }
}
