/*
 * A notification with a fixed title from a string resource. It reuses the parent's body and tap
 * intent, adding the message id to the tap extras when one is set.
 */
package com.garvonix.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.garvonix.R;

public class StickerNotification extends SimpleBodyNotification {

    public StickerNotification(Bundle bundle) {
        super(bundle);
    }

    @Override
    protected String getTitle(Context context) {
        return context.getString(R.string.stamps_push_notification);
    }

    @Override
    protected PendingIntent getContentIntent(Context context, Bundle extrasToAdd) {
        // A messageId of -1 adds no message_detail_id extra. Any other value is put into the
        // extras before the parent builds the intent from them.
        if (messageId != -1) {
            extrasToAdd.putLong("message_detail_id", messageId);
        }

        return super.getContentIntent(context, extrasToAdd);
    }

    @Override
    public String toString() {
        return "<StickerNotification>";
    }
}
