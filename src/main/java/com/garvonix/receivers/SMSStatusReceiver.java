/*
 * Handles the result of sending the initial verification SMS. A successful send is only logged. A
 * generic failure, no service, a null PDU or radio off logs a warning and stores an empty string
 * under device_generated_uuid in the user prefs.
 */
package com.garvonix.receivers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import com.garvonix.utils.RmdLog;
import com.garvonix.utils.SharedPrefUtils;

public class SMSStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is the result code attached to the broadcast; codes not listed fall out of the
        // switch with no action.
        switch (getResultCode()) {
            case Activity.RESULT_OK:
                RmdLog.info("initial verification sms was sent");
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
            case SmsManager.RESULT_ERROR_NO_SERVICE:
            case SmsManager.RESULT_ERROR_NULL_PDU:
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                RmdLog.warn("initial verification sms failed to sent");
                SharedPrefUtils.USER_PREFS.putString("device_generated_uuid", "");
                break;
        }
    }
}
