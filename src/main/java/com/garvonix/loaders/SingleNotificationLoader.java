/*
 * Finds the stored device record that matches a delivery medium. It builds a device_type IN (...)
 * filter from the medium, with an _id check added for push mediums. It then queries the devices
 * provider and builds a Device from the first matching row. The subclass receives that device, or
 * null, in onPostExecute.
 */
package com.garvonix.loaders;

import android.database.Cursor;
import android.os.AsyncTask;

import com.garvonix.TeacherApp;
import com.garvonix.database.DataProvider;
import com.garvonix.model.Device;
import com.garvonix.model.Medium;
import com.garvonix.utils.SharedPrefUtils;

public abstract class SingleNotificationLoader extends AsyncTask<Void, Void, Device> {

    private Medium medium;

    public SingleNotificationLoader(Medium medium) {
        this.medium = medium;
    }

    @Override
    protected Device doInBackground(Void... params) {
        Device device = null;
        StringBuilder constraintValues = new StringBuilder();
        String pushDeviceIdScope = "";

        // Switching on a null medium throws NullPointerException.
        switch (medium) {
            case GCM:
            case ADM:
            case PUSH:
                // GCM, ADM and PUSH all produce the same list, 'GCM','ADM', because Enum.name()
                // returns the declared constant names.
                constraintValues.append("'")
                        .append(Medium.GCM.name())
                        .append("','")
                        .append(Medium.ADM.name())
                        .append("'");

                // Narrows the push case to the one device whose _id equals the saved
                // push_device_id preference.
                long pushDeviceId = SharedPrefUtils.USER_PREFS.getLong("push_device_id");
                pushDeviceIdScope = " AND _id=" + pushDeviceId;
                break;
            case SMS:
                constraintValues.append("'").append(Medium.SMS.name()).append("'");
                break;
            case EMAIL:
                constraintValues.append("'").append(Medium.EMAIL.name()).append("'");
                break;
        }

        // For SMS this gives "device_type IN ('SMS')". For PUSH with a stored id of 7 it gives
        // "device_type IN ('GCM','ADM') AND _id=7".
        String selection = "device_type IN ("
                + constraintValues + ")" + pushDeviceIdScope;

        Cursor cursor = TeacherApp.getInstance()
                .getContentResolver().query(DataProvider.DEVICES_CONTENT_URI,
                        null, selection, null, null);

        // Only the first matching row is used. The finally block closes the cursor even if
        // constructDevice throws.
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    device = Device.constructDevice(cursor);
                }
            } finally {
                cursor.close();
            }
        }

        return device;
    }

    @Override
    protected abstract void onPostExecute(Device device);
}
