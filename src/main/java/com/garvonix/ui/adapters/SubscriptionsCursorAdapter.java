/*
 * Binds each subscription row: the name from class_name, a detailed date from subscribed_at, one
 * icon each for SMS, push and email according to the parsed mediums, and a checked background when
 * the row's _id is in the caller's selectedItems. The adapter starts without a cursor, so rows
 * appear only once a cursor is given to it.
 */
package com.garvonix.ui.adapters;

import android.content.Context;
import android.database.Cursor;
import androidx.cursoradapter.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.garvonix.R;
import com.garvonix.model.Medium;
import com.garvonix.utils.CommonUtils;
import com.garvonix.utils.DateUtils;
import com.garvonix.utils.ViewUtils;

import java.util.Date;
import java.util.List;

public class SubscriptionsCursorAdapter extends ResourceCursorAdapter {
    /**
     * Held by reference, so caller changes show on the next bind; it must be non-null for
     * bindView.
     */
    private final List<Long> selectedItems;

    public SubscriptionsCursorAdapter(Context context, List<Long> selectedItems, int flags) {
        super(context, R.layout.list_row_subscribers_settings, null, flags);
        this.selectedItems = selectedItems;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView subscriptionName = (TextView) view.findViewById(R.id.subscribers_settings_group_name);
        TextView subscriptionDate = (TextView) view.findViewById(R.id.subscribers_settings_subscription_date);

        subscriptionName.setText(cursor.getString(cursor.getColumnIndex("class_name")));
        subscriptionDate.setText(DateUtils.getDetailedFormattedDate(new Date(cursor.getLong(cursor.getColumnIndex("subscribed_at")))));

        List<Medium> mediums = CommonUtils.stringAsMediumList(cursor.getString(cursor.getColumnIndex("mediums")));

        View subscriptionSMS = view.findViewById(R.id.subscriber_medium_sms);
        View subscriptionPush = view.findViewById(R.id.subscriber_medium_push);
        View subscriptionEmail = view.findViewById(R.id.subscriber_medium_email);

        // Each icon is set both ways because rows are recycled; a row whose mediums lack EMAIL
        // hides the email icon even if an earlier row had shown it.
        subscriptionEmail.setVisibility(mediums.contains(Medium.EMAIL) ? View.VISIBLE : View.GONE);
        subscriptionSMS.setVisibility(mediums.contains(Medium.SMS) ? View.VISIBLE : View.GONE);
        subscriptionPush.setVisibility(mediums.contains(Medium.PUSH) ? View.VISIBLE : View.GONE);

        long id = cursor.getLong(cursor.getColumnIndex("_id"));
        // Selection is matched on the row's _id, so selectedItems must hold ids from that column.
        if (selectedItems.contains(id)) {
            ViewUtils.setBackgroundResource(view, R.drawable.subscribers_list_item_checked);
        } else {
            ViewUtils.setBackgroundResource(view, R.drawable.subscribers_list_item_normal);
        }
    }
}
